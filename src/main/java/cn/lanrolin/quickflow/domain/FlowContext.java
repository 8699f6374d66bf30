package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.service.flowContext.execute.FlowContextExecuteOperation;
import cn.lanrolin.quickflow.service.flowContext.getData.FlowContextGetDataOperation;
import cn.lanrolin.quickflow.service.flowContext.option.FlowContextOption;
import cn.lanrolin.quickflow.service.flowContext.putData.FlowContextPutDataOperation;
import cn.lanrolin.quickflow.service.flowContext.putInstanceData.FlowContextPutInstanceDataOperation;

/**
 * 流程上下文结果
 */
public interface FlowContext extends FlowContextOption,FlowContextGetDataOperation, FlowContextPutInstanceDataOperation,FlowContextPutDataOperation,FlowContextExecuteOperation {
}
