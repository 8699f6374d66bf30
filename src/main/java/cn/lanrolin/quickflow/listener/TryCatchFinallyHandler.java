package cn.lanrolin.quickflow.listener;

/**
 * Try-Catch-Finally块处理器
 */
public interface TryCatchFinallyHandler {
}
