/*
 * Chains three flows on one shared FlowContext so that a single business flow renames the RuoYi
 * project directory and then edits its pom and Java files.
 */
package cn.lanrolin.util.test.module.replaceFile.ruoyi.testcase;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.test.module.replaceFile.ruoyi.flow.ModifyJavaFileFlow;
import cn.lanrolin.util.test.module.replaceFile.ruoyi.flow.ModifyPomFileFlow;
import cn.lanrolin.util.test.module.replaceFile.ruoyi.flow.ModifyRuoYiDirectoryNameFlow;

public class ModifyRuoYiDirectoryTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The chain opens with startFlow, adds each later step with next, and ends with execute();
        // the steps are listed as directory rename, then pom edit, then Java edit.
        flowContext
                .startFlow(new ModifyRuoYiDirectoryNameFlow())
                .next(new ModifyPomFileFlow())
                .next(new ModifyJavaFileFlow())
                .execute();
    }

    @Override
    public String name() {
        // Fixed label returned as this flow's name.
        return "修改若依项目框架信息";
    }
}
