package cn.lanrolin.util.domain.compare.jsonarray;

import com.alibaba.fastjson.JSONObject;

/**JSONArray更新比较结果*/
public class UpdateJSONArrayCompare {
    /**修改前的对象*/
    public JSONObject beforeObject;
    /**修改后的对象*/
    public JSONObject afterObject;
}
