package cn.lanrolin.quickflow.service.quickFlow.option;

import cn.lanrolin.quickflow.domain.FlowConfig;

/**
 * QuickFlow选项
 */
public interface QuickFlowOption {
    /**获取流程配置*/
    FlowConfig getFlowConfig();
}
