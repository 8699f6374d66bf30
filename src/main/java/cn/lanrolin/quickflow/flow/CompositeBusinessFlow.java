/*
 * A named flow that combines other work through a given QuickFlowExecutor instance.
 */
package cn.lanrolin.quickflow.flow;

import cn.lanrolin.quickflow.QuickFlowExecutor;

public interface CompositeBusinessFlow {
    /**
     * 流程组合
     */
    void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor);

    String name();
}
