/*
 * Checks that a named field on every instance of a list is present and, when it is an array or
 * Collection, not empty. The first failing instance throws with the given message.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;

public class CheckInstanceListNotEmptyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List list = flowContext.checkData("list",List.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        String message = flowContext.checkData("message",String.class);
        for (Object instance : list) {
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getFieldValue(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"不能为空");
            }else if(fieldValue.getClass().isArray()&&Array.getLength(fieldValue)==0){
                throw new IllegalArgumentException(message+"不允许为空");
            }else if(fieldValue instanceof Collection&&((Collection) fieldValue).isEmpty()){
                throw new IllegalArgumentException(message+"不允许为空");
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段数组或者集合是否非空服务流程";
    }
}
