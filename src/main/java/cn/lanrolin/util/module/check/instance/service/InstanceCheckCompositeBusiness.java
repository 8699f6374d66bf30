/*
 * Validates single values against the rules in an InstanceCheckOption, which it reads from the
 * flow context under "instanceCheckOption". The composite registers one business step that walks
 * the option's four lists in turn: not-null, not-empty, allowed-value and not-repeat entries.
 * Not-null, not-empty and not-repeat entries are each handed to their own sub-flow with the value
 * or list and the message as current flow data. Allowed-value entries are tested inline instead.
 * Each list starts as an empty ArrayList, so a kind with no entries is simply skipped.
 */
package cn.lanrolin.util.module.check.instance.service;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.util.module.check.instance.domain.InstanceCheckOption;
import cn.lanrolin.util.module.check.instance.domain.InstanceInValueCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotEmptyCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotNullCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotRepeatCheck;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotEmptyServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotNullServiceFlow;
import cn.lanrolin.util.module.check.instance.flow.CheckInstanceNotRepeatServiceFlow;

/**对象校验*/
public class InstanceCheckCompositeBusiness implements CompositeBusinessFlow {

    @Override
    public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
        // Checks run by kind in this order; the first failing check ends the run.
        quickFlowExecutor.next(new BusinessFlow() {
            @Override
            public void executeBusinessFlow(FlowContext flowContext) throws Exception {
                InstanceCheckOption instanceCheckOption = flowContext.checkData("instanceCheckOption", InstanceCheckOption.class);
                // Each entry starts a fresh sub-flow carrying only its own value and message, so
                // entries are checked one at a time in list order.
                for(InstanceNotNullCheck instanceNotNullCheck:instanceCheckOption.instanceNotNullCheckList){
                    flowContext.startFlow(new CheckInstanceNotNullServiceFlow())
                            .putCurrentFlowData("value",instanceNotNullCheck.value)
                            .putCurrentFlowData("message",instanceNotNullCheck.message)
                            .execute();
                }
                for(InstanceNotEmptyCheck instanceNotEmptyCheck:instanceCheckOption.instanceNotEmptyCheckList){
                    // The not-empty entry's valueList field is passed under the key "value", the
                    // same key the not-null flow receives, even though it holds a string, array or
                    // collection.
                    flowContext.startFlow(new CheckInstanceNotEmptyServiceFlow())
                            .putCurrentFlowData("value",instanceNotEmptyCheck.valueList)
                            .putCurrentFlowData("message",instanceNotEmptyCheck.message)
                            .execute();
                }
                //值包含校验无单独流程,在此直接判断
                for(InstanceInValueCheck instanceInValueCheck:instanceCheckOption.instanceInValueCheckList){
                    // contains uses equals, so the value's type must match the allowed entries:
                    // Integer 1 is not found in a list holding Long 1L or String "1". A null
                    // allowValueList makes contains throw a NullPointerException rather than the
                    // message below.
                    if(!instanceInValueCheck.allowValueList.contains(instanceInValueCheck.value)){
                        // The entry's message is used as the subject of the error text, followed
                        // by the current value and the allowed list, e.g. status with value 5 and
                        // allowed [1, 2].
                        throw new IllegalArgumentException(instanceInValueCheck.message+"的值不合法!当前值:["+instanceInValueCheck.value+"],允许值列表:"+instanceInValueCheck.allowValueList);
                    }
                }
                for(InstanceNotRepeatCheck instanceNotRepeatCheck:instanceCheckOption.instanceNotRepeatCheckList){
                    // Each not-repeat entry passes its whole list under "list", so duplicates are
                    // judged between the list's own elements.
                    flowContext.startFlow(new CheckInstanceNotRepeatServiceFlow())
                            .putCurrentFlowData("list",instanceNotRepeatCheck.list)
                            .putCurrentFlowData("message",instanceNotRepeatCheck.message)
                            .execute();
                }
            }

            @Override
            public String name() {
                return "执行对象校验项";
            }
        });
    }

    @Override
    public String name() {
        return "对象校验";
    }
}
