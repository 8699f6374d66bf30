/*
 * Copies the option's JSON array into a new JSONArray and stores it as temporary data under
 * filterArray, which the filter and ordering flows then read and change. If the option has no
 * array, the current flow is broken with a message.
 */
package cn.lanrolin.util.module.query.jsonarray.flow.filter;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.query.jsonarray.domain.JSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 设置过滤后的数组
 */
public class SetFilterJSONArrayFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArrayQueryOption jsonQueryOption = flowContext.checkInstanceData(JSONArrayQueryOption.class);
        if(null==jsonQueryOption.array){
            flowContext.brokenCurrentFlow("列表为空");
        }
        // The filters remove from and sort this new array, not the option's own array.
        JSONArray filterArray = new JSONArray();
        for (int i = 0; i < jsonQueryOption.array.size(); i++) {
            // getJSONObject reads each element as a JSONObject, matching the casts the filter
            // flows make.
            JSONObject object = jsonQueryOption.array.getJSONObject(i);
            filterArray.add(object);
        }
        flowContext.putTemporaryData("filterArray",filterArray);
    }

    @Override
    public String name() {
        return "设置过滤JSON数组";
    }
}
