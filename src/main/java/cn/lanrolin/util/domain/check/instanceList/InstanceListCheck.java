/*
 * Collects checks on one named field across the elements of a single list, then hands them,
 * together with that list, to a quick-flow run in check. The list is fixed once by newCheck. Each
 * add method rejects an empty message, records the field name and message in a check record and
 * appends it to the option's matching list. Nothing is evaluated until check, which must come last
 * in the chain.
 */
package cn.lanrolin.util.domain.check.instanceList;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListCheckOption;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListInValueCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotEmptyCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotNullCheck;
import cn.lanrolin.util.module.check.instanceList.domain.InstanceListNotRepeatCheck;
import cn.lanrolin.util.module.check.instanceList.service.InstanceListCheckCompositeBusiness;

import java.util.List;

/**
 * 对象列表校验器
 */
public class InstanceListCheck {
    /**
     * Holds the target list and every added check; shared by all methods and never cleared.
     */
    private InstanceListCheckOption instanceListCheckOption = new InstanceListCheckOption();

    public static InstanceListCheck newCheck(List list){
        InstanceListCheck instanceListCheck = new InstanceListCheck();
        // The list is stored as given, without a null check, so a null list reaches the flow
        // unchanged.
        instanceListCheck.instanceListCheckOption.list = list;
        return instanceListCheck;
    }

    /**
     * 添加对象列表非空检查
     * @param fieldName 字段名称
     * @param message 提示信息
     */
    public InstanceListCheck addNotNullCheck(String fieldName, String message){
        // A null or empty message throws before a record is made, leaving the option unchanged.
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceListNotNullCheck instanceListNotNullCheck = new InstanceListNotNullCheck();
        // The field name is not checked here; null or empty names are stored as given.
        instanceListNotNullCheck.fieldName = fieldName;
        instanceListNotNullCheck.message = message;
        instanceListCheckOption.instanceListNotNullCheckList.add(instanceListNotNullCheck);
        return this;
    }

    /**
     * 添加对象列表内容列表非空校验
     * @param fieldName 字段名称
     * @param message 提示信息
     */
    public InstanceListCheck addNotEmptyCheck(String fieldName, String message){
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceListNotEmptyCheck instanceListNotEmptyCheck = new InstanceListNotEmptyCheck();
        instanceListNotEmptyCheck.fieldName = fieldName;
        instanceListNotEmptyCheck.message = message;
        instanceListCheckOption.instanceListNotEmptyCheckList.add(instanceListNotEmptyCheck);
        return this;
    }

    /**
     * 添加对象列表字段值包含校验
     * @param fieldName 字段名称
     * @param allowValueList 允许值列表
     * @param message 提示词
     */
    public InstanceListCheck addInValueCheck(String fieldName, List allowValueList,String message){
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        // A null or empty allowed list throws at once rather than at check time, and the error
        // text begins with the caller's message.
        if(null == allowValueList || allowValueList.isEmpty()){
            throw new IllegalArgumentException(message + "允许值列表不能为空");
        }
        InstanceListInValueCheck instanceListInValueCheck = new InstanceListInValueCheck();
        instanceListInValueCheck.fieldName = fieldName;
        instanceListInValueCheck.allowValueList = allowValueList;
        instanceListInValueCheck.message = message;
        instanceListCheckOption.instanceListInValueCheckList.add(instanceListInValueCheck);
        return this;
    }

    /**
     * 列表中字段值非重复校验
     *@param fieldName 字段名称
     * @param message 提示信息
     */
    public InstanceListCheck addNotRepeatCheck(String fieldName, String message){
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceListNotRepeatCheck instanceListNotRepeatCheck = new InstanceListNotRepeatCheck();
        instanceListNotRepeatCheck.fieldName = fieldName;
        instanceListNotRepeatCheck.message = message;
        // Appended in call order; adding the same field twice keeps both records.
        instanceListCheckOption.instanceListNotRepeatCheckList.add(instanceListNotRepeatCheck);
        return this;
    }

    /**
     * 执行检查
     */
    public void check() {
        // Both the list and the checks travel inside the one option under the key
        // instanceListCheckOption; check returns nothing of its own.
        QuickFlowBuilder.quickFlow()
            .startFlow(new InstanceListCheckCompositeBusiness())
            .putCurrentCompositeFlowData("instanceListCheckOption",instanceListCheckOption)
            .execute();
    }
}
