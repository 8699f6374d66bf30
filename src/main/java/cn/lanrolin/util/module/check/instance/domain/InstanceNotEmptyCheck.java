package cn.lanrolin.util.module.check.instance.domain;

/**对象内容非空校验*/
public class InstanceNotEmptyCheck {
    /**值(字符串,数组或集合)*/
    public Object valueList;
    /**提示信息*/
    public String message;
}
