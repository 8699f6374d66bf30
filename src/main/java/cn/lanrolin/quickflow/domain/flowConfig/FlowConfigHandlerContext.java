package cn.lanrolin.quickflow.domain.flowConfig;

import cn.lanrolin.quickflow.listener.FlowConfigRequestDataHandler;

/**
 * 流程上下文处理器配置
 */
public class FlowConfigHandlerContext {
    /**业务流程参数读取与存储处理器*/
    public FlowConfigRequestDataHandler flowConfigRequestDataHandler;
}
