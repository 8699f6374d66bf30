/*
 * Validates that the values of a named field across a JSON array all belong to an allowed list. A
 * field holding a collection is treated as several values and checked one by one. The first value
 * not found aborts with an IllegalArgumentException naming that value and the allowed list.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.Collection;
import java.util.List;

/**是否JSONArray中字段的值列表在指定列表之间服务流程*/
public class CheckJSONArrayInValueListServiceFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String fieldName = flowContext.getData("fieldName", String.class);
        List allowValueList = flowContext.getData("allowValueList", List.class);
        JSONArray array = flowContext.checkData("array", JSONArray.class);
        String message = flowContext.checkData("message", String.class);

        if(null==fieldName ||fieldName.isEmpty()){
            throw new IllegalArgumentException(message+"的字段名不能为空");
        }
        if(null==allowValueList||allowValueList.isEmpty()){
            throw new IllegalArgumentException(message+"允许值列表不能为空");
        }
        for(int i=0;i<array.size();i++){
            Object fieldValue = array.getJSONObject(i).get(fieldName);
            // Collection values are checked element by element, so an empty collection passes;
            // with allowed [A, B], the value [A, C] fails on C.
            if(fieldValue instanceof Collection){
                Collection collection = (Collection) fieldValue;
                for(Object singleCollectionValue:collection){
                    if(!allowValueList.contains(singleCollectionValue)){
                        throw new IllegalArgumentException(message+"的值不合法!当前值:["+singleCollectionValue+"],允许值列表:"+allowValueList);
                    }
                }
            }else if(!allowValueList.contains(fieldValue)){
                throw new IllegalArgumentException(message+"的值不合法!当前值:["+fieldValue+"],允许值列表:"+allowValueList);
            }
        }
    }

    @Override
    public String name() {
        return "建立JSON数组指定字段是否在指定列表中服务流程";
    }

}
