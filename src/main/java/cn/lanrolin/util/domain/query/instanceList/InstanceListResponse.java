/*
 * Filters and projects the stored list through quickflow, re-running the work on every call. Each
 * read starts with FilterInstanceListCompositeBusiness fed the whole option holder, and the
 * value-list and grouping reads chain one more step that also gets the field name or names. getOne
 * only adds a count check on top of getList.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.util.module.query.instanceList.domain.InstanceListQueryOption;
import cn.lanrolin.util.module.query.instanceList.flow.get.GetInstanceMultipleFieldValueListBusiness;
import cn.lanrolin.util.module.query.instanceList.flow.get.GetInstanceSingleFieldValueListBusiness;
import cn.lanrolin.util.module.query.instanceList.flow.group.GroupInstanceByFieldBusiness;
import cn.lanrolin.util.module.query.instanceList.service.FilterInstanceListCompositeBusiness;

import java.util.List;
import java.util.Map;

public class InstanceListResponse<T> {
    /**
     * Shared with the query that built it and not copied, so later condition changes there apply
     * to the next call here.
     */
    private InstanceListQueryOption<T> instanceQueryOption;

    public InstanceListResponse(InstanceListQueryOption<T> instanceQueryOption){
        this.instanceQueryOption = instanceQueryOption;
    }

    /**获取单个实例,如果实例个数不为1个,则会抛出异常
     * @param <T> 实例
     * @throws IllegalArgumentException 实例个数不为1个
     * */
    public <T> T getOne(){
        // For example, a filter that matches three elements throws with 3 appended to the message;
        // only exactly one match is returned.
        List<T> filterInstanceList = getList();
        // A null result and an empty one are both treated as no match.
        if(null==filterInstanceList||filterInstanceList.size()==0){
            throw new IllegalArgumentException("符合条件的实例为空");
        }else if(filterInstanceList.size()>1){
            throw new IllegalArgumentException("期望获取1个实例，实际个数:"+filterInstanceList.size());
        }else{
            return filterInstanceList.get(0);
        }
    }

    /**
     * 获取实例对象
     * */
    public <T> List<T> getList(){
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterInstanceListCompositeBusiness())
                .putCurrentCompositeFlowInstanceData(instanceQueryOption)
                .execute();
        return flowContext.getData("filterInstanceList");
    }

    /**
     * 获取字段值列表
     * @param fieldName 字段名
     * @return 字段值列表
     * */
    public List getSingleFieldValueList(String fieldName) {
        // next orders the value-list step after the filter on the same context, with the field
        // name under "fieldName".
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterInstanceListCompositeBusiness())
                .next(new GetInstanceSingleFieldValueListBusiness())
                .putCurrentCompositeFlowInstanceData(instanceQueryOption)
                .putCurrentCompositeFlowData("fieldName",fieldName)
                .execute();
        return flowContext.getData("fieldValueList");
    }

    /**
     * Same chain as the single-field read, but passes the whole varargs array under "fieldNames"
     * to the multi-field step.
     */
    public List<String> getMultipleFieldValueList(String... fieldNames){
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterInstanceListCompositeBusiness())
                .next(new GetInstanceMultipleFieldValueListBusiness())
                .putCurrentCompositeFlowInstanceData(instanceQueryOption)
                .putCurrentCompositeFlowData("fieldNames",fieldNames)
                .execute();
        return flowContext.getData("fieldValueList");
    }

    /**
     * 根据字段名分类
     * @param fieldName 字段名
     * @param fieldClass 字段类型
     * @return 数据分类
     * */
    public <P,T> Map<P,List<T>> groupByFieldName(String fieldName, Class<P> fieldClass) {
        // fieldClass only fixes the key type P for the caller; the flow itself receives the option
        // holder and the field name.
        FlowContext flowContext = QuickFlowBuilder.quickFlow()
                .startFlow(new FilterInstanceListCompositeBusiness())
                .next(new GroupInstanceByFieldBusiness())
                .putCurrentCompositeFlowInstanceData(instanceQueryOption)
                .putCurrentCompositeFlowData("fieldName",fieldName)
                .execute();
        return flowContext.getData("fieldInstanceListMap");
    }
}
