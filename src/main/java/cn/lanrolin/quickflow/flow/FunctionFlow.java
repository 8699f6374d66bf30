package cn.lanrolin.quickflow.flow;

import cn.lanrolin.quickflow.domain.FlowContext;

/**
 * 功能实现类
 */
public interface FunctionFlow {
    /**功能实现*/
    public void executeFunction(FlowContext flowContext) throws Exception;
}
