/*
 * Checks that a named field is non-null on every instance of a list, throwing at the first
 * instance whose value is null.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import java.util.List;

public class CheckInstanceListNotNullServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.checkData("fieldName", String.class);
        List list = flowContext.checkData("list",List.class);
        String message = flowContext.checkData("message",String.class);
        for (Object instance : list) {
            // Only null fails; empty strings, arrays and collections pass.
            Object fieldValue = InstanceQuery.newQuery(instance)
                    .execute()
                    .getFieldValue(fieldName);
            if(null==fieldValue){
                throw new IllegalArgumentException(message+"不能为空");
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段是否非空服务流程";
    }
}
