/*
 * Unchecked signal that stops only the flow throwing it, keeping its reason for getReason.
 */
package cn.lanrolin.quickflow.exception;

/**
 * 当前流程中断异常
 */
public class BrokenCurrentFlowException extends RuntimeException {
    /**中断原因*/
    private String reason;

    public BrokenCurrentFlowException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
