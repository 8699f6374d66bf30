/*
 * Requires "idFieldValue" to be a positive Integer or Long, and builds each error from "message".
 * Null, zero or negative values, and values of any other type all throw IllegalArgumentException.
 * The value is read with getData and tested for null here, while the message is read with
 * checkData.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**检查实例指定字段的值是否大于0服务流程*/
public class CheckInstanceIdFieldServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object idFieldValue = flowContext.getData("idFieldValue");
        String message = flowContext.checkData("message");
        if (null == idFieldValue) {
            throw new IllegalArgumentException(message+"的值为空");
        }
        // Example: idFieldValue = 0 fails the <= 0 test and throws, and 1 passes.
        if(idFieldValue instanceof Integer){
            Integer integer = (Integer) idFieldValue;
            if(integer<=0){
                throw new IllegalArgumentException(message+"的值小于0!当前值:"+integer);
            }
        }else if(idFieldValue instanceof Long){
            Long aLong = (Long) idFieldValue;
            if(aLong<=0){
                throw new IllegalArgumentException(message+"的值小于0!当前值:"+aLong);
            }
        }else{
            // Short, BigInteger or a numeric String such as "5" land here and fail on their type
            // alone.
            throw new IllegalArgumentException(message+"的字段类型不为整型!当前类型:"+idFieldValue.getClass().getName());
        }
    }

    @Override
    public String name() {
        return "检查实例指定字段的值是否大于0";
    }
}
