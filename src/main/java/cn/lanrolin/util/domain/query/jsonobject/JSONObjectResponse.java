/*
 * Answers field reads on one stored JSONObject. A single field is read straight from the object,
 * while several fields are resolved by a quickflow flow seeded with the whole option holder and
 * the names, whose result is read under "fieldValue".
 */
package cn.lanrolin.util.domain.query.jsonobject;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;
import cn.lanrolin.util.module.query.jsonobject.service.GetJSONObjectFieldsValueFlow;

/**JSONObject字段查询*/
public class JSONObjectResponse {
    private JSONObjectQueryOption jsonObjectQueryOption;

    public JSONObjectResponse(JSONObjectQueryOption jsonObjectQueryOption){
        this.jsonObjectQueryOption = jsonObjectQueryOption;
    }
    /**
     * 获取字段值
     * @param fieldName 字段名
     * @return 字段值
     */
    public Object getFieldValue(String fieldName) {
        // A plain map lookup with no flow, so a missing field gives null, as JSONObject get does.
        return jsonObjectQueryOption.object.get(fieldName);
    }

    /**
     * 获取多个字段值
     * @param fieldNames 字段名
     * @return 字段值
     */
    public Object getMultipleFieldValue(String... fieldNames) {
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new GetJSONObjectFieldsValueFlow())
                .putCurrentCompositeFlowData("jsonObjectQueryOption",jsonObjectQueryOption)
                .putCurrentCompositeFlowData("fieldNames",fieldNames)
                .execute();
        return flowContext.getData("fieldValue");
    }
}
