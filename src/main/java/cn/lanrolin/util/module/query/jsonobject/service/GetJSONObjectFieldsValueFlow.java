package cn.lanrolin.util.module.query.jsonobject.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;

import com.alibaba.fastjson.JSONObject;

/**获取JSONObject多个字段值*/
public class GetJSONObjectFieldsValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONObjectQueryOption jsonObjectQueryOption = flowContext.checkData("jsonObjectQueryOption");
        String[] fieldNames = flowContext.checkData("fieldNames");
        // Built the same way as for instances: field name to value, so equal fields give equal
        // values. A missing field is put as null.
        JSONObject fieldValue = new JSONObject(true);
        for (String fieldName : fieldNames) {
            fieldValue.put(fieldName, jsonObjectQueryOption.object.get(fieldName));
        }
        flowContext.putReturnData("fieldValue", fieldValue);
    }

    @Override
    public String name() {
        return "获取JSONObject多个字段值";
    }
}
