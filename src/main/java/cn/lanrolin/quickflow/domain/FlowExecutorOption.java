package cn.lanrolin.quickflow.domain;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 流程执行器参数
 */
public class FlowExecutorOption {
    /**流程执行器唯一标识名称*/
    public String name;

    /**原始Flow列表数组*/
    public JSONArray flowArray;

    /**请求数据*/
    public Map<String,Object> requestData = new ConcurrentHashMap<>();

}
