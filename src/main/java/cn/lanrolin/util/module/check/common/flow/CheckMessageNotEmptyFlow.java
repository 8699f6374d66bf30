/*
 * Throws IllegalArgumentException when the "message" context value is null or empty, and returns
 * quietly otherwise.
 */
package cn.lanrolin.util.module.check.common.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**检查消息是否为空*/
public class CheckMessageNotEmptyFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String message = flowContext.getData("message", String.class);
        // A message of only spaces passes, since isEmpty does not trim.
        if (null != message && !message.isEmpty()) {
            return;
        }
        throw new IllegalArgumentException("检查提示名称不能为空");
    }

    @Override
    public String name() {
        return "检查提示信息不能为空";
    }
}
