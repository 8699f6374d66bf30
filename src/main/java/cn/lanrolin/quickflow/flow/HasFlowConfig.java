package cn.lanrolin.quickflow.flow;

import com.alibaba.fastjson.JSONObject;

/**
 * 该接口用于设置业务流程参数
 */
public interface HasFlowConfig {
    /**
     * 流程配置类别
     */
    String flowConfigCategoryName();

    /**
     * 设置业务参数
     */
    void setRequestData(JSONObject requestData);
}
