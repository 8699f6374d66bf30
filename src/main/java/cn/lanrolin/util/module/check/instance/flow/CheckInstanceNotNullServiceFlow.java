/*
 * Throws IllegalArgumentException with "message" when "value" is null, and lets every non-null
 * value pass, including empty strings and collections.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

/**检查实例指定字段是否不为空服务流程*/
public class CheckInstanceNotNullServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object value = flowContext.getData("value");
        String message = flowContext.checkData("message");
        if (null == value) {
            throw new IllegalArgumentException(message+"不能为空");
        }
    }

    @Override
    public String name() {
        return "检查实例指定字段是否不为空服务流程";
    }
}
