package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.service.executor.business.QuickFlowExecutorBusinessOperation;
import cn.lanrolin.quickflow.service.executor.option.QuickFlowExecutorOptionOperation;
import cn.lanrolin.quickflow.service.executor.putData.QuickFlowExecutorPutDataOperation;
import cn.lanrolin.quickflow.service.executor.putInstanceData.QuickFlowExecutorPutInstanceDataOperation;

/**
 * 流程执行器
 */
public interface QuickFlowExecutor extends QuickFlowExecutorBusinessOperation,QuickFlowExecutorPutDataOperation,QuickFlowExecutorPutInstanceDataOperation,QuickFlowExecutorOptionOperation {
}
