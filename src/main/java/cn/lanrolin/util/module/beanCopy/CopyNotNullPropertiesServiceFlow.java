/*
 * Fills the null fields of "target" from the same-named fields of "source", leaving target fields
 * that already hold a value untouched. The source fields are listed by QueryReflection; the target
 * is read and written through one QueryInstance with ignoreNotExistField set. Example: source
 * {a=1, b=2} and target {a=null, b=5} leave target as {a=1, b=5}.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.instance.QueryInstance;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;

import java.lang.reflect.Field;
import java.util.List;

/**复制非空实例属性业务流程*/
public class CopyNotNullPropertiesServiceFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        Object source = flowContext.checkData("source");
        Object target = flowContext.checkData("target");
        List<Field> sourceFieldList = QueryReflection.newQuery(source.getClass()).execute().getFieldList();
        QueryInstance targetQueryInstance = QueryInstance.newQuery(target).ignoreNotExistField(true);
        for (Field sourceField : sourceFieldList) {
            Object sourceFieldValue = sourceField.get(source);
            // The target is queried again for each field, so the read sees any value set for an
            // earlier field.
            Object targetFieldValue = targetQueryInstance.ignoreNotExistField(true).execute().getSingleFieldValue(sourceField.getName());
            // A null source value is also written here, which leaves that target field null.
            if (null == targetFieldValue) {
                //目标属性为空
                targetQueryInstance.setFieldValue(sourceField.getName(), sourceFieldValue);
            }
        }
    }

    @Override
    public String name() {
        return "复制实例非空成员变量服务流程";
    }
}
