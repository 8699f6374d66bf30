/*
 * Unchecked break signal for a composite flow, whose reason is kept for getReason.
 */
package cn.lanrolin.quickflow.exception;

/**
 * 当前复合业务流程中断异常
 */
public class BrokenCurrentCompositeBusinessException extends RuntimeException {
    /**中断原因*/
    private String reason;

    public BrokenCurrentCompositeBusinessException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
