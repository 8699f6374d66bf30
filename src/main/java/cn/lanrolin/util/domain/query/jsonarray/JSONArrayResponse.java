/*
 * Filters and projects the stored JSONArray through quickflow, with no caching, so each call
 * filters the array again. Every read starts a fresh flow with FilterJSONArrayCompositeBusiness
 * seeded with the whole option holder. The value-list and grouping reads chain one more step that
 * also gets the field name or names. Results come back from the flow context by key, and getObject
 * only adds a size check on getArray.
 */
package cn.lanrolin.util.domain.query.jsonarray;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;
import cn.lanrolin.util.module.query.jsonarray.flow.get.GetJSONArrayMultipleFieldValueListBusiness;
import cn.lanrolin.util.module.query.jsonarray.flow.get.GetJSONArraySingleFieldValueListBusiness;
import cn.lanrolin.util.module.query.jsonarray.flow.group.GroupJSONArrayByFieldBusiness;
import cn.lanrolin.util.module.query.jsonarray.service.FilterJSONArrayCompositeBusiness;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**JSONArray字段查询*/
public class JSONArrayResponse {
    /**
     * Same instance the query built, so conditions added to the query after execute still apply to
     * later calls.
     */
    private JSONArrayQueryOption jsonQueryOption;

    public JSONArrayResponse(JSONArrayQueryOption jsonQueryOption){
        this.jsonQueryOption = jsonQueryOption;
    }

    /**获取单个实例,如果实例个数不为1个,则会抛出异常
     * @throws IllegalArgumentException 实例个数不为1个
     * */
    public JSONObject getObject(){
        // For example, a filter that leaves three elements throws with 3 appended to the message;
        // exactly one element is returned as a JSONObject.
        JSONArray filterArray = getArray();
        if(null==filterArray||filterArray.size()==0){
            throw new IllegalArgumentException("符合条件的实例为空");
        }else if(filterArray.size()>1){
            throw new IllegalArgumentException("期望获取1个实例，实际个数:"+filterArray.size());
        }else{
            return filterArray.getJSONObject(0);
        }
    }

    /**
     * 获取实例对象
     * */
    public JSONArray getArray(){
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterJSONArrayCompositeBusiness())
                .putCurrentCompositeFlowInstanceData(jsonQueryOption)
                .execute();
        return flowContext.getData("filterArray");
    }

    /**
     * 获取字段值列表
     * @param fieldName 字段名
     * @return 字段值列表
     * */
    public List getSingleFieldValueList(String fieldName) {
        // The field name travels under "fieldName" next to the option holder; next runs the
        // value-list step after the filter on the same context.
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterJSONArrayCompositeBusiness())
                .next(new GetJSONArraySingleFieldValueListBusiness())
                .putCurrentCompositeFlowInstanceData(jsonQueryOption)
                .putCurrentCompositeFlowData("fieldName",fieldName)
                .execute();
        return flowContext.getData("fieldValueList");
    }

    public List getMultipleFieldValueList(String... fieldNames){
        // The varargs array is passed whole under "fieldNames", and the result is read from the
        // same "fieldValueList" key as the single-field read.
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterJSONArrayCompositeBusiness())
                .next(new GetJSONArrayMultipleFieldValueListBusiness())
                .putCurrentCompositeFlowInstanceData(jsonQueryOption)
                .putCurrentCompositeFlowData("fieldNames",fieldNames)
                .execute();
        return flowContext.getData("fieldValueList");
    }

    /**
     * 根据字段名分类
     * @param fieldName 字段名
     * @return 数据分类
     * */
    public JSONObject groupByFieldName(String fieldName) {
        // Unlike the list response, this takes no key class; the grouping is the JSONObject the
        // group step leaves under "fieldJSONArrayMap".
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterJSONArrayCompositeBusiness())
                .next(new GroupJSONArrayByFieldBusiness())
                .putCurrentCompositeFlowInstanceData(jsonQueryOption)
                .putCurrentCompositeFlowData("fieldName",fieldName)
                .execute();
        return flowContext.getData("fieldJSONArrayMap");
    }
}
