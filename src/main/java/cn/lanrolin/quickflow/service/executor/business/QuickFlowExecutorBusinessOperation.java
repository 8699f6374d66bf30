package cn.lanrolin.quickflow.service.executor.business;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;

/**
 * 流程执行器业务编排
 */
public interface QuickFlowExecutorBusinessOperation {
    /**添加业务流程*/
    QuickFlowExecutor next(BusinessFlow businessFlow);

    /**添加复合业务流程,其流程在子执行器中执行*/
    QuickFlowExecutor next(CompositeBusinessFlow compositeBusinessFlow);

    /**依次执行流程,返回流程上下文*/
    FlowContext execute();
}
