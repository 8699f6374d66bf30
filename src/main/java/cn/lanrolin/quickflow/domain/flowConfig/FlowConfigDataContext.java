package cn.lanrolin.quickflow.domain.flowConfig;

import cn.lanrolin.quickflow.domain.FlowContextDataKeySet;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 流程上下文数据配置
 */
public class FlowConfigDataContext {
    /**业务流程参数,业务流程名称 -> 参数*/
    public Map<String, JSONObject> flowConfigDataMap = new ConcurrentHashMap<>();

    /**全局流程上下文数据*/
    public Map<String, Object> dataMap = new ConcurrentHashMap<>();

    /**全局线程上下文数据*/
    public ThreadLocal<Map<String, Object>> threadLocalDataMap = new ThreadLocal<>();

    /**全局流程上下文数据Key集合*/
    public FlowContextDataKeySet flowContextDataKeySet = new FlowContextDataKeySet();
}
