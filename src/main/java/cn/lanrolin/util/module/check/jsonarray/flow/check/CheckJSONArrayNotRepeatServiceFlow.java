/*
 * Looks for duplicate values in a JSON array, using a list of field names from the flow context
 * and a JSONArrayQuery over the array. When the query result is a Collection, it is scanned in
 * order. The first value already seen raises an IllegalArgumentException that quotes that value.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonarray.JSONArrayQuery;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**检查JSONArray是否存在重复值服务流程*/
public class CheckJSONArrayNotRepeatServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List<String> fieldNames = flowContext.getData("fieldNames", List.class);

        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String message = flowContext.checkData("message", String.class);

        if(null==fieldNames||fieldNames.isEmpty()){
            throw new IllegalArgumentException(message+"的字段名称列表不能为空");
        }
        // Holds the values seen so far. It is cleared before each scan, so values from an earlier
        // result cannot count as duplicates.
        List repeatList = new ArrayList();
        for(int i=0;i<array.size();i++){
            String[] fieldNameArray = fieldNames.toArray(new String[0]);
            Object fieldValue = JSONArrayQuery.newQuery(array)
                    .execute()
                    .getMultipleFieldValueList(fieldNameArray);
            if(fieldValue instanceof Collection){
                repeatList.clear();
                Collection collection = (Collection)fieldValue;
                for(Object singleCollectionValue:collection){
                    // Matching relies on equals through List.contains, so for results [a, b, a]
                    // the second a throws while [a, b] passes.
                    if(repeatList.contains(singleCollectionValue)){
                        throw new IllegalArgumentException(message+"包含重复值!重复值:["+singleCollectionValue+"]");
                    }
                    repeatList.add(singleCollectionValue);
                }
            }
        }
    }

    @Override
    public String name() {
        return "检查JSON数组是否存在重复值服务流程";
    }

}
