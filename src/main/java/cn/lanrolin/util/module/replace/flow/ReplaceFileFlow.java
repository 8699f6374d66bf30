/*
 * Rewrites a file in place: it takes the ReplaceFileOption instance from the flow context, reads
 * the whole file as UTF-8, applies each literal pair and then each regex pair in the maps'
 * insertion order, and writes the text back to the same file.
 */
package cn.lanrolin.util.module.replace.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.module.replace.domain.ReplaceFileOption;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**替换文件内容*/
public class ReplaceFileFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // The option is looked up by its class, not by a key name, so the caller must have put it
        // as instance data.
        ReplaceFileOption replaceFileOption = flowContext.checkInstanceData(ReplaceFileOption.class);
        String content = FileUtils.readFileToString(replaceFileOption.file, StandardCharsets.UTF_8);
        // Plain replacements run first, then the regex ones, each over the whole text.
        for(Map.Entry<String,String> entry:replaceFileOption.replaceStringMap.entrySet()){
            // Each pair works on the output of the one before it, so a later pair can match text
            // an earlier pair produced: pairs a->b then b->c turn "a" into "c".
            content = content.replace(entry.getKey(),entry.getValue());
        }
        for(Map.Entry<String,String> entry:replaceFileOption.regexReplaceStringMap.entrySet()){
            // The key is a regular expression and the value a replacement string, in which $ and \
            // have special meaning.
            content = content.replaceAll(entry.getKey(),entry.getValue());
        }
        // The file is written back even when no pair matched.
        FileUtils.writeStringToFile(replaceFileOption.file, content, StandardCharsets.UTF_8);
    }

    @Override
    public String name() {
        return "替换文件内容";
    }
}
