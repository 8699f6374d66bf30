/*
 * Rejects a "value" that is null, an empty String, a zero-length array or an empty Collection,
 * prefixing each error with "message". Values of any other type pass without a check, so an empty
 * Map passes, since Map is not a Collection.
 */
package cn.lanrolin.util.module.check.instance.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.lang.reflect.Array;
import java.util.Collection;

/**检查实例指定字段数组是否不为空服务流程*/
public class CheckInstanceNotEmptyServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object value = flowContext.getData("value");
        String message = flowContext.checkData("message", String.class);
        if (null == value) {
            throw new IllegalArgumentException(message+"不能为空");
        } else if (value instanceof String) {
            String valueString = (String)value;
            if(valueString.isEmpty()){
                throw new IllegalArgumentException(message+"不能为空");
            }
        } else if (value.getClass().isArray()) {
            if(Array.getLength(value)==0){
                throw new IllegalArgumentException(message+"不能为空");
            }
        } else if (value instanceof Collection) {
            Collection collection = (Collection)value;
            if(collection.isEmpty()){
                throw new IllegalArgumentException(message+"不能为空");
            }
        }
    }

    @Override
    public String name() {
        return "检查实例指定字段数组是否不为空服务流程";
    }
}
