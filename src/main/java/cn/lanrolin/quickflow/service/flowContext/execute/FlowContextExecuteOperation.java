/*
 * Declares flow control on a context: aborting at three levels, starting a nested flow by name or
 * BusinessFlow, and running several BusinessFlows in one call.
 */
package cn.lanrolin.quickflow.service.flowContext.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

public interface FlowContextExecuteOperation {
    void brokenCurrentFlow(String reason);
    void brokenCurrentCompositeBusiness(String reason);
    void broken(String reason);
    QuickFlowExecutor startFlow(String name);
    QuickFlowExecutor startFlow(BusinessFlow businessFlow);
    FlowContext executeFlowList(BusinessFlow... businessFlowList);
}
