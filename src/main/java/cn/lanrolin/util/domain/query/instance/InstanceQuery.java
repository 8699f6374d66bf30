/*
 * Builds a query over one object: newQuery puts the object into a fresh option holder, and execute
 * hands that same holder to an InstanceResponse for field lookups.
 */
package cn.lanrolin.util.domain.query.instance;

import cn.lanrolin.util.module.query.instance.domain.InstanceQueryOption;

/**实例数据查询*/
public class InstanceQuery {
    private InstanceQueryOption instanceQueryOption = new InstanceQueryOption();

    public static InstanceQuery newQuery(Object object){
        InstanceQuery instanceQuery = new InstanceQuery();
        instanceQuery.instanceQueryOption.object = object;
        return instanceQuery;
    }

    public InstanceResponse execute(){
        return new InstanceResponse(instanceQueryOption);
    }
}
