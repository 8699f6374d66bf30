/*
 * Rewrites a project tree in place from the package prefixes org.dromara and com.ruoyi to a new
 * group id. It then moves each Java source into the directory named by its rewritten package line,
 * and finally deletes some .iml files and empty directories. Each step builds a QueryResource walk
 * over directoryPath with a file-name filter and an anonymous handler that edits, moves or deletes
 * one entry at a time. All steps read directoryPath and basePath from the shared FlowContext, and
 * the rewrite step also reads groupIdName. basePath is used only to print paths relative to it,
 * and of the flows shown only ModifyRuoYiDirectoryNameFlow stores it.
 */
package cn.lanrolin.util.test.module.replaceFile.ruoyi.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;
import cn.lanrolin.util.domain.replace.ReplaceFile;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ModifyJavaFileFlow implements BusinessFlow{
    /**
     * Old package prefixes; every rewrite below loops over both, so content using either one ends
     * up under groupIdName.
     */
    private static String[] prefixPackageNameArray = new String[]{"org.dromara","com.ruoyi"};

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        // Order matters: the move step reads the package line that the replace step has already
        // rewritten, and the delete step then finds the directories that the move left empty.
        replacePackageName(flowContext);
        moveJavaFileDirectory(flowContext);
        deleteEmptyDirectory(flowContext);
    }

    @Override
    public String name() {
        return "修改java文件";
    }


    /**将java文件引包修改为新包名*/
    private void replacePackageName(FlowContext flowContext){
        String directoryPath = flowContext.checkData("directoryPath",String.class);
        String groupIdName = flowContext.checkData("groupIdName",String.class);
        Path basePath = flowContext.checkData("basePath",Path.class);
        //修改java内容
        QueryResource.newQuery("java文件",directoryPath)
                .fileNameEndWith(".java")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        ReplaceFile replaceFile = ReplaceFile.queryFile(file);
                        // For each old prefix, pairs are registered for the package, import,
                        // static import and wildcard import forms, then for the bare prefix. With
                        // groupIdName com.example, one pair maps "import static org.dromara" to
                        // "import static com.example". The last pair is not tied to any keyword,
                        // so it is not limited to package and import lines.
                        for(String prefixPackageName:prefixPackageNameArray){
                            replaceFile.addReplaceString("package "+prefixPackageName,"package "+groupIdName)
                                    .addReplaceString("import "+prefixPackageName,"import "+groupIdName)
                                    .addReplaceString("import static "+prefixPackageName,"import static "+groupIdName)
                                    .addReplaceString("import "+prefixPackageName+".**","import "+groupIdName+".**")
                                    .addReplaceString(prefixPackageName,groupIdName);
                        }
                        // Applies all pairs collected for both prefixes to this one file in a
                        // single call.
                        replaceFile.replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换java文件["+sourcePath+"]");
                        // The handler returns true for every file it visits.
                        return true;
                    }
                })
                .execute()
                .walkResource();


        //修改java内容
        QueryResource.newQuery("java文件",directoryPath)
                .fileNameEndWith(".java")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        // Runs as a separate walk after the first pass, so that imports of the
                        // sms4j package, which the bare-prefix pair turned into groupIdName.sms4j,
                        // point back to org.dromara.sms4j.
                        ReplaceFile.queryFile(file)
                                .addReplaceString("import "+groupIdName+".sms4j","import org.dromara.sms4j")
                                .replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换java文件["+sourcePath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();


        //修改.import内容
        QueryResource.newQuery(".imports文件",directoryPath)
                .fileNameEndWith(".imports")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        ReplaceFile replaceFile = ReplaceFile.queryFile(file);
                        for(String prefixPackageName:prefixPackageNameArray){
                            // Only the prefix followed by a dot is matched here, so
                            // org.dromara.common. becomes com.example.common. for groupIdName
                            // com.example, while a longer word such as org.dromaraX is left alone.
                            replaceFile.addReplaceString(prefixPackageName+".",groupIdName+".");
                        }
                        replaceFile.replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换imports文件["+sourcePath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();


        //修改xml内容
        QueryResource.newQuery("mapper文件",directoryPath)
                .fileNameEndWith("Mapper.xml")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        ReplaceFile replaceFile = ReplaceFile.queryFile(file);
                        for(String prefixPackageName:prefixPackageNameArray){
                            // Only a prefix directly after a double quote is rewritten, which
                            // covers attribute values such as
                            // namespace="org.dromara.system.mapper.SysUserMapper"; the same text
                            // without a leading quote stays as it is.
                            replaceFile.addReplaceString("\""+prefixPackageName+".","\""+groupIdName+".");
                        }
                        replaceFile.replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换xml文件["+sourcePath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();

        //修改yml配置文件
        QueryResource.newQuery("yml配置文件",directoryPath)
                .fileNameEndWith("application.yml")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        ReplaceFile replaceFile = ReplaceFile.queryFile(file);
                        // The filter matches any file name ending in application.yml, and here the
                        // bare prefix is replaced anywhere in the file, with no quote or keyword
                        // context required.
                        for(String prefixPackageName:prefixPackageNameArray){
                            replaceFile.addReplaceString(prefixPackageName,groupIdName);
                        }
                        replaceFile.replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换yml文件["+sourcePath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();
    }

    /**按package声明移动java文件目录*/
    private void moveJavaFileDirectory(FlowContext flowContext){
        String directoryPath = flowContext.checkData("directoryPath",String.class);
        Path basePath = flowContext.checkData("basePath",Path.class);
        QueryResource.newQuery("java文件",directoryPath)
                .fileNameEndWith(".java")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) throws IOException {
                        File file = queryResourceResponse.getAsFile();
                        // Reads the whole file as UTF-8 and takes the first line that begins with
                        // "package "; comments or blank lines before it are skipped, but an
                        // indented package declaration is not found.
                        List<String> lines = FileUtils.readLines(file,StandardCharsets.UTF_8);
                        String firstLine = null;
                        for(int i=0;i<lines.size();i++){
                            if(lines.get(i).startsWith("package ")){
                                firstLine = lines.get(i);
                                break;
                            }
                        }
                        // Without a package line, for example a class in the default package, the
                        // file is logged, left where it is, and the handler returns false.
                        if(null==firstLine){
                            System.out.println("查找java文件package 行失败!文件路径:"+file);
                            return false;
                        }
                        try{
                            if(firstLine.startsWith("/**")){
                            }

                            // Takes the text between "package " and the first semicolon: "package
                            // com.example.system.domain;" gives com.example.system.domain, which
                            // becomes com/example/system/domain. A line with no semicolon makes
                            // indexOf return -1, so substring throws and the catch block logs the
                            // file.
                            String packageName = firstLine.substring("package ".length(),firstLine.indexOf(";"));
                            String relativePath = packageName.replace(".","/");

                            //向上查找java源码根目录
                            File currentFile = file;
                            // Climbs from the file to the nearest ancestor named java in any
                            // letter case and treats it as the source root; for
                            // .../src/main/java/org/dromara/system/domain/SysUser.java that root
                            // is .../src/main/java.
                            while(!currentFile.getName().equalsIgnoreCase("java")){
                                currentFile = currentFile.getParentFile();
                            }
                            File dir = new File(currentFile.getAbsolutePath()+"/"+relativePath);
                            dir.mkdirs();
                            File targetFile = new File(dir.getAbsolutePath()+"/"+file.getName());
                            // A file already in its package directory finds itself here and is
                            // left untouched. If a different file of the same name already sits in
                            // the target directory, that file is kept and the source stays where
                            // it is.
                            if(targetFile.exists()){
                                return true;
                            }

                            System.out.println("移动文件["+basePath.relativize(file.toPath())+"]到目录["+basePath.relativize(dir.toPath())+"]");
                            // createDestDir is false because mkdirs above has already created dir.
                            FileUtils.moveToDirectory(file,dir,false);
                            return true;
                        }catch (Exception e){
                            System.out.println("解析java文件失败!文件路径:"+file+"\r\n第一行内容:"+firstLine);
                            return false;
                        }
                    }
                })
                .execute()
                .walkResource();

    }

    /**移除.iml文件和空目录*/
    private void deleteEmptyDirectory(FlowContext flowContext){
        String directoryPath = flowContext.checkData("directoryPath",String.class);
        Path basePath = flowContext.checkData("basePath",Path.class);
        // No name filter is set, so the handler sees every entry under directoryPath, files and
        // directories alike.
        QueryResource.newQuery("java文件",directoryPath)
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) throws IOException {
                        File file = queryResourceResponse.getAsFile();
                        // Only .iml files whose names start with "ruoyi-" are deleted; other .iml
                        // files fall through to the plain-file check below and are kept.
                        if(file.getName().endsWith(".iml")&&file.getName().startsWith("ruoyi-")){
                            System.out.println("删除iml文件["+basePath.relativize(file.toPath())+"]");
                            FileUtils.delete(file);
                            return true;
                        }
                        if(!file.isDirectory()){
                            return true;
                        }
                        // A directory is removed only when it has no entries at all; one that
                        // holds only empty subdirectories is kept unless those were deleted
                        // earlier in the same walk.
                        if(file.listFiles().length==0){
                            System.out.println("删除空目录["+basePath.relativize(file.toPath())+"]");
                            FileUtils.deleteDirectory(file);
                            return true;
                        }
                        return true;
                    }
                })
                .execute()
                .walkResource();
    }

}
