/*
 * Declares the read side of flow data: presence tests, reads by key or by class with Class or
 * TypeReference conversion and defaults, and map views of each data source. The key and instance
 * writes are inherited, so one type covers both.
 */
package cn.lanrolin.quickflow.service.flowContext.data;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.service.flowContext.putData.FlowContextPutDataOperation;
import cn.lanrolin.quickflow.service.flowContext.putInstanceData.FlowContextPutInstanceDataOperation;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Reads and writes flow data; its put operations are the ones the flow context uses.
 */
public interface FlowContextDataOperation extends FlowContextPutDataOperation, FlowContextPutInstanceDataOperation {
    FlowContext isDataNotExist(String key, String message);
    boolean containKey(String key);
    boolean containInstanceKey(Class classType);
    Object checkData(String key);
    <T> T checkData(String key, Class<T> classType);
    <T> T checkData(String key, TypeReference<T> typeReference);
    <T> T checkInstanceData(Class<T> classType);
    Object getData(String key);
    <T> T getData(String key, Class<T> classType);
    <T> T getData(String key, TypeReference<T> typeReference);
    /**
     * For a Class argument, overload resolution picks getData(String, Class) as the more specific
     * match. A Class object reaches this default-value form only when cast to Object.
     */
    Object getData(String key, Object defaultValue);
    <T> T getData(String key, Class<T> classType, T defaultValue);
    <T> T getInstanceData(Class<T> classType);
    <T> T getInstanceData(Class<T> classType, T defaultValue);
    Map<String, Object> getContextDataMap();
    Map<String, Object> getFlowConfigDataMap();
    Map<String, Object> getFlowExecuteDataMap();
    Map<String, Object> getRequestDataMap();
    Map<String, Object> getThreadLocalDataMap();
    Map<String, Object> getCurrentFlowData();
    Map<String, Object> getCurrentCompositeFlowData();
}
