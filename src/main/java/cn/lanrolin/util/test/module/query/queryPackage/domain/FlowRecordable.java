package cn.lanrolin.util.test.module.query.queryPackage.domain;

import cn.lanrolin.quickflow.flow.BusinessFlow;

/**
 * 流程记录
 * */
public interface FlowRecordable extends BusinessFlow {
}
