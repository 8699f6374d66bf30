/*
 * Queries the fields of User through QueryReflection and checks the result count, then writes a
 * field value through reflection. Any failure, including an exception from Field.set, surfaces
 * through the throws clause of executeBusinessFlow.
 */
package cn.lanrolin.util.test.module.query.reflection;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.reflection.FieldFilter;
import cn.lanrolin.util.domain.query.reflection.QueryReflection;
import cn.lanrolin.util.domain.query.reflection.QueryReflectionResponse;
import cn.lanrolin.util.test.module.common.domain.User;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Assert;

/**测试用例*/
public class QueryReflectionTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Two field names are added together with a filter that accepts every field, and the test
        // still expects exactly two fields back.
        QueryReflectionResponse queryReflectionResponse = QueryReflection.newQuery(User.class)
                .addQuery("username")
                .addQuery("password")
                .addQuery(new FieldFilter() {
                    @Override
                    public boolean filterField(Field field) {
                        return true;
                    }
                })
                .execute();
        List<Field> fieldList = queryReflectionResponse.getFieldList();
        Assert.assertEquals(2, fieldList.size());

        Field field = QueryReflection.newQuery(User.class)
                .execute()
                .getField("username");
        User user = new User();
        // Field.set throws IllegalAccessException when the field is not accessible, so this call
        // shows whether getField returns a field that can be written.
        field.set(user, "username");
    }

    @Override
    public String name() {
        return "查询反射测试用例";
    }
}
