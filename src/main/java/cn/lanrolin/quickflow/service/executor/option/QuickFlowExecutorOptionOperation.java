package cn.lanrolin.quickflow.service.executor.option;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.listener.SingleFlowListener;

/**
 * 流程执行器选项
 */
public interface QuickFlowExecutorOptionOperation {
    /**设置单个业务流程监听器,只作用于当前执行器的流程*/
    QuickFlowExecutor singleFlowListener(SingleFlowListener singleFlowListener);
}
