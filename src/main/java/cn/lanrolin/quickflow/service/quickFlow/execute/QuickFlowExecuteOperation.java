package cn.lanrolin.quickflow.service.quickFlow.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;

/**
 * 开启新的流程执行
 */
public interface QuickFlowExecuteOperation {
    /**开启业务流程(执行器)*/
    QuickFlowExecutor startFlow(BusinessFlow businessFlow);

    /**开启复合业务流程(执行器)*/
    QuickFlowExecutor startFlow(CompositeBusinessFlow compositeBusinessFlow);

    /**依次执行业务流程*/
    FlowContext executeFlowList(BusinessFlow... businessFlowList);
}
