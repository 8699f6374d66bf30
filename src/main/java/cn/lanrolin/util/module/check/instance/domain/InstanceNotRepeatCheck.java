package cn.lanrolin.util.module.check.instance.domain;

import java.util.List;

/**列表元素非重复校验*/
public class InstanceNotRepeatCheck {
    /**列表*/
    public List list;
    /**提示信息*/
    public String message;
}
