/*
 * When the option's distinct flag is set, drops repeated instances from the working list by
 * building a new list and storing it back under "filterInstanceList", rather than editing in
 * place.
 */
package cn.lanrolin.util.module.query.instanceList.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.ArrayList;
import java.util.List;

/**
 * With distinct set, keeps the first of each group of equal instances (compared with equals), in
 * list order.
 */
public class FilterInstanceByInstanceValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        if(!instanceQueryOption.distinct){
            return;
        }
        List distinctInstanceList = new ArrayList();
        for (Object instance : filterInstanceList) {
            // contains scans the kept list, so n instances cost up to about n²/2 equals calls.
            // Instances without their own equals compare by identity. Example: [a, b, a] becomes
            // [a, b].
            if(!distinctInstanceList.contains(instance)){
                distinctInstanceList.add(instance);
            }
        }
        // The new list replaces the old one under the same key, so later flows read the
        // deduplicated list.
        flowContext.putTemporaryData("filterInstanceList",distinctInstanceList);
    }

    @Override
    public String name() {
        return "过滤实例列表-distinct";
    }
}
