/*
 * Rejects a JSON array in which any object's named field is null, an empty Java array or an empty
 * collection, throwing IllegalArgumentException with the context message.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Array;
import java.util.Collection;

/**检查JSON数组指定字段是否不为空服务流程*/
public class CheckJSONArrayNotEmptyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String fieldName = flowContext.checkData("fieldName", String.class);
        String message = flowContext.checkData("message", String.class);

        // An empty input array has no objects and therefore passes.
        for(int i=0;i<array.size();i++){
            Object fieldValue = array.getJSONObject(i).get(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"不能为空");
            }
            // The array length is read reflectively, so primitive and object arrays are both
            // covered. Other values, such as an empty string or zero, are not treated as empty
            // here.
            if(fieldValue.getClass().isArray()&&Array.getLength(fieldValue)==0){
                throw new IllegalArgumentException(message+"不允许为空");
            }
            if(fieldValue instanceof Collection){
                if(((Collection) fieldValue).isEmpty()){
                    throw new IllegalArgumentException(message+"不允许为空");
                }
            }
        }
    }

    @Override
    public String name() {
        return "检查JSON数组指定字段是否不为空服务流程";
    }

}
