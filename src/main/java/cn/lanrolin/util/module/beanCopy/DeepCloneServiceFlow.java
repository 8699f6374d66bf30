/*
 * Deep-copies "source" by serializing it to JSON with fastjson and parsing the text back, and
 * returns the copy as "cloneObject". The branch is chosen by the JSON shape: an object is parsed
 * into source's class, an array into the same array class, and any other '['-led value as a
 * collection. A value that serializes to neither shape puts no "cloneObject".
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSON;

import java.util.Collection;

/**深克隆对象*/
public class DeepCloneServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object source = flowContext.checkData("source");
        String jsonString = JSON.toJSONString(source);
        if(jsonString.startsWith("{")){
            Object cloneObject = JSON.parseObject(jsonString).toJavaObject(source.getClass());
            flowContext.putReturnData("cloneObject",cloneObject);
        }else if(source.getClass().isArray()){
            flowContext.putReturnData("cloneObject",JSON.parseObject(jsonString,source.getClass()));
        }else if(jsonString.startsWith("[")){
            Collection collection = (Collection) source;
            // The element type comes from the first element; checkData has already refused an
            // empty collection.
            Class elementClass = collection.iterator().next().getClass();
            Object cloneArray = JSON.parseArray(jsonString).toJavaList(elementClass);
            flowContext.putReturnData("cloneObject",cloneArray);
        }
    }

    @Override
    public String name() {
        return "深克隆对象服务流程";
    }
}
