/*
 * Removes from the filter array every JSON object whose value fails to appear in the allowed list
 * of any condition in fieldValueInListMap. Keys are collections of field names, read directly for
 * one name or combined through JSONObjectQuery for several. An object survives only when every
 * condition's list contains its value.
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

public class FilterJSONArrayByFieldValueInListFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray");
        // With no in-list conditions the array keeps all its objects.
        if(null==jsonQueryOption.fieldValueInListMap){
            return;
        }
        Set<Collection<String>> fieldNameSet = jsonQueryOption.fieldValueInListMap.keySet();
        filterArray.removeIf(instance -> {
            JSONObject object = (JSONObject) instance;
            for (Collection<String> fieldNames : fieldNameSet) {
                Object fieldValue = null;
                // Only a one-name key reads the field directly; a key with several names goes
                // through the multiple-field query.
                if(fieldNames.size()==1){
                    String fieldName = fieldNames.iterator().next();
                    fieldValue = object.get(fieldName);
                }else{
                    fieldValue = JSONObjectQuery.newQuery(object).execute().getMultipleFieldValue(fieldNames.toArray(new String[0]));
                }
                Collection expectValueList = jsonQueryOption.fieldValueInListMap.get(fieldNames);
                // For example, key {"type"} with list [1, 2] keeps objects whose type is 1 or 2
                // and removes those with type 3. A missing field gives null, which is kept only if
                // the list contains null.
                if(!expectValueList.contains(fieldValue)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public String name() {
        return "过滤JSON数组-inQuery";
    }
}
