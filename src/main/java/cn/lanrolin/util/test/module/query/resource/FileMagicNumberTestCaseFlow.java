/*
 * Reads a JSON array of test parameters from a resource and, for each entry, checks that
 * FileType.detectFileType on the named file gives the expected extension. Entries are checked in
 * order, and the first failure, whether a thrown exception or an assertion, ends the run.
 */
package cn.lanrolin.util.test.module.query.resource;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.query.resource.FileType;
import cn.lanrolin.util.domain.query.resource.QueryResource;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.Assert;

public class FileMagicNumberTestCaseFlow implements BusinessFlow {
    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        JSONArray parameterArray = QueryResource.newQuery("文件类型检测参数","module/query/resource/文件魔术数检测请求.ignore.json").execute().getAsJSONArray();
        for(int i=0;i<parameterArray.size();i++){
            JSONObject parameter = parameterArray.getJSONObject(i);
            // Backslashes are turned into forward slashes so that Windows-style paths written in
            // the JSON resolve with File.
            String filePath = parameter.getString("文件路径").replace("\\","/");
            if(filePath.isEmpty()){
                throw new IllegalArgumentException("文件路径存在!");
            }
            File file = new File(filePath);
            if(!file.exists()){
                throw new IllegalArgumentException("待检测文件路径不存在!路径:"+file.getAbsolutePath());
            }
            FileType fileType = FileType.detectFileType(file);
            // A null result means detectFileType recognised no type for the file, so it is
            // reported as unsupported instead of being compared.
            if(null==fileType){
                throw new IllegalArgumentException("文件类型不支持!路径:"+file.getAbsolutePath());
            }
            // The expected value is the entry's 文件类型 string, compared with the detected type's
            // fileExtension field.
            Assert.assertEquals(parameter.getString("文件类型"), fileType.fileExtension);
        }
    }

    @Override
    public String name() {
        return "文件魔术数检测测试用例";
    }
}
