/*
 * Exercises QueryDictionary in four independent checks, run in order by executeBusinessFlow. The
 * first replaces a code with its label in one object, and the second does the same in each object
 * of an array. The third maps a label back to its key, and the fourth writes the label into a
 * separate field. Each builds its own JSON data, so they share no state; flowContext is passed
 * along but not read.
 */
package cn.lanrolin.util.test.module.query.dictionary;

import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.util.domain.check.instance.CheckInstance;
import cn.lanrolin.util.domain.query.dictionary.QueryDictionary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Assert;

public class QueryDictionaryTestCaseFlow implements BusinessFlow {

    @Override
    public String name(){
        return "查询字典测试用例";
    }

    @Override
    public void executeBusinessFlow(FlowContext flowContext) throws Exception {
        replaceAnalyzeWorkItem(flowContext);
        replaceArray(flowContext);
        coreAnalyzeTest(flowContext);
        replaceDictionary(flowContext);
    }

    private void replaceAnalyzeWorkItem(FlowContext flowContext){
        //构建数据
        JSONObject dataObject = new JSONObject();
        // The stored value is the int 0, while the dictionary key is written as the text "0". The
        // check expects 数值, so the lookup must match the number by its text form.
        dataObject.put("compareType",0);
        // A dictionary string is comma-separated key:label pairs. The result is read back from
        // dataObject itself, so the replacement must rewrite the field in place.
        QueryDictionary.newQuery()
                .addDictionary("compareType","0:数值,1:文字")
                .setDataObject(dataObject)
                .execute()
                .replaceToDictionaryValue();
        // Here the value read back comes first and the expected label second, the reverse of the
        // order used in replaceArray.
        CheckInstance.newCheck().fieldValueCheck(dataObject.getString("compareType"),"数值","字典替换成值失败");
    }

    private void replaceArray(FlowContext flowContext){
        //构建数据
        JSONArray dataArray = new JSONArray();
        // Four objects with statuses 0 to 3, one for each dictionary entry, so object i is
        // expected to end up with the label of key i.
        for(int i=0;i<4;i++){
            JSONObject dataObject = new JSONObject();
            dataObject.put("workFlowInstanceStatus", i);
            dataArray.add(dataObject);
        }

        QueryDictionary.newQuery()
                .addDictionary("workFlowInstanceStatus","0:进行中,1:已完成,2:已撤回,3:已拒绝")
                .setDataArray(dataArray)
                .execute()
                .replaceToDictionaryValue();
        for(int i=0;i< dataArray.size();i++){
            JSONObject dataObject = dataArray.getJSONObject(i);
            String workFlowInstanceStatus = dataObject.getString("workFlowInstanceStatus");
            // Matching on the index relies on the array keeping its order; for example, object 2
            // held 2 and must now read 已撤回.
            switch (i){
                case 0:CheckInstance.newCheck().fieldValueCheck("进行中",workFlowInstanceStatus,"字典替换");break;
                case 1:CheckInstance.newCheck().fieldValueCheck("已完成",workFlowInstanceStatus,"字典替换");break;
                case 2:CheckInstance.newCheck().fieldValueCheck("已撤回",workFlowInstanceStatus,"字典替换");break;
                case 3:CheckInstance.newCheck().fieldValueCheck("已拒绝",workFlowInstanceStatus,"字典替换");break;
            }
        }
    }

    private void coreAnalyzeTest(FlowContext flowContext){
        //构建数据
        JSONObject dataObject = new JSONObject();
        // The input is a label, not a key. replaceToDictionaryKey maps 是 back to the key true.
        dataObject.put("coreAnalyze", "是");

        QueryDictionary.newQuery()
                .addDictionary("coreAnalyze","true:是,false:否")
                .setDataObject(dataObject)
                .execute()
                .replaceToDictionaryKey();
        // getBooleanValue converts the stored key to a boolean, so the check passes only if the
        // field ends up as true.
        CheckInstance.newCheck().fieldValueCheck(dataObject.getBooleanValue("coreAnalyze"),true,"是否核心分析布尔值转换失败");
    }

    /**
     * addReplaceDictionary writes the label into a second field, workFlowInstanceStatusString, and
     * leaves the original int unchanged. The checks below rely on that.
     */
    private void replaceDictionary(FlowContext flowContext){
        //构建数据
        JSONArray dataArray = new JSONArray();
        // Same data as in replaceArray, so the two methods differ only in where the label ends up.
        for(int i=0;i<4;i++){
            JSONObject dataObject = new JSONObject();
            dataObject.put("workFlowInstanceStatus", i);
            dataArray.add(dataObject);
        }

        QueryDictionary.newQuery()
                .addReplaceDictionary("workFlowInstanceStatus","workFlowInstanceStatusString","0:进行中,1:已完成,2:已撤回,3:已拒绝")
                .setDataArray(dataArray)
                .execute()
                .replaceToDictionaryValue();
        for(int i=0;i< dataArray.size();i++){
            JSONObject dataObject = dataArray.getJSONObject(i);
            // For example, object 3 must still read 3 here while its string field reads 已拒绝.
            int workFlowInstanceStatus = dataObject.getIntValue("workFlowInstanceStatus");
            Assert.assertEquals(workFlowInstanceStatus,i);
            String workFlowInstanceStatusString = dataObject.getString("workFlowInstanceStatusString");
            switch (i){
                case 0:CheckInstance.newCheck().fieldValueCheck("进行中",workFlowInstanceStatusString,"字典替换");break;
                case 1:CheckInstance.newCheck().fieldValueCheck("已完成",workFlowInstanceStatusString,"字典替换");break;
                case 2:CheckInstance.newCheck().fieldValueCheck("已撤回",workFlowInstanceStatusString,"字典替换");break;
                case 3:CheckInstance.newCheck().fieldValueCheck("已拒绝",workFlowInstanceStatusString,"字典替换");break;
            }
        }
    }
}
