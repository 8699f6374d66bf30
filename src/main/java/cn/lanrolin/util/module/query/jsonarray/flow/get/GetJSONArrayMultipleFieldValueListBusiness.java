/*
 * Builds a list of combined field values, one for each element of the filtered array
 * "filterArray", using JSONObjectQuery.getMultipleFieldValue with the requested field names. The
 * query option is read only for its distinct flag, which controls whether repeated combined values
 * are dropped.
 */
package cn.lanrolin.util.module.query.jsonarray.flow.get;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.jsonobject.JSONObjectQuery;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**获取指定JSON数组中的多个字段值列表*/
public class GetJSONArrayMultipleFieldValueListBusiness implements BusinessFlow {

    /**
     * Collects the combined value of fieldNames from each element of filterArray and returns it
     * as fieldValueList, in array order.
     */
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray");
        String[] fieldNames = flowContext.checkData("fieldNames");
        // With no filterArray the flow returns without putting fieldValueList, so callers get no
        // return value rather than an empty list.
        if(null==filterArray){
            return;
        }
        List fieldValueList = new ArrayList();
        for (int i = 0; i < filterArray.size(); i++) {
            // Each element is read as a JSONObject, and the value for all the names comes back as
            // one object for that element.
            Object fieldValue = JSONObjectQuery.newQuery(filterArray.getJSONObject(i)).execute().getMultipleFieldValue(fieldNames);
            // Elements whose combined value is null are left out of the result.
            if (null == fieldValue) {
                continue;
            }
            // Distinct compares with equals and keeps the first occurrence of each value.
            if (jsonQueryOption.distinct && fieldValueList.contains(fieldValue)) {
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        flowContext.putReturnData("fieldValueList",fieldValueList);
    }

    @Override
    public String name() {
        return "获取JSON数组多个字段值列表";
    }
}
