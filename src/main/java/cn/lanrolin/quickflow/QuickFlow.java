package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.service.quickFlow.execute.QuickFlowExecuteOperation;
import cn.lanrolin.quickflow.service.quickFlow.getData.QuickFlowGetDataOperation;
import cn.lanrolin.quickflow.service.quickFlow.option.QuickFlowOption;
import cn.lanrolin.quickflow.service.quickFlow.putData.QuickFlowPutDataOperation;

/**
 * 核心业务类
 */
public interface QuickFlow extends QuickFlowOption,QuickFlowGetDataOperation,QuickFlowPutDataOperation,QuickFlowExecuteOperation {
}
