/*
 * Diffs a before list against an after list using the CompareInstanceListQueryOption held in the
 * flow context, and stores three results as temporary data. executeBusinessFlow validates the
 * option, then finds additions and updates, then finds deletions, and each step fetches the same
 * option from the context again. An element's identity is the value getMultipleFieldValue builds
 * from addCheckFieldNames. Its content is the value built from updateCheckFieldNames.
 */
package cn.lanrolin.util.module.compare.instanceList.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.InstanceCheck;
import cn.lanrolin.util.domain.compare.instanceList.UpdateInstanceListCompare;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.domain.query.instanceList.InstanceListQuery;
import cn.lanrolin.util.module.compare.instanceList.domain.CompareInstanceListQueryOption;

import java.util.ArrayList;
import java.util.List;

/**比较实例列表*/
public class CompareInstanceListServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Validation runs first so the two comparison steps only follow the not-empty checks on
        // both lists and both field-name arrays. The add/update step and the delete step read only
        // the option, not each other's results, so their relative order does not change the
        // output.
        checkRequest(flowContext);
        setAddAndUpdateCompareList(flowContext);
        setDeleteCompareList(flowContext);
    }

    @Override
    public String name() {
        return "\u6bd4\u8f83\u5b9e\u4f8b\u5217\u8868\u670d\u52a1\u6d41\u7a0b";
    }

    /**
     * 检查请求参数
     * */
    private void checkRequest(FlowContext flowContext) {
        // checkInstanceData fetches the option from the flow context by its class; every step
        // calls it again rather than passing the option along.
        CompareInstanceListQueryOption compareInstanceListQueryOption = flowContext.checkInstanceData(CompareInstanceListQueryOption.class);
        InstanceCheck.newCheck()
                .addNotEmptyCheck(compareInstanceListQueryOption.beforeInstanceList, "\u4fee\u6539\u524d\u7684\u5217\u8868")
                .addNotEmptyCheck(compareInstanceListQueryOption.afterInstanceList, "\u4fee\u6539\u540e\u7684\u5217\u8868")
                .addNotEmptyCheck(compareInstanceListQueryOption.addCheckFieldNames, "\u68c0\u67e5\u662f\u5426\u65b0\u589e\u65f6\u7684\u552f\u4e00\u5b57\u6bb5")
                .addNotEmptyCheck(compareInstanceListQueryOption.updateCheckFieldNames, "\u68c0\u67e5\u662f\u5426\u66f4\u65b0\u65f6\u7684\u552f\u4e00\u5b57\u6bb5")
                .check();
    }

    /**
     * 设置新增及更新列表
     * */
    private void setAddAndUpdateCompareList(FlowContext flowContext) {
        CompareInstanceListQueryOption compareInstanceListQueryOption = flowContext.checkInstanceData(CompareInstanceListQueryOption.class);
        List addCompareList = new ArrayList();
        List<UpdateInstanceListCompare> updateInstanceListCompareList = new ArrayList<>();

        //检查新增和更新列表
        for (Object afterInstance : compareInstanceListQueryOption.afterInstanceList) {
            // The identity and content keys of each after element are computed once, while the
            // before keys are recomputed for every pair, so the work grows with the size of the
            // after list times the size of the before list.
            Object afterAddValue = InstanceQuery.newQuery(afterInstance).execute().getMultipleFieldValue(compareInstanceListQueryOption.addCheckFieldNames);
            Object afterUpdateValue = InstanceQuery.newQuery(afterInstance).execute().getMultipleFieldValue(compareInstanceListQueryOption.updateCheckFieldNames);

            // exist records whether any before element shares this identity key; it decides
            // between a possible update and an addition.
            boolean exist = false;
            for (Object beforeInstance : compareInstanceListQueryOption.beforeInstanceList) {
                Object beforeAddValue = InstanceQuery.newQuery(beforeInstance).execute().getMultipleFieldValue(compareInstanceListQueryOption.addCheckFieldNames);
                Object beforeUpdateValue = InstanceQuery.newQuery(beforeInstance).execute().getMultipleFieldValue(compareInstanceListQueryOption.updateCheckFieldNames);
                // A matching identity key means the element existed before, and it becomes an
                // update pair only when the content keys differ. Example: identity key 1 in both
                // lists with content keys x and y gives one pair, while x and x gives none but
                // still marks it as existing. Every before element sharing the key is checked, so
                // several such before elements produce one pair each.
                if (beforeAddValue.equals(afterAddValue)) {
                    if (!beforeUpdateValue.equals(afterUpdateValue)) {
                        UpdateInstanceListCompare updateCompare = new UpdateInstanceListCompare();
                        updateCompare.beforeInstance = beforeInstance;
                        updateCompare.afterInstance = afterInstance;
                        updateInstanceListCompareList.add(updateCompare);
                    }
                    exist = true;
                }
            }

            // No before element shares the identity key, so the after element counts as new; with
            // before keys {1,2} and after keys {1,3}, the element keyed 3 is added.
            if (!exist) {
                addCompareList.add(afterInstance);
            }
        }

        // Results are stored as temporary data under these keys for later flows in the same
        // context to read.
        flowContext.putTemporaryData("addCompareList",addCompareList);
        flowContext.putTemporaryData("updateInstanceListCompareList",updateInstanceListCompareList);
    }

    /**
     * 设置删除列表
     * */
    private void setDeleteCompareList(FlowContext flowContext) {
        CompareInstanceListQueryOption compareInstanceListQueryOption = flowContext.checkInstanceData(CompareInstanceListQueryOption.class);
        // Gathers the identity keys of all after elements into one list; the contains check below
        // relies on the equals of these key objects.
        List afterFieldValueList = InstanceListQuery.newQuery(compareInstanceListQueryOption.afterInstanceList).execute().getMultipleFieldValueList(compareInstanceListQueryOption.addCheckFieldNames);
        // Copies the before list so that removeIf does not change the list held in the option.
        List deleteCompareList = new ArrayList(compareInstanceListQueryOption.beforeInstanceList);
        // Drops before elements whose identity key still appears among the after keys, leaving the
        // deleted ones; with before keys {1,2} and after keys {1,3}, only the element keyed 2
        // remains.
        deleteCompareList.removeIf(obj -> {
            Object beforeValue = InstanceQuery.newQuery(obj).execute().getMultipleFieldValue(compareInstanceListQueryOption.addCheckFieldNames);
            if(afterFieldValueList.contains(beforeValue)){
                return true;
            }
            return false;
        });
        flowContext.putTemporaryData("deleteCompareList",deleteCompareList);
    }
}
