package cn.lanrolin.util.module.query.instance.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import com.alibaba.fastjson.JSONObject;

/**获取实例多个字段值*/
public class GetInstanceFieldsValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object instance = flowContext.checkData("instance");
        String[] fieldNames = flowContext.checkData("fieldNames");
        // The combined value maps each field name to its value. Two such values are equal exactly
        // when every named field is equal, and being a Map, not a Collection, it is compared as
        // one value.
        JSONObject fieldValue = new JSONObject(true);
        for (String fieldName : fieldNames) {
            fieldValue.put(fieldName, InstanceQuery.newQuery(instance).execute().getFieldValue(fieldName));
        }
        flowContext.putReturnData("fieldValue", fieldValue);
    }

    @Override
    public String name() {
        return "获取实例多个字段值";
    }
}
