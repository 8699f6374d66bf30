/*
 * Request holder for comparing two generic lists: the before and after lists, plus the field names
 * that decide matching for additions and updates.
 */
package cn.lanrolin.util.module.compare.instanceList.domain;

import java.util.List;

public class CompareInstanceListQueryOption<T> {
    /**
     * 修改前的列表
     * */
    public List<T> beforeInstanceList;

    /**
     * 修改后的列表
     * */
    public List<T> afterInstanceList;

    /**
     * 判断是否新增时的唯一字段
     * */
    public String addCheckFieldNames[];

    /**
     * 判断是否更新时的唯一字段
     * */
    public String updateCheckFieldNames[];
}
