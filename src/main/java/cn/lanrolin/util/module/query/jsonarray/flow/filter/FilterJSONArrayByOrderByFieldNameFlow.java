/*
 * Sorts the filter array in place by one field ascending, one field descending, or both, using the
 * names from JSONArrayQueryOption. Each comparator reads the field from both objects as Comparable
 * and orders null values before others when ascending and after others when descending. When both
 * names are set, the ascending sort runs first and the descending sort second.
 */
package cn.lanrolin.util.module.query.jsonarray.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

public class FilterJSONArrayByOrderByFieldNameFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        JSONArray filterArray = flowContext.getData("filterArray");
        // With neither name set, the existing order is kept.
        if(null==jsonQueryOption.orderByAscFieldName&&null==jsonQueryOption.orderByDescFieldName){
            return;
        }
        if(null!=jsonQueryOption.orderByAscFieldName){
            filterArray.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    JSONObject obj1 = (JSONObject) o1;
                    JSONObject obj2 = (JSONObject) o2;
                    // Field values must be mutually Comparable; otherwise compareTo throws during
                    // the sort.
                    Comparable fieldValue1 = (Comparable) obj1.get(jsonQueryOption.orderByAscFieldName);
                    Comparable fieldValue2 = (Comparable) obj2.get(jsonQueryOption.orderByAscFieldName);
                    if(null == fieldValue1 && null == fieldValue2){
                        return 0;
                    }
                    // Nulls come first when ascending; for example, values 3, null, 1 sort to
                    // null, 1, 3.
                    if(null ==fieldValue1 || null == fieldValue2){
                        return null == fieldValue1 ? -1 : 1;
                    }else{
                        return fieldValue1.compareTo(fieldValue2);
                    }
                }
            });
        }
        // Because List.sort is stable, when both names are given the descending field decides the
        // final order and the ascending field only breaks its ties.
        if(null!=jsonQueryOption.orderByDescFieldName){
            filterArray.sort(new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    JSONObject obj1 = (JSONObject) o1;
                    JSONObject obj2 = (JSONObject) o2;
                    Comparable fieldValue1 = (Comparable) obj1.get(jsonQueryOption.orderByDescFieldName);
                    Comparable fieldValue2 = (Comparable) obj2.get(jsonQueryOption.orderByDescFieldName);
                    if(null == fieldValue1 && null == fieldValue2){
                        return 0;
                    }
                    if(null ==fieldValue1 || null == fieldValue2){
                        // The null rule is flipped and the operands are swapped, so 3, null, 1
                        // sort to 3, 1, null.
                        return null == fieldValue1 ? 1 : -1;
                    }else{
                        return fieldValue2.compareTo(fieldValue1);
                    }
                }
            });
        }
    }

    @Override
    public String name() {
        return "指定JSONArray顺序";
    }
}
