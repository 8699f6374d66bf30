/*
 * Turns the filtered instance list in the flow context into a list of one named field's values and
 * returns it as fieldValueList. Each instance is queried for the field, null values are skipped,
 * and when the option's distinct flag is set a value already in the list is not added again.
 */
package cn.lanrolin.util.module.query.instanceList.flow.get;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.InstanceQuery;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.ArrayList;
import java.util.List;

/**获取指定实例列表中的单个字段值列表*/
public class GetInstanceSingleFieldValueListBusiness implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        InstanceListQueryOption instanceQueryOption = flowContext.checkInstanceData(InstanceListQueryOption.class);
        List filterInstanceList = flowContext.getData("filterInstanceList");
        String fieldName = flowContext.checkData("fieldName");
        // A missing list ends the step without putting fieldValueList, so callers see no entry
        // instead of an empty list.
        if(null==filterInstanceList){
            return;
        }
        List fieldValueList = new ArrayList();
        for (Object filterInstance : filterInstanceList) {
            Object fieldValue = InstanceQuery.newQuery(filterInstance).execute().getFieldValue(fieldName);
            if (null == fieldValue) {
                continue;
            }
            // For example, values 3, null, 3, 5 give 3, 3, 5 without distinct and 3, 5 with it.
            if (instanceQueryOption.distinct && fieldValueList.contains(fieldValue)) {
                continue;
            }
            fieldValueList.add(fieldValue);
        }
        flowContext.putReturnData("fieldValueList",fieldValueList);
    }

    @Override
    public String name() {
        return "获取实例列表单个字段值列表";
    }
}
