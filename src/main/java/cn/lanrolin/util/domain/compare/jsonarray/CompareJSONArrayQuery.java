/*
 * Follows the same builder flow as for object lists, but over two fastjson arrays. Setters fill
 * one option, and execute checks that all four values are set before passing the option to a
 * CompareJSONArrayResponse.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import cn.lanrolin.util.module.compare.jsonarray.domain.CompareJSONArrayQueryOption;

import com.alibaba.fastjson.JSONArray;

import org.apache.commons.lang3.Validate;

/**
 * JSONArray数据比较
 */
public class CompareJSONArrayQuery<T> {
    /**
     * The option is not generic, so the type parameter T does not reach it.
     */
    private CompareJSONArrayQueryOption compareJSONArrayQueryOption = new CompareJSONArrayQueryOption();

    /**
     * Each call gives a new query with an empty option, and the result is raw-typed.
     */
    public static CompareJSONArrayQuery newInstance(){
        return new CompareJSONArrayQuery();
    }

    /**
     * 设置修改前的JSONArray
     * @param beforeJSONArray 修改前的JSONArray
     */
    public CompareJSONArrayQuery beforeJSONArray(JSONArray beforeJSONArray){
        // Replaces any earlier array; null is accepted here and rejected only in execute.
        this.compareJSONArrayQueryOption.beforeJSONArray = beforeJSONArray;
        return this;
    }

    /**
     * 设置修改后的JSONArray
     * @param afterJSONArray 修改后的JSONArray
     */
    public CompareJSONArrayQuery afterJSONArray(JSONArray afterJSONArray){
        this.compareJSONArrayQueryOption.afterJSONArray = afterJSONArray;
        return this;
    }

    /**
     * 设置检查是否新增时的唯一字段
     * @param addCheckFieldNames 检查是否新增时的唯一字段
     */
    public CompareJSONArrayQuery addCheckFieldNames(String[] addCheckFieldNames){
        this.compareJSONArrayQueryOption.addCheckFieldNames = addCheckFieldNames;
        return this;
    }

    /**
     * 设置检查是否更新时的唯一字段
     * @param updateCheckFieldNames 检查是否更新时的唯一字段
     */
    public CompareJSONArrayQuery updateCheckFieldNames(String[] updateCheckFieldNames){
        this.compareJSONArrayQueryOption.updateCheckFieldNames = updateCheckFieldNames;
        return this;
    }

    /**
     * 执行查询
     */
    public CompareJSONArrayResponse execute(){
        // The first null value among the four throws a NullPointerException with its message;
        // empty arrays pass.
        Validate.notNull(compareJSONArrayQueryOption.beforeJSONArray,"修改前的列表不能为空");
        Validate.notNull(compareJSONArrayQueryOption.afterJSONArray,"修改后的列表不能为空");
        Validate.notNull(compareJSONArrayQueryOption.addCheckFieldNames,"检查是否新增时的唯一字段不能为空");
        Validate.notNull(compareJSONArrayQueryOption.updateCheckFieldNames,"检查是否更新时的唯一字段不能为空");
        // The option object itself is passed on, so later setter calls on this query change that
        // same object.
        return new CompareJSONArrayResponse(compareJSONArrayQueryOption);
    }
}
