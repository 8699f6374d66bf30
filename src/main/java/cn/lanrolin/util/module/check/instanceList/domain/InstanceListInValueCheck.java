package cn.lanrolin.util.module.check.instanceList.domain;

import java.util.List;

/**对象列表字段值包含校验*/
public class InstanceListInValueCheck {
    /**字段名称*/
    public String fieldName;
    /**允许值列表*/
    public List allowValueList;
    /**提示信息*/
    public String message;
}
