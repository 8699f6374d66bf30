package cn.lanrolin.quickflow.service.quickFlow.getData;

import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Map;

/**
 * 读取QuickFlow实例的全局数据
 */
public interface QuickFlowGetDataOperation {
    /**获取全局流程上下文数据*/
    Object getContextData(String key);

    /**获取全局线程上下文数据*/
    Object getContextThreadLocalData(String key);

    /**获取Context或ContextThreadLocal作用域的数据Map*/
    Map<String, Object> getContextDataMap(FlowContextDataRange flowContextDataRange);
}
