/*
 * Checks that a named field in every object of a JSON array holds a positive whole number,
 * stopping at the first object that fails with an IllegalArgumentException prefixed by the context
 * message.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

/**检查JSONArray指定ID字段是否大于0服务流程*/
public class CheckJSONArrayIdFieldServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String idFieldName = flowContext.getData("idFieldName", String.class);

        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String message = flowContext.checkData("message", String.class);

        // A missing id field name fails even for an empty array, since this check runs before the
        // loop.
        if(null==idFieldName||idFieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的id字段名称不能为空");
        }

        for(int i=0;i<array.size();i++){
            Object fieldValue = array.getJSONObject(i).get(idFieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"的字段值为空!");
            }
            // Only Integer and Long pass the type test; any other type, including a numeric string
            // or a decimal, falls to the final branch. Zero is rejected along with negatives, so 0
            // throws while 5 or 5L passes.
            if(fieldValue instanceof Integer){
                Integer integer = (Integer)fieldValue;
                if(integer<=0){
                    throw new IllegalArgumentException(message+"的字段值小于0!当前值:"+integer);
                }
            }else if(fieldValue instanceof Long){
                Long aLong = (Long)fieldValue;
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
        return "检查JSON数组指定字段的值是否大于0";
    }

}
