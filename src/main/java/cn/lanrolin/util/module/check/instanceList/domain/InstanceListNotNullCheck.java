package cn.lanrolin.util.module.check.instanceList.domain;

/**对象列表字段非空校验*/
public class InstanceListNotNullCheck {
    /**字段名称*/
    public String fieldName;
    /**提示信息*/
    public String message;
}
