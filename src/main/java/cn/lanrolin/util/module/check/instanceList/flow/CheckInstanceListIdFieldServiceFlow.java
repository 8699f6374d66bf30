/*
 * Checks that a named id field on every instance of a list is a positive Integer or Long.
 * Instances are checked in order and the first bad value throws; an empty list passes without
 * reading any field.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.List;

public class CheckInstanceListIdFieldServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The id field name comes through getData and is checked for null or empty here, so the
        // name need not be present in the context.
        String idFieldName = flowContext.getData("idFieldName",String.class);
        List list = flowContext.checkData("list",List.class);
        String message = flowContext.checkData("message",String.class);
        if(null==idFieldName||idFieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的id字段名称不能为空");
        }
        for (Object instance : list) {
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getFieldValue(idFieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"的字段值为空!");
            } else if(fieldValue instanceof Integer){
                Integer integer = (Integer) fieldValue;
                if(integer<=0){
                    throw new IllegalArgumentException(message+"的字段值小于0!当前值:"+integer);
                }
            }else if(fieldValue instanceof Long){
                Long aLong = (Long) fieldValue;
                if(aLong<=0){
                    throw new IllegalArgumentException(message+"的字段值小于0!当前值:"+aLong);
                }
            }else{
                throw new IllegalArgumentException(message+"的字段类型不为整型!当前类型:"+fieldValue.getClass().getName());
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段的值是否大于0服务流程";
    }
}
