/*
 * Orders the working list "filterInstanceList" by a field read through InstanceQuery. The option
 * can name an ascending field, a descending field or both, and each set name triggers its own
 * in-place sort of the same list. With neither name set the list keeps the order earlier steps
 * left.
 */
package cn.lanrolin.util.module.query.instanceList.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts filterInstanceList in place by orderByAscFieldName or orderByDescFieldName. The field
 * values must be Comparable with each other, or compareTo fails.
 */
public class FilterInstanceByOrderByFieldNameFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        // With no ordering field set, the list is returned in its current order.
        if(null==instanceQueryOption.orderByAscFieldName&&null==instanceQueryOption.orderByDescFieldName){
            return;
        }
        // Ascending order puts nulls first.
        if(null!=instanceQueryOption.orderByAscFieldName){
            // List.sort is stable, so instances with equal values keep the relative order they had
            // before this sort.
            filterInstanceList.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    // Both field values are read again on every comparison, so each compare
                    // queries two instances.
                    Comparable fieldValue1 = (Comparable) InstanceQuery.newQuery(o1).execute().getFieldValue(instanceQueryOption.orderByAscFieldName);
                    Comparable fieldValue2 = (Comparable) InstanceQuery.newQuery(o2).execute().getFieldValue(instanceQueryOption.orderByAscFieldName);
                    if(null == fieldValue1 && null == fieldValue2){
                        return 0;
                    }
                    if(null ==fieldValue1 || null == fieldValue2){
                        // Example: values [3, null, 1] sort to [null, 1, 3].
                        return null == fieldValue1 ? -1 : 1;
                    }else{
                        return fieldValue1.compareTo(fieldValue2);
                    }
                }
            });
        }
        // Descending order puts nulls last. When both names are set this sort runs second and
        // decides the final order.
        if(null!=instanceQueryOption.orderByDescFieldName){
            // Because the sort is stable, when both names are set, instances tied on the
            // descending field stay in the order the ascending sort gave them.
            filterInstanceList.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    Comparable fieldValue1 = (Comparable) InstanceQuery.newQuery(o1).execute().getFieldValue(instanceQueryOption.orderByDescFieldName);
                    Comparable fieldValue2 = (Comparable) InstanceQuery.newQuery(o2).execute().getFieldValue(instanceQueryOption.orderByDescFieldName);
                    if(null == fieldValue1 && null == fieldValue2){
                        return 0;
                    }
                    if(null ==fieldValue1 || null == fieldValue2){
                        // Example: values [3, null, 1] sort to [3, 1, null].
                        return null == fieldValue1 ? 1 : -1;
                    }else{
                        // Swapping the operands reverses the natural order.
                        return fieldValue2.compareTo(fieldValue1);
                    }
                }
            });
        }
    }

    @Override
    public String name() {
        return "指定实例列表顺序";
    }
}
