/*
 * Verifies that every object in a JSON array has a non-null value for a named field, and that
 * those values together include every entry of a required list. Any failure throws
 * IllegalArgumentException prefixed with the context message; the field name and required list are
 * validated here before the scan.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**检查JSONArray字段是否包含指定列表值服务流程*/
public class CheckJSONArrayContainValueServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.getData("fieldName", String.class);
        List<Object> containValueList = flowContext.getData("containValueList", List.class);

        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String message = flowContext.checkData("message", String.class);

        if(null==fieldName||fieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的包含字段名称不能为空");
        }
        if(null==containValueList||containValueList.isEmpty()){
            throw new IllegalArgumentException(message+"包含列表不能为空");
        }
        // All field values are collected first, so each required value is matched against the
        // whole array. An empty array leaves this list empty, so any required value then fails.
        List<Object> fieldValueList = new ArrayList<>();
        for(int i=0;i<array.size();i++){
            Object fieldValue = array.getJSONObject(i).get(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"的字段值为空!");
            }
            fieldValueList.add(fieldValue);
        }
        for(Object containValue:containValueList){
            // Matching uses equals through List.contains, so an Integer 1 does not match a Long 1.
            if(!fieldValueList.contains(containValue)){
                throw new IllegalArgumentException(message+"未包含指定值!指定值:"+containValueList+"!");
            }
        }
    }

    @Override
    public String name() {
        return "检查JSON数组指定字段的值是否在指定列表值内服务流程";
    }

}
