package cn.lanrolin.quickflow.listener;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * 单个业务流程监听器,在所设置的流程执行器的每个业务流程前后执行
 */
public interface SingleFlowListener {
    /**业务流程执行前*/
    void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception;

    /**业务流程执行后*/
    void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception;

    /**监听器名称*/
    String name();
}
