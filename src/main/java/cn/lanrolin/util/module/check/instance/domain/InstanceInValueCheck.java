package cn.lanrolin.util.module.check.instance.domain;

import java.util.List;

/**对象值包含校验*/
public class InstanceInValueCheck {
    /**值*/
    public Object value;
    /**允许值列表*/
    public List allowValueList;
    /**提示信息*/
    public String message;
}
