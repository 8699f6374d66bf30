package cn.lanrolin.quickflow.service.flowContext.option;

/**
 * 流程上下文选项
 */
public interface FlowContextOption {
}
