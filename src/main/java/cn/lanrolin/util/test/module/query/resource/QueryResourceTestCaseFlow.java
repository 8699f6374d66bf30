/*
 * Exercises QueryResource end to end: single-resource reads in each output form (string, file,
 * JSON object and array, typed instance and list, input stream), a missing resource with the
 * existence check turned off, and three directory walks that pass each found resource to a
 * SingleQueryResourceHandler. executeBusinessFlow runs the checks in sequence, and they share no
 * state. Each check builds its own query with newQuery(name, path), may add options, calls
 * execute, then calls one getter or walkResource. Any failed assertion or thrown exception stops
 * the checks that remain.
 */
package cn.lanrolin.util.test.module.query.resource;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;
import cn.lanrolin.util.test.module.beanCopy.domain.UserExtend;
import cn.lanrolin.util.test.module.common.domain.User;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Assert;

public class QueryResourceTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        notExistResource(flowContext);

        getAsString(flowContext);
        getAsFile(flowContext);
        getAsJSONObject(flowContext);
        getAsJSONArray(flowContext);
        getAsInstance(flowContext);
        getAsInstanceList(flowContext);
        getAsInputStream(flowContext);

        walkResource(flowContext);
        walkResourceIgnoreDirectory(flowContext);
        walkChineseNameDirectoryResource(flowContext);
    }

    @Override
    public String name() {
        return "查询资源测试用例";
    }

    private void notExistResource(FlowContext flowContext){
        // With checkExist(false), the query is expected not to fail on the absent path, and
        // getAsJSONArray is expected to return null instead of an array.
        JSONArray array = QueryResource.newQuery("不存在的资源","module/notExist.json").checkExist(false).execute().getAsJSONArray();
        Assert.assertNull(array);
    }

    private void getAsString(FlowContext flowContext){
        String content = QueryResource.newQuery("helloWorld文本","module/query/resource/helloWorld.txt").execute().getAsString();
        Assert.assertEquals("hello,world", content);
    }

    private void getAsFile(FlowContext flowContext){
        // Resolves a path whose directory and file names are Chinese; only the final name of the
        // returned File is checked.
        File file = QueryResource.newQuery("角色表","module/query/resource/中文目录/角色表.json").execute().getAsFile();
        Assert.assertEquals("角色表.json", file.getName());
    }

    private void getAsJSONObject(FlowContext flowContext){
        JSONObject user = QueryResource.newQuery("用户对象","module/query/resource/user.json").execute().getAsJSONObject();
        Assert.assertEquals("zhangsan", user.getString("username"));
        Assert.assertEquals("123456", user.getString("password"));
    }

    private void getAsJSONArray(FlowContext flowContext){
        JSONArray userArray = QueryResource.newQuery("用户数组","module/query/resource/userArray.json").execute().getAsJSONArray();
        Assert.assertEquals(1, userArray.size());
        JSONObject user = userArray.getJSONObject(0);
        Assert.assertEquals("zhangsan", user.getString("username"));
        Assert.assertEquals("123456", user.getString("password"));
    }

    private void getAsInstance(FlowContext flowContext){
        User user = QueryResource.newQuery("user文件","module/query/resource/user.json").execute().getAsInstance(User.class);
        Assert.assertEquals("zhangsan", user.username);
        Assert.assertEquals("123456", user.password);

        // The same user.json is read into the subclass; besides the inherited fields, the test
        // expects sex to be 0 and age to be 20.
        UserExtend userExtend = QueryResource.newQuery("user文件","module/query/resource/user.json").execute().getAsInstance(UserExtend.class);
        Assert.assertEquals("zhangsan", userExtend.username);
        Assert.assertEquals("123456", userExtend.password);
        Assert.assertEquals(0, userExtend.sex.intValue());
        Assert.assertEquals(20, userExtend.age.intValue());
    }

    private void getAsInstanceList(FlowContext flowContext){
        // userArray.json is expected to hold a single object, so the list must contain exactly one
        // User, matching the getAsJSONArray check.
        List<User> userList = QueryResource.newQuery("用户数组","module/query/resource/userArray.json").execute().getAsInstanceList(User.class);
        Assert.assertEquals(1, userList.size());
        User user = userList.get(0);
        Assert.assertEquals("zhangsan", user.username);
        Assert.assertEquals("123456", user.password);
    }

    private void getAsInputStream(FlowContext flowContext) throws Exception {
        // Only checks that a stream can be obtained and closed; its content is not read.
        InputStream inputStream = QueryResource.newQuery("helloWorld输入流","module/query/resource/helloWorld.txt").execute().getAsInputStream();
        inputStream.close();
    }

    private void walkResource(FlowContext flowContext){
        // An AtomicInteger serves as a mutable flag because the anonymous handler can only capture
        // effectively final locals; it becomes 1 once any resource reaches the handler.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        // fileNameEndWith(.json) limits the walk to names ending in .json, and walkResource calls
        // the handler once for each match.
        QueryResource.newQuery("用户角色组合列表","module/query/resource/walk").fileNameEndWith(".json").singleQueryResourceHandler(new SingleQueryResourceHandler() {
            @Override
            public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                URL url = queryResourceResponse.getAsURL();
                // Matching is on the file name at the end of url.getFile(). Files with other names
                // still set the flag but are not checked.
                switch (new File(url.getFile()).getName()){
                    case "role.json":{
                        JSONArray array = queryResourceResponse.getAsJSONArray();
                        Assert.assertEquals(1, array.size());
                        JSONObject role = array.getJSONObject(0);
                        Assert.assertEquals("admin", role.getString("roleKey"));
                        Assert.assertEquals("管理员", role.getString("roleName"));
                    }break;
                    case "user1.json":{
                        JSONObject user = queryResourceResponse.getAsJSONObject();
                        Assert.assertEquals("zhangsan", user.getString("username"));
                        Assert.assertEquals("123456", user.getString("password"));
                    }break;
                    case "user2.json": {
                        JSONObject user = queryResourceResponse.getAsJSONObject();
                        Assert.assertEquals("lisi", user.getString("username"));
                        Assert.assertEquals("123456", user.getString("password"));
                    }break;
                }
                atomicInteger.set(1);
                return true;
            }
        }).execute().walkResource();
        // A walk that reached no resource would pass every assertion, so an empty result is turned
        // into an explicit failure.
        if(atomicInteger.get()==0){
            throw new IllegalArgumentException("walkResource遍历资源为空");
        }
    }

    private void walkResourceIgnoreDirectory(FlowContext flowContext){
        // No name filter is set here, so every entry under walk is offered; with
        // ignoreDirectory(true), the test expects no handled URL to end with a slash.
        QueryResource.newQuery("用户角色组合列表","module/query/resource/walk").ignoreDirectory(true).singleQueryResourceHandler(new SingleQueryResourceHandler() {
            @Override
            public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                URL url = queryResourceResponse.getAsURL();
                Assert.assertFalse(url.toString().endsWith("/"));
                return true;
            }
        }).execute().walkResource();
    }

    private void walkChineseNameDirectoryResource(FlowContext flowContext){
        AtomicInteger atomicInteger = new AtomicInteger(0);
        List<String> fileNameList = new ArrayList<>();
        // Walks a directory whose path contains Chinese characters and records the name that
        // getFileName reports for each .json file.
        QueryResource.newQuery("中文目录","module/query/resource/中文目录").fileNameEndWith(".json").singleQueryResourceHandler(new SingleQueryResourceHandler() {
            @Override
            public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                String fileName = queryResourceResponse.getFileName();
                fileNameList.add(fileName);
                atomicInteger.set(1);
                return true;
            }
        }).execute().walkResource();
        if(atomicInteger.get()==0){
            throw new IllegalArgumentException("walkResource遍历资源为空");
        }
        // Only these two names must be present; other .json files in the directory would not fail
        // the check.
        Assert.assertTrue(fileNameList.contains("角色表.json"));
        Assert.assertTrue(fileNameList.contains("项目表.json"));
    }
}
