package cn.lanrolin.util.module.check.instance.domain;

import java.util.ArrayList;
import java.util.List;

/**对象校验选项*/
public class InstanceCheckOption {
    /**非空校验列表*/
    public List<InstanceNotNullCheck> instanceNotNullCheckList = new ArrayList<>();
    /**内容非空校验列表*/
    public List<InstanceNotEmptyCheck> instanceNotEmptyCheckList = new ArrayList<>();
    /**值包含校验列表*/
    public List<InstanceInValueCheck> instanceInValueCheckList = new ArrayList<>();
    /**非重复校验列表*/
    public List<InstanceNotRepeatCheck> instanceNotRepeatCheckList = new ArrayList<>();
}
