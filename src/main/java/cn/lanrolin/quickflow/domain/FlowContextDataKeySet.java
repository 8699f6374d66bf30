/*
 * Groups context data keys into four sets, one each for request, temporary, return and flow-config
 * data. Every set starts empty.
 */
package cn.lanrolin.quickflow.domain;

import java.util.HashSet;
import java.util.Set;

public class FlowContextDataKeySet {
    /**请求数据key集合*/
    public Set<String> requestDataKeySet = new HashSet<>();

    /**临时数据key集合*/
    public Set<String> temporaryDataKeySet = new HashSet<>();

    /**输出数据key集合*/
    public Set<String> returnDataKeySet = new HashSet<>();

    /**流程配置数据key集合*/
    public Set<String> flowConfigDataKeySet = new HashSet<>();
}
