/*
 * Applies equality conditions from the option's fieldValueMap to the working list
 * "filterInstanceList", removing non-matching instances in place with removeIf. Each instance's
 * field is read through InstanceQuery once per key and compared with Objects.equals, so later
 * flows see only the matching instances.
 */
package cn.lanrolin.util.module.query.instanceList.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Removes every instance that does not match all entries of fieldValueMap; the keys are combined
 * with AND.
 */
public class FilterInstanceByFieldValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        Map<String, Object> fieldValueMap = instanceQueryOption.fieldValueMap;
        // A null map means no equality condition and leaves the list untouched.
        if(null==fieldValueMap){
            return;
        }
        // Example: {type:"A", level:2} keeps {type:"A", level:2} and removes {type:"A", level:3};
        // the first unequal key ends the scan for that instance. An empty map removes nothing.
        Set<String> fieldNameSet = fieldValueMap.keySet();
        filterInstanceList.removeIf(instance -> {
            for (String fieldName : fieldNameSet) {
                Object fieldValue = InstanceQuery.newQuery(instance).execute().getFieldValue(fieldName);
                // A null expected value keeps instances whose field is null.
                if(!Objects.equals(fieldValue, fieldValueMap.get(fieldName))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤实例列表-query";
    }
}
