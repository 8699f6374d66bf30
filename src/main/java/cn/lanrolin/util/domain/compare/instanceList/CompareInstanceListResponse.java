/*
 * Turns a comparison option into add, update and delete results on demand. Each getter starts a
 * fresh QuickFlow, runs CompareInstanceListServiceFlow with the option put as composite-flow
 * instance data, and reads one entry by key from the returned context. Reading all three lists
 * therefore costs three comparisons.
 */
package cn.lanrolin.util.domain.compare.instanceList;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.compare.instanceList.domain.CompareInstanceListQueryOption;
import cn.lanrolin.util.module.compare.instanceList.service.CompareInstanceListServiceFlow;

import java.util.List;

/**对象列表比较结果*/
public class CompareInstanceListResponse<T> {
    private CompareInstanceListQueryOption<T> compareInstanceListQueryOption;

    public CompareInstanceListResponse(CompareInstanceListQueryOption<T> compareInstanceListQueryOption){
        this.compareInstanceListQueryOption = compareInstanceListQueryOption;
    }

    /**获取新增的实例列表*/
    public List<T> getAddList(){
        // Each key must match the name under which the comparison flow stores that result.
        return compare().getData("addCompareList");
    }

    /**获取更新的实例列表*/
    public List<UpdateInstanceListCompare<T>> getUpdateList(){
        return compare().getData("updateInstanceListCompareList");
    }

    /**获取删除的实例列表*/
    public List<T> getDeleteList(){
        return compare().getData("deleteCompareList");
    }

    /**执行比较*/
    private FlowContext compare(){
        // Each call runs the comparison again on the option, as the query responses do.
        return QuickFlowBuilder.quickFlow()
                .startFlow(new CompareInstanceListServiceFlow())
                .putCurrentCompositeFlowInstanceData(compareInstanceListQueryOption)
                .execute();
    }
}
