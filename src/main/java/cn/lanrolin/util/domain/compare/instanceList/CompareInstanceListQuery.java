/*
 * Gathers a before list, an after list and two arrays of key field names into one option through
 * chained setters. In execute it checks that all four are set, then builds a
 * CompareInstanceListResponse from them. Setters may be called in any order, and each one
 * overwrites any earlier value.
 */
package cn.lanrolin.util.domain.compare.instanceList;

import cn.lanrolin.util.module.compare.instanceList.domain.CompareInstanceListQueryOption;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * 对象列表比较类
 */
public class CompareInstanceListQuery<T> {
    private CompareInstanceListQueryOption<T> compareInstanceListQueryOption = new CompareInstanceListQueryOption<>();

    /**
     * Returns a raw-typed query, and the setters return raw types too, so element types are not
     * checked at compile time along the chain.
     */
    public static CompareInstanceListQuery newInstance(){
        return new CompareInstanceListQuery();
    }

    /**
     * 设置修改前的对象列表
     * @param beforeInstanceList 修改前的对象列表
     */
    public CompareInstanceListQuery beforeInstanceList(List<T> beforeInstanceList){
        this.compareInstanceListQueryOption.beforeInstanceList = beforeInstanceList;
        return this;
    }

    /**
     * 设置修改后的对象列表
     * @param afterInstanceList 修改后的对象列表
     */
    public CompareInstanceListQuery afterInstanceList(List<T> afterInstanceList){
        this.compareInstanceListQueryOption.afterInstanceList = afterInstanceList;
        return this;
    }

    /**
     * 设置检查是否新增时的唯一字段
     * @param addCheckFieldNames 检查是否新增时的唯一字段
     */
    public CompareInstanceListQuery addCheckFieldNames(String[] addCheckFieldNames){
        // Stores the array itself, so a later change by the caller also changes the option.
        this.compareInstanceListQueryOption.addCheckFieldNames = addCheckFieldNames;
        return this;
    }

    /**
     * 设置检查是否更新时的唯一字段
     * @param updateCheckFieldNames 检查是否更新时的唯一字段
     */
    public CompareInstanceListQuery updateCheckFieldNames(String[] updateCheckFieldNames){
        this.compareInstanceListQueryOption.updateCheckFieldNames = updateCheckFieldNames;
        return this;
    }

    /**
     * 执行查询
     */
    public CompareInstanceListResponse execute(){
        // Validate.notNull throws NullPointerException with the given message for the first null
        // value, in this order, before any response is built. Empty lists or arrays pass.
        Validate.notNull(compareInstanceListQueryOption.beforeInstanceList,"修改前的列表不能为空");
        Validate.notNull(compareInstanceListQueryOption.afterInstanceList,"修改后的列表不能为空");
        Validate.notNull(compareInstanceListQueryOption.addCheckFieldNames,"检查是否新增时的唯一字段不能为空");
        Validate.notNull(compareInstanceListQueryOption.updateCheckFieldNames,"检查是否更新时的唯一字段不能为空");
        return new CompareInstanceListResponse(compareInstanceListQueryOption);
    }
}
