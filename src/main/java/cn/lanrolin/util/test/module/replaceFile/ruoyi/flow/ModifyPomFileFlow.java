/*
 * Rewrites artifact names and group ids in every .xml and .yml file under directoryPath, so mapper
 * XML and application YAML are edited as well as pom.xml files. One QueryResource walk gives each
 * match a ReplaceFile holding all pairs, which a single replaceFile call writes back. It reads
 * directoryPath, projectName, groupIdName and basePath from the FlowContext, and uses basePath
 * only to print relative paths.
 */
package cn.lanrolin.util.test.module.replaceFile.ruoyi.flow;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.QueryResource;
import cn.lanrolin.util.domain.query.resource.QueryResourceResponse;
import cn.lanrolin.util.domain.replace.ReplaceFile;
import cn.lanrolin.util.module.query.resource.domain.SingleQueryResourceHandler;

import java.io.File;
import java.nio.file.Path;

public class ModifyPomFileFlow implements BusinessFlow{
    private static String[] prefixPackageNameArray = new String[]{"org.dromara","com.ruoyi"};

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        String directoryPath = flowContext.checkData("directoryPath",String.class);
        String projectName = flowContext.checkData("projectName",String.class);
        String groupIdName = flowContext.checkData("groupIdName",String.class);
        Path basePath = flowContext.checkData("basePath",Path.class);
        //修改xml和yml文件
        QueryResource.newQuery("pom.xml文件",directoryPath)
                .fileNameEndWith(".xml",".yml")
                .singleQueryResourceHandler(new SingleQueryResourceHandler() {
                    @Override
                    public boolean handleQueryResourceResponse(QueryResourceResponse queryResourceResponse) {
                        File file = queryResourceResponse.getAsFile();
                        // The hyphenated pair renames module artifacts: with projectName demo,
                        // "ruoyi-system" becomes "demo-system". The root artifactId "ruoyi" has no
                        // hyphen, so it needs its own exact-tag pair.
                        ReplaceFile replaceFile = ReplaceFile.queryFile(file)
                                .addReplaceString("ruoyi-",projectName+"-")
                                .addReplaceString("<artifactId>ruoyi</artifactId>","<artifactId>"+projectName+"</artifactId>");
                        // For each old prefix, the groupId tag form is registered before the
                        // bare-prefix pair, which then catches the prefix anywhere else in the
                        // file, such as in YAML package settings.
                        for(String prefixPackageName:prefixPackageNameArray){
                            replaceFile.addReplaceString("<groupId>"+prefixPackageName+"</groupId>","<groupId>"+groupIdName+"</groupId>")
                                    .addReplaceString(prefixPackageName,groupIdName);
                        }
                        replaceFile.replaceFile();

                        String sourcePath = basePath.relativize(file.toPath()).toString();
                        System.out.println("替换pom文件["+sourcePath+"]");
                        return true;
                    }
                })
                .execute()
                .walkResource();
    }

    @Override
    public String name() {
        return "修改pom.xml文件";
    }
}
