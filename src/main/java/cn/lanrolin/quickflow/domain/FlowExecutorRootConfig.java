/*
 * Holds state shared by the executor configs that point to it: trace and record buffers, an atomic
 * trace counter, error fields, a data map and data key sets. It also keeps a per-thread flow
 * nesting level. incrementFlowLevel and decrementFlowLevel change the calling thread's level,
 * which FlowExecutorConfig reads to indent trace lines and check against traceLevel. An increment
 * without a matching decrement leaves later trace lines on that thread one level deeper.
 */
package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FlowExecutorRootConfig {
    /**流程执行器id*/
    public Long id;

    /**备注StringBuilder*/
    public ThreadLocal<StringBuilder> remarkBuilderThreadLocal = new ThreadLocal<>();

    /**数据Map*/
    public Map<String, Object> dataMap = new ConcurrentHashMap<String, Object>();

    /**流程上下文数据Key集合*/
    public FlowContextDataKeySet flowContextDataKeySet = new FlowContextDataKeySet();

    /**业务跟踪信息*/
    public  final StringBuilder printTraceBuilder = new StringBuilder();

    /**异常信息*/
    public Exception exception;

    /**错误信息*/
    public String brokenReason;

    /**全局流程跟踪计数*/
    public AtomicInteger index = new AtomicInteger(0);

    /**Flow列表数组*/
    public JSONArray flowArray = new JSONArray();

    /**流程执行时线程层级*/
    public ThreadLocal<Integer> flowLevel = new ThreadLocal<>();

    /**流程配置*/
    public FlowConfig flowConfig;

    /**QuickFlow实例*/
    public QuickFlow quickFlow;

    /**是否记录*/
    public boolean startRecord;

    /**追踪层级*/
    public Integer traceLevel;

    /**记录信息保存StringBuilder*/
    public StringBuilder recordBuilder = new StringBuilder();

    /**用户日志*/
    public StringBuffer userLog = new StringBuffer();

    /**增加流程层级*/
    public void incrementFlowLevel(){
        Integer flowLevel = this.flowLevel.get();
        if(null==flowLevel){
            // An unset level counts as 0, so the first increment on a thread gives 1.
            this.flowLevel.set(1);
        }else{
            int newFlowLevel = flowLevel + 1;
            this.flowLevel.set(newFlowLevel);
        }
    }

    /**减少流程层级*/
    public void decrementFlowLevel(){
        Integer flowLevel = this.flowLevel.get();
        if(null==flowLevel){
            // An unset level becomes 0. A level that is already 0 goes to -1, because there is no
            // lower bound.
            this.flowLevel.set(0);
        }else{
            int newFlowLevel = flowLevel - 1;
            this.flowLevel.set(newFlowLevel);
        }
    }
}
