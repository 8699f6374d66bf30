package cn.lanrolin.util.module.check.instanceList.domain;

import java.util.ArrayList;
import java.util.List;

/**对象列表校验选项*/
public class InstanceListCheckOption {
    /**校验的对象列表*/
    public List list;
    /**字段非空校验列表*/
    public List<InstanceListNotNullCheck> instanceListNotNullCheckList = new ArrayList<>();
    /**字段内容非空校验列表*/
    public List<InstanceListNotEmptyCheck> instanceListNotEmptyCheckList = new ArrayList<>();
    /**字段值包含校验列表*/
    public List<InstanceListInValueCheck> instanceListInValueCheckList = new ArrayList<>();
    /**字段值非重复校验列表*/
    public List<InstanceListNotRepeatCheck> instanceListNotRepeatCheckList = new ArrayList<>();
}
