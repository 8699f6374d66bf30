/*
 * Wraps one JSONObject in a fresh option holder through newQuery; execute passes that holder, not
 * a copy, to a JSONObjectResponse that answers field reads on it.
 */
package cn.lanrolin.util.domain.query.jsonobject;

import cn.lanrolin.util.module.query.jsonobject.domain.JSONObjectQueryOption;

import com.alibaba.fastjson.JSONObject;

/**JSONObject数据查询*/
public class JSONObjectQuery {
    private JSONObjectQueryOption jsonObjectQueryOption = new JSONObjectQueryOption();

    public static <T> JSONObjectQuery newQuery(JSONObject object){
        JSONObjectQuery jsonQuery = new JSONObjectQuery();
        jsonQuery.jsonObjectQueryOption.object = object;
        return jsonQuery;
    }

    public JSONObjectResponse execute(){
        return new JSONObjectResponse(jsonObjectQueryOption);
    }
}
