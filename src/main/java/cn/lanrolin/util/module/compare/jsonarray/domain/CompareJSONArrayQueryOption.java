/*
 * Request holder for comparing two fastjson arrays: the before and after arrays, plus the field
 * names that decide matching for additions and updates.
 */
package cn.lanrolin.util.module.compare.jsonarray.domain;

import com.alibaba.fastjson.JSONArray;

public class CompareJSONArrayQueryOption {
    /**
     * 修改前的列表
     * */
    public JSONArray beforeJSONArray;

    /**
     * 修改后的列表
     * */
    public JSONArray afterJSONArray;

    /**
     * 判断是否新增时的唯一字段
     * */
    public String addCheckFieldNames[];
    
    /**
     * 判断是否更新时的唯一字段
     * */
    public String updateCheckFieldNames[];
}
