/*
 * Runs the same diff as the instance-list flow, but over fastjson arrays of JSON objects, using
 * the CompareJSONArrayQueryOption held in the flow context. executeBusinessFlow validates the
 * option, then finds added objects and before/after update pairs, then finds deleted objects, and
 * each step fetches the option again. Identity comes from the value JSONObjectQuery builds from
 * addCheckFieldNames, and content comes from updateCheckFieldNames. The results go to temporary
 * data under addCompareArray, updateJSONArrayCompareList and deleteCompareArray.
 */
package cn.lanrolin.util.module.compare.jsonarray.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.domain.compare.jsonarray.UpdateJSONArrayCompare;
import cn.lanrolin.util.domain.query.jsonarray.JSONArrayQuery;
import cn.lanrolin.util.domain.query.jsonobject.JSONObjectQuery;
import cn.lanrolin.util.module.compare.jsonarray.domain.CompareJSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**比较JSON列表*/
public class CompareJSONArrayServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Validation runs first so the comparison steps only follow the not-empty checks on both
        // arrays and both field-name arrays. The two later steps read only the option, not each
        // other's output.
        checkRequest(flowContext);
        setAddAndUpdateCompareJSONArray(flowContext);
        setDeleteCompareJSONArray(flowContext);
    }

    @Override
    public String name() {
        return "\u6bd4\u8f83JSON\u5217\u8868\u670d\u52a1\u6d41\u7a0b";
    }

    /**
     * 检查请求参数
     * */
    private void checkRequest(FlowContext flowContext) {
        // checkInstanceData fetches the option from the flow context by its class; every step
        // calls it again rather than receiving it as a parameter.
        CompareJSONArrayQueryOption compareJSONArrayQueryOption = flowContext.checkInstanceData(CompareJSONArrayQueryOption.class);
        InstanceCheck.newCheck()
                .addNotEmptyCheck(compareJSONArrayQueryOption.beforeJSONArray, "\u4fee\u6539\u524d\u7684\u5217\u8868")
                .addNotEmptyCheck(compareJSONArrayQueryOption.afterJSONArray, "\u4fee\u6539\u540e\u7684\u5217\u8868")
                .addNotEmptyCheck(compareJSONArrayQueryOption.addCheckFieldNames, "\u68c0\u67e5\u662f\u5426\u65b0\u589e\u65f6\u7684\u552f\u4e00\u5b57\u6bb5")
                .addNotEmptyCheck(compareJSONArrayQueryOption.updateCheckFieldNames, "\u68c0\u67e5\u662f\u5426\u66f4\u65b0\u65f6\u7684\u552f\u4e00\u5b57\u6bb5")
                .check();
    }

    /**
     * 设置新增及更新列表
     * */
    private void setAddAndUpdateCompareJSONArray(FlowContext flowContext) {
        CompareJSONArrayQueryOption compareJSONArrayQueryOption = flowContext.checkInstanceData(CompareJSONArrayQueryOption.class);
        JSONArray addCompareArray = new JSONArray();
        List<UpdateJSONArrayCompare> updateJSONArrayCompareList = new ArrayList<>();

        //检查新增和更新列表
        for (int i=0;i<compareJSONArrayQueryOption.afterJSONArray.size();i++) {
            // getJSONObject reads element i as a JSON object. The after object's identity and
            // content keys are computed once, while the before keys are recomputed for each pair,
            // so the work grows with the product of the two array sizes.
            JSONObject afterInstance = compareJSONArrayQueryOption.afterJSONArray.getJSONObject(i);
            Object afterAddCheckUniqueValue = JSONObjectQuery.newQuery(afterInstance).execute().getMultipleFieldValue(compareJSONArrayQueryOption.addCheckFieldNames);
            Object afterUpdateCheckUniqueValue = JSONObjectQuery.newQuery(afterInstance).execute().getMultipleFieldValue(compareJSONArrayQueryOption.updateCheckFieldNames);
            // exist records whether any before object shares this identity key; it decides between
            // a possible update and an addition.
            boolean exist = false;
            for (int j=0;j<compareJSONArrayQueryOption.beforeJSONArray.size();j++) {
                JSONObject beforeInstance = compareJSONArrayQueryOption.beforeJSONArray.getJSONObject(j);
                Object beforeAddCheckUniqueValue = JSONObjectQuery.newQuery(beforeInstance).execute().getMultipleFieldValue(compareJSONArrayQueryOption.addCheckFieldNames);
                Object beforeUpdateCheckUniqueValue = JSONObjectQuery.newQuery(beforeInstance).execute().getMultipleFieldValue(compareJSONArrayQueryOption.updateCheckFieldNames);
                // A matching identity key means the object existed before, and an update pair is
                // recorded only when the content keys differ. Example: identity key 1 in both
                // arrays with content keys x and y gives one pair, while x and x gives none but
                // still marks the object as existing. Each matching before object is checked, so
                // several matches give several pairs.
                if (beforeAddCheckUniqueValue.equals(afterAddCheckUniqueValue)) {
                    if (!beforeUpdateCheckUniqueValue.equals(afterUpdateCheckUniqueValue)) {
                        UpdateJSONArrayCompare updateJSONArrayCompare = new UpdateJSONArrayCompare();
                        updateJSONArrayCompare.beforeObject = beforeInstance;
                        updateJSONArrayCompare.afterObject = afterInstance;
                        updateJSONArrayCompareList.add(updateJSONArrayCompare);
                    }
                    exist = true;
                }
            }

            // No before object shares the identity key, so this after object is added; with before
            // keys {1,2} and after keys {1,3}, the object keyed 3 lands in addCompareArray.
            if (!exist) {
                addCompareArray.add(afterInstance);
            }
        }

        // Results are stored as temporary data under these keys for later flows in the same
        // context to read.
        flowContext.putTemporaryData("addCompareArray",addCompareArray);
        flowContext.putTemporaryData("updateJSONArrayCompareList",updateJSONArrayCompareList);
    }

    /**
     * 设置删除列表
     * */
    private void setDeleteCompareJSONArray(FlowContext flowContext) {
        CompareJSONArrayQueryOption compareJSONArrayQueryOption = flowContext.checkInstanceData(CompareJSONArrayQueryOption.class);
        // JSONArrayQuery gathers the identity keys of every after object in one list; the contains
        // check below depends on the equals of these key objects.
        List afterFieldValueList = JSONArrayQuery.newQuery(compareJSONArrayQueryOption.afterJSONArray).execute().getMultipleFieldValueList(compareJSONArrayQueryOption.addCheckFieldNames);
        JSONArray deleteCompareArray = new JSONArray();
        // Copying the before objects into a new array lets removeIf work without altering
        // beforeJSONArray itself.
        deleteCompareArray.addAll(compareJSONArrayQueryOption.beforeJSONArray);
        // Removes before objects whose identity key still appears among the after keys, leaving
        // the deleted ones; with before keys {1,2} and after keys {1,3}, only the object keyed 2
        // remains.
        deleteCompareArray.removeIf(obj -> {
            // Each element is cast to JSONObject, so an element that is not a JSON object throws
            // ClassCastException here.
            Object beforeValue = JSONObjectQuery.newQuery((JSONObject) obj).execute().getMultipleFieldValue(compareJSONArrayQueryOption.addCheckFieldNames);
            if(afterFieldValueList.contains(beforeValue)){
                return true;
            }
            return false;
        });
        flowContext.putTemporaryData("deleteCompareArray",deleteCompareArray);
    }
}
