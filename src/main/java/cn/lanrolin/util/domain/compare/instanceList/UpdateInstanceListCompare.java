package cn.lanrolin.util.domain.compare.instanceList;

/**实例列表更新比较结果*/
public class UpdateInstanceListCompare<T> {
    /**修改前的实例*/
    public T beforeInstance;
    /**修改后的实例*/
    public T afterInstance;
}
