/*
 * Answers field lookups on one stored object through quickflow. Each call builds and runs a new
 * flow seeded with the object under "instance" and the requested name or names, then reads the
 * answer from the flow context under "fieldValue". The option holder is the one the InstanceQuery
 * filled, read at call time, so nothing is cached between calls.
 */
package cn.lanrolin.util.domain.query.instance;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;
import cn.lanrolin.util.module.query.instance.service.GetInstanceFieldValueFlow;
import cn.lanrolin.util.module.query.instance.service.GetInstanceFieldsValueFlow;

/**实例字段查询*/
public class InstanceResponse<T> {
    private InstanceQueryOption instanceQueryOption;

    public InstanceResponse(InstanceQueryOption instanceQueryOption){
        this.instanceQueryOption = instanceQueryOption;
    }

    /**
     * 获取字段值
     * @param fieldName 字段名
     * @return 字段值
     */
    public Object getFieldValue(String fieldName) {
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new GetInstanceFieldValueFlow())
                .putCurrentCompositeFlowData("instance",instanceQueryOption.object)
                .putCurrentCompositeFlowData("fieldName",fieldName)
                .execute();
        return flowContext.getData("fieldValue");
    }

    /**
     * 获取多个字段值
     * @param fieldNames 字段名
     * @return 字段值
     */
    public Object getMultipleFieldValue(String... fieldNames) {
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new GetInstanceFieldsValueFlow())
                .putCurrentCompositeFlowData("instance",instanceQueryOption.object)
                .putCurrentCompositeFlowData("fieldNames",fieldNames)
                .execute();
        // Uses the same "fieldValue" result key as the single-field lookup, while the flow
        // receives the whole name array under "fieldNames".
        return flowContext.getData("fieldValue");
    }
}
