/*
 * Static helpers that copy per-flow configuration into a flow's context, keyed by the flow's name
 * in FlowConfig's data map. The handleHasFlowConfig overloads act only on HasFlowConfig flows:
 * they first pull saved entries from the optional FlowConfigRequestDataHandler, and for a name
 * still missing they let the flow fill a fresh JSONObject, cache it and try to persist it. The
 * handleLoadFlowConfig overloads act only on LoadFlowConfig flows and copy existing entries for
 * each listed flow without creating any. Every copied key enters the context with range Flow and
 * feature FlowConfigData, and handler failures are printed, not rethrown.
 */
package cn.lanrolin.quickflow.util;

import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.quickflow.flow.HasFlowConfig;
import cn.lanrolin.quickflow.listener.FlowConfigRequestDataHandler;
import cn.lanrolin.quickflow.listener.LoadFlowConfig;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class QuickFlowConfigUtil {

    /**
     * 设置业务参数
     * @param businessFlow 业务流程类
     * @param flowExecutorConfig 流程执行同配置
     */
    public static void handleHasFlowConfig(BusinessFlow businessFlow, FlowExecutorConfig flowExecutorConfig){
        // A flow that doesn't implement HasFlowConfig gets no configuration, and the call does
        // nothing.
        if(!(businessFlow instanceof HasFlowConfig)){
            return;
        }
        HasFlowConfig hasFlowConfig = (HasFlowConfig) businessFlow;
        // The flow's name() is the key under which its data is cached, saved and later looked up.
        setFlowConfigData(businessFlow.name(), hasFlowConfig, flowExecutorConfig);
    }

    /**
     * 设置业务参数
     * @param compositeBusinessFlow 业务组合流程类
     * @param flowExecutorConfig 流程执行同配置
     */
    public static void handleHasFlowConfig(CompositeBusinessFlow compositeBusinessFlow, FlowExecutorConfig flowExecutorConfig) {
        if(!(compositeBusinessFlow instanceof HasFlowConfig)){
            return;
        }
        HasFlowConfig hasFlowConfig = (HasFlowConfig) compositeBusinessFlow;
        setFlowConfigData(compositeBusinessFlow.name(), hasFlowConfig, flowExecutorConfig);
    }


    /**
     * 加载业务流程所需参数
     * @param businessFlow 实现业务流程的类
     * @param flowExecutorConfig 流程执行同配置
     */
    public static void handleLoadFlowConfig(BusinessFlow businessFlow, FlowExecutorConfig flowExecutorConfig){
        if(!(businessFlow instanceof LoadFlowConfig)){
            return;
        }
        LoadFlowConfig loadFlowConfig = (LoadFlowConfig)businessFlow;
        // The private overload reads the flows that the LoadFlowConfig lists, not this flow's own
        // name.
        handleLoadFlowConfig(loadFlowConfig, flowExecutorConfig);
    }

    /**
     * 加载业务流程所需参数
     * @param compositeBusinessFlow 业务流程组合类
     * @param flowExecutorConfig 流程执行同配置
     */
    public static void handleLoadFlowConfig(CompositeBusinessFlow compositeBusinessFlow, FlowExecutorConfig flowExecutorConfig) {
        if(!(compositeBusinessFlow instanceof LoadFlowConfig)){
            return;
        }
        LoadFlowConfig loadFlowConfig = (LoadFlowConfig)compositeBusinessFlow;
        handleLoadFlowConfig(loadFlowConfig, flowExecutorConfig);
    }

    /**
     * 根据业务流程名称加载流程参数
     */
    public static void loadFlowConfigByName(String name,FlowExecutorConfig flowExecutorConfig){
        // Read-only counterpart of setFlowConfigData: it may load saved data but never creates or
        // saves an entry, so an unknown name leaves the context unchanged.
        FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
        // Runs before the containsKey check so that data persisted by the handler is visible on
        // first use.
        loadFlowConfigRequestData(name, flowConfig);
        if(!flowConfig.flowConfigDataContext.flowConfigDataMap.containsKey(name)){
            return;
        }
        JSONObject requestData = flowConfig.flowConfigDataContext.flowConfigDataMap.get(name);
        // For example, an entry {"timeout":30} adds one context value timeout=30.
        for(String key:requestData.keySet()){
            Object value = requestData.get(key);
            flowExecutorConfig.flowContext.putFlowContextData(key,value, FlowContextDataRange.Flow, FlowDataFeature.FlowConfigData);
        }
    }

    /**
     * 设置业务流程参数
     */
    private static void setFlowConfigData(String flowName,HasFlowConfig hasFlowConfig,FlowExecutorConfig flowExecutorConfig) {
        FlowConfig flowConfig = flowExecutorConfig.flowExecutorRootConfig.flowConfig;
        // Loading first means a name saved earlier is found in the map and takes the copy branch
        // instead of being filled again.
        loadFlowConfigRequestData(flowName, flowConfig);
        // A new object, so copying from the cache adds its top-level mappings here rather than
        // changing the cached entry.
        JSONObject requestData = new JSONObject();
        if(flowConfig.flowConfigDataContext.flowConfigDataMap.containsKey(flowName)){
            requestData.putAll(flowConfig.flowConfigDataContext.flowConfigDataMap.get(flowName));
        }else{
            // Only a name with no cached or saved entry lets the flow fill its data; that same
            // object is cached, so later calls for this name reuse it and skip setRequestData.
            hasFlowConfig.setRequestData(requestData);
            flowConfig.flowConfigDataContext.flowConfigDataMap.put(flowName,requestData);
            //尝试保存业务参数
            if(null!=flowConfig.flowConfigHandlerContext.flowConfigRequestDataHandler){
                try {
                    // The category comes from the flow itself, the name from name().
                    flowConfig.flowConfigHandlerContext.flowConfigRequestDataHandler.saveFlowConfigRequestData(hasFlowConfig.flowConfigCategoryName(), flowName, requestData);
                } catch (Exception e) {
                    // A failed save is only printed, so the entry stays cached in memory for this
                    // run even though it was not stored.
                    e.printStackTrace();
                }
            }
        }
        // Both branches end here, so the context receives the flow's data whether it was cached,
        // loaded or newly filled.
        for(String key:requestData.keySet()){
            Object value = requestData.get(key);
            flowExecutorConfig.flowContext.putFlowContextData(key,value, FlowContextDataRange.Flow, FlowDataFeature.FlowConfigData);
        }
    }

    /**
     * 业务参数不存在时,从处理器加载已保存的全部业务参数,已存在的不覆盖
     */
    private static void loadFlowConfigRequestData(String flowName, FlowConfig flowConfig) {
        FlowConfigRequestDataHandler flowConfigRequestDataHandler = flowConfig.flowConfigHandlerContext.flowConfigRequestDataHandler;
        // Nothing loads without a handler or once the name is cached; a name the handler never
        // saved triggers a full reload on each call.
        if(null==flowConfigRequestDataHandler||flowConfig.flowConfigDataContext.flowConfigDataMap.containsKey(flowName)){
            return;
        }
        try {
            Map<String, JSONObject> flowConfigRequestDataMap = flowConfigRequestDataHandler.loadFlowConfigRequestDataMap();
            if(null!=flowConfigRequestDataMap){
                for(String name:flowConfigRequestDataMap.keySet()){
                    // putIfAbsent keeps entries already in memory, including ones filled by
                    // setRequestData, over the handler's copies.
                    flowConfig.flowConfigDataContext.flowConfigDataMap.putIfAbsent(name, flowConfigRequestDataMap.get(name));
                }
            }
        } catch (Exception e) {
            // A load failure is only printed, as a save failure is.
            e.printStackTrace();
        }
    }

    private static void handleLoadFlowConfig(LoadFlowConfig loadFlowConfig, FlowExecutorConfig flowExecutorConfig){
        // Expects a non-null array; listed objects are only looked up by name, so their
        // setRequestData is never called here.
        HasFlowConfig[] hasFlowConfigArray = loadFlowConfig.getHasFlowConfigArray();
        for(HasFlowConfig hasFlowConfig:hasFlowConfigArray){
            // The two checks are independent: an object of both types is looked up twice under its
            // one name(), and an object of neither type is skipped.
            if(hasFlowConfig instanceof CompositeBusinessFlow){
                CompositeBusinessFlow compositeBusinessFlow = (CompositeBusinessFlow) hasFlowConfig;
                String name = compositeBusinessFlow.name();
                loadFlowConfigByName(name, flowExecutorConfig);
            }
            if(hasFlowConfig instanceof BusinessFlow){
                BusinessFlow flowConfigBusinessFlow = (BusinessFlow)hasFlowConfig;
                String name = flowConfigBusinessFlow.name();
                loadFlowConfigByName(name,flowExecutorConfig);
            }
        }
    }
}
