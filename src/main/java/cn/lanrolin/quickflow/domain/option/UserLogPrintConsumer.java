package cn.lanrolin.quickflow.domain.option;

/**
 * 用户日志打印回调方法
 */
public interface UserLogPrintConsumer {
}
