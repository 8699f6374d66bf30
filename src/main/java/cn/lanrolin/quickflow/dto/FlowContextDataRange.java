package cn.lanrolin.quickflow.dto;

/**
 * 流程上下文数据作用域
 */
public enum FlowContextDataRange {
    /**当前流程执行器的线程上下文*/
    ThreadLocal,
    /**当前独立流程(流程执行器)*/
    CurrentFlow,
    /**当前复合业务流程,子流程执行器获得其副本*/
    CurrentCompositeBusiness,
    /**流程上下文,同一次执行的全部流程共享*/
    Flow,
    /**全局线程上下文*/
    ContextThreadLocal,
    /**全局流程上下文,同一QuickFlow实例共享*/
    Context;
}
