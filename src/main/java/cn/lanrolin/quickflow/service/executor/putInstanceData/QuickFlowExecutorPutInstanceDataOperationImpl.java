/*
 * Implements the instance-data writes by forwarding each call to the flow context held in a
 * FlowExecutorConfig and then returning that config's QuickFlowExecutor, so the caller keeps
 * chaining on the executor. Most methods forward their arguments unchanged. Only the two short
 * putInstanceData overloads add logic: they flag the data as request data when the config has no
 * parent, that is, at a root executor rather than one created by startFlow.
 */
package cn.lanrolin.quickflow.service.executor.putInstanceData;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

public class QuickFlowExecutorPutInstanceDataOperationImpl implements QuickFlowExecutorPutInstanceDataOperation {
    /**
     * This config is shared with the executor that this object serves. It supplies both the
     * flowContext that stores the data and the quickFlowExecutor returned from every method, so
     * both must be set on the config before any put is called.
     */
    private FlowExecutorConfig flowExecutorConfig;

    public QuickFlowExecutorPutInstanceDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public QuickFlowExecutor putThreadLocalInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putThreadLocalInstanceData(instance);
        // Returns the executor from the config rather than this operation object, which is what
        // lets callers chain further executor calls.
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putThreadLocalInstanceData(Object instance, Class classType) {
        // The classType overloads forward classType unchanged alongside the instance, and the same
        // pattern repeats for every scope below.
        flowExecutorConfig.flowContext.putThreadLocalInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentFlowInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putCurrentFlowInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentFlowInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putCurrentFlowInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentCompositeFlowInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putCurrentCompositeFlowInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putCurrentCompositeFlowInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putCurrentCompositeFlowInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putTemporaryInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putTemporaryInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putTemporaryInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putTemporaryInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putInstanceData(Object instance) {
        // A null parent marks the top-level executor, whose data is flagged RequestData. Executors
        // made by startFlow get the starting config as their parent, so data put inside a nested
        // flow takes the plain path with no feature flag.
        if (null == flowExecutorConfig.parentFlowExecutorConfig) {
            flowExecutorConfig.flowContext.putInstanceData(instance, FlowDataFeature.RequestData);
        } else {
            flowExecutorConfig.flowContext.putInstanceData(instance);
        }
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putInstanceData(Object instance, Class classType) {
        // Applies the same root check as the single-argument overload, with classType passed as
        // well.
        if (null == flowExecutorConfig.parentFlowExecutorConfig) {
            flowExecutorConfig.flowContext.putInstanceData(instance, classType, FlowDataFeature.RequestData);
        } else {
            flowExecutorConfig.flowContext.putInstanceData(instance, classType);
        }
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putContextInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putContextInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextTemporaryInstanceData(Object instance) {
        flowExecutorConfig.flowContext.putContextTemporaryInstanceData(instance);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putContextTemporaryInstanceData(Object instance, Class classType) {
        flowExecutorConfig.flowContext.putContextTemporaryInstanceData(instance, classType);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putInstanceData(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // Passes the range and features straight through. Unlike the plain putInstanceData
        // overloads, this adds no RequestData flag even at the root, so the caller must include it
        // if it is wanted.
        flowExecutorConfig.flowContext.putInstanceData(instance, flowContextDataRange, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor putInstanceData(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        flowExecutorConfig.flowContext.putInstanceData(instance, classType, flowContextDataRange, flowDataFeatures);
        return flowExecutorConfig.quickFlowExecutor;
    }
}
