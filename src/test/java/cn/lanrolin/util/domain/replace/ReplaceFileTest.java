/*
 * Writes a temporary UTF-8 file and registers plain and regex replacements through ReplaceFile's
 * chained calls. It then calls replaceFile and compares the rewritten text.
 */
package cn.lanrolin.util.domain.replace;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceFileTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void replacesPlainAndRegexStrings() throws Exception {
        File file = temporaryFolder.newFile("user.txt");
        FileUtils.writeStringToFile(file, "用户 zhangsan a.b(1)\nq.addColumn(\"u.name \\\"userName\\\"\")\n", StandardCharsets.UTF_8);

        ReplaceFile.queryFile(file)
                .addReplaceString("zhangsan", "lisi")
                // Plain strings are taken literally, so the dot and brackets match only themselves.
                .addReplaceString("a.b(1)", "c")
                .addRegexReplaceString("\\.addColumn\\(\"(.*) \\\\\"(.*)\\\\\"\"\\)", ".addColumnAs(\"$1\",\"$2\")")
                .replaceFile();

        // The non-ASCII text on the first line must come back unchanged when the file is read as
        // UTF-8.
        Assert.assertEquals("用户 lisi c\nq.addColumnAs(\"u.name\",\"userName\")\n", FileUtils.readFileToString(file, StandardCharsets.UTF_8));
    }
}
