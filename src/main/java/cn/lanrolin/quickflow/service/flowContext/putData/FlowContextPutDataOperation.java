/*
 * Lists the key-value writes of a flow context: a general form naming a FlowContextDataRange,
 * shortcut methods per scope, removal with or without a range, and joinQuickFlow. Each returns the
 * flow context so calls can be chained, and the FlowDataFeature varargs may be left out.
 */
package cn.lanrolin.quickflow.service.flowContext.putData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Map;

/**
 * Writes flow data into the range named by each method; every method returns the flow context.
 */
public interface FlowContextPutDataOperation {
    FlowContext putFlowContextData(String key, Object value, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
    FlowContext putFlowContextData(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
    FlowContext putContextData(String key, Object value, FlowDataFeature... flowDataFeatures);
    FlowContext putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures);
    FlowContext putData(String key, Object value, FlowDataFeature... flowDataFeatures);
    /**
     * This method and putReturnData take no FlowDataFeature arguments. In the example, SumFlow
     * stores its total with this method and ReportFlow reads it back by key.
     */
    FlowContext putTemporaryData(String key, Object value);
    FlowContext putReturnData(String key, Object value);
    FlowContext putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);
    FlowContext putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures);
    FlowContext putThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures);
    FlowContext removeData(String key);
    FlowContext removeData(String key, FlowContextDataRange flowContextDataRange);
    FlowContext joinQuickFlow(QuickFlow quickFlow);
}
