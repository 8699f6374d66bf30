package cn.lanrolin.quickflow.domain.option;

/**
 * 实时打印选项
 */
public class RealTimePrintOption {
    /**实时打印流程追踪信息*/
    public boolean printFlowTrace;
}
