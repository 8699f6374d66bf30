package cn.lanrolin.quickflow.domain.flowConfig;

import cn.lanrolin.quickflow.domain.option.RealTimePrintOption;

/**
 * 流程上下文开关配置
 */
public class FlowConfigSwitcherContext {
    /**打印流程追踪信息*/
    public boolean printTrace;

    /**追踪层级,流程层级小于等于该值时打印*/
    public int traceLevel = 1;

    /**检查变量名是否在多个作用域重复*/
    public boolean checkRepeatKeyName;

    /**实时打印选项*/
    public RealTimePrintOption realTimePrintOption = new RealTimePrintOption();
}
