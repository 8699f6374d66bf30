package cn.lanrolin.util.module.query.instance.service;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import java.lang.reflect.Field;

/**获取实例字段值*/
public class GetInstanceFieldValueFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object instance = flowContext.checkData("instance");
        String fieldName = flowContext.checkData("fieldName");
        // The field is looked up from the instance's own class up through its superclasses, so
        // private fields declared by a parent class are found too.
        Class clazz = instance.getClass();
        while (null != clazz) {
            try {
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                flowContext.putReturnData("fieldValue", field.get(instance));
                return;
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        throw new IllegalArgumentException("字段不存在!类名:" + instance.getClass().getName() + ",字段名:" + fieldName);
    }

    @Override
    public String name() {
        return "获取实例字段值";
    }
}
