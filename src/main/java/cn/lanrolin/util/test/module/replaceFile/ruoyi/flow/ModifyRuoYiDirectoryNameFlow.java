/*
 * Renames every file and directory under directoryPath whose name starts with "ruoyi-", replacing
 * that prefix with projectName plus a hyphen and keeping the entry in the same parent. Before the
 * walk it stores directoryPath as a Path under the key basePath as temporary flow data.
 * ModifyJavaFileFlow and ModifyPomFileFlow read that key to print relative paths.
 */
package cn.lanrolin.util.test.module.replaceFile.ruoyi.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * 将ruoyi-开头的文件和文件夹修改为新名称
 * */
public class ModifyRuoYiDirectoryNameFlow implements BusinessFlow{

    @Override
    public String name() {
        return "修改若依文件夹名称";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String directoryPath = flowContext.checkData("directoryPath",String.class);
        String projectName = flowContext.checkData("projectName",String.class);
        Path basePath = Paths.get(directoryPath);
        flowContext.putTemporaryData("basePath",basePath);
        QueryResource.newQuery("项目目录",directoryPath)
                .fileNameStartWith("ruoyi-")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        String fileName = file.getName();
                        // Keeps everything after the six-character prefix: with projectName demo,
                        // "ruoyi-admin" becomes "demo-admin" and "ruoyi-common-core" becomes
                        // "demo-common-core".
                        String newFileName = projectName+"-"+fileName.substring("ruoyi-".length(),fileName.length());
                        File newFile = new File(file.getParent()+"/"+newFileName);
                        file.renameTo(newFile);
                        // Both paths are printed relative to basePath, which is directoryPath
                        // itself.
                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        String targetPath = basePath.relativize(newFile.toPath()).toString();
                        System.out.println("重命名文件["+sourcePath+"]为["+targetPath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();
    }

}
