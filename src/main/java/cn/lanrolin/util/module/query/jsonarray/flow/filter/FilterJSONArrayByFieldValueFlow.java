/*
 * Removes from the filter array every JSON object that fails any equality condition in the
 * option's fieldValueMap. Each key is a collection of field names. A single name reads that field
 * directly, and several names are combined into one value through JSONObjectQuery. An object is
 * kept only if every condition matches, so the conditions act as an AND.
 */
package cn.lanrolin.util.module.query.jsonarray.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonobject.JSONObjectQuery;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public class FilterJSONArrayByFieldValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray");
        // With no equality conditions the array is left untouched.
        if(null==jsonQueryOption.fieldValueMap){
            return;
        }
        Set<Collection<String>> fieldNameSet = jsonQueryOption.fieldValueMap.keySet();
        filterArray.removeIf(instance -> {
            JSONObject object = (JSONObject) instance;
            for (Collection<String> fieldNames : fieldNameSet) {
                Object fieldValue = null;
                // For example, key {"a"} mapped to 1 keeps {"a":1} and removes {"a":2} and {}.
                if(fieldNames.size()==1){
                    String fieldName = fieldNames.iterator().next();
                    fieldValue = object.get(fieldName);
                }else{
                    fieldValue = JSONObjectQuery.newQuery(object).execute().getMultipleFieldValue(fieldNames.toArray(new String[0]));
                }
                Object expectValue = jsonQueryOption.fieldValueMap.get(fieldNames);
                // Objects.equals lets a null expected value match an object that lacks the field
                // or holds null there.
                if(!Objects.equals(fieldValue, expectValue)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤JSON数组-query";
    }
}
