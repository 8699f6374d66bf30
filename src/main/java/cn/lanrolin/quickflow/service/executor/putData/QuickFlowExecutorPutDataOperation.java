package cn.lanrolin.quickflow.service.executor.putData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowDataFeature;

/**
 * Fluent setters for flow data: each hands the data to the executor's flow context and returns the
 * executor.
 */
public interface QuickFlowExecutorPutDataOperation {
    QuickFlowExecutor putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);
    QuickFlowExecutor putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);
}
