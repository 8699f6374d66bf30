/*
 * Declares read access to flow context data. Data is looked up by String key or, for instance
 * data, by Class, with overloads that narrow the lookup to a FlowContextDataRange or convert
 * through a fastjson TypeReference. The interface also exposes views of the separate data maps and
 * reverse lookups of which range holds a given key or instance type.
 */
package cn.lanrolin.quickflow.service.flowContext.getData;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public interface FlowContextGetDataOperation {
    /**
     * Returns the FlowContext rather than a boolean, so it can sit in a call chain.
     */
    FlowContext isDataNotExist(String key, String message);
    boolean containKey(String key);
    /**
     * Instance data is located by Class instead of by a String key.
     */
    boolean containInstanceKey(Class classType);
    boolean containKey(String key, FlowContextDataRange flowContextDataRange);
    boolean containInstanceKey(Class classType, FlowContextDataRange flowContextDataRange);
    <T> T checkData(String key);
    <T> T checkData(String key, Class<T> classType);
    <T> T checkData(String key, Class<T> classType, FlowContextDataRange flowContextDataRange);
    <T> T checkData(String key, TypeReference<T> typeReference);
    <T> T checkInstanceData(Class<T> classType);
    <T> T checkInstanceData(Class<T> classType, FlowContextDataRange flowContextDataRange);
    <T> T getData(String key);
    <T> T getData(String key, Class<T> classType);
    <T> T getData(String key, Class<T> classType, FlowContextDataRange flowContextDataRange);
    <T> T getData(String key, TypeReference<T> typeReference);
    <T> T getData(String key, Class<T> classType, T value);
    <T> T getInstanceData(Class<T> classType, FlowContextDataRange flowContextDataRange);
    <T> T getInstanceData(Class<T> classType);
    <T> T getInstanceData(Class<T> classType, T value);
    /**
     * Seven separate views of context data, each returned as a map keyed by String.
     */
    Map<String, Object> getContextDataMap();
    Map<String, Object> getDataMap();
    Map<String, Object> getFlowExecuteDataMap();
    Map<String, Object> getRequestDataMap();
    Map<String, Object> getThreadLocalDataMap();
    Map<String, Object> getCurrentCompositeFlowDataMap();
    Map<String, Object> getCurrentFlowDataMap();
    /**
     * Reports which FlowContextDataRange holds the given key; the next method does the same for an
     * instance type.
     */
    FlowContextDataRange getFlowContextDataRangeByKey(String key);
    FlowContextDataRange getFlowContextDataRangeByInstance(Class classType);
    void printFlowDataRange();
}
