/*
 * Builds a FlowContextDataOption for an object through chained setters. The key defaults to the
 * object's runtime class name and the range defaults to Flow.
 */
package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.dto.FlowContextDataRange;

import java.util.Arrays;

/**
 * 实例数据
 */
public class InstanceData {
    public FlowContextDataOption flowContextDataOption = new FlowContextDataOption();

    /**
     * 创建实例数据,默认为流程级别数据
     * @param instance 实例对象
     * @return 实例数据
     */
    public static InstanceData newInstance(Object instance){
        InstanceData instanceData = new InstanceData();
        instanceData.flowContextDataOption.value = instance;
        // A null instance throws NullPointerException here. An ArrayList, for example, gets the
        // key "java.util.ArrayList".
        instanceData.flowContextDataOption.key = instance.getClass().getName();
        instanceData.flowContextDataOption.flowContextDataRange = FlowContextDataRange.Flow;
        return instanceData;
    }

    public InstanceData classType(Class classType){
        // Replaces the key with the given type's name. Passing List.class, for example, gives
        // "java.util.List".
        flowContextDataOption.key = classType.getName();
        return this;
    }

    public InstanceData flowContextDataRange(FlowContextDataRange flowContextDataRange) {
        flowContextDataOption.flowContextDataRange = flowContextDataRange;
        return this;
    }

    public InstanceData flowDataFeature(FlowDataFeature... flowDataFeatures){
        // Features are appended, so repeated calls add up and duplicates are kept.
        flowContextDataOption.flowDataFeatureList.addAll(Arrays.asList(flowDataFeatures));
        return this;
    }
}
