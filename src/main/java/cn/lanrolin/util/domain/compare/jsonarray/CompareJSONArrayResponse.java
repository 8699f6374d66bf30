/*
 * Gives the add, update and delete parts of a JSONArray comparison lazily. Every getter builds a
 * new QuickFlow and starts CompareJSONArrayServiceFlow with the option stored as composite-flow
 * instance data keyed by its class. It then reads one named entry from the context that execute
 * returns, so fetching all three parts runs the comparison three times.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.compare.jsonarray.domain.CompareJSONArrayQueryOption;
import cn.lanrolin.util.module.compare.jsonarray.service.CompareJSONArrayServiceFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**JSONArray比较结果*/
public class CompareJSONArrayResponse {
    private CompareJSONArrayQueryOption compareJSONArrayQueryOption;

    public CompareJSONArrayResponse(CompareJSONArrayQueryOption compareJSONArrayQueryOption){
        this.compareJSONArrayQueryOption = compareJSONArrayQueryOption;
    }

    /**获取新增的JSONArray*/
    public JSONArray getAddArray(){
        return compare().getData("addCompareArray");
    }

    /**获取更新的对象列表*/
    public List<UpdateJSONArrayCompare> getUpdateList(){
        // The update entries come back as UpdateJSONArrayCompare objects rather than as a
        // JSONArray, unlike the add and delete parts.
        return compare().getData("updateJSONArrayCompareList");
    }

    /**获取删除的JSONArray*/
    public JSONArray getDeleteArray(){
        return compare().getData("deleteCompareArray");
    }

    /**执行比较*/
    private FlowContext compare(){
        // Each call runs the comparison again on the option, as the query responses do.
        return QuickFlowBuilder.quickFlow()
                .startFlow(new CompareJSONArrayServiceFlow())
                .putCurrentCompositeFlowInstanceData(compareJSONArrayQueryOption)
                .execute();
    }
}
