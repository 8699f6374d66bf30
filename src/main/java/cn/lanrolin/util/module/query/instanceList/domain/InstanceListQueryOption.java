package cn.lanrolin.util.module.query.instanceList.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**实例列表查询选项*/
public class InstanceListQueryOption<T> {
    /**实例列表*/
    public List<T> list;
    /**是否去重*/
    public boolean distinct;
    /**字段值eq条件*/
    public Map<String, Object> fieldValueMap = new HashMap<>();
    /**字段值in条件*/
    public Map<String, List<Object>> fieldValueListMap = new HashMap<>();
    /**字段值not in条件*/
    public Map<String, List<Object>> fieldValueNotInListMap;
    /**升序排列字段*/
    public String orderByAscFieldName;
    /**降序排列字段*/
    public String orderByDescFieldName;
}
