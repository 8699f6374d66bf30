package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlow;
import cn.lanrolin.quickflow.domain.flowConfig.FlowConfigDataContext;
import cn.lanrolin.quickflow.domain.flowConfig.FlowConfigHandlerContext;
import cn.lanrolin.quickflow.domain.flowConfig.FlowConfigSwitcherContext;
import cn.lanrolin.quickflow.domain.option.UserLogPrintConsumer;

/**
 * 流程配置
 */
public class FlowConfig {
    /**QuickFlow名称*/
    public String quickFlowName = "默认实例";
    /**流程上下文开关配置*/
    public FlowConfigSwitcherContext flowConfigSwitcherContext = new FlowConfigSwitcherContext();
    /**流程上下文处理器配置*/
    public FlowConfigHandlerContext flowConfigHandlerContext = new FlowConfigHandlerContext();
    /**流程上下文数据配置*/
    public FlowConfigDataContext flowConfigDataContext = new FlowConfigDataContext();
    /**父类流程*/
    public QuickFlow parentFlow;
    /**QuickFlow实例*/
    public QuickFlow quickFlow;
    /**自定义用户日志打印回调方法*/
    public static UserLogPrintConsumer userLogPrintConsumer;

}
