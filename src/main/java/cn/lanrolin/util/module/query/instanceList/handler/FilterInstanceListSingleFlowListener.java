/*
 * Listener that checks the filtered instance list before a flow runs and breaks the current flow
 * once no instances remain to filter.
 */
package cn.lanrolin.util.module.query.instanceList.handler;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.listener.SingleFlowListener;

import java.util.List;

public class FilterInstanceListSingleFlowListener implements SingleFlowListener {
    @Override
    public void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception {
        List filterInstanceList = flowContext.getData("filterInstanceList",List.class);
        // A missing list and an empty list are treated alike; for example, after a filter removes
        // the last instance, the next step is broken with the message.
        if(null==filterInstanceList||filterInstanceList.isEmpty()){
            flowContext.brokenCurrentFlow("过滤列表已经为空");
        }
    }

    @Override
    public void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) throws Exception {

    }

    @Override
    public String name() {
        return "判断过滤后的实例列表是否已经为空";
    }
}
