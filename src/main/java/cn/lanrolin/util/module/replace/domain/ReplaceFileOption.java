package cn.lanrolin.util.module.replace.domain;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**文本替换选项*/
public class ReplaceFileOption {
    /**操作文件*/
    public File file;
    /**替换字符串(原字符串->目标字符串),按添加顺序替换*/
    public Map<String,String> replaceStringMap = new LinkedHashMap<>();
    /**正则替换字符串(正则表达式->替换内容),按添加顺序替换*/
    public Map<String,String> regexReplaceStringMap = new LinkedHashMap<>();
}
