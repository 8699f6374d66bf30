package cn.lanrolin.util.module.query.jsonarray.flow.group;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Groups the elements of filterArray by their fieldName value into fieldJSONArrayMap, each group
 * keeping input order.
 */
public class GroupJSONArrayByFieldBusiness implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArray filterArray = flowContext.getData("filterArray");
        String fieldName = flowContext.checkData("fieldName");
        if(null==filterArray){
            return;
        }
        JSONObject fieldJSONArrayMap = new JSONObject();
        for (int i = 0; i < filterArray.size(); i++) {
            JSONObject object = filterArray.getJSONObject(i);
            // JSON keys are strings, so the value is read as a string; a missing field gives the
            // null key, which forms its own group.
            String fieldValue = object.getString(fieldName);
            if(!fieldJSONArrayMap.containsKey(fieldValue)){
                fieldJSONArrayMap.put(fieldValue,new JSONArray());
            }
            fieldJSONArrayMap.getJSONArray(fieldValue).add(object);
        }
        flowContext.putReturnData("fieldJSONArrayMap",fieldJSONArrayMap);
    }

    @Override
    public String name() {
        return "根据指定字段分组JSON数组";
    }
}
