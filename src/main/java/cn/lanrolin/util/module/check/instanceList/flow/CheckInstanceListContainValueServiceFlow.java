/*
 * Checks that a named field, read across every instance in a list, covers each value in a required
 * list. Every field value is gathered first; a null value stops the check at once. Each required
 * value must then appear among the gathered values, and the first one missing throws with the
 * whole required list in the message.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.ArrayList;
import java.util.List;

public class CheckInstanceListContainValueServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The field name and required list are fetched with getData and checked by hand just
        // below; list and message go through checkData.
        String fieldName = flowContext.getData("fieldName",String.class);
        List<Object> containValueList = flowContext.getData("containValueList",List.class);
        List list = flowContext.checkData("list",List.class);
        String message = flowContext.checkData("message",String.class);
        if(null==fieldName||fieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的包含字段名称不能为空");
        }
        if(null==containValueList||containValueList.isEmpty()){
            throw new IllegalArgumentException(message+"包含列表不能为空");
        }
        // One entry per instance, in list order; an empty input list leaves this empty, so every
        // required value is reported missing.
        List fieldValueList = new ArrayList();
        for (Object instance : list) {
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getFieldValue(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"的字段值为空!");
            }
            fieldValueList.add(fieldValue);
        }
        for (Object containValue : containValueList) {
            // Matching uses equals, so with field values 1, 2, 3, a required list of [1, 3] passes
            // and [1, 4] fails on 4.
            if(!fieldValueList.contains(containValue)){
                throw new IllegalArgumentException(message+"未包含指定值!指定值:"+containValueList+"!");
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段是否包含指定列表值服务流程";
    }
}
