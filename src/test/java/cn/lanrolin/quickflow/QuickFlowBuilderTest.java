/*
 * Tests the flow executor end to end: chaining and running flows, composite flows with their own
 * listeners, the three break levels, the data ranges and when each is seen, per-flow config that
 * is saved and reloaded, trace printing, and context data shared only through a parent QuickFlow.
 * The two static helpers wrap lambdas into named flows and composites so each test can build its
 * chain inline.
 */
package cn.lanrolin.quickflow;

import cn.lanrolin.quickflow.domain.FlowConfig;
import cn.lanrolin.quickflow.domain.FlowContext;
import cn.lanrolin.quickflow.domain.FlowDataFeature;
import cn.lanrolin.quickflow.domain.FlowExecutorConfig;
import cn.lanrolin.quickflow.domain.FlowExecutorRootConfig;
import cn.lanrolin.quickflow.dto.FlowContextDataRange;
import cn.lanrolin.quickflow.exception.BrokenException;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;
import cn.lanrolin.quickflow.flow.CompositeBusinessFlow;
import cn.lanrolin.quickflow.flow.FunctionFlow;
import cn.lanrolin.quickflow.flow.HasFlowConfig;
import cn.lanrolin.quickflow.listener.FlowConfigRequestDataHandler;
import cn.lanrolin.quickflow.listener.LoadFlowConfig;
import cn.lanrolin.quickflow.listener.SingleFlowListener;
import cn.lanrolin.quickflow.service.flowContext.data.FlowContextDataOperationImpl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class QuickFlowBuilderTest {

    /**
     * Adapts a lambda into a BusinessFlow under the given name; the name is what listeners, the
     * trace line and the saved flow config see.
     */
    private static BusinessFlow flow(String name, FunctionFlow functionFlow) {
        return new BusinessFlow() {
            @Override
            public void executeBusinessFlow(FlowContext flowContext) throws Exception {
                functionFlow.executeFunction(flowContext);
            }

            @Override
            public String name() {
                return name;
            }
        };
    }

    /**
     * Builds a composite that registers its listener first and then queues each child in order, so
     * the listener covers only these children.
     */
    private static CompositeBusinessFlow composite(String name, SingleFlowListener listener, BusinessFlow... flows) {
        return new CompositeBusinessFlow() {
            @Override
            public void executeCompositeBusiness(QuickFlowExecutor quickFlowExecutor) {
                // A null listener means the composite has none.
                if (null != listener) {
                    quickFlowExecutor.singleFlowListener(listener);
                }
                for (BusinessFlow businessFlow : flows) {
                    quickFlowExecutor.next(businessFlow);
                }
            }

            @Override
            public String name() {
                return name;
            }
        };
    }

    /** Test flow with per-flow config: counts how often setRequestData runs. */
    static class ConfigFlow implements BusinessFlow, HasFlowConfig {
        /**
         * Counts setRequestData calls; the config test expects one call across two runs on the
         * same QuickFlow and none when saved config already exists.
         */
        int setCount;
        /**
         * Holds the "limit" value this flow saw while running, showing that config request data
         * reaches the flow's context.
         */
        Object seen;

        @Override
        public void executeBusinessFlow(FlowContext flowContext) {
            seen = flowContext.getData("limit");
        }

        @Override
        public String name() {
            return "configFlow";
        }

        @Override
        public String flowConfigCategoryName() {
            // Passed to saveFlowConfigRequestData as the category; the handler in the test ignores
            // it and keys only by flow name.
            return "test";
        }

        @Override
        public void setRequestData(JSONObject requestData) {
            setCount++;
            // The value 5 written here is expected both in the flow's context and in the saved
            // map.
            requestData.put("limit", 5);
        }
    }

    @Test
    public void flowsRunInOrderAndReturnDataIsRead() {
        List<String> order = new ArrayList<>();
        FlowContext flowContext = QuickFlowBuilder.startFlow(flow("a", c -> {
                    // Flow a is expected to read "x" even though that data was put on the builder
                    // after flow b was chained.
                    order.add("a:" + c.getData("input"));
                    c.putReturnData("sum", 1);
                }))
                .next(flow("b", c -> {
                    order.add("b");
                    // Reads the 1 that flow a returned and returns 2, which the caller then reads
                    // from the context.
                    c.putReturnData("sum", c.getData("sum", Integer.class) + 1);
                }))
                .putCurrentFlowData("input", "x")
                .execute();
        assertEquals(Integer.valueOf(2), flowContext.getData("sum", Integer.class));
        assertEquals("[a:x, b]", order.toString());

        // executeFlow runs the flows in the given order on one context, so d appends to c's value:
        // "c" + "d" gives "cd".
        FlowContext listContext = QuickFlowBuilder.executeFlow(flow("c", c -> c.putData("v", "c")), flow("d", c -> c.putData("v", c.getData("v") + "d")));
        assertEquals("cd", listContext.getData("v"));
    }

    @Test
    public void compositeListenerSkipsOnlyItsOwnFlows() {
        List<String> ran = new ArrayList<>();
        SingleFlowListener skipAfterStop = new SingleFlowListener() {
            @Override
            public void beforeExecuteFlow(BusinessFlow flow, FlowContext flowContext) {
                // "stop" is temporary data set by first; when it is present before second, the
                // listener breaks that flow so its body never runs.
                if (flowContext.containKey("stop")) {
                    flowContext.brokenCurrentFlow("stopped");
                }
            }

            @Override
            public void afterExecuteFlow(BusinessFlow flow, FlowContext flowContext) {
                // Records only flows that finished; a flow broken in beforeExecuteFlow gets no
                // after entry.
                ran.add("after:" + flow.name());
            }

            @Override
            public String name() {
                return "skip";
            }
        };
        QuickFlowBuilder.quickFlow()
                .startFlow(composite("outer", skipAfterStop,
                        flow("first", c -> {
                            ran.add("first:" + c.getData("option"));
                            // Set as temporary data, so it is the signal for the next flow inside
                            // the composite.
                            c.putTemporaryData("stop", true);
                        }),
                        flow("second", c -> ran.add("second"))))
                .next(flow("third", c -> ran.add("third")))
                .putCurrentCompositeFlowData("option", "o")
                .execute();
        // Expected order: first sees the composite data "o", its after entry follows, second is
        // skipped with no after entry, and third runs with no listener entry.
        assertEquals("[first:o, after:first, third]", ran.toString());
    }

    @Test
    public void breaksEndTheirOwnLevel() {
        List<String> ran = new ArrayList<>();
        QuickFlowBuilder.startFlow(flow("a", c -> {
                    // brokenCurrentFlow ends the flow body at once, so "a" is never added, yet the
                    // chain goes on.
                    c.brokenCurrentFlow("skip rest of a");
                    ran.add("a");
                }))
                .next(composite("comp", null,
                        flow("c1", c -> c.brokenCurrentCompositeBusiness("end comp")),
                        flow("c2", c -> ran.add("c2"))))
                .next(flow("b", c -> ran.add("b")))
                .execute();
        assertEquals("[b]", ran.toString());

        try {
            // broken stops the whole run and surfaces from execute as a BrokenException carrying
            // the reason, so y never runs.
            QuickFlowBuilder.startFlow(flow("x", c -> c.broken("stop all")))
                    .next(flow("y", c -> ran.add("y")))
                    .execute();
            fail();
        } catch (BrokenException e) {
            assertEquals("stop all", e.getReason());
        }
        assertEquals("[b]", ran.toString());

        try {
            // Any other exception from a flow comes out of execute wrapped in
            // QuickFlowRuntimeException with the original as its cause.
            QuickFlowBuilder.startFlow(flow("e", c -> {
                throw new IllegalStateException("boom");
            })).execute();
            fail();
        } catch (QuickFlowRuntimeException e) {
            assertEquals("boom", e.getCause().getMessage());
        }
    }

    @Test
    public void dataRanges() {
        Map<String, Object> seen = new HashMap<>();
        // A new instance, so the Context-range data put here stays out of the default one.
        FlowContext flowContext = QuickFlowBuilder.newInstance().startFlow(flow("put", c -> {
                    c.putThreadLocalData("threadLocal", 1);
                    c.putContextThreadLocalData("contextThreadLocal", 2);
                    c.putContextData("context", 3);
                    c.putCurrentFlowData("currentFlow", 4);
                    c.putCurrentCompositeFlowData("currentComposite", 5);
                    c.putTemporaryData("temporary", 6);
                    c.putReturnData("return", 7);
                    c.putData("plain", 8);
                }))
                .next(flow("read", c -> {
                    for (String key : new String[]{"threadLocal", "contextThreadLocal", "context", "currentFlow", "currentComposite", "temporary"}) {
                        seen.put(key, c.getData(key));
                    }
                    // The range a key was put in can be asked for by key.
                    assertEquals(FlowContextDataRange.ContextThreadLocal, c.getFlowContextDataRangeByKey("contextThreadLocal"));
                }))
                .putInstanceData("request")
                .execute();
        // A TreeMap sorts the keys so the string is stable; all six ranges are still visible to
        // the next flow in the same run.
        assertEquals("{context=3, contextThreadLocal=2, currentComposite=5, currentFlow=4, temporary=6, threadLocal=1}", new java.util.TreeMap<>(seen).toString());
        // Instance data is kept in the request data map under its class name.
        assertEquals("request", flowContext.getRequestDataMap().get(String.class.getName()));
        // Return data is handed out once: the first read gives 7 and the second gives null.
        assertEquals(Integer.valueOf(7), flowContext.getData("return"));
        assertNull(flowContext.getData("return"));
        Map<String, Object> executeDataMap = flowContext.getFlowExecuteDataMap();
        // The execute data map holds plain data but neither temporary data nor instance data.
        assertEquals(8, executeDataMap.get("plain"));
        assertFalse(executeDataMap.containsKey("temporary"));
        assertFalse(executeDataMap.containsKey(String.class.getName()));

        try {
            // checkData throws IllegalArgumentException for a missing key and, below, also for an
            // empty list.
            flowContext.checkData("missing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        flowContext.putData("empty", new ArrayList<>());
        try {
            flowContext.checkData("empty");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void existenceChecksLeaveReturnDataUnread() {
        FlowExecutorConfig flowExecutorConfig = new FlowExecutorConfig();
        flowExecutorConfig.flowExecutorRootConfig = new FlowExecutorRootConfig();
        flowExecutorConfig.flowExecutorRootConfig.flowConfig = new FlowConfig();
        FlowContextDataOperationImpl data = new FlowContextDataOperationImpl(flowExecutorConfig);
        data.putReturnData("return", 7);
        assertTrue(data.containKey("return"));
        data.isDataNotExist("return", "missing");
        assertEquals(7, data.getData("return"));
        assertNull(data.getData("return"));
    }

    @Test
    public void builderLeavesAutoTypeOff() {
        assertNotNull(QuickFlowBuilder.quickFlow());
        assertFalse(ParserConfig.getGlobalInstance().isAutoTypeSupport());
    }

    @Test
    public void flowConfigIsSetOnceSavedAndLoaded() {
        Map<String, JSONObject> saved = new HashMap<>();
        FlowConfigRequestDataHandler handler = new FlowConfigRequestDataHandler() {
            @Override
            public Map<String, JSONObject> loadFlowConfigRequestDataMap() {
                return saved;
            }

            @Override
            public void saveFlowConfigRequestData(String flowConfigCategoryName, String flowName, JSONObject requestData) {
                saved.put(flowName, requestData);
            }
        };
        QuickFlow quickFlow = QuickFlowBuilder.newInstance();
        quickFlow.getFlowConfig().flowConfigHandlerContext.flowConfigRequestDataHandler = handler;
        ConfigFlow configFlow = new ConfigFlow();
        // Two runs on one QuickFlow: setRequestData is expected to run once, and its 5 is both
        // seen by the flow and saved.
        quickFlow.startFlow(configFlow).execute();
        quickFlow.startFlow(configFlow).execute();
        assertEquals(1, configFlow.setCount);
        assertEquals(5, configFlow.seen);
        assertEquals(5, saved.get("configFlow").get("limit"));

        // A fresh QuickFlow with the same handler is expected to use the saved data, not call
        // setRequestData; changing it to 9 first shows the loaded value is what the flow reads.
        QuickFlow reloaded = QuickFlowBuilder.newInstance();
        reloaded.getFlowConfig().flowConfigHandlerContext.flowConfigRequestDataHandler = handler;
        saved.get("configFlow").put("limit", 9);
        ConfigFlow freshFlow = new ConfigFlow();
        reloaded.startFlow(freshFlow).execute();
        assertEquals(0, freshFlow.setCount);
        assertEquals(9, freshFlow.seen);

        Object[] loaded = new Object[1];
        // A flow that lists another flow's config through LoadFlowConfig is expected to read that
        // flow's saved "limit", 9, in its own context.
        class LoadingFlow implements BusinessFlow, LoadFlowConfig {
            @Override
            public void executeBusinessFlow(FlowContext flowContext) {
                loaded[0] = flowContext.getData("limit");
            }

            @Override
            public String name() {
                return "loadingFlow";
            }

            @Override
            public HasFlowConfig[] getHasFlowConfigArray() {
                return new HasFlowConfig[]{new ConfigFlow()};
            }
        }
        reloaded.startFlow(new LoadingFlow()).execute();
        assertEquals(9, loaded[0]);
    }

    @Test
    public void tracePrintedWhenSwitchedOn() {
        QuickFlow quickFlow = QuickFlowBuilder.newInstance();
        // Both switches are set: the general trace switch and the real-time flow trace switch.
        quickFlow.getFlowConfig().flowConfigSwitcherContext.printTrace = true;
        quickFlow.getFlowConfig().flowConfigSwitcherContext.realTimePrintOption.printFlowTrace = true;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to capture the trace, and restored in finally so a
        // failing run does not leave it redirected.
        System.setOut(new PrintStream(buffer));
        try {
            quickFlow.startFlow(flow("tracedFlow", c -> c.brokenCurrentFlow("why"))).execute();
        } finally {
            System.setOut(out);
        }
        // The buffer is the failure message, so a mismatch shows what was printed.
        assertTrue(buffer.toString(), buffer.toString().contains("tracedFlow|当前流程中断|中断原因:why"));
    }

    @Test
    public void contextDataStaysWithItsQuickFlowAndIsFoundByChild() {
        QuickFlow parent = QuickFlowBuilder.newInstance();
        parent.executeFlowList(flow("put", c -> c.putContextData("shared", "p")));
        assertEquals("p", parent.getContextData("shared"));
        assertNull(QuickFlowBuilder.newInstance().getContextData("shared"));

        QuickFlow child = QuickFlowBuilder.newInstance();
        child.getFlowConfig().parentFlow = parent;
        Object[] found = new Object[1];
        child.executeFlowList(flow("read", c -> found[0] = c.getData("shared", String.class, FlowContextDataRange.Context)));
        assertEquals("p", found[0]);
    }
}
