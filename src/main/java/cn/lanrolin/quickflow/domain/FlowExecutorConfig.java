/*
 * Holds one executor's state for a run: its name, current flow, flow list, per-flow data maps,
 * listeners and parent config. Trace, record and nesting-level state live on the
 * FlowExecutorRootConfig it points to, and shared buffers are locked on that object. Tracing uses
 * the explicit printTrace flag when one is set. Otherwise it uses the root's global switch and
 * compares the thread's flow level with the trace level. flowExecutorRootConfig must be set before
 * any method here is called, or a NullPointerException follows.
 */
package cn.lanrolin.quickflow.domain;

import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.listener.SingleFlowListener;
import cn.lanrolin.quickflow.listener.TryCatchFinallyHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 流程执行器上下文配置
 */
public class FlowExecutorConfig {
    /**名称*/
    public String name;

    /**当前流程名称*/
    public String currentFlowName;

    /**流程上下文*/
    public FlowContext flowContext;

    /**打印执行流程*/
    public Boolean printTrace;

    /**忽略错误,当前业务流程出现错误时,忽略此错误继续执行后续流程*/
    public Boolean ignoreBroken;

    /**忽略异常,当前业务流程出现异常时,忽略此异常继续执行后续流程*/
    public Boolean ignoreException;

    /**流程列表*/
    public List<BusinessFlow> flowList = new ArrayList<>();

    /**当前业务流程*/
    public BusinessFlow currentFlow;

    /**线程变量数据Map*/
    public ThreadLocal<Map<String,Object>> threadLocalDataMap = new ThreadLocal<Map<String,Object>>();

    /**当前业务流程数据Map*/
    public Map<String,Object> currentFlowDataMap = new ConcurrentHashMap<>();

    /**当前组合业务流程数据Map*/
    public Map<String,Object> currentCompositeFlowDataMap = new ConcurrentHashMap<>();

    /**单个业务流程处理监听器*/
    public SingleFlowListener singleFlowListener;

    /**Try-Catch-Finally块单独监听器*/
    public TryCatchFinallyHandler tryCatchFinallyHandler;

    /**父类流程执行器上下文*/
    public FlowExecutorConfig parentFlowExecutorConfig;

    /**根节点上下文*/
    public FlowExecutorRootConfig flowExecutorRootConfig;

    /**流程执行器*/
    public QuickFlowExecutor quickFlowExecutor;

    /**是否为组合业务流程*/
    public boolean compositeBusiness;

    /**
     * 获取是否打印跟踪信息
     * @return 返回打印跟踪信息
     */
    public boolean shouldPrintTrace(){
        // A null flag means the result is worked out from the global settings. A non-null flag is
        // returned as it is, ignoring both the switch and the level.
        Boolean shouldPrintTrace = printTrace;
        if(null==shouldPrintTrace){
            if(flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.printTrace){
                Integer flowLevel = getFlowLevel();
                int traceLevel = getTraceLevel();
                // Example: with trace level 2, flows at levels 0, 1 and 2 print, and a flow at
                // level 3 does not.
                if(flowLevel<=traceLevel){
                    //当前打印层级小于等于追踪层级
                    shouldPrintTrace = true;
                }else{
                    shouldPrintTrace = false;
                }
            }else{
                shouldPrintTrace = false;
            }
        }
        return shouldPrintTrace;
    }

    /**
     * 需要时打印跟踪信息
     * @param content 内容
     */
    public void printFlowTrace(String content){
        boolean shouldPrintTrace = shouldPrintTrace();
        if(shouldPrintTrace){
            printTrace(content);
        }
    }

    /**
     * 打印带序号的跟踪信息
     * @param content 内容
     */
    public void printFlowTraceWithIndex(String content){
        boolean shouldPrintTrace = shouldPrintTrace();
        if(shouldPrintTrace){
            // The number comes from the root's atomic counter, so it is shared by all executors on
            // that root and across threads. The first traced call gets "[0]". The counter only
            // moves when tracing is on.
            content = "[" + flowExecutorRootConfig.index.getAndIncrement() + "]" + content;
            printTrace(content);
        }
    }

    /**获取备注StringBuilder*/
    public StringBuilder getRemarkBuilder(){
        // Creates one builder per thread on first use. Later calls on the same thread return that
        // same builder, and nothing here clears it.
        StringBuilder remarkBuilder = flowExecutorRootConfig.remarkBuilderThreadLocal.get();
        if(null==remarkBuilder){
            flowExecutorRootConfig.remarkBuilderThreadLocal.set(new StringBuilder());
        }
        return flowExecutorRootConfig.remarkBuilderThreadLocal.get();
    }

    public void recordContent(String content){
        // Lines are recorded only while the root's startRecord is true. Each line is prefixed with
        // this executor's name in brackets and ends with CRLF.
        if(flowExecutorRootConfig.startRecord){
            // Locks on the root because recordBuilder is a plain StringBuilder that every executor
            // on that root appends to.
            synchronized (flowExecutorRootConfig){
                flowExecutorRootConfig.recordBuilder.append("[" + name + "]" + content + "\r\n");
            }
        }
    }

    /**打印追踪信息*/
    private void printTrace(String content){
        // Each level adds one tab of indentation. For example, level 2 gives two tabs before the
        // content.
        Integer flowLevel = getFlowLevel();
        /**
         * 需要打印跟踪信息,按流程层级缩进
         * */
        synchronized (flowExecutorRootConfig){
            for (int i = 0; i < flowLevel; i++) {
                flowExecutorRootConfig.printTraceBuilder.append("\t");
            }
            flowExecutorRootConfig.printTraceBuilder.append(content + "\r\n");
        }
        // Console echo works apart from the buffered trace and also shows the level in 【】. At
        // level 2 it prints two tabs, then "【2】", then the content.
        if(flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.realTimePrintOption.printFlowTrace){
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < flowLevel; i++) {
                builder.append("\t");
            }
            builder.append("【"+flowLevel+"】"+ content);
            System.out.println(builder);
        }
    }

    /**获取当前流程层级*/
    public Integer getFlowLevel(){
        // The level is thread-local, so each thread keeps its own depth. The first read on a
        // thread stores 0 and returns it.
        Integer flowLevel = flowExecutorRootConfig.flowLevel.get();
        if(null==flowLevel){
            flowLevel = 0;
            flowExecutorRootConfig.flowLevel.set(flowLevel);
        }
        return flowLevel;
    }

    /**获取追踪层级*/
    public int getTraceLevel(){
        // The root's level overrides the global one only when it is positive. A null, zero or
        // negative value falls back to the switcher's traceLevel.
        if(null!=flowExecutorRootConfig.traceLevel&&flowExecutorRootConfig.traceLevel>0){
            return flowExecutorRootConfig.traceLevel;
        }else{
            return flowExecutorRootConfig.flowConfig.flowConfigSwitcherContext.traceLevel;
        }
    }
}
