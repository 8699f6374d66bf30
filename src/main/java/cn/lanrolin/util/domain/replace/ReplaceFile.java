/*
 * Collects a target file and plain and regex replacement pairs in one ReplaceFileOption, then
 * hands that option to ReplaceFileFlow. queryFile creates the holder and sets the file, the add
 * methods return the same instance so pairs can be chained, and replaceFile runs the flow last,
 * with the option as temporary instance data.
 */
package cn.lanrolin.util.domain.replace;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.replace.domain.ReplaceFileOption;
import cn.lanrolin.util.module.replace.flow.ReplaceFileFlow;

import java.io.File;

/**文本替换*/
public class ReplaceFile {
    /**操作参数*/
    private ReplaceFileOption replaceFileOption;

    public ReplaceFile(){
        replaceFileOption = new ReplaceFileOption();
    }

    /**指定操作文件*/
    public static ReplaceFile queryFile(File file){
        ReplaceFile replaceFile = new ReplaceFile();
        replaceFile.replaceFileOption.file = file;
        return replaceFile;
    }

    /**添加替换字符串*/
    public ReplaceFile addReplaceString(String sourceString,String targetString){
        // Plain pairs and regex pairs go to separate collections, so the flow can treat each kind
        // in its own way.
        this.replaceFileOption.replaceStringMap.put(sourceString,targetString);
        return this;
    }

    /**添加正则替换字符串*/
    public ReplaceFile addRegexReplaceString(String sourceRegexString,String targetRegexString){
        this.replaceFileOption.regexReplaceStringMap.put(sourceRegexString,targetRegexString);
        return this;
    }

    public void replaceFile() {
        // Every replaceFile call starts a new flow with the same option object, so pairs added
        // after one run still hold the earlier ones.
        QuickFlowBuilder.startFlow(new ReplaceFileFlow())
                .putTemporaryInstanceData(replaceFileOption)
                .execute();
    }
}
