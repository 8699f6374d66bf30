/*
 * Checks that QueryPackage scans a package and returns matching classes and their instances. One
 * query filters by class-name suffix and the FlowRecordable type, the other only by the
 * BusinessFlow type, and both expect the single ResetUserFlowRecordable. The two checks share no
 * state.
 */
package cn.lanrolin.util.test.module.query.queryPackage.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.queryPackage.QueryPackage;
import cn.lanrolin.util.domain.query.queryPackage.QueryPackageResponse;
import cn.lanrolin.util.test.module.query.queryPackage.domain.FlowRecordable;

import java.util.List;

import org.junit.Assert;

/**测试用例*/
public class QueryPackageTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        flowRecordTest();
        businessFlowTest();
    }

    @Override
    public String name() {
        return "获取类列表测试用例";
    }

    private void flowRecordTest(){
        //查询cn.lanrolin.util.test.module.query.queryPackage.impl包下类名以FlowRecordable结尾的类
        QueryPackageResponse queryPackageResponse = QueryPackage.newQuery("cn.lanrolin.util.test.module.query.queryPackage.impl")
                .classNameSuffix("FlowRecordable")
                .addClassQuery(FlowRecordable.class)
                .execute();
        List<Class> classList = queryPackageResponse.getClassList();
        Assert.assertEquals(1, classList.size());
        Assert.assertEquals("ResetUserFlowRecordable", classList.get(0).getSimpleName());

        // getInstanceList is expected to yield one instance of the single matched class.
        List<FlowRecordable> flowRecordList = queryPackageResponse.getInstanceList(FlowRecordable.class);
        Assert.assertEquals(1, flowRecordList.size());
    }

    private void businessFlowTest(){
        // Because FlowRecordable extends BusinessFlow, the same class should be the only
        // BusinessFlow found, and the expected name is the string ResetUserFlowRecordable.name()
        // returns.
        List<BusinessFlow> list = QueryPackage.newQuery("cn.lanrolin.util.test.module.query.queryPackage.impl")
                .addClassQuery(BusinessFlow.class)
                .execute()
                .getInstanceList(BusinessFlow.class);
        Assert.assertEquals(1, list.size());
        Assert.assertEquals("重置用户流程记录", list.get(0).name());
    }
}
