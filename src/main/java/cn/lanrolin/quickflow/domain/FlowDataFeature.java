/*
 * Tags that mark flow context data as request, temporary, return or flow-config data, plus a tag
 * that skips data already present.
 */
package cn.lanrolin.quickflow.domain;

/**
 * 数据特征
 */
public enum FlowDataFeature {
    /**请求数据特征*/
    RequestData,
    /**临时数据特征*/
    TemporaryData,
    /**输出数据特征*/
    ReturnData,
    /**流程配置数据特征*/
    FlowConfigData,
    /**跳过已存在数据*/
    SkipExistData;

    /**判断数据特征数组中是否包含该特征*/
    public static boolean containFeature(FlowDataFeature expectFlowDataFeature,FlowDataFeature[] flowDataFeatures){
        // A linear scan that returns false for an empty array. A null array throws
        // NullPointerException.
        for(FlowDataFeature flowDataFeature:flowDataFeatures){
            if(expectFlowDataFeature.equals(flowDataFeature)){
                return true;
            }
        }
        return false;
    }
}
