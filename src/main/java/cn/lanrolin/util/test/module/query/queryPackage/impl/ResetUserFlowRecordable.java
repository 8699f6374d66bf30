/*
 * Provides a FlowRecordable whose flow does nothing; the package-scan test finds it and compares
 * the name returned here.
 */
package cn.lanrolin.util.test.module.query.queryPackage.impl;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.test.module.query.queryPackage.domain.FlowRecordable;

/**
 * 重置用户流程记录
 * */
public class ResetUserFlowRecordable  implements FlowRecordable{
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {

    }

    @Override
    public String name() {
        return "重置用户流程记录";
    }
}
