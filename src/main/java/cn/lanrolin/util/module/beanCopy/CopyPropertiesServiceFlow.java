/*
 * Deep-clones "source" through DeepCloneServiceFlow, then writes every field of the clone into
 * "target" by name, overwriting existing values, nulls included. Because the copies come from the
 * clone, target does not share mutable field objects with source.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;

import java.lang.reflect.Field;
import java.util.List;

/**复制实例属性业务流程*/
public class CopyPropertiesServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // This must run before "cloneObject" is read, since DeepCloneServiceFlow is what puts it
        // into the context.
        flowContext.executeFlowList(new DeepCloneServiceFlow());
        Object cloneObject = flowContext.checkData("cloneObject");
        Object target = flowContext.checkData("target");
        List<Field> fieldList = QueryReflection.newQuery(cloneObject.getClass()).execute().getFieldList();
        // ignoreNotExistField is set on the target query.
        QueryInstance queryInstance = QueryInstance.newQuery(target).ignoreNotExistField(true);
        for(Field field:fieldList){
            Object fieldValue=field.get(cloneObject);
            queryInstance.setFieldValue(field.getName(),fieldValue);
        }
    }

    @Override
    public String name() {
        return "复制实例成员变量服务流程";
    }
}
