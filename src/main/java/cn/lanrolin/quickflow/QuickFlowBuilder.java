/*
 * Creates QuickFlow instances as dynamic proxies, each backed by its own new FlowConfig. A default
 * instance is built once when the class loads, and the static shortcut methods pass their calls to
 * it. The handler is created with the config, and the config then receives the proxy, so the two
 * refer to each other. Calls made on the proxy reach that handler.
 */
package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.option.UserLogPrintConsumer;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.service.quickFlow.QuickFlowInvocationHandler;

import java.lang.reflect.Proxy;

/**
 * 核心业务类构造器
 */
public class QuickFlowBuilder{

    /**
     * Every caller of the static methods in this class loader shares this one instance.
     */
    private static QuickFlow defaultQuickFlow;

    static {
        defaultQuickFlow = newInstance();
    }

    /**
     * 创建核心业务类(支持多实例,某些情况可能需要创建不同业务流程)
     */
    public static QuickFlow newInstance(){
        FlowConfig flowConfig = new FlowConfig();
        QuickFlowInvocationHandler quickFlowInvocationHandler = new QuickFlowInvocationHandler(flowConfig);
        // The proxy is loaded through the calling thread's context class loader and implements
        // only QuickFlow.
        QuickFlow quickFlowProxy = (QuickFlow) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class[]{QuickFlow.class},quickFlowInvocationHandler);
        // The config gets the proxy only after it is built, because the handler has to exist
        // before the proxy can be made.
        flowConfig.quickFlow = quickFlowProxy;
        return quickFlowProxy;
    }

    /**
     * 使用默认的quickFlow生成,QuickFlow默认会作为单例的成员变量
     * */
    public static QuickFlow quickFlow(){
        return defaultQuickFlow;
    }

    /**
     * 执行
     */
    public static QuickFlow executeStaticFlowList(BusinessFlow... businessFlows) {
        // Returns the default instance so calls can be chained, whereas executeFlow returns the
        // FlowContext.
        defaultQuickFlow.executeFlowList(businessFlows);
        return defaultQuickFlow;
    }

    /**
     * 开启指定业务流程(执行器)
     */
    public static QuickFlowExecutor startFlow(BusinessFlow businessFlow){
        return defaultQuickFlow.startFlow(businessFlow);
    }

    /**
     * 执行业务流程
     * @param businessFlowList 业务流程列表
     * @return 返回业务上下文
     */
    public static FlowContext executeFlow(BusinessFlow... businessFlowList){
        return defaultQuickFlow.executeFlowList(businessFlowList);
    }

    /**
     * 设置用户打印日志回调方法,主要用于改变用户日志的打印方式
     * @param userLogPrintConsumer 用户日志打印回调方法
     */
    public static void setUserLogPrintConsumer(UserLogPrintConsumer userLogPrintConsumer){
        // This field is static on FlowConfig, so it changes log printing for every QuickFlow
        // instance, not only the default.
        FlowConfig.userLogPrintConsumer = userLogPrintConsumer;
    }

}
