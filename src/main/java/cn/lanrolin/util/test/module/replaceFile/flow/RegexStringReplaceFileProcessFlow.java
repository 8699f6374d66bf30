/*
 * Test flow that copies a text resource to regex.txt.copy in the working directory, applies one
 * regular-expression rewrite to the copy, and compares the output with a stored expected file. As
 * in the plain-string flow, the File passes from the copy step to the check step through the flow
 * context key "file", so the copy has to run first.
 */
package cn.lanrolin.util.test.module.replaceFile.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.replace.ReplaceFile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;

/**
 * 正则字符串替换文件测试流程
 * */
public class RegexStringReplaceFileProcessFlow implements BusinessFlow {

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        copyFile(flowContext);
        replaceFile(flowContext);
    }

    @Override
    public String name() {
        return "正常字符串替换文件测试流程";
    }

    private void copyFile(FlowContext flowContext) {
        String filePath = "regex.txt.copy";
        QueryResource.newQuery("正则替换文件", "src/test/resources/module/replaceFile/regex.txt").execute().copyToFile(filePath);
        File file = new File(filePath);
        flowContext.putCurrentFlowData("file", file);
    }

    private void replaceFile(FlowContext flowContext) throws IOException {
        File file = flowContext.checkData("file");
        ReplaceFile.queryFile(file)
                .addRegexReplaceString(".addColumn\\(\"(.*) \\\\\"(.*)\\\\\"\\\"\\)", ".addColumnAs(\"$1\",\"$2\")")
                .replaceFile();

        String content = QueryResource.newQuery("正则文件", file.getAbsolutePath()).execute().getAsString();
        //增加换行符
        File expectFile = new File("src/test/resources/module/replaceFile/regex.replace.txt");
        String expectContent = FileUtils.readFileToString(expectFile, StandardCharsets.UTF_8);

        // The test passes only if the rewritten copy equals the expected file plus exactly one
        // trailing CRLF.
        Assert.assertEquals(expectContent + "\r\n", content);
    }
}
