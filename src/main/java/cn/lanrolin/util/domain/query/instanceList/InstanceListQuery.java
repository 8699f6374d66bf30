/*
 * Gathers filter settings for a list of objects in one option holder. newQuery stores the list,
 * and distinct, addQuery and addInQuery record a flag or a condition and return this for chaining.
 * execute then gives that holder to an InstanceListResponse, which runs the filter.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;

import java.util.List;

/**实例数据查询*/
public class InstanceListQuery<T> {
    private InstanceListQueryOption<T> instanceQueryOption = new InstanceListQueryOption<>();

    public static <T> InstanceListQuery<T> newQuery(List<T> list){
        InstanceListQuery<T> instanceQuery = new InstanceListQuery<>();
        instanceQuery.instanceQueryOption.list = list;
        return instanceQuery;
    }

    /**去重*/
    public InstanceListQuery<T> distinct(){
        instanceQueryOption.distinct = true;
        return this;
    }

    /**
     * 取值为eq的条件
     * @param fieldName 字段名
     * @param value 字段值
     * */
    public InstanceListQuery<T> addQuery(String fieldName, Object value){
        instanceQueryOption.fieldValueMap.put(fieldName, value);
        return this;
    }

    /**取值为in的条件
     * @param fieldName 字段名
     * @param valueList 字段值数组
     * */
    public InstanceListQuery<T> addInQuery(String fieldName,List<Object> valueList){
        instanceQueryOption.fieldValueListMap.put(fieldName, valueList);
        return this;
    }

    public InstanceListResponse<T> execute(){
        // The response keeps this same holder rather than a copy, so conditions added after
        // execute still affect later reads from that response.
        return new InstanceListResponse<>(instanceQueryOption);
    }
}
