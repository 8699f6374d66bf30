/*
 * Validates fields of every instance in one shared list, read as an InstanceListCheckOption under
 * "instanceListCheckOption". One business step walks the not-null, not-empty, allowed-value and
 * not-repeat entries in that order. Every entry runs its own sub-flow, which receives the same
 * option list under "list" together with that entry's field name and message. Allowed-value flows
 * also get "allowValueList". Unlike the single-value check, allowed values here are also checked
 * in a sub-flow rather than inline.
 */
package cn.lanrolin.util.module.check.instanceList.service;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListCheckOption;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListInValueCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotEmptyCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotNullCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotRepeatCheck;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListInValueListFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotEmptyServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotNullServiceFlow;
import cn.lanrolin.util.module.check.instanceList.flow.CheckInstanceListNotRepeatServiceFlow;

import java.util.Arrays;

/**对象列表校验*/
public class InstanceListCheckCompositeBusiness implements CompositeBusinessFlow {

    @Override
    public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
        // Checks run by kind in this order; the first failing check ends the run.
        quickFlowExecutor.next(new BusinessFlow() {
            @Override
            public void executeBusinessFlow(FlowContext flowContext) throws Exception {
                // The option's list is not examined here; each sub-flow receives it exactly as
                // set, null included.
                InstanceListCheckOption instanceListCheckOption = flowContext.checkData("instanceListCheckOption", InstanceListCheckOption.class);
                // Each field entry starts a separate sub-flow over the whole list, so three
                // not-null entries scan the list three times, one field per pass.
                for(InstanceListNotNullCheck instanceListNotNullCheck:instanceListCheckOption.instanceListNotNullCheckList){
                    flowContext.startFlow(new CheckInstanceListNotNullServiceFlow())
                            .putCurrentFlowData("list",instanceListCheckOption.list)
                            .putCurrentFlowData("fieldName",instanceListNotNullCheck.fieldName)
                            .putCurrentFlowData("message",instanceListNotNullCheck.message)
                            .execute();
                }
                for(InstanceListNotEmptyCheck instanceListNotEmptyCheck:instanceListCheckOption.instanceListNotEmptyCheckList){
                    // The same shared list is passed again; only the field name and message change
                    // from entry to entry.
                    flowContext.startFlow(new CheckInstanceListNotEmptyServiceFlow())
                            .putCurrentFlowData("list",instanceListCheckOption.list)
                            .putCurrentFlowData("fieldName",instanceListNotEmptyCheck.fieldName)
                            .putCurrentFlowData("message",instanceListNotEmptyCheck.message)
                            .execute();
                }
                for(InstanceListInValueCheck instanceListInValueCheck:instanceListCheckOption.instanceListInValueCheckList){
                    // The entry's allowed values are forwarded unchanged; how a field value is
                    // matched against them is decided inside CheckInstanceListInValueListFlow.
                    flowContext.startFlow(new CheckInstanceListInValueListFlow())
                            .putCurrentFlowData("list",instanceListCheckOption.list)
                            .putCurrentFlowData("fieldName",instanceListInValueCheck.fieldName)
                            .putCurrentFlowData("allowValueList",instanceListInValueCheck.allowValueList)
                            .putCurrentFlowData("message",instanceListInValueCheck.message)
                            .execute();
                }
                for(InstanceListNotRepeatCheck instanceListNotRepeatCheck:instanceListCheckOption.instanceListNotRepeatCheckList){
                    // The repeat flow expects a list of names under "fieldNames"; Arrays.asList
                    // wraps the single name, so field "code" becomes the one-element list ["code"]
                    // and uniqueness is judged on that field alone.
                    flowContext.startFlow(new CheckInstanceListNotRepeatServiceFlow())
                            .putCurrentFlowData("list",instanceListCheckOption.list)
                            .putCurrentFlowData("fieldNames",Arrays.asList(instanceListNotRepeatCheck.fieldName))
                            .putCurrentFlowData("message",instanceListNotRepeatCheck.message)
                            .execute();
                }
            }

            @Override
            public String name() {
                return "执行对象列表校验项";
            }
        });
    }

    @Override
    public String name() {
        return "对象列表校验";
    }
}
