/*
 * Gathers filter settings for a fastjson JSONArray in one option holder. newQuery stores the
 * array, and the chained setters record a distinct flag and equality or in conditions. execute
 * passes that same holder to a JSONArrayResponse, which does the filtering.
 */
package cn.lanrolin.util.domain.query.jsonarray;

import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;

import java.util.Collections;
import java.util.List;

/**JSONArray数据查询*/
public class JSONArrayQuery {
    private JSONArrayQueryOption jsonQueryOption = new JSONArrayQueryOption();

    public static <T> JSONArrayQuery newQuery(JSONArray array){
        JSONArrayQuery jsonQuery = new JSONArrayQuery();
        jsonQuery.jsonQueryOption.array = array;
        return jsonQuery;
    }

    /**去重*/
    public JSONArrayQuery distinct(){
        jsonQueryOption.distinct = true;
        return this;
    }

    /**
     * 取值为eq的条件
     * @param fieldName 字段名
     * @param value 字段值
     * */
    public JSONArrayQuery addQuery(String fieldName, Object value){
        // The field name is wrapped as a one-element list, so the condition keys are lists of
        // names, here always of length one.
        jsonQueryOption.fieldValueMap.put(Collections.singletonList(fieldName), value);
        return this;
    }

    /**取值为in的条件
     * @param fieldName 字段名
     * @param valueList 字段值数组
     * */
    public JSONArrayQuery addInQuery(String fieldName, List<Object> valueList){
        // Keyed the same way as equality conditions, with a one-element list of the field name.
        jsonQueryOption.fieldValueInListMap.put(Collections.singletonList(fieldName), valueList);
        return this;
    }

    public JSONArrayResponse execute(){
        return new JSONArrayResponse(this.jsonQueryOption);
    }
}
