/*
 * Lets a flow list the HasFlowConfig objects whose cached configuration should be preloaded.
 */
package cn.lanrolin.quickflow.listener;

import cn.lanrolin.quickflow.flow.HasFlowConfig;

public interface LoadFlowConfig {
    HasFlowConfig[] getHasFlowConfigArray();
}
