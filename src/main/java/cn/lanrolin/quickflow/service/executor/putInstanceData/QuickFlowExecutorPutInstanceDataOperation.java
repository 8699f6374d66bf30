/*
 * Declares the chainable writes of an object instance into a flow context. Each scope
 * (thread-local, current flow, current composite flow, temporary, plain, context,
 * context-temporary) has one overload taking only the instance and one that also takes an explicit
 * Class. Every method returns the QuickFlowExecutor, so calls can be chained.
 */
package cn.lanrolin.quickflow.service.executor.putInstanceData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

public interface QuickFlowExecutorPutInstanceDataOperation{
    QuickFlowExecutor putThreadLocalInstanceData(Object instance);
    QuickFlowExecutor putThreadLocalInstanceData(Object instance,Class classType);
    QuickFlowExecutor putCurrentFlowInstanceData(Object instance);
    QuickFlowExecutor putCurrentFlowInstanceData(Object instance,Class classType);
    QuickFlowExecutor putCurrentCompositeFlowInstanceData(Object instance);
    QuickFlowExecutor putCurrentCompositeFlowInstanceData(Object instance,Class classType);
    QuickFlowExecutor putTemporaryInstanceData(Object instance);
    QuickFlowExecutor putTemporaryInstanceData(Object instance,Class classType);
    QuickFlowExecutor putInstanceData(Object instance);
    QuickFlowExecutor putInstanceData(Object instance,Class classType);
    QuickFlowExecutor putContextInstanceData(Object instance);
    QuickFlowExecutor putContextInstanceData(Object instance,Class classType);
    QuickFlowExecutor putContextTemporaryInstanceData(Object instance);
    QuickFlowExecutor putContextTemporaryInstanceData(Object instance,Class classType);
    /**
     * This is the general form: the caller names the FlowContextDataRange and any FlowDataFeature
     * flags directly instead of choosing a scope by method name, and the varargs may be empty.
     */
    QuickFlowExecutor putInstanceData(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
    QuickFlowExecutor putInstanceData(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
}
