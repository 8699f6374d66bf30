/*
 * Copies fixture files to writable locations, rewrites them with ReplaceFile, and reads them back
 * to check the result. normalReplaceFile tests plain string substitution on a JSON copy in the
 * temp directory. regexReplaceFile tests a regex with capture groups against a file holding the
 * expected output.
 */
package cn.lanrolin.util.test.module.replaceFile.parent;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.replace.ReplaceFile;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;

public class ReplaceFileTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        normalReplaceFile(flowContext);
        regexReplaceFile(flowContext);
    }

    @Override
    public String name() {
        return "替换文件测试用例";
    }

    /**正常替换*/
    private void normalReplaceFile(FlowContext flowContext) throws IOException {
        // createTempFile makes an empty file whose name starts with replaceFile and ends with
        // user.json.copy; copyToFile then fills it with the fixture, so the rewrite happens on the
        // copy and not on the resource.
        File tempFile = File.createTempFile("replaceFile","user.json.copy");
        String filePath = tempFile.getAbsolutePath();
        QueryResource.newQuery("正常替换文件","module/replaceFile/user.json").execute().copyToFile(filePath);
        File file = new File(filePath);

        ReplaceFile.queryFile(file)
                .addReplaceString("zhangsan","lisi")
                .addReplaceString("123456","654321")
                .replaceFile();

        // Re-reading by absolute path checks what replaceFile wrote to disk: zhangsan should now
        // be lisi and 123456 should be 654321.
        JSONArray array = QueryResource.newQuery("用户文件",file.getAbsolutePath()).execute().getAsJSONArray();
        Assert.assertEquals(1,array.size());
        JSONObject user = array.getJSONObject(0);
        Assert.assertEquals(user.getString("username"),"lisi");
        Assert.assertEquals(user.getString("password"),"654321");
    }

    /**正则替换*/
    private void regexReplaceFile(FlowContext flowContext) throws IOException {
        // This is a relative path, so the copy is written in the current working directory.
        String filePath = "regex.txt.copy";
        // Unlike the other queries, this one names its source by a project-relative path under
        // src/test/resources.
        QueryResource.newQuery("正则替换文件","src/test/resources/module/replaceFile/regex.txt").execute().copyToFile(filePath);
        File file = new File(filePath);

        // In the regex, the leading dot matches any character. Group 1 takes the text after
        // addColumn(" up to a space followed by a backslash and quote. Group 2 takes the text up
        // to the next backslash and quote, which must be followed by a quote and a closing
        // parenthesis. For example, .addColumn("id \"userId\"") becomes
        // .addColumnAs("id","userId").
        ReplaceFile.queryFile(file)
                .addRegexReplaceString(".addColumn\\(\"(.*) \\\\\"(.*)\\\\\"\\\"\\)",".addColumnAs(\"$1\",\"$2\")")
                .replaceFile();

        String content = QueryResource.newQuery("正则文件",file.getAbsolutePath()).execute().getAsString();
        File expectFile = new File("src/test/resources/module/replaceFile/regex.replace.txt");
        String expectContent = FileUtils.readFileToString(expectFile,StandardCharsets.UTF_8);
        // The rewritten content must equal the expected file's content with a trailing CRLF
        // appended.
        Assert.assertEquals(expectContent+"\r\n",content);
    }
}
