/*
 * Passes when at least one element of "valueArray" holds a non-blank value, and throws
 * IllegalArgumentException otherwise. A null or zero-length array throws at once. Each element is
 * skipped as blank if it is null or its trimmed toString is empty, or if it is an empty array or
 * empty Collection. The first non-blank element ends the loop.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.lang.reflect.Array;
import java.util.Collection;

/**检查实例指定字段是否任意一个不为空服务流程*/
public class CheckInstanceNotNullAnyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object[] valueArray = flowContext.getData("valueArray",Object[].class);
        String message = flowContext.checkData("message", String.class);
        if (null == valueArray || valueArray.length==0) {
            throw new IllegalArgumentException(message+"不能都为空");
        } else {
            // True means every element checked so far was blank, and it is cleared only by a
            // non-blank element.
            boolean hasNullValue = true;
            for(Object value:valueArray){
                // toString is used for any type, so a String of spaces counts as blank here.
                if(null == value || value.toString().trim().isEmpty()){
                    continue;
                }
                // Arrays need this length check because their toString is never blank.
                if(value.getClass().isArray()){
                    if(Array.getLength(value)==0){
                        continue;
                    }
                } else if (value instanceof Collection) {
                    Collection collection = (Collection)value;
                    if(collection.isEmpty()){
                        continue;
                    }
                }
                //存在不为空的值
                hasNullValue = false;
                // Example: {null, "  ", new int[0], [1]} skips the first three and stops at the
                // fourth.
                break;
            }
            if(hasNullValue){
                throw new IllegalArgumentException(message+"不能都为空");
            }
        }
    }

    @Override
    public String name() {
        return "检查实例是否指定字段任意一个不为空服务流程";
    }
}
