/*
 * Groups the filtered instance list in the flow context by the value of one named field. It
 * returns a map from each field value to the instances that have it, and the instances keep their
 * list order within each group.
 */
package cn.lanrolin.util.module.query.instanceList.flow.group;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInstanceByFieldBusiness<P,T> implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List<T> filterInstanceList = flowContext.getData("filterInstanceList");
        String fieldName = flowContext.checkData("fieldName");
        // Without a filtered list nothing is returned under fieldInstanceListMap.
        if(null==filterInstanceList){
            return;
        }
        Map<P, List<T>> fieldInstanceListMap = new HashMap<>();
        for (T instance : filterInstanceList) {
            // The cast to P is unchecked and is not verified at this point.
            P fieldValue = (P) InstanceQuery.newQuery(instance).execute().getFieldValue(fieldName);
            // Instances whose field is null are grouped under the null key, which HashMap permits.
            if(!fieldInstanceListMap.containsKey(fieldValue)){
                fieldInstanceListMap.put(fieldValue,new ArrayList<>());
            }
            fieldInstanceListMap.get(fieldValue).add(instance);
        }
        flowContext.putReturnData("fieldInstanceListMap",fieldInstanceListMap);
    }

    @Override
    public String name() {
        return "根据指定字段分组实例列表";
    }
}
