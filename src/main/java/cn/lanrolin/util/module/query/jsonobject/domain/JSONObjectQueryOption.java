package cn.lanrolin.util.module.query.jsonobject.domain;

import com.alibaba.fastjson.JSONObject;

/**JSONObject查询选项*/
public class JSONObjectQueryOption {
    /**JSONObject对象*/
    public JSONObject object;
}
