/*
 * Stores and reads keyed values across six scopes of a flow run: this executor's per-thread map,
 * the current component's map, the current composite's map, the run's root data map, and the flow
 * chain's per-thread and shared maps. Every typed, checked and defaulted getter funnels into
 * getData, which probes those scopes in a fixed order and returns the first hit. Writes funnel
 * into putFlowContextData, which picks the target map by FlowContextDataRange and tags the key in
 * sets (temporary, request, return, flow-config) that the map-export methods later use as filters.
 * A return-tagged key in the root map is deleted on its first read, so reading can change state.
 * All state is reached through the FlowExecutorConfig given to the constructor.
 */
package cn.lanrolin.quickflow.service.flowContext.data;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FlowContextDataOperationImpl implements FlowContextDataOperation {
    /**
     * Holds no data itself: every map and key set used here is reached through this config, and
     * its flowContext is what the fluent methods return for chaining.
     */
    private FlowExecutorConfig flowExecutorConfig;

    public FlowContextDataOperationImpl(FlowExecutorConfig flowExecutorConfig) {
        this.flowExecutorConfig = flowExecutorConfig;
    }

    @Override
    public FlowContext isDataNotExist(String key, String message) {
        // The message is thrown when containKey finds no non-null value; since containKey may fall
        // through to getData, this check can consume a return-tagged root value it reaches that
        // way.
        if (!containKey(key)) {
            throw new IllegalArgumentException(message);
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public boolean containKey(String key) {
        // A return value in the flow data is only looked at here: getData would consume it.
        FlowExecutorRootConfig flowExecutorRootConfig = flowExecutorConfig.flowExecutorRootConfig;
        // Both conditions are needed: a return-tagged key that is missing from the root map, or
        // maps to null there, falls through to the full getData probe.
        if (flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.contains(key) && null != flowExecutorRootConfig.dataMap.get(key)) {
            return true;
        }
        // A key mapped to null reads as absent, and because getData stops at the first scope that
        // contains the key, a null in a higher scope hides a non-null value in a lower one.
        Object value = getData(key);
        return null != value;
    }

    @Override
    public boolean containInstanceKey(Class clazz) {
        // Instance data is keyed by Class.getName, so a nested class Outer.Inner is looked up
        // under "pkg.Outer$Inner".
        return containKey(clazz.getName());
    }

    @Override
    public Object checkData(String key) {
        // Reading through getData means a return-tagged root value is already consumed even when
        // checkValueEmpty then throws.
        Object value = getData(key);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkData(String key, Class<T> clazz) {
        // The emptiness check runs on the converted result, not on the raw stored value.
        T value = getData(key, clazz);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkData(String key, TypeReference<T> typeReference) {
        T value = getData(key, typeReference);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkInstanceData(Class<T> clazz) {
        // Only the exact class name is looked up; a value stored under a superclass or interface
        // name is not found through a subclass.
        String key = clazz.getName();
        T value = getData(key, clazz);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public Object getData(String key) {
        //优先从线程本地数据中读取
        Map<String, Object> threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
        // containsKey is used instead of a null test, so a key present here with a null value ends
        // the search and returns null without looking at lower scopes.
        if (null != threadLocalMap && threadLocalMap.containsKey(key)) {
            return threadLocalMap.get(key);
        }
        //从当前组件执行数据中读取
        Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
        if (null != currentFlowDataMap && currentFlowDataMap.containsKey(key)) {
            return currentFlowDataMap.get(key);
        }
        //从当前业务编排执行数据中读取
        Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
        if (null != currentCompositeFlowDataMap && currentCompositeFlowDataMap.containsKey(key)) {
            return currentCompositeFlowDataMap.get(key);
        }
        //从流程执行数据中读取
        if (flowExecutorConfig.flowExecutorRootConfig.dataMap.containsKey(key)) {
            // Only this root scope consumes return values; a return-tagged key found first in a
            // higher scope, such as the composite map, is returned there without removal or
            // untagging.
            Object value = flowExecutorConfig.flowExecutorRootConfig.dataMap.get(key);
            //如果是返回值,则取出数据后删除当前值
            if (flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.contains(key)) {
                // The value was captured first, so it is still returned after removal.
                removeData(key);
                // Untagging matters: if the tag stayed, a later plain putData of the same key
                // would be consumed again on its next read.
                flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.remove(key);
            }
            return value;
        }
        //从流程链的线程本地数据中读取
        Map<String, Object> contextThreadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if (null != contextThreadLocalMap && contextThreadLocalMap.containsKey(key)) {
            return contextThreadLocalMap.get(key);
        }
        //从流程链中读取
        if (flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.containsKey(key)) {
            return flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.get(key);
        }
        return null;
    }

    @Override
    public <T> T getData(String key, Class<T> clazz) {
        return QuickFlowUtil.convertToClassType(getData(key), clazz);
    }

    @Override
    public <T> T getData(String key, TypeReference<T> typeReference) {
        Object value = getData(key);
        // Values parsed by fastjson stay as JSONObject or JSONArray until read; toJavaObject with
        // the TypeReference resolves generic targets such as List<Foo>. Other values get an
        // unchecked cast, so a type mismatch surfaces as ClassCastException where the caller
        // assigns the result, not here.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            return object.toJavaObject(typeReference);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            return array.toJavaObject(typeReference);
        }
        return (T) value;
    }

    @Override
    public Object getData(String key, Object defaultValue) {
        Object value = getData(key);
        if (null == value) {
            // The default is stored as temporary root flow data so later reads in this run see it
            // while getFlowExecuteDataMap leaves it out; a null default is not stored, since
            // putFlowContextData ignores null values.
            putTemporaryData(key, defaultValue);
            return defaultValue;
        }
        return value;
    }

    @Override
    public <T> T getData(String key, Class<T> clazz, T defaultValue) {
        T value = getData(key, clazz);
        // If the stored value converts to null, the default overwrites any root-map entry under
        // the key and the key becomes temporary.
        if (null == value) {
            putTemporaryData(key, defaultValue);
            return defaultValue;
        }
        return value;
    }

    @Override
    public <T> T getInstanceData(Class<T> clazz) {
        String key = clazz.getName();
        return getData(key, clazz);
    }

    @Override
    public <T> T getInstanceData(Class<T> clazz, T defaultValue) {
        String key = clazz.getName();
        return getData(key, clazz, defaultValue);
    }

    @Override
    public Map<String, Object> getContextDataMap() {
        // Shallow copy via putAll: callers may change the returned map without touching the
        // context, but the values themselves are shared.
        Map<String, Object> filterDataMap = new HashMap<>();
        FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
        //添加流程链数据
        Map<String, Object> dataMap = flowConfig.flowConfigDataContext.dataMap;
        // Only the chain's shared map is exported; the chain's per-thread map is not included.
        filterDataMap.putAll(dataMap);
        //移除流程链临时数据
        removeEntryByKeySet(filterDataMap, flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet);
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getFlowConfigDataMap() {
        Map<String, Object> filterDataMap = new HashMap<>();
        // Each flow-config-tagged key is copied with dataMap.get, so a tagged key later removed
        // from the root map still appears, mapped to null.
        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        addEntryByKeySet(filterDataMap, dataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.flowConfigDataKeySet);
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getFlowExecuteDataMap() {
        Map<String, Object> filterDataMap = new HashMap<>();
        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        // Root data is added first and executor thread-local data second, so on a key clash the
        // thread-local value wins; the current-component and composite maps are not included.
        filterDataMap.putAll(dataMap);
        Map<String, Object> threadLocalDataMap = flowExecutorConfig.threadLocalDataMap.get();
        if(null!=threadLocalDataMap){
            filterDataMap.putAll(threadLocalDataMap);
        }
        //移除所有流程链上下文数据
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.keySet());
        //移除所有流程链临时数据
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet);
        //移除所有RequestData
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet);
        //移除所有TemporaryData
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet);
        //移除所有ReturnData
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet);
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getRequestDataMap() {
        Map<String, Object> filterDataMap = new HashMap<>();
        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        // Only the root map is read, so a request-tagged key whose value was stored in the
        // composite map is not returned.
        for (String key : flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet) {
            if (dataMap.containsKey(key)) {
                filterDataMap.put(key, dataMap.get(key));
            }
        }
        //添加流程链线程本地数据中的非临时数据
        Map<String, Object> threadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if (null != threadLocalMap) {
            Set<String> temporaryDataKeySet = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet;
            for (String key : threadLocalMap.keySet()) {
                if (temporaryDataKeySet.contains(key)) {
                    continue;
                }
                filterDataMap.put(key, threadLocalMap.get(key));
            }
        }
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getThreadLocalDataMap() {
        // Returns the live map, not a copy, and it is null when nothing was stored on this thread
        // yet; callers must null-check as getData does.
        return flowExecutorConfig.threadLocalDataMap.get();
    }

    @Override
    public Map<String, Object> getCurrentFlowData() {
        // Live map, not a copy; edits through it change what getData sees. It may be null, which
        // getData allows for.
        return flowExecutorConfig.currentFlowDataMap;
    }

    @Override
    public Map<String, Object> getCurrentCompositeFlowData() {
        return flowExecutorConfig.currentCompositeFlowDataMap;
    }

    @Override
    public FlowContext putFlowContextData(String key, Object value, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // The range is checked before the key, so a null range throws even with a null key. Null
        // keys and values are silently ignored, so storing null is impossible; use removeData to
        // clear.
        if (null == flowContextDataRange) {
            throw new IllegalArgumentException("上下文数据范围不能为空");
        }
        if (null == key || null == value) {
            return flowExecutorConfig.flowContext;
        }
        // Each range honours only some features: Context and ContextThreadLocal use SkipExistData
        // and TemporaryData with the chain's tag set; Flow uses all five; CurrentCompositeBusiness
        // ignores FlowConfigData; CurrentFlow uses only SkipExistData; ThreadLocal ignores all and
        // always overwrites.
        boolean skipExistData = FlowDataFeature.containFeature(FlowDataFeature.SkipExistData, flowDataFeatures);
        boolean temporaryData = FlowDataFeature.containFeature(FlowDataFeature.TemporaryData, flowDataFeatures);
        boolean requestData = FlowDataFeature.containFeature(FlowDataFeature.RequestData, flowDataFeatures);
        boolean returnData = FlowDataFeature.containFeature(FlowDataFeature.ReturnData, flowDataFeatures);
        boolean flowConfigData = FlowDataFeature.containFeature(FlowDataFeature.FlowConfigData, flowDataFeatures);
        switch (flowContextDataRange) {
            case Context: {
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                if (skipExistData) {
                    // Under the Map.putIfAbsent contract a key mapped to null counts as absent and
                    // gets replaced.
                    flowConfig.flowConfigDataContext.dataMap.putIfAbsent(key, value);
                } else {
                    flowConfig.flowConfigDataContext.dataMap.put(key, value);
                }
                if (temporaryData) {
                    // Tags are only ever added here, so overwriting a temporary key without
                    // TemporaryData leaves it temporary.
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
            }
            break;
            case ContextThreadLocal: {
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
                // The map is created lazily per thread; a value stored here is visible only to
                // reads on the same thread.
                if (null == threadLocal.get()) {
                    threadLocal.set(new HashMap<>());
                }
                Map<String, Object> contextThreadLocalMap = threadLocal.get();
                if (skipExistData) {
                    contextThreadLocalMap.putIfAbsent(key, value);
                } else {
                    contextThreadLocalMap.put(key, value);
                }
                if (temporaryData) {
                    flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
            }
            break;
            case Flow: {
                if (skipExistData) {
                    flowExecutorConfig.flowExecutorRootConfig.dataMap.putIfAbsent(key, value);
                } else {
                    flowExecutorConfig.flowExecutorRootConfig.dataMap.put(key, value);
                }
                if (requestData) {
                    // These tags go into the root flow key sets and drive the filters in the
                    // export methods and the return-value consumption in getData.
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet.add(key);
                }
                if (temporaryData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                if (returnData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.add(key);
                }
                if (flowConfigData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.flowConfigDataKeySet.add(key);
                }
            }
            break;
            case CurrentCompositeBusiness: {
                Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
                if (skipExistData) {
                    currentCompositeFlowDataMap.putIfAbsent(key, value);
                } else {
                    currentCompositeFlowDataMap.put(key, value);
                }
                // Tags for composite data are recorded in the root flow key sets, not in a set
                // tied to the composite map.
                if (requestData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet.add(key);
                }
                if (temporaryData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.add(key);
                }
                if (returnData) {
                    flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.add(key);
                }
            }
            break;
            case CurrentFlow:
                Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
                if (skipExistData) {
                    currentFlowDataMap.putIfAbsent(key, value);
                } else {
                    currentFlowDataMap.put(key, value);
                }
                break;
            case ThreadLocal: {
                Map<String, Object> threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                // Lazily creates this thread's map, then re-reads it so the put below always has a
                // map to write to.
                if (null == threadLocalMap) {
                    flowExecutorConfig.threadLocalDataMap.set(new HashMap<>());
                }
                threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                threadLocalMap.put(key, value);
            }
            break;
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext putFlowContextData(Map<String, Object> dataMap, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        // Every entry takes the single-key path, so null values are skipped and the same features
        // apply to all entries; a null dataMap throws NullPointerException.
        Set<String> keySet = dataMap.keySet();
        for (String key : keySet) {
            Object value = dataMap.get(key);
            putFlowContextData(key, value, flowContextDataRange, flowDataFeatures);
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext putContextData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.Context, flowDataFeatures);
    }

    @Override
    public FlowContext putContextThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.ContextThreadLocal, flowDataFeatures);
    }

    @Override
    public FlowContext putData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.Flow, flowDataFeatures);
    }

    @Override
    public FlowContext putTemporaryData(String key, Object value) {
        // Always overwrites an existing root value under the key, since SkipExistData is not
        // passed.
        return putFlowContextData(key, value, FlowContextDataRange.Flow, FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putReturnData(String key, Object value) {
        // The value is consumed by its first read through getData; containKey only peeks at it.
        return putFlowContextData(key, value, FlowContextDataRange.Flow, FlowDataFeature.ReturnData);
    }

    @Override
    public FlowContext putCurrentCompositeFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.CurrentCompositeBusiness, flowDataFeatures);
    }

    @Override
    public FlowContext putCurrentFlowData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.CurrentFlow, flowDataFeatures);
    }

    @Override
    public FlowContext putThreadLocalData(String key, Object value, FlowDataFeature... flowDataFeatures) {
        return putFlowContextData(key, value, FlowContextDataRange.ThreadLocal, flowDataFeatures);
    }

    @Override
    public FlowContext putThreadLocalInstanceData(Object instance) {
        // The overloads without a Class key by QuickFlowUtil.getInstanceClassName(instance); those
        // with a Class key by classType.getName(), which lets an instance be registered under an
        // interface or superclass name.
        return putInstanceData(instance, FlowContextDataRange.ThreadLocal);
    }

    @Override
    public FlowContext putThreadLocalInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.ThreadLocal);
    }

    @Override
    public FlowContext putCurrentFlowInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.CurrentFlow);
    }

    @Override
    public FlowContext putCurrentFlowInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.CurrentFlow);
    }

    @Override
    public FlowContext putCurrentCompositeFlowInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.CurrentCompositeBusiness);
    }

    @Override
    public FlowContext putCurrentCompositeFlowInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.CurrentCompositeBusiness);
    }

    @Override
    public FlowContext putTemporaryInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.Flow, FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putTemporaryInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.Flow, FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putContextInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.Context);
    }

    @Override
    public FlowContext putContextInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.Context);
    }

    @Override
    public FlowContext putContextTemporaryInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.Context, FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putContextTemporaryInstanceData(Object instance, Class classType) {
        return putInstanceData(instance, classType, FlowContextDataRange.Context, FlowDataFeature.TemporaryData);
    }

    @Override
    public FlowContext putInstanceData(Object instance, FlowDataFeature... flowDataFeatures) {
        return putInstanceData(instance, FlowContextDataRange.Flow, flowDataFeatures);
    }

    @Override
    public FlowContext putInstanceData(Object instance, Class classType, FlowDataFeature... flowDataFeatures) {
        return putInstanceData(instance, classType, FlowContextDataRange.Flow, flowDataFeatures);
    }

    @Override
    public FlowContext putInstanceData(Object instance) {
        return putInstanceData(instance, FlowContextDataRange.Flow);
    }

    @Override
    public FlowContext putInstanceData(Object instance, Class classType) {
        // Unlike the other Class overloads this one always targets the Flow range and passes no
        // features; a null classType throws NullPointerException once instance is non-null.
        if (null == instance) {
            return flowExecutorConfig.flowContext;
        }
        String key = classType.getName();
        return putFlowContextData(key, instance, FlowContextDataRange.Flow);
    }

    @Override
    public FlowContext putInstanceData(Object instance, Class classType, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        if (null == instance) {
            return flowExecutorConfig.flowContext;
        }
        String key = classType.getName();
        return putFlowContextData(key, instance, flowContextDataRange, flowDataFeatures);
    }

    @Override
    public FlowContext putInstanceData(Object instance, FlowContextDataRange flowContextDataRange, FlowDataFeature... flowDataFeatures) {
        if (null == instance) {
            return flowExecutorConfig.flowContext;
        }
        String key = QuickFlowUtil.getInstanceClassName(instance);
        return putFlowContextData(key, instance, flowContextDataRange, flowDataFeatures);
    }

    @Override
    public FlowContext removeData(String key) {
        // Removes only from the root map and leaves any tags for the key in place.
        flowExecutorConfig.flowExecutorRootConfig.dataMap.remove(key);
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext removeData(String key, FlowContextDataRange flowContextDataRange) {
        if (null == flowContextDataRange) {
            throw new IllegalArgumentException("上下文数据范围不能为空");
        }
        switch (flowContextDataRange) {
            case Context: {
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                flowConfig.flowConfigDataContext.dataMap.remove(key);
            }
            break;
            case ContextThreadLocal: {
                FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
                ThreadLocal<Map<String, Object>> threadLocal = flowConfig.flowConfigDataContext.threadLocalDataMap;
                // Creates the per-thread map if absent, so afterwards the thread holds an empty
                // map rather than none.
                if (null == threadLocal.get()) {
                    threadLocal.set(new HashMap<>());
                }
                Map<String, Object> contextThreadLocalMap = threadLocal.get();
                contextThreadLocalMap.remove(key);
            }
            break;
            case Flow: {
                // Tags for the key are not cleared, so a later put of the same key keeps its
                // earlier temporary, request, return or flow-config tags.
                flowExecutorConfig.flowExecutorRootConfig.dataMap.remove(key);
            }
            break;
            case CurrentCompositeBusiness: {
                Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
                currentCompositeFlowDataMap.remove(key);
            }
            break;
            case CurrentFlow:
                Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
                currentFlowDataMap.remove(key);
                break;
            case ThreadLocal: {
                Map<String, Object> threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                if (null == threadLocalMap) {
                    flowExecutorConfig.threadLocalDataMap.set(new HashMap<>());
                }
                threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                threadLocalMap.remove(key);
            }
            break;
        }
        return flowExecutorConfig.flowContext;
    }

    @Override
    public FlowContext joinQuickFlow(QuickFlow quickFlow) {
        // Each entry of the other flow's context data is copied into this run's root map with no
        // features, overwriting existing values; null values are skipped by putData.
        Map<String, Object> contextDataMap = quickFlow.getContextDataMap(FlowContextDataRange.Context);
        for (String key : contextDataMap.keySet()) {
            //这里调用Flow范围储存
            putData(key, contextDataMap.get(key));
        }
        Set<String> temporaryDataKeySet = quickFlow.getFlowConfig().flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet;
        // Merging the other chain's temporary keys keeps copied temporary values out of
        // getFlowExecuteDataMap; keys in that set that were not copied are tagged as well.
        flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.addAll(temporaryDataKeySet);
        return flowExecutorConfig.flowContext;
    }

    private void checkValueEmpty(String key, Object value) {
        if (null == value) {
            throw new IllegalArgumentException("上下文数据中key为" + key + "的值不能为空!");
        }
        //如果是数组或列表,则判断是否为空
        if (value.getClass().isArray() && Array.getLength(value) == 0) {
            throw new IllegalArgumentException("上下文数据中key为" + key + "的数组不能为空!");
        } else if (value instanceof Collection) {
            if (((Collection) value).isEmpty()) {
                throw new IllegalArgumentException("上下文数据中key为" + key + "的列表不能为空!");
            }
        }
    }

    private void addEntryByKeySet(Map<String, Object> filterDataMap, Map<String, Object> dataMap, Set<String> keySet) {
        for (String key : keySet) {
            // Keys missing from dataMap are still put, mapped to null.
            filterDataMap.put(key, dataMap.get(key));
        }
    }

    private void removeEntryByKeySet(Map<String, Object> dataMap, Set<String> keySet) {
        for (String key : keySet) {
            // Keys not present in dataMap are ignored by remove, so the set may hold keys from any
            // scope.
            dataMap.remove(key);
        }
    }
}
