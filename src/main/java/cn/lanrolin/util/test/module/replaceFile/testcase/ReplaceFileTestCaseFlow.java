/*
 * Test case that runs the plain-string replacement flow and then the regex replacement flow, in
 * that order, from this case's flow context; each flow fails through its own JUnit assertions.
 */
package cn.lanrolin.util.test.module.replaceFile.testcase;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.test.module.replaceFile.flow.NormalStringReplaceFileProcessFlow;
import cn.lanrolin.util.test.module.replaceFile.flow.RegexStringReplaceFileProcessFlow;

public class ReplaceFileTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowContext.startFlow(new NormalStringReplaceFileProcessFlow())
                .next(new RegexStringReplaceFileProcessFlow())
                .execute();
    }

    @Override
    public String name() {
        return "替换文件测试用例";
    }
}
