/*
 * Removes from the filter array every JSON object whose value appears in the excluded list of any
 * condition in fieldValueNotInListMap. Keys are collections of field names, read directly for one
 * name or combined through JSONObjectQuery for several. One matching condition is enough to drop
 * the object.
 */
package cn.lanrolin.util.module.query.jsonarray.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonobject.JSONObjectQuery;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Set;

public class FilterJSONArrayByFieldValueNotInListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray");
        // With no not-in-list conditions the array is left unchanged.
        if(null==jsonQueryOption.fieldValueNotInListMap){
            return;
        }
        Set<Collection<String>> fieldNameSet = jsonQueryOption.fieldValueNotInListMap.keySet();
        filterArray.removeIf(instance -> {
            JSONObject object = (JSONObject) instance;
            for (Collection<String> fieldNames : fieldNameSet) {
                Object fieldValue = null;
                if(fieldNames.size()==1){
                    String fieldName = fieldNames.iterator().next();
                    fieldValue = object.get(fieldName);
                }else{
                    fieldValue = JSONObjectQuery.newQuery(object).execute().getMultipleFieldValue(fieldNames.toArray(new String[0]));
                }
                Collection expectValueList = jsonQueryOption.fieldValueNotInListMap.get(fieldNames);
                // For example, key {"status"} with list [0] removes objects whose status is 0 and
                // keeps those with 1. An object lacking the field is removed only if the list
                // contains null.
                if(expectValueList.contains(fieldValue)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤JSON数组-notInQuery";
    }
}
