/*
 * Reads flow variables for one executor by searching six scopes in a fixed precedence: the current
 * thread's map, the current flow, the composite business, the root flow, the global thread-local
 * map and the global context. For the two global scopes the search goes on into parent flows.
 * Every lookup funnels into getDataFromRange, and the public getters add type conversion,
 * defaults, emptiness checks or duplicate-scope detection on top of it. Values marked as return
 * data in the root flow are consumed on their first real read, while containment checks only peek.
 * The map getters build filtered copies that strip temporary, request, return or global keys,
 * depending on the view asked for.
 */
package cn.lanrolin.quickflow.service.flowContext.getData;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.service.flowContext.putData.FlowContextPutDataOperation;
import cn.lanrolin.quickflow.util.QuickFlowUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FlowContextGetDataOperationImpl implements FlowContextGetDataOperation{
    /**
     * Search order for every multi-scope lookup: the first scope with a non-null value wins, so a
     * key in the thread-local map shadows the same key in the root flow or the global context.
     */
    private static final FlowContextDataRange[] ranges = {FlowContextDataRange.ThreadLocal,FlowContextDataRange.CurrentFlow,FlowContextDataRange.CurrentCompositeBusiness,FlowContextDataRange.Flow,FlowContextDataRange.ContextThreadLocal,FlowContextDataRange.Context};

    /**
     * Holds every scope map this class reads and the key sets that mark request, temporary and
     * return data.
     */
    private FlowExecutorConfig flowExecutorConfig;
    /**
     * Used here only to remove consumed return data and to store defaults as temporary data.
     */
    private FlowContextPutDataOperation flowContextPutDataOperation;

    public FlowContextGetDataOperationImpl(FlowExecutorConfig flowExecutorConfig, FlowContextPutDataOperation flowContextPutDataOperation){
        this.flowExecutorConfig = flowExecutorConfig;
        this.flowContextPutDataOperation = flowContextPutDataOperation;
    }

    @Override
    public FlowContext isDataNotExist(String key, String message) {
        // A key counts as present only if some scope maps it to a non-null value, and this check
        // does not consume return data.
        if (!containKey(key)) {
            throw new IllegalArgumentException(message);
        }
        // Returns the executor's flow context so the caller can chain further calls after the
        // check passes.
        return flowExecutorConfig.flowContext;
    }

    @Override
    public boolean containKey(String key){
        for(FlowContextDataRange flowContextDataRange:ranges){
            // Passing false peeks at return data without removing it, so asking whether a key
            // exists never spends the value a later getData would return.
            Object value = getDataFromRange(key, flowContextDataRange, false);
            if(null!=value){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containInstanceKey(Class clazz) {
        // Instance data is keyed by the fully qualified class name; for example, a java.util.Date
        // stored this way is looked up under "java.util.Date".
        return containKey(clazz.getName());
    }

    @Override
    public boolean containKey(String key, FlowContextDataRange flowContextDataRange){
        Object value = getDataFromRange(key,flowContextDataRange,false);
        return null!=value;
    }

    @Override
    public boolean containInstanceKey(Class clazz, FlowContextDataRange flowContextDataRange) {
        return containKey(clazz.getName(),flowContextDataRange);
    }

    @Override
    public Object checkData(String key) {
        Object value = getData(key);
        // Throws on null, an empty array or an empty collection; any other value, such as an empty
        // Map or an empty string, is returned.
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkData(String key, Class<T> clazz) {
        T value = getData(key, clazz);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkData(String key, Class<T> clazz, FlowContextDataRange flowContextDataRange) {
        T value = getData(key, clazz,flowContextDataRange);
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
        String key = clazz.getName();
        // Searches all scopes through getData, unlike the overload taking a range, which looks in
        // only that one scope.
        T value = getData(key,clazz);
        checkValueEmpty(key, value);
        return value;
    }

    @Override
    public <T> T checkInstanceData(Class<T> clazz, FlowContextDataRange flowContextDataRange) {
        return checkData(clazz.getName(),clazz,flowContextDataRange);
    }

    @Override
    public Object getData(String key){
        // With the switch on, every scope is read so that duplicates can be found; return data in
        // the root flow scope is consumed by this scan even when the call then throws.
        if(flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.checkRepeatKeyName){
            //方法要求不能重复
            List<String> existRangeList = new ArrayList<>();
            Object returnValue = null;
            for(FlowContextDataRange flowContextDataRange:ranges){
                Object value = getDataFromRange(key, flowContextDataRange);
                if(null!=value){
                    existRangeList.add(flowContextDataRange.name());
                    // A later scope overwrites an earlier hit, but that only matters when exactly
                    // one scope matched, since two or more matches throw below.
                    returnValue = value;
                }
            }
            if(null==returnValue){
                return null;
            }else if(existRangeList.size()>1){
                // Example: a key held in both CurrentFlow and Context gives existRangeList
                // [CurrentFlow, Context] and this exception.
                throw new IllegalArgumentException("变量["+key+"]在作用域"+existRangeList+"均存在!");
            }
            return returnValue;
        }else{
            //走正常逻辑。如果有就返回
            for(FlowContextDataRange flowContextDataRange:ranges){
                // Stops at the first scope with a non-null value, so lower scopes are never read;
                // return data in the root flow stays unconsumed when a higher scope already
                // answered.
                Object value = getDataFromRange(key, flowContextDataRange);
                if(null!=value){
                    return value;
                }
            }
        }
        return null;
    }

    @Override
    public <T> T getData(String key, Class<T> clazz) {
        Object value = getData(key);
        return QuickFlowUtil.convertToClassType(value, clazz);
    }

    @Override
    public <T> T getData(String key, Class<T> clazz, FlowContextDataRange flowContextDataRange){
        // Looks in only this scope (plus parent flows for the two global scopes) and still
        // consumes return data when the scope is Flow.
        Object value = getDataFromRange(key,flowContextDataRange);
        return QuickFlowUtil.convertToClassType(value, clazz);
    }

    @Override
    public <T> T getData(String key, TypeReference<T> typeReference) {
        Object value = getData(key);
        // fastjson containers are rebuilt into the generic target type, for example a JSONArray of
        // objects into a List of beans; any other value is cast unchecked, so a wrong type
        // surfaces as ClassCastException only where the caller uses the result.
        if(value instanceof JSONObject){
            JSONObject object = (JSONObject) value;
            return object.toJavaObject(typeReference);
        }else if(value instanceof JSONArray){
            JSONArray array = (JSONArray) value;
            return array.toJavaObject(typeReference);
        }
        return (T) value;
    }

    @Override
    public <T> T getData(String key, Class<T> clazz, T defaultValue) {
        T value = getData(key, clazz);
        if (null == value) {
            // The default is stored as temporary data through the put operation before it is
            // returned, so it is not just handed back to this caller.
            flowContextPutDataOperation.putTemporaryData(key,defaultValue);
            return defaultValue;
        } else {
            return value;
        }
    }

    @Override
    public <T> T getInstanceData(Class<T> clazz, FlowContextDataRange flowContextDataRange) {
        return getData(clazz.getName(),clazz,flowContextDataRange);
    }

    @Override
    public <T> T getInstanceData(Class<T> clazz) {
        String key = clazz.getName();
        return getData(key,clazz);
    }

    @Override
    public <T> T getInstanceData(Class<T> clazz, T defaultValue) {
        String key = clazz.getName();
        return getData(key, clazz, defaultValue);
    }

    @Override
    public Map<String, Object> getContextDataMap() {
        Map<String,Object> filterDataMap = new HashMap<>();
        FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
        Map<String, Object> dataMap = flowConfig.flowConfigDataContext.dataMap;
        // Works on a copy, so removing the temporary keys leaves the global context map unchanged.
        filterDataMap.putAll(dataMap);
        //删除临时变量
        removeEntryByKeySet(filterDataMap,flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet);
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getDataMap() {
        // Returns the root flow's own map rather than a copy, so changes made by the caller alter
        // the flow's data.
        return flowExecutorConfig.flowExecutorRootConfig.dataMap;
    }

    @Override
    public Map<String, Object> getFlowExecuteDataMap() {
        Map<String,Object> filterDataMap = new HashMap<>();
        //先取出流程上下文和线程上下文中的全部数据
        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        // Thread-local entries are added after the root map, so a key present in both takes the
        // thread-local value.
        filterDataMap.putAll(dataMap);

        Map<String, Object> threadLocalDataMap = flowExecutorConfig.threadLocalDataMap.get();
        if(null!=threadLocalDataMap){
            filterDataMap.putAll(threadLocalDataMap);
        }

        // The removals strip global-context keys, global temporary keys, and the root's request,
        // temporary and return keys, leaving values produced during this execution; for example,
        // root data {a, req, tmp}, where req is a request key and tmp is temporary, leaves only a.
        removeEntryByKeySet(filterDataMap,flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.keySet());
        removeEntryByKeySet(filterDataMap,flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet);
        //删除请求参数
        removeEntryByKeySet(filterDataMap,flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet);
        //删除临时变量
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet);
        //删除返回值变量
        removeEntryByKeySet(filterDataMap, flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet);
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getRequestDataMap() {
        Map<String,Object> filterDataMap = new HashMap<>();

        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        //流程上下文参数：这里必须用请求参数过滤，否则会把context的也过滤掉
        for(String key:flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.requestDataKeySet){
            // Only keys registered as request data are copied, and a request key that is also
            // marked temporary is skipped.
            if (dataMap.containsKey(key) && !flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.temporaryDataKeySet.contains(key)){
                filterDataMap.put(key,dataMap.get(key));
            }
        }

        // Entries from the global thread-local map are added last, so they overwrite a root
        // request value with the same key; keys in the global temporary set are left out.
        Map<String, Object> threadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if(null!=threadLocalMap){
            Set<String> temporaryDataKeySet = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.flowContextDataKeySet.temporaryDataKeySet;
            for(String key:threadLocalMap.keySet()){
                if(!temporaryDataKeySet.contains(key)){
                    filterDataMap.put(key,threadLocalMap.get(key));
                }
            }
        }
        return filterDataMap;
    }

    @Override
    public Map<String, Object> getThreadLocalDataMap() {
        // The other methods here guard this map against being null before they use it.
        return flowExecutorConfig.threadLocalDataMap.get();
    }

    @Override
    public Map<String, Object> getCurrentCompositeFlowDataMap() {
        return flowExecutorConfig.currentCompositeFlowDataMap;
    }

    @Override
    public Map<String, Object> getCurrentFlowDataMap() {
        return flowExecutorConfig.currentFlowDataMap;
    }

    @Override
    public FlowContextDataRange getFlowContextDataRangeByKey(String key) {
        //线程上下文
        Map threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
        // Uses containsKey, so a key mapped to null is reported here even though getData treats it
        // as absent; parent flows are not consulted, so a value found only in a parent flow yields
        // null.
        if(null!=threadLocalMap && !threadLocalMap.isEmpty()&&threadLocalMap.containsKey(key)){
            return FlowContextDataRange.ThreadLocal;
        }

        //当前独立流程
        Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
        if(!currentFlowDataMap.isEmpty()&&currentFlowDataMap.containsKey(key)){
            return FlowContextDataRange.CurrentFlow;
        }

        //当前复合业务流
        Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
        if(!currentCompositeFlowDataMap.isEmpty() && currentCompositeFlowDataMap.containsKey(key)){
            return FlowContextDataRange.CurrentCompositeBusiness;
        }

        //流程上下文
        if(!flowExecutorConfig.flowExecutorRootConfig.dataMap.isEmpty()&&flowExecutorConfig.flowExecutorRootConfig.dataMap.containsKey(key)){
            return FlowContextDataRange.Flow;
        }

        //全局线程上下文
        Map<String, Object> contextThreadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if(null!=contextThreadLocalMap && !contextThreadLocalMap.isEmpty()&&contextThreadLocalMap.containsKey(key)){
            return FlowContextDataRange.ContextThreadLocal;
        }

        //全局流程上下文
        Map<String, Object> contextDataMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap;
        if(!contextDataMap.isEmpty()&&contextDataMap.containsKey(key)){
            return FlowContextDataRange.Context;
        }

        // Null means the key is in none of this executor's own scopes.
        return null;
    }

    @Override
    public FlowContextDataRange getFlowContextDataRangeByInstance(Class clazz) {
        return getFlowContextDataRangeByKey(clazz.getName());
    }

    @Override
    public void printFlowDataRange() {
        // Lists key names only, grouped by scope in the same order as ranges, so the output shows
        // which scope would answer a lookup.
        StringBuilder builder = new StringBuilder();
        Map<String, Object> threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
        if(null!=threadLocalMap && !threadLocalMap.isEmpty()){
            builder.append("当前线程上下文:\r\n");
            for(String key:threadLocalMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
        if(!currentFlowDataMap.isEmpty()){
            builder.append("当前流程:\r\n");
            for(String key:currentFlowDataMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
        if(!currentCompositeFlowDataMap.isEmpty()){
            builder.append("当前复合流程:\r\n");
            for(String key:currentCompositeFlowDataMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        Map<String, Object> dataMap = flowExecutorConfig.flowExecutorRootConfig.dataMap;
        if(!dataMap.isEmpty()){
            builder.append("流程上下文:\r\n");
            for(String key:dataMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        Map<String, Object> contextThreadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
        if(null!=contextThreadLocalMap && !contextThreadLocalMap.isEmpty()){
            builder.append("全局流程线程上下文:\r\n");
            for(String key:contextThreadLocalMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        Map<String, Object> contextDataMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap;
        if(!contextDataMap.isEmpty()){
            builder.append("全局流程上下文:\r\n");
            for(String key:contextDataMap.keySet()){
                builder.append(key+"\r\n");
            }
        }
        // Written to standard output, not to a logger.
        System.out.println(builder);
    }

    /**
     * 检验变量
     * @param key 名称
     * @param value 值
     */
    private void checkValueEmpty(String key, Object value) {
        // Each failing case prints the scopes before throwing, so the console shows where the key
        // could have come from.
        if (null == value) {
            //打印上下文信息并抛出异常
            printFlowDataRange();
            throw new IllegalArgumentException("上下文数据中key为" + key + "的值不能为空!");
        }
        // Array.getLength works for primitive arrays too, so an empty int[] is rejected as well as
        // an empty Object[].
        if (value.getClass().isArray() && Array.getLength(value) == 0) {
            //打印上下文信息并抛出异常
            printFlowDataRange();
            throw new IllegalArgumentException("上下文数据中key为" + key + "的数组不能为空!");
        }
        // A Map is not a Collection, so an empty Map passes this check.
        if (value instanceof Collection && ((Collection) value).isEmpty()) {
            //打印上下文信息并抛出异常
            printFlowDataRange();
            throw new IllegalArgumentException("上下文数据中key为" + key + "的列表不能为空!");
        }
    }

    /**
     * 根据Key集合删除相应对象
     */
    private void removeEntryByKeySet(Map<String, Object> dataMap, Set<String> keySet) {
        // remove ignores keys the map does not hold, so the key sets may name entries that were
        // never copied in.
        for (String key : keySet) {
            dataMap.remove(key);
        }
    }

    /**
     * Default form used by the getters; it consumes return data, while the containment checks call
     * the three-argument form with false.
     */
    private Object getDataFromRange(String key, FlowContextDataRange flowContextDataRange){
        return getDataFromRange(key,flowContextDataRange,true);
    }

    /**
     * 从指定作用域范围取值
     * @param key 变量名
     * @param flowContextDataRange 作用域
     * @param removeReturnData 是否删除返回值
     * @return 作用域存在时返回变量值.否则返回null
     */
    private Object getDataFromRange(String key, FlowContextDataRange flowContextDataRange, boolean removeReturnData) {
        // Value stays null when the scope lacks the key or maps it to null; both cases fall
        // through to the parent search.
        Object value = null;
        switch (flowContextDataRange){
            case ThreadLocal:{
                //先判断线程上下文
                Map threadLocalMap = flowExecutorConfig.threadLocalDataMap.get();
                if (null != threadLocalMap && threadLocalMap.containsKey(key)) {
                    value = threadLocalMap.get(key);
                }
            }break;
            case CurrentFlow:{
                //当前独立流程
                Map<String, Object> currentFlowDataMap = flowExecutorConfig.currentFlowDataMap;
                if (null != currentFlowDataMap && currentFlowDataMap.containsKey(key)) {
                    value = currentFlowDataMap.get(key);
                }
            }break;
            case CurrentCompositeBusiness:{
                //复合流程
                Map<String, Object> currentCompositeFlowDataMap = flowExecutorConfig.currentCompositeFlowDataMap;
                if (null != currentCompositeFlowDataMap && currentCompositeFlowDataMap.containsKey(key)) {
                    value = currentCompositeFlowDataMap.get(key);
                }
            }break;
            case Flow:{
                //流程上下文
                if (flowExecutorConfig.flowExecutorRootConfig.dataMap.containsKey(key)) {
                    value = flowExecutorConfig.flowExecutorRootConfig.dataMap.get(key);
                    // Return data is handed out once: the first consuming read returns it and
                    // removes both the value and its return mark, so a second getData for the same
                    // key finds nothing in this scope.
                    if(removeReturnData && flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.contains(key)){
                        //如果该变量为返回值
                        //则在第一次使用时返回,然后移除flowContext中的变量
                        flowContextPutDataOperation.removeData(key);
                        flowExecutorConfig.flowExecutorRootConfig.flowContextDataKeySet.returnDataKeySet.remove(key);
                    }
                }
            }break;
            case ContextThreadLocal:{
                //全局线程上下文
                Map<String, Object> contextThreadLocalMap = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.threadLocalDataMap.get();
                if (null != contextThreadLocalMap && contextThreadLocalMap.containsKey(key)) {
                    value = contextThreadLocalMap.get(key);
                }
            }break;
            case Context:{
                //全局流程上下文
                if (flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.containsKey(key)) {
                    value = flowExecutorConfig.flowExecutorRootConfig.flowConfig.flowConfigDataContext.dataMap.get(key);
                }
            }break;
        }

        if(null!=value){
            return value;
        }

        //再从父流程中查找
        QuickFlow parentFlow = flowExecutorConfig.flowExecutorRootConfig.flowConfig.parentFlow;
        // The parent search only covers ContextThreadLocal and Context; for the other four scopes
        // the switch sets nothing, so the loop climbs to the top of the chain and the method
        // returns null.
        while (null != parentFlow) {
            switch (flowContextDataRange){
                case ContextThreadLocal:{
                    value = parentFlow.getContextThreadLocalData(key);
                }break;
                case Context:{
                    value = parentFlow.getContextData(key);
                }break;
            }
            if (null != value) {
                return value;
            }
            // Moves up one level per pass until a flow has no parent, so the nearest ancestor
            // holding a non-null value wins.
            parentFlow = parentFlow.getFlowConfig().parentFlow;
        }

        return null;
    }
}
