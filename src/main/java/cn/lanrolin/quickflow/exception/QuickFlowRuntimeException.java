/*
 * Wraps an exception thrown by a flow, keeping it as the cause.
 */
package cn.lanrolin.quickflow.exception;

/**
 * 流程执行异常,包装业务流程抛出的异常
 */
public class QuickFlowRuntimeException extends RuntimeException {
    public QuickFlowRuntimeException(Throwable cause) {
        super(cause);
    }
}
