/*
 * Chains the JSON array flows into one composite registered in sequence with next. A setup step
 * prepares the working array, then equality, in-list and not-in-list filters narrow it, and a
 * final step orders it. Each step comes after the one before it in the chain, so conditions from
 * the different maps apply one after another to the same array.
 */
package cn.lanrolin.util.module.query.jsonarray.service;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.filter.FilterJSONArrayByFieldValueFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.filter.FilterJSONArrayByFieldValueInListFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.filter.FilterJSONArrayByFieldValueNotInListFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.filter.FilterJSONArrayByOrderByFieldNameFlow;
import cn.lanrolin.util.module.query.jsonarray.flow.filter.SetFilterJSONArrayFlow;

/**对JSON数组进行过滤操作*/
public class FilterJSONArrayCompositeBusiness implements CompositeBusinessFlow {

    @Override
    public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
        // Ordering runs last, so it sorts only the elements that passed every filter.
        quickFlowExecutor.next(new SetFilterJSONArrayFlow())
                .next(new FilterJSONArrayByFieldValueFlow())
                .next(new FilterJSONArrayByFieldValueInListFlow())
                .next(new FilterJSONArrayByFieldValueNotInListFlow())
                .next(new FilterJSONArrayByOrderByFieldNameFlow());
    }

    @Override
    public String name() {
        return "根据指定条件过滤JSON数组";
    }
}
