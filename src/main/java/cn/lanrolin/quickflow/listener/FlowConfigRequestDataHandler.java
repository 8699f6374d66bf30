package cn.lanrolin.quickflow.listener;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 请求参数读取与存储
 */
public interface FlowConfigRequestDataHandler {
    /**
     * 加载所有请求数据
     * @return name -> JSONObject
     */
    Map<String, JSONObject> loadFlowConfigRequestDataMap() throws Exception;

    /**
     * 保存请求数据
     * @param flowConfigCategoryName 流程类目
     * @param flowName 业务流程名称
     * @param requestData 请求数据
     */
    void saveFlowConfigRequestData(String flowConfigCategoryName, String flowName, JSONObject requestData) throws Exception;
}
