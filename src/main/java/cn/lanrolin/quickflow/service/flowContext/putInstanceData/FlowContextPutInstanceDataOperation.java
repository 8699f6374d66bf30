/*
 * Lists the instance writes: one pair per scope, plus general forms naming a FlowContextDataRange
 * with optional FlowDataFeature values, each returning the flow context for chaining. Without a
 * Class, the key comes from the runtime class of the instance, so a subclass or implementation is
 * stored under its own name. Pass the Class when the instance should be stored under a supertype.
 */
package cn.lanrolin.quickflow.service.flowContext.putInstanceData;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

/**
 * Writes instance data keyed by class name; the overloads taking a Class store under that type.
 */
public interface FlowContextPutInstanceDataOperation {
    FlowContext putThreadLocalInstanceData(Object instance);
    FlowContext putThreadLocalInstanceData(Object instance, Class classType);
    FlowContext putCurrentFlowInstanceData(Object instance);
    FlowContext putCurrentFlowInstanceData(Object instance, Class classType);
    FlowContext putCurrentCompositeFlowInstanceData(Object instance);
    FlowContext putCurrentCompositeFlowInstanceData(Object instance, Class classType);
    FlowContext putTemporaryInstanceData(Object instance);
    FlowContext putTemporaryInstanceData(Object instance, Class classType);
    FlowContext putInstanceData(Object instance);
    FlowContext putInstanceData(Object instance, Class classType);
    /**
     * A call with only an instance matches the fixed-arity putInstanceData(Object) before this
     * varargs form, and a Class second argument matches putInstanceData(Object, Class).
     */
    FlowContext putInstanceData(Object instance, FlowDataFeature... flowDataFeatures);
    FlowContext putInstanceData(Object instance, Class classType, FlowDataFeature... flowDataFeatures);
    FlowContext putContextInstanceData(Object instance);
    FlowContext putContextInstanceData(Object instance, Class classType);
    FlowContext putContextTemporaryInstanceData(Object instance);
    FlowContext putContextTemporaryInstanceData(Object instance, Class classType);
    FlowContext putInstanceData(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
    FlowContext putInstanceData(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures);
}
