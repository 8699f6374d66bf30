/*
 * Starts the instance filter pipeline by copying the option's list into the temporary data
 * "filterInstanceList", which the filter and sort flows then read and rewrite.
 */
package cn.lanrolin.util.module.query.instanceList.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置过滤后的实例列表
 */
public class SetFilterInstanceListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        // A null list is reported through brokenCurrentFlow; an empty list passes and gives an
        // empty working copy.
        if(null==instanceQueryOption.list){
            flowContext.brokenCurrentFlow("列表为空");
        }
        // Later filters remove and sort on this copy, so the option's own list keeps its
        // membership and order.
        List filterInstanceList = new ArrayList(instanceQueryOption.list);
        flowContext.putTemporaryData("filterInstanceList",filterInstanceList);
    }

    @Override
    public String name() {
        return "设置过滤实例列表";
    }
}
