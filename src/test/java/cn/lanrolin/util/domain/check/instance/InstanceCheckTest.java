/*
 * Tests the InstanceCheck builder: checks are added in a chain and only run at check(), where a
 * failure comes out as a QuickFlowRuntimeException wrapping an IllegalArgumentException with the
 * check's message. Bad check setup, an empty tip name or an empty allow list, is refused when the
 * check is added.
 */
package cn.lanrolin.util.domain.check.instance;

import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Assert;
import org.junit.Test;

public class InstanceCheckTest {

    @Test
    public void goodInputPassesEveryCheck() {
        // An empty string passes the not-null check, since only null fails it; the not-empty
        // checks cover strings, arrays and collections.
        InstanceCheck.newCheck()
                .addNotNullCheck("", "名称")
                .addNotEmptyCheck("a", "字符串")
                .addNotEmptyCheck(new int[]{1}, "数组")
                .addNotEmptyCheck(Arrays.asList(1), "列表")
                .addInValueCheck(2, Arrays.asList(1, 2), "状态")
                .addNotRepeatCheck(Arrays.asList(1, 2), "编号")
                .check();
    }

    @Test
    public void badInputFailsWithItsMessage() {
        assertFails(InstanceCheck.newCheck().addNotNullCheck(null, "名称"), "名称不能为空");
        assertFails(InstanceCheck.newCheck().addNotEmptyCheck("", "字符串"), "字符串不能为空");
        assertFails(InstanceCheck.newCheck().addNotEmptyCheck(new int[0], "数组"), "数组不能为空");
        assertFails(InstanceCheck.newCheck().addNotEmptyCheck(Collections.emptyList(), "列表"), "列表不能为空");
        // The message lists the current value and the allow list, so 3 against [1, 2] names both.
        assertFails(InstanceCheck.newCheck().addInValueCheck(3, Arrays.asList(1, 2), "状态"), "状态的值不合法!当前值:[3],允许值列表:[1, 2]");
        // The duplicates are named: 1 appears twice in [1, 2, 1].
        assertFails(InstanceCheck.newCheck().addNotRepeatCheck(Arrays.asList(1, 2, 1), "编号"), "编号包含重复值!重复值:[1]");
        // A later check still runs after earlier ones pass.
        assertFails(InstanceCheck.newCheck().addNotNullCheck(1, "名称").addNotRepeatCheck(Arrays.asList(1, 1), "编号"), "编号包含重复值!重复值:[1]");
    }

    @Test
    public void emptyMessageOrAllowListIsRefusedWhenAdded() {
        // Each add method rejects a null or empty tip name with the same message, thrown directly
        // and not wrapped.
        for (Runnable add : Arrays.<Runnable>asList(
                () -> InstanceCheck.newCheck().addNotNullCheck(1, ""),
                () -> InstanceCheck.newCheck().addNotEmptyCheck("a", null),
                () -> InstanceCheck.newCheck().addInValueCheck(1, Arrays.asList(1), ""),
                () -> InstanceCheck.newCheck().addNotRepeatCheck(Arrays.asList(1), ""))) {
            try {
                add.run();
                Assert.fail();
            } catch (IllegalArgumentException e) {
                Assert.assertEquals("检查提示名称不能为空", e.getMessage());
            }
        }
        try {
            // An empty allow list is refused with the tip name in the message.
            InstanceCheck.newCheck().addInValueCheck(1, Collections.emptyList(), "状态");
            Assert.fail();
        } catch (IllegalArgumentException e) {
            Assert.assertEquals("状态允许值列表不能为空", e.getMessage());
        }
    }

    /**
     * Requires check() to fail and its cause to be an IllegalArgumentException carrying exactly
     * the given message.
     */
    private static void assertFails(InstanceCheck instanceCheck, String message) {
        try {
            instanceCheck.check();
            Assert.fail("expected: " + message);
        } catch (QuickFlowRuntimeException e) {
            Assert.assertTrue(e.getCause() instanceof IllegalArgumentException);
            Assert.assertEquals(message, e.getCause().getMessage());
        }
    }
}
