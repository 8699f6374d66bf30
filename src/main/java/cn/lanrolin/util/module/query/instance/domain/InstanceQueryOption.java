package cn.lanrolin.util.module.query.instance.domain;

/**实例查询选项*/
public class InstanceQueryOption {
    /**实例*/
    public Object object;
}
