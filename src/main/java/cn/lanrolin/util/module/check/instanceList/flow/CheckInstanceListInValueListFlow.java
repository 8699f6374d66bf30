/*
 * Checks that a named field on every instance of a list holds only values from an allowed list.
 * Plain values must be in the list themselves; a Collection value is opened and each element is
 * tested. The first value not allowed throws with the allowed list in the message.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.Collection;
import java.util.List;

/**检查实例列表指定字段的值是否在指定值范围中*/
public class CheckInstanceListInValueListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The field name and allowed list are read with getData and checked below; an empty
        // allowed list is refused rather than treated as "nothing allowed".
        String fieldName = flowContext.getData("fieldName",String.class);
        List allowValueList = flowContext.getData("allowValueList",List.class);
        List list = flowContext.checkData("list",List.class);
        String message = flowContext.checkData("message",String.class);
        if(null==fieldName||fieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的字段名不能为空");
        }
        if(null==allowValueList||allowValueList.isEmpty()){
            throw new IllegalArgumentException(message+"允许值列表不能为空");
        }
        for (Object instance : list) {
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getFieldValue(fieldName);
            // For allowed [A, B], a field holding [A, C] fails on C, and an empty collection
            // passes because no element is tested.
            if(fieldValue instanceof Collection){
                Collection collection = (Collection) fieldValue;
                for (Object singleCollectionValue : collection) {
                    if(!allowValueList.contains(singleCollectionValue)){
                        throw new IllegalArgumentException(message+"的值不合法!当前值:["+singleCollectionValue+"],允许值列表:"+allowValueList);
                    }
                }
            }else{
                // A null field value is not rejected separately; it passes only if null is itself
                // one of the allowed values.
                if(!allowValueList.contains(fieldValue)){
                    throw new IllegalArgumentException(message+"的值不合法!当前值:["+fieldValue+"],允许值列表:"+allowValueList);
                }
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段是否都在指定值范围中服务流程";
    }
}
