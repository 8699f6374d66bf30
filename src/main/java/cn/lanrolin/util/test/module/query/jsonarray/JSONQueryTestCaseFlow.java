/*
 * Exercises the QueryJSONArray query builder against a fastjson array of ten generated users,
 * failing through JUnit assertions or the throws clause when a result differs. Data passes through
 * the FlowContext: the first step stores the user array and a shared password as temporary data,
 * and every later step reads them back with checkData. Steps change the shared user objects in
 * place, so the call order in executeBusinessFlow matters. Each query starts from newQuery, chains
 * filters, sorting or naming options, then calls execute before reading a result.
 */
package cn.lanrolin.util.test.module.query.jsonarray;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.domain.query.jsonarray.QueryJSONArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.Assert;

/**测试用例*/
public class JSONQueryTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Must run first, since every later step reads "userArray" and "password" from the
        // context.
        initialUserArrayDataJSONArray(flowContext);
        getOne(flowContext);
        getArray(flowContext);
        getObject(flowContext);
        notInQuery(flowContext);
        orderByFieldName(flowContext);
        // Adds roleName to the same user objects that the grouping steps read, so it has to stay
        // ahead of them.
        setDataArray(flowContext);
        groupByField(flowContext);
        groupByFieldArray(flowContext);
        removeBySameFieldValue(flowContext);
    }

    @Override
    public String name() {
        return "JSON查询测试用例";
    }

    /**
     * 初始化用户JSONArray
     */
    private void initialUserArrayDataJSONArray(FlowContext flowContext){
        // One password for every user lets a password-only query match the whole array.
        String password = "123456";
        JSONArray userArray = new JSONArray();
        //生成十个用户
        for(int i = 0;i < 10;i++){
            JSONObject user = new JSONObject();
            user.put("username", "username"+i);
            user.put("password",password);
            user.put("userId",i);
            user.put("age",i);
            userArray.add(user);
        }
        // Leaving user 0 without an age field lets orderByFieldName check where a record missing
        // the sort key lands.
        userArray.getJSONObject(0).remove("age");
        flowContext.putTemporaryData("userArray",userArray);
        flowContext.putTemporaryData("password",password);
    }

    private void getOne(FlowContext flowContext) {
        //查询单个用户
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        // Each user is looked up by its username and password pair, and since usernames are unique
        // the test expects that same object back.
        for(int i = 0;i < userArray.size();i++){
            JSONObject user = userArray.getJSONObject(i);
            JSONObject queryUser = QueryJSONArray.newQuery(userArray)
                    .addQuery("username", user.getString("username"))
                    .addQuery("password",user.getString("password"))
                    .execute()
                    .getObject();
            Assert.assertTrue(Objects.equals(user, queryUser));
        }
    }

    private void getArray(FlowContext flowContext) {
        //查询全部用户
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        String password = flowContext.checkData("password",String.class);
        QueryJSONArray queryJSONArray = QueryJSONArray.newQuery(userArray)
                .addQuery("password", password);
        // All ten users share the password, so the expected count is 10.
        long count = queryJSONArray.execute().count();
        Assert.assertEquals(userArray.size(), count);

        //字段下划线命名测试
        JSONArray queryUserArray = queryJSONArray
                .underline()
                .execute()
                .getArray();
        // underline() is expected to rename camelCase keys such as userId to user_id, which the
        // loop below checks on every element.
        Assert.assertEquals(userArray, queryUserArray);
        //校验是否使用下划线命名
        for(int i = 0;i < queryUserArray.size();i++){
            JSONObject o = queryUserArray.getJSONObject(i);
            Assert.assertTrue(o.containsKey("user_id"));
            Assert.assertNotNull(o.getLong("user_id"));
        }
    }

    private void getObject(FlowContext flowContext) {
        //查询单个用户
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        // With no filter the query returns every user, so the list should hold ten usernames, and
        // each must then resolve back to a user.
        List<String> usernameList = QueryJSONArray.newQuery(userArray)
                .execute()
                .getSingleFieldValueList("username");
        Assert.assertEquals(userArray.size(), usernameList.size());
        for(String username : usernameList){
            JSONObject expectUser = QueryJSONArray.newQuery(userArray)
                    .addQuery("username", username)
                    .execute()
                    .getObject();
            Assert.assertNotNull(expectUser);
        }
    }

    private void notInQuery(FlowContext flowContext) {
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        List<String> usernameQueryList = new ArrayList<>();
        for(int i=0;i<5;i++){
            usernameQueryList.add("username"+i);
        }
        // Excluding username0 to username4 should leave username5 to username9, five entries.
        List<String> usernameList = QueryJSONArray.newQuery(userArray)
                .addNotInQuery("username", usernameQueryList)
                .execute()
                .getSingleFieldValueList("username");
        Assert.assertEquals(5, usernameList.size());
        for(int i=5;i<10;i++){
            Assert.assertTrue(usernameList.contains("username"+i));
        }
    }

    private void orderByFieldName(FlowContext flowContext) {
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        JSONArray filterArray = QueryJSONArray.newQuery(userArray).orderByAsc("age").execute().getArray();
        Assert.assertEquals(userArray.size(),filterArray.size());
        // The loop starts at 1 because ascending order is expected to put user 0, which has no
        // age, first, leaving ages 1 to 9 at indices 1 to 9.
        for(int i=1;i<filterArray.size();i++){
            int age = filterArray.getJSONObject(i).getIntValue("age");
            Assert.assertEquals(i, age);
        }
        Assert.assertFalse(filterArray.getJSONObject(0).containsKey("age"));

        JSONArray descFilterArray = QueryJSONArray.newQuery(userArray).orderByDesc("age").execute().getArray();
        Assert.assertEquals(userArray.size(), descFilterArray.size());
        // In descending order the ageless user is expected last: with ten entries, index 0 holds
        // age 9, index 8 holds age 1, and index 9 is checked separately below.
        for(int i=0;i<descFilterArray.size()-1;i++){
            int age = descFilterArray.getJSONObject(i).getIntValue("age");
            Assert.assertEquals(descFilterArray.size() - 1 - i, age);
        }
        Assert.assertFalse(descFilterArray.getJSONObject(descFilterArray.size() - 1).containsKey("age"));
    }

    private void setDataArray(FlowContext flowContext){
        //向用户表设置用户角色
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        List<String> roleNameList = Arrays.asList("超级管理员","管理员");
        // With ten users mid is 5, so indices 0 to 4 get the first role name and 5 to 9 the
        // second.
        int mid = userArray.size() / 2;
        //设置角色
        for(int i=0;i<mid;i++){
            JSONObject user = userArray.getJSONObject(i);
            user.put("roleName", roleNameList.get(0));
        }
        for(int i = mid;i<userArray.size();i++){
            JSONObject user = userArray.getJSONObject(i);
            user.put("roleName", roleNameList.get(1));
        }
        // Stored so groupByField can compare the number of groups with the number of role names.
        flowContext.putTemporaryData("roleNameList",roleNameList);
    }

    private void groupByField(FlowContext flowContext) {
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        String password = flowContext.checkData("password",String.class);
        List<String> roleNameList = flowContext.checkData("roleNameList");
        // Grouping by roleName yields a JSONObject keyed by role name with arrays of users as
        // values; two keys with five users each are expected.
        JSONObject roleNameUserListMap= QueryJSONArray.newQuery(userArray)
                .addQuery("password", password)
                .execute()
                .groupByFieldName("roleName");
        Assert.assertEquals(roleNameList.size(), roleNameUserListMap.size());
        for(String roleName:roleNameUserListMap.keySet()){
            JSONArray singleRoleNameUserArray = roleNameUserListMap.getJSONArray(roleName);
            for(int i=0;i<singleRoleNameUserArray.size();i++){
                JSONObject user = singleRoleNameUserArray.getJSONObject(i);
                Assert.assertEquals(roleName, user.getString("roleName"));
            }
            Assert.assertEquals(userArray.size()/2, singleRoleNameUserArray.size());
        }
    }

    private void groupByFieldArray(FlowContext flowContext) {
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        // Every username and userId pair is distinct, so grouping by both is expected to give one
        // group per user, ten in all.
        JSONObject map = QueryJSONArray.newQuery(userArray).execute().groupByFieldNameArray("username", "userId");
        CheckInstance.newCheck().fieldValueCheck(map.size(), userArray.size(), "多字段分组个数");
    }

    private void removeBySameFieldValue(FlowContext flowContext) {
        JSONArray userArray = flowContext.checkData("userArray",JSONArray.class);
        String password = flowContext.checkData("password",String.class);
        JSONArray newUserArray = new JSONArray();
        // addAll adds the ten original user objects, and the loop then appends ten new objects
        // with the same usernames and password, giving twenty.
        newUserArray.addAll(userArray);
        for(int i = 0;i < 10;i++){
            JSONObject user = new JSONObject();
            user.put("username", "username"+i);
            user.put("password",password);
            user.put("userId",i);
            user.put("age",i);
            newUserArray.add(user);
        }
        // Only username and password are compared, so copies match originals even though the
        // originals now carry roleName; one object per pair should remain, ten in all.
        int count = (int)QueryJSONArray.newQuery(newUserArray).removeBySameFieldValue("username", "password").execute().count();
        CheckInstance.newCheck().fieldValueCheck(count, userArray.size(),"移除相同字段JSONObject对象");
    }
}
