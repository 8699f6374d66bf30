/*
 * Serves as both the proxy handler and the QuickFlow implementation: invoke hands each call to
 * QuickFlowUtil.invoke with this object as the only target. Instance-wide data lives in the data
 * context of the FlowConfig and is read through the getters here. Each startFlow or
 * executeFlowList builds a fresh FlowExecutorConfig with its own root, flow context proxy and
 * executor proxy.
 */
package cn.lanrolin.quickflow.service.quickFlow;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * QuickFlow代理的实现,每次开启流程都使用新的根节点上下文
 */
public class QuickFlowInvocationHandler implements InvocationHandler, QuickFlow {
    private FlowConfig flowConfig;

    public QuickFlowInvocationHandler(FlowConfig flowConfig) {
        this.flowConfig = flowConfig;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A method whose declaring interface this class does not implement ends in
        // UnsupportedOperationException. Object methods such as toString run on this handler. An
        // exception thrown by a method is rethrown unwrapped.
        return QuickFlowUtil.invoke(method, args, this);
    }

    @Override
    public FlowConfig getFlowConfig() {
        return flowConfig;
    }

    @Override
    public Object getContextData(String key) {
        // With the ConcurrentHashMap that the data context creates, a null key throws
        // NullPointerException instead of returning null.
        return flowConfig.flowConfigDataContext.dataMap.get(key);
    }

    @Override
    public Object getContextThreadLocalData(String key) {
        Map<String, Object> threadLocalMap = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        return null == threadLocalMap ? null : threadLocalMap.get(key);
    }

    @Override
    public Map<String, Object> getContextDataMap(FlowContextDataRange flowContextDataRange) {
        switch (flowContextDataRange){
            case Context:{
                return flowConfig.flowConfigDataContext.dataMap;
            }
            case ContextThreadLocal:{
                Map<String, Object> threadLocalMap = flowConfig.flowConfigDataContext.threadLocalDataMap.get();
                // A thread that never set its map gets a new empty HashMap that is not stored
                // anywhere, so entries put into it are lost. Context, by contrast, returns the
                // live shared map.
                return null == threadLocalMap ? new HashMap<>() : threadLocalMap;
            }
            default:{
                throw new IllegalArgumentException("QuickFlow只包含Context和ContextThreadLocal作用域数据");
            }
        }
    }

    @Override
    public QuickFlowExecutor startFlow(BusinessFlow businessFlow) {
        return newFlowExecutorConfig(businessFlow.name()).quickFlowExecutor.next(businessFlow);
    }

    @Override
    public QuickFlowExecutor startFlow(CompositeBusinessFlow compositeBusinessFlow) {
        return newFlowExecutorConfig(compositeBusinessFlow.name()).quickFlowExecutor.next(compositeBusinessFlow);
    }

    @Override
    public FlowContext executeFlowList(BusinessFlow... businessFlowList) {
        // Here the root is named after the QuickFlow's name rather than after a flow, and the new
        // context runs the whole list.
        return newFlowExecutorConfig(flowConfig.quickFlowName).flowContext.executeFlowList(businessFlowList);
    }

    /**
     * 创建根节点流程执行器配置
     * @param name 流程执行器名称
     */
    private FlowExecutorConfig newFlowExecutorConfig(String name){
        FlowExecutorConfig flowExecutorConfig = new FlowExecutorConfig();
        flowExecutorConfig.name = name;
        flowExecutorConfig.flowExecutorRootConfig = new FlowExecutorRootConfig();
        flowExecutorConfig.flowExecutorRootConfig.flowConfig = flowConfig;
        flowExecutorConfig.flowExecutorRootConfig.quickFlow = flowConfig.quickFlow;
        flowExecutorConfig.flowContext = QuickFlowUtil.getFlowContextInvocationHandler(flowExecutorConfig);
        // The return value is not needed, because the helper stores the executor proxy into the
        // quickFlowExecutor field of the config, which startFlow then reads.
        QuickFlowUtil.getQuickFlowExecutorInvocationHandler(flowExecutorConfig);
        return flowExecutorConfig;
    }
}
