/*
 * Filters an instance list by running a fixed sequence of flows on the quickflow executor. First
 * it sets up the filtered list, then a nested composite registers the empty-list listener and runs
 * the value, field, list, not-in-list and ordering filters in turn. All of these steps share the
 * filterInstanceList data that the flow context holds.
 */
package cn.lanrolin.util.module.query.instanceList.service;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.FilterInstanceByFieldListNotInValueFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.FilterInstanceByFieldListValueFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.FilterInstanceByFieldValueFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.FilterInstanceByInstanceValueFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.FilterInstanceByOrderByFieldNameFlow;
import cn.lanrolin.util.module.query.instanceList.flow.filter.SetFilterInstanceListFlow;
import cn.lanrolin.util.module.query.instanceList.handler.FilterInstanceListSingleFlowListener;

/**对实例列表进行过滤操作*/
public class FilterInstanceListCompositeBusiness implements CompositeBusinessFlow {

    @Override
    public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
        // SetFilterInstanceListFlow must run first, because the filters and the listener all read
        // the list it places in the context.
        quickFlowExecutor.next(new SetFilterInstanceListFlow())
                .next(new CompositeBusinessFlow() {
                    @Override
                    public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
                        // The listener is registered inside the nested composite, next to the
                        // filter steps and after the list has been set. Ordering runs last, so
                        // only the instances that survive every filter are sorted.
                        quickFlowExecutor.singleFlowListener(new FilterInstanceListSingleFlowListener())
                                .next(new FilterInstanceByInstanceValueFlow())
                                .next(new FilterInstanceByFieldValueFlow())
                                .next(new FilterInstanceByFieldListValueFlow())
                                .next(new FilterInstanceByFieldListNotInValueFlow())
                                .next(new FilterInstanceByOrderByFieldNameFlow());
                    }

                    @Override
                    public String name() {
                        return "过滤实例列表";
                    }
                });
    }

    @Override
    public String name() {
        return "根据指定条件过滤实例数组";
    }
}
