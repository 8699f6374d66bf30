/*
 * Collects the flow list of one executor and runs it. The next methods only append to the shared
 * FlowExecutorConfig and return the executor proxy stored there, so chained calls keep going
 * through that proxy. A composite is wrapped in an anonymous flow, so its child executor is built
 * and run only when execute reaches it. execute walks the list in insertion order. For each flow
 * it records the current flow on the config, then runs the config handlers, the listener hooks and
 * the flow, and it keeps the root's flow level balanced.
 */
package cn.lanrolin.quickflow.service.executor.business;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.exception.BrokenCurrentCompositeBusinessException;
import cn.lanrolin.quickflow.exception.BrokenCurrentFlowException;
import cn.lanrolin.quickflow.exception.BrokenException;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.quickflow.listener.SingleFlowListener;
import cn.lanrolin.quickflow.service.executor.option.QuickFlowExecutorOptionOperation;
import cn.lanrolin.quickflow.util.QuickFlowConfigUtil;

/**
 * Holds the executor's flow list and runs it on the executor's flow context.
 */
public class QuickFlowExecutorBusinessOperationImpl implements QuickFlowExecutorBusinessOperation, QuickFlowExecutorOptionOperation {
    private FlowExecutorConfig flowExecutorConfig;

    public QuickFlowExecutorBusinessOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public QuickFlowExecutor next(BusinessFlow businessFlow) {
        flowExecutorConfig.flowList.add(businessFlow);
        return flowExecutorConfig.quickFlowExecutor;
    }

    /**
     * The composite runs as one step of this executor: its flows are added to a child executor,
     * built by startFlow(String), so a listener set there covers only them.
     */
    @Override
    public QuickFlowExecutor next(CompositeBusinessFlow compositeBusinessFlow) {
        flowExecutorConfig.flowList.add(new BusinessFlow() {
            @Override
            public void executeBusinessFlow(FlowContext flowContext) {
                QuickFlowConfigUtil.handleHasFlowConfig(compositeBusinessFlow, flowExecutorConfig);
                QuickFlowConfigUtil.handleLoadFlowConfig(compositeBusinessFlow, flowExecutorConfig);
                QuickFlowExecutor quickFlowExecutor = flowContext.startFlow(compositeBusinessFlow.name());
                // The composite gets the child executor before execute is called, so whatever it
                // adds runs in that call.
                compositeBusinessFlow.executeCompositeBusiness(quickFlowExecutor);
                try {
                    quickFlowExecutor.execute();
                }catch (BrokenCurrentCompositeBusinessException e){
                    // Only the composite stops here. Other exceptions from the child reach this
                    // executor's execute and are handled there.
                    flowExecutorConfig.printFlowTraceWithIndex("|[x]|" + compositeBusinessFlow.name() + "|当前复合流程中断|中断原因:" + e.getReason());
                }
            }

            @Override
            public String name() {
                return compositeBusinessFlow.name();
            }
        });
        return flowExecutorConfig.quickFlowExecutor;
    }

    @Override
    public QuickFlowExecutor singleFlowListener(SingleFlowListener singleFlowListener) {
        flowExecutorConfig.singleFlowListener = singleFlowListener;
        return flowExecutorConfig.quickFlowExecutor;
    }

    /**
     * Breaks and exceptions are handled as in executeFlowList: a broken current flow skips the
     * rest of that flow only, the other breaks are rethrown unless ignoreBroken is TRUE, and any
     * other exception is wrapped.
     */
    @Override
    public FlowContext execute() {
        FlowContext flowContext = flowExecutorConfig.flowContext;
        // The listener is read once, so one set while the list is running does not take effect
        // until the next execute.
        SingleFlowListener singleFlowListener = flowExecutorConfig.singleFlowListener;
        flowExecutorConfig.printFlowTraceWithIndex("[+]" + flowExecutorConfig.name);
        // The finally lowers the level again, so it is restored on every exit, including a
        // rethrown break.
        flowExecutorConfig.flowExecutorRootConfig.incrementFlowLevel();
        try {
            for(BusinessFlow businessFlow:flowExecutorConfig.flowList){
                // These are recorded on the shared config before any step of this iteration, so
                // code that reads the config during the handlers or the flow sees the flow being
                // run.
                flowExecutorConfig.currentFlow = businessFlow;
                flowExecutorConfig.currentFlowName = businessFlow.name();
                try {
                    QuickFlowConfigUtil.handleHasFlowConfig(businessFlow, flowExecutorConfig);
                    QuickFlowConfigUtil.handleLoadFlowConfig(businessFlow, flowExecutorConfig);
                    if(null!=singleFlowListener){
                        singleFlowListener.beforeExecuteFlow(businessFlow, flowContext);
                    }
                    flowExecutorConfig.printFlowTraceWithIndex("|[>]|" + businessFlow.name());
                    businessFlow.executeBusinessFlow(flowContext);
                    // afterExecuteFlow runs only when the flow returns normally; a throw from the
                    // flow skips it.
                    if(null!=singleFlowListener){
                        singleFlowListener.afterExecuteFlow(businessFlow, flowContext);
                    }
                }catch (BrokenCurrentFlowException e){
                    // The break may come from the config handlers, the listener or the flow. The
                    // rest of that iteration is skipped and the loop goes on with the next flow.
                    flowExecutorConfig.printFlowTraceWithIndex("|[x]|" + businessFlow.name() + "|当前流程中断|中断原因:"+ e.getReason());
                }
            }
        }catch (BrokenCurrentCompositeBusinessException | BrokenException e){
            // ignoreBroken is a Boolean, and null counts as false and rethrows. TRUE ends the loop
            // quietly, and the context is returned with the remaining flows not run.
            if(null==flowExecutorConfig.ignoreBroken||!flowExecutorConfig.ignoreBroken){
                throw e;
            }
        }catch (QuickFlowRuntimeException e){
            // Already wrapped by a nested executor.
            throw e;
        }catch (Exception e){
            // The QuickFlowRuntimeException catch above comes first, so an exception that is
            // already wrapped passes on without being wrapped again or overwriting this value.
            flowExecutorConfig.flowExecutorRootConfig.exception = e;
            throw new QuickFlowRuntimeException(e);
        }finally {
            flowExecutorConfig.flowExecutorRootConfig.decrementFlowLevel();
        }
        return flowContext;
    }
}
