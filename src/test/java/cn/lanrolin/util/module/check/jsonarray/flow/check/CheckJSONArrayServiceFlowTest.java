/*
 * Drives six JSON array check flows through one setup. The array, the message prefix "字段" and a
 * key specific to each check go into the flow data, and execute then either passes or throws. The
 * first test gives a well-formed array to every check. The second gives a faulty one and compares
 * each failure's cause message, which starts with the supplied prefix.
 */
package cn.lanrolin.util.module.check.jsonarray.flow.check;

import cn.lanrolin.quickflow.QuickFlowBuilder;
import cn.lanrolin.quickflow.QuickFlowExecutor;
import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;
import cn.lanrolin.quickflow.flow.BusinessFlow;

import com.alibaba.fastjson.JSONArray;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

public class CheckJSONArrayServiceFlowTest {
    /**
     * Two rows with positive, distinct ids, distinct types and non-empty tag arrays, so every
     * check below accepts it.
     */
    private static final JSONArray GOOD = JSONArray.parseArray("[{\"id\":1,\"type\":\"a\",\"tags\":[\"x\"]},{\"id\":2,\"type\":\"b\",\"tags\":[\"y\"]}]");

    @Test
    public void goodArrayPassesEveryCheck() {
        check(new CheckJSONArrayNotNullServiceFlow(), GOOD, "fieldName", "type").execute();
        check(new CheckJSONArrayNotEmptyServiceFlow(), GOOD, "fieldName", "tags").execute();
        // This passes even though tags holds arrays, because their elements x and y are both in
        // the allowed list.
        check(new CheckJSONArrayInValueListServiceFlow(), GOOD, "fieldName", "tags").putCurrentCompositeFlowData("allowValueList", Arrays.asList("x", "y")).execute();
        // Only the second row has type b, and that one row is enough to satisfy the required-value
        // check.
        check(new CheckJSONArrayContainValueServiceFlow(), GOOD, "fieldName", "type").putCurrentCompositeFlowData("containValueList", Arrays.asList("b")).execute();
        check(new CheckJSONArrayIdFieldServiceFlow(), GOOD, "idFieldName", "id").execute();
        check(new CheckJSONArrayNotRepeatServiceFlow(), GOOD, "fieldNames", Arrays.asList("id", "type")).execute();
    }

    @Test
    public void badArrayFailsWithItsMessage() {
        // The first row has empty tags. The second lacks tags and has id 0. Both rows share type
        // a, so each check below finds a row to reject.
        JSONArray bad = JSONArray.parseArray("[{\"id\":1,\"type\":\"a\",\"tags\":[]},{\"id\":0,\"type\":\"a\"}]");
        assertFails(check(new CheckJSONArrayNotNullServiceFlow(), bad, "fieldName", "tags"), "字段不能为空");
        assertFails(check(new CheckJSONArrayNotEmptyServiceFlow(), bad, "fieldName", "tags"), "字段不允许为空");
        assertFails(check(new CheckJSONArrayInValueListServiceFlow(), bad, "fieldName", "type").putCurrentCompositeFlowData("allowValueList", Arrays.asList("b")), "字段的值不合法!当前值:[a],允许值列表:[b]");
        assertFails(check(new CheckJSONArrayContainValueServiceFlow(), bad, "fieldName", "type").putCurrentCompositeFlowData("containValueList", Arrays.asList("b")), "字段未包含指定值!指定值:[b]!");
        // An id of exactly 0 is rejected, and the message reports the current value 0.
        assertFails(check(new CheckJSONArrayIdFieldServiceFlow(), bad, "idFieldName", "id"), "字段的字段值小于0!当前值:0");
        assertFails(check(new CheckJSONArrayNotRepeatServiceFlow(), bad, "fieldNames", Arrays.asList("type")), "字段包含重复值!重复值:[{\"type\":\"a\"}]");
        // Repeats are judged on all named fields together: these rows differ in id.
        check(new CheckJSONArrayNotRepeatServiceFlow(), bad, "fieldNames", Arrays.asList("type", "id")).execute();
    }

    /**
     * Returns the executor without running it, so callers can add more data first, such as the
     * allowed or required value list.
     */
    private static QuickFlowExecutor check(BusinessFlow flow, JSONArray array, String key, Object value) {
        return QuickFlowBuilder.startFlow(flow)
                .putCurrentCompositeFlowData("array", array)
                .putCurrentCompositeFlowData("message", "字段")
                .putCurrentCompositeFlowData(key, value);
    }

    /**
     * The flow wraps the check's exception in QuickFlowRuntimeException, and the direct cause's
     * message is compared. Assert.fail throws an AssertionError, which this catch does not take,
     * so a flow that passes fails the test.
     */
    private static void assertFails(QuickFlowExecutor executor, String message) {
        try {
            executor.execute();
            Assert.fail("expected: " + message);
        } catch (QuickFlowRuntimeException e) {
            Assert.assertEquals(message, e.getCause().getMessage());
        }
    }
}
