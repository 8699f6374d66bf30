package cn.lanrolin.util.module.check.jsonarray.flow.common;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

/**检查JSONArray是否为空*/
public class CheckJSONArrayNotEmptyCommonFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Breaks the flow when the "array" entry is missing or empty; a value that is not a
        // JSONArray fails with ClassCastException.
        JSONArray array = flowContext.getData("array");
        if(null==array||array.isEmpty()){
            flowContext.broken("\u5217\u8868\u4e3a\u7a7a");
        }
    }

    @Override
    public String name() {
        return "\u68c0\u67e5JSONArray\u4e0d\u80fd\u4e3a\u7a7a";
    }

}
