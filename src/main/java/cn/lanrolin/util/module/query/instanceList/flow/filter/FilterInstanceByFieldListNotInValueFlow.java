/*
 * Removes instances of the working list "filterInstanceList" whose field values fall in forbidden
 * value lists from the InstanceListQueryOption in the context. It edits the list in place through
 * removeIf, so later flows that read "filterInstanceList" see the shortened list. The not-in map,
 * unlike the eq and in maps, has no default instance, so it is null unless the caller sets it.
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
 * Removes every instance whose value for any key of fieldValueNotInListMap is contained in that
 * key's list.
 */
public class FilterInstanceByFieldListNotInValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        Map<String, List<Object>> fieldValueNotInListMap = instanceQueryOption.fieldValueNotInListMap;
        // A null map means no not-in condition; the working list is left as it is.
        if(null==fieldValueNotInListMap){
            return;
        }
        Set<String> fieldNameSet = fieldValueNotInListMap.keySet();
        filterInstanceList.removeIf(instance -> {
            for (String fieldName : fieldNameSet) {
                Object fieldValue = InstanceQuery.newQuery(instance).execute().getFieldValue(fieldName);
                // Keys are OR-ed: one matching key is enough to remove. Example: with {status:[0],
                // type:[9]} an instance with status 0 and type 1 is removed. contains uses equals,
                // so Integer 0 does not match Long 0L.
                if(fieldValueNotInListMap.get(fieldName).contains(fieldValue)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤实例列表-notInQuery";
    }
}
