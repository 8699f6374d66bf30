package cn.lanrolin.util.module.query.jsonarray.domain;

import com.alibaba.fastjson.JSONArray;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**JSONArray查询选项*/
public class JSONArrayQueryOption {
    /**JSONArray数组*/
    public JSONArray array;
    /**是否去重*/
    public boolean distinct;
    /**字段值eq条件,键为字段名集合*/
    public Map<Collection<String>, Object> fieldValueMap = new HashMap<>();
    /**字段值in条件,键为字段名集合*/
    public Map<Collection<String>, Collection<Object>> fieldValueInListMap = new HashMap<>();
    /**字段值not in条件,键为字段名集合*/
    public Map<Collection<String>, Collection<Object>> fieldValueNotInListMap;
    /**升序排列字段*/
    public String orderByAscFieldName;
    /**降序排列字段*/
    public String orderByDescFieldName;
}
