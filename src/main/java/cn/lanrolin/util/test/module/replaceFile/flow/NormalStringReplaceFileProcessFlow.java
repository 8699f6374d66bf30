/*
 * Test flow that copies a user JSON resource into a new temporary file, rewrites two literal
 * strings in that copy, then reads it back and checks the result with JUnit assertions. The copy
 * step hands the File to the check step through the flow context under the key "file", so copyFile
 * has to run before replaceFile.
 */
package cn.lanrolin.util.test.module.replaceFile.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.replace.ReplaceFile;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

import org.junit.Assert;

/**
 * 正常字符串替换
 * */
public class NormalStringReplaceFileProcessFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        copyFile(flowContext);
        replaceFile(flowContext);
    }

    @Override
    public String name() {
        return "正常字符串替换文件测试流程";
    }

    private void copyFile(FlowContext flowContext) throws IOException {
        // createTempFile creates an empty file in the default temp directory, and the resource is
        // then copied over it, so the replacement works on a copy rather than on the packaged
        // resource.
        File tempFile = File.createTempFile("replaceFile", "user.json.copy");
        String filePath = tempFile.getAbsolutePath();
        QueryResource.newQuery("正常替换文件", "module/replaceFile/user.json").execute().copyToFile(filePath);
        File file = new File(filePath);
        flowContext.putCurrentFlowData("file", file);
    }

    private void replaceFile(FlowContext flowContext) {
        File file = flowContext.checkData("file");
        ReplaceFile.queryFile(file)
                .addReplaceString("zhangsan", "lisi")
                .addReplaceString("123456", "654321")
                .replaceFile();
        JSONArray array = QueryResource.newQuery("用户文件", file.getAbsolutePath()).execute().getAsJSONArray();
        // The copy must hold exactly one user, and its username and password must both show the
        // replacements.
        Assert.assertEquals(1, array.size());
        JSONObject user = array.getJSONObject(0);
        Assert.assertEquals(user.getString("username"), "lisi");
        Assert.assertEquals(user.getString("password"), "654321");
    }
}
