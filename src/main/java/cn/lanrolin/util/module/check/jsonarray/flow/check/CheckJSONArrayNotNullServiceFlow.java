/*
 * Fails with an IllegalArgumentException built from the context message as soon as any object in
 * the JSON array lacks the named field or holds null there.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

/**校验JSON数组中的字段是否不为空服务流程*/
public class CheckJSONArrayNotNullServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.checkData("fieldName", String.class);
        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String message = flowContext.checkData("message", String.class);

        // Only null is tested, so empty strings or empty lists pass, and an empty array passes
        // trivially.
        for(int i=0;i<array.size();i++){
            Object fieldValue = array.getJSONObject(i).get(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"不能为空");
            }
        }
    }

    @Override
    public String name() {
        return "建立JSON数组指定字段是否不为NULL服务流程";
    }

}
