/*
 * Collects checks on single values into one option object through chained add methods, then hands
 * that object to a quick-flow run when check is called. Each add method rejects an empty message,
 * wraps its arguments in a small check record and appends it to the matching list, so nothing is
 * evaluated until check. Add calls may come in any order, but check must come last for the added
 * checks to be included.
 */
package cn.lanrolin.util.domain.check.instance;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.util.module.check.instance.domain.InstanceCheckOption;
import cn.lanrolin.util.module.check.instance.domain.InstanceInValueCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotEmptyCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotNullCheck;
import cn.lanrolin.util.module.check.instance.domain.InstanceNotRepeatCheck;
import cn.lanrolin.util.module.check.instance.service.InstanceCheckCompositeBusiness;

import java.util.List;

/**
 * 对象校验器
 */
public class InstanceCheck {
    /**
     * Shared by every add method and by check; it is never cleared, so calling check twice runs
     * all earlier checks again.
     */
    private InstanceCheckOption instanceCheckOption = new InstanceCheckOption();

    public static InstanceCheck newCheck(){
        return new InstanceCheck();
    }

    /**
     * 添加对象非空检查
     * @param value 值
     * @param message 提示信息
     */
    public InstanceCheck addNotNullCheck(Object value, String message){
        // The message is required: a null or empty one throws before any record is built, so a
        // failed call leaves the option unchanged. The value itself may be null.
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceNotNullCheck instanceNotNullCheck = new InstanceNotNullCheck();
        instanceNotNullCheck.value = value;
        instanceNotNullCheck.message = message;
        // Records are appended in call order, and duplicates are kept.
        instanceCheckOption.instanceNotNullCheckList.add(instanceNotNullCheck);
        return this;
    }

    /**
     * 添加列表非空校验
     * @param valueList 值列表(字符串,数组或集合)
     * @param message 提示信息
     */
    public InstanceCheck addNotEmptyCheck(Object valueList, String message){
        // Only the message is validated here. A null or empty value is accepted, because it
        // is the very state this check exists to report.
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceNotEmptyCheck instanceNotEmptyCheck = new InstanceNotEmptyCheck();
        instanceNotEmptyCheck.valueList = valueList;
        instanceNotEmptyCheck.message = message;
        instanceCheckOption.instanceNotEmptyCheckList.add(instanceNotEmptyCheck);
        return this;
    }

    /**
     * 添加对象值包含校验
     * @param value 值
     * @param allowValueList 允许值列表
     * @param message 提示词
     */
    public InstanceCheck addInValueCheck(Object value, List allowValueList,String message){
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        // Only this check validates its extra argument up front. A null or empty allowed list
        // throws, and the error text starts with the caller's message.
        if(null == allowValueList || allowValueList.isEmpty()){
            throw new IllegalArgumentException(message + "允许值列表不能为空");
        }
        InstanceInValueCheck instanceInValueCheck = new InstanceInValueCheck();
        instanceInValueCheck.value = value;
        // The caller's list object itself is stored, so changes made to it before check are part
        // of the option the flow receives.
        instanceInValueCheck.allowValueList = allowValueList;
        instanceInValueCheck.message = message;
        instanceCheckOption.instanceInValueCheckList.add(instanceInValueCheck);
        return this;
    }

    /**
     * 列表元素非重复校验
     */
    public InstanceCheck addNotRepeatCheck(List list,String message){
        if(null == message || message.isEmpty()){
            throw new IllegalArgumentException("检查提示名称不能为空");
        }
        InstanceNotRepeatCheck instanceNotRepeatCheck = new InstanceNotRepeatCheck();
        // Only the message is checked; the list may be null or empty.
        instanceNotRepeatCheck.list = list;
        instanceNotRepeatCheck.message = message;
        instanceCheckOption.instanceNotRepeatCheckList.add(instanceNotRepeatCheck);
        return this;
    }

    /**
     * 执行检查
     */
    public void check() {
        // Passes the whole option under the key instanceCheckOption; check returns nothing of its
        // own.
        QuickFlowBuilder.quickFlow()
            .startFlow(new InstanceCheckCompositeBusiness())
            .putCurrentCompositeFlowData("instanceCheckOption",instanceCheckOption)
            .execute();
    }
}
