/*
 * Checks that the values read from the named fields are not repeated across the instances of a
 * list. Each instance's values are read with getMultipleFieldValue and appended to one list shared
 * across the loop, and a value already in that list throws at once.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CheckInstanceListNotRepeatServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List<String> fieldNames = flowContext.getData("fieldNames",List.class);
        List list = flowContext.checkData("list",List.class);
        String message = flowContext.checkData("message",String.class);
        if(null==fieldNames||fieldNames.isEmpty()){
            throw new IllegalArgumentException(message+"的字段名称列表不能为空");
        }
        // Shared across all instances and searched with contains, so each check scans every
        // earlier value.
        List repeatList = new ArrayList();
        for (Object instance : list) {
            // The same names are converted for every instance.
            String[] fieldNameArray = fieldNames.toArray(new String[0]);
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getMultipleFieldValue(fieldNameArray);
            // The elements of a collection result are checked one by one, against each other and
            // against the values of earlier instances.
            if(fieldValue instanceof Collection){
                Collection collection = (Collection) fieldValue;
                for (Object singleCollectionValue : collection) {
                    if(repeatList.contains(singleCollectionValue)){
                        throw new IllegalArgumentException(message+"包含重复值!重复值:["+singleCollectionValue+"]");
                    }
                    repeatList.add(singleCollectionValue);
                }
            }else{
                // Comparison uses equals, so values 1, 2, 1 fail on the third instance; two null
                // values also count as a repeat, since ArrayList.contains finds a stored null.
                if(repeatList.contains(fieldValue)){
                    throw new IllegalArgumentException(message+"包含重复值!重复值:"+fieldValue);
                }
                repeatList.add(fieldValue);
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段是否存在重复值服务流程";
    }
}
