/*
 * Unchecked break carrying a reason that ends the whole flow list of an executor.
 */
package cn.lanrolin.quickflow.exception;

/**
 * 流程中断异常
 */
public class BrokenException extends RuntimeException {
    /**中断原因*/
    private String reason;

    public BrokenException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
