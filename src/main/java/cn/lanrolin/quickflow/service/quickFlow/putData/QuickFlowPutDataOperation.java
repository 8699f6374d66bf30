package cn.lanrolin.quickflow.service.quickFlow.putData;

/**
 * QuickFlow实例数据写入,全局数据由业务流程通过流程上下文写入
 */
public interface QuickFlowPutDataOperation {
}
