/*
 * Flow step that reads the "list" entry from the flow context and calls broken with a message when
 * that entry is absent or empty.
 */
package cn.lanrolin.util.module.check.instanceList.flow.common;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.List;

/**检查列表不为空*/
public class CheckListNotEmptyFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // A non-List value stored under "list" fails here with ClassCastException.
        List list = flowContext.getData("list");
        // Null is tested first, so a missing entry never reaches isEmpty.
        if(null == list || list.isEmpty()){
            flowContext.broken("列表为空");
        }
    }

    @Override
    public String name() {
        return "检查列表不能为空";
    }
}
