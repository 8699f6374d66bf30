package cn.lanrolin.util.module.check.instance.domain;

/**对象非空校验*/
public class InstanceNotNullCheck {
    /**值*/
    public Object value;
    /**提示信息*/
    public String message;
}
