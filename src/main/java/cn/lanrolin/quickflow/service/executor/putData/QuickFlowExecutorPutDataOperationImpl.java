/*
 * Implements the executor's fluent data setters: each forwards its key, value and features to the
 * flow context in the shared executor config, then returns that config's executor so calls can be
 * chained. Both fields are read at call time, so the executor proxy may be assigned to the config
 * after this object is built.
 */
package cn.lanrolin.quickflow.service.executor.putData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;

public class QuickFlowExecutorPutDataOperationImpl implements QuickFlowExecutorPutDataOperation {
    private FlowExecutorConfig flowExecutorConfig;

    public QuickFlowExecutorPutDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public QuickFlowExecutor putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putCurrentCompositeFlowData(key, value, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putCurrentFlowData(key, value, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }
}
