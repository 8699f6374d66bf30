/*
 * Implements flow control for one FlowExecutorConfig. The broken methods abort by throwing, and
 * executeFlowList decides how far each exception travels. startFlow builds a child config linked
 * both to this one and to the shared root.
 */
package cn.lanrolin.quickflow.service.flowContext.execute;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.exception.BrokenCurrentCompositeBusinessException;
import cn.lanrolin.quickflow.exception.BrokenCurrentFlowException;
import cn.lanrolin.quickflow.exception.BrokenException;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.util.HashMap;
import java.util.Map;

public class FlowContextExecuteOperationImpl implements FlowContextExecuteOperation{
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextExecuteOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public void brokenCurrentFlow(String reason) {
        throw new BrokenCurrentFlowException(reason);
    }

    @Override
    public void brokenCurrentCompositeBusiness(String reason) {
        throw new BrokenCurrentCompositeBusinessException(reason);
    }

    @Override
    public void broken(String reason) {
        // The reason is recorded on the root config, which startFlow shares with every nested
        // config, so it reaches the top level.
        flowExecutorConfig.flowExecutorRootConfig.brokenReason = reason;
        throw new BrokenException(reason);
    }

    @Override
    public QuickFlowExecutor startFlow(String name) {
        //获取一个新配置
        FlowExecutorConfig flowExecutorConfig = new FlowExecutorConfig();
        flowExecutorConfig.name =name;
        flowExecutorConfig.flowContext = QuickFlowUtil.getFlowContextInvocationHandler(flowExecutorConfig);
        // The child gets a copy of the parent's composite-flow map, so entries it adds stay out of
        // the parent's map; a null parent map yields an empty one.
        Map<String,Object> currentCompositeFlowDataMap = new HashMap<>();
        if(null!=this.flowExecutorConfig.currentCompositeFlowDataMap){
            currentCompositeFlowDataMap.putAll(this.flowExecutorConfig.currentCompositeFlowDataMap);
        }
        flowExecutorConfig.currentCompositeFlowDataMap = currentCompositeFlowDataMap;
        flowExecutorConfig.parentFlowExecutorConfig = this.flowExecutorConfig;
        flowExecutorConfig.flowExecutorRootConfig = this.flowExecutorConfig.flowExecutorRootConfig;
        return QuickFlowUtil.getQuickFlowExecutorInvocationHandler(flowExecutorConfig);
    }

    @Override
    public QuickFlowExecutor startFlow(BusinessFlow businessFlow) {
        // Creates the child executor named after the flow, then chains the flow onto it.
        return startFlow(businessFlow.name()).next(businessFlow);
    }

    @Override
    public FlowContext executeFlowList(BusinessFlow... businessFlowList) {
        // Restored in finally, so the caller's setting, null included, survives both a normal
        // return and an exception.
        Boolean printTrace = flowExecutorConfig.printTrace;
        try {
            //关闭流程追踪
            flowExecutorConfig.printTrace = false;
            for(BusinessFlow businessFlow:businessFlowList){
                try {
                    businessFlow.executeBusinessFlow(flowExecutorConfig.flowContext);
                }catch (BrokenCurrentFlowException e){
                    // Caught inside the loop, so a current-flow break logs a line and the loop
                    // moves on to the next flow.
                    flowExecutorConfig.printFlowTraceWithIndex("|[x]|" + businessFlow.name() + "|当前流程中断|中断原因:"+ e.getReason() + flowExecutorConfig.getRemarkBuilder().toString());
                }
            }
        }catch(BrokenCurrentCompositeBusinessException | BrokenException e){
            // Composite and whole-run breaks end the list. A null ignoreBroken counts as false, so
            // these breaks are rethrown unless the flag is true.
            if(null==flowExecutorConfig.ignoreBroken||!flowExecutorConfig.ignoreBroken){
                throw e;
            }
        }catch (Exception e){
            // Other exceptions are wrapped. The break types are matched first, so they are never
            // wrapped.
            throw new QuickFlowRuntimeException(e);
        }finally {
            flowExecutorConfig.printTrace = printTrace;
        }
        return flowExecutorConfig.flowContext;
    }
}
