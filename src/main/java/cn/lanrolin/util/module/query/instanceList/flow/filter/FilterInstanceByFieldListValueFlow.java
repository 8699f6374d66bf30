/*
 * Narrows the working list "filterInstanceList" to instances whose fields take one of the allowed
 * values in the option's fieldValueListMap, removing the others in place with removeIf. The map
 * starts as an empty HashMap, so with no keys nothing can fail and every instance stays.
 */
package cn.lanrolin.util.module.query.instanceList.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps only instances whose value for every key of fieldValueListMap is contained in that key's
 * list; one failing key removes the instance.
 */
public class FilterInstanceByFieldListValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        Map<String, List<Object>> fieldValueListMap = instanceQueryOption.fieldValueListMap;
        // Only a map the caller has set to null reaches this return; the default empty map passes
        // through the loop instead.
        if(null==fieldValueListMap){
            return;
        }
        Set<String> fieldNameSet = fieldValueListMap.keySet();
        filterInstanceList.removeIf(instance -> {
            // Example: {status:[1,2]} keeps an instance with status 2 and removes one with status
            // 3; contains uses equals, so Long 1L does not match Integer 1.
            for (String fieldName : fieldNameSet) {
                Object fieldValue = InstanceQuery.newQuery(instance).execute().getFieldValue(fieldName);
                // An empty list removes every instance.
                if(!fieldValueListMap.get(fieldName).contains(fieldValue)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤实例列表-inQuery";
    }
}
