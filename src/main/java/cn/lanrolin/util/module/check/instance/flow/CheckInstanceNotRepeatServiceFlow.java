/*
 * Throws IllegalArgumentException at the first element of "list" that equals an earlier one,
 * naming that value, and does nothing when the list is null. Example: [1, 2, 1] passes 1 and 2,
 * then throws at the third element with value 1.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.util.ArrayList;
import java.util.List;

/**检查实例指定列表值是否有重复值服务流程*/
public class CheckInstanceNotRepeatServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        List list = flowContext.getData("list", List.class);
        String message = flowContext.checkData("message", String.class);
        if (null == list ) {
            return;
        }
        List repeatList = new ArrayList();
        for(Object instance:list){
            // contains compares with equals over the values seen so far, so the check takes
            // quadratic time and two nulls count as a repeat.
            if(repeatList.contains(instance)){
                throw new IllegalArgumentException(message+"包含重复值!重复值:["+instance+"]");
            }
            repeatList.add(instance);
        }
    }

    @Override
    public String name() {
        return "检查实例指定列表值是否有重复值服务流程";
    }
}
