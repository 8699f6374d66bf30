/*
 * Checks that each instance in a list has at least one of the named fields that is not empty. For
 * every instance it tries the fields in order, running the single-value emptiness flow as a
 * subflow on each, and stops at the first that passes; if none do, the given message is thrown.
 */
package cn.lanrolin.util.module.check.instanceList.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotEmptyServiceFlow;

import java.util.List;

public class CheckInstanceListNotNullAllServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String[] fieldNameArray = flowContext.checkData("fieldNameArray", String[].class);
        List list = flowContext.checkData("list", List.class);
        String message = flowContext.checkData("message",String.class);
        for (Object instance : list) {
            //检查所有字段是否存在一个字段不为空
            boolean notNull = false;
            for (String fieldName : fieldNameArray) {
                Object fieldValue = InstanceQuery.newQuery(instance)
                        .execute()
                        .getFieldValue(fieldName);
                // Any exception from the subflow counts as an empty field and the next name is
                // tried; errors from reading the field above still propagate.
                try {
                    flowContext.startFlow(new CheckInstanceNotEmptyServiceFlow())
                            .putCurrentFlowData("value",fieldValue)
                            .execute();
                    notNull = true;
                    break;
                } catch (Exception e) {
                    continue;
                }
            }
            // With an empty name array this stays false, so every instance fails.
            if(!notNull){
               throw new IllegalArgumentException(message);
            }
        }
    }

    @Override
    public String name() {
        return "检查实例列表指定字段列表不能都为空服务流程";
    }
}
