/*
 * Tests InstanceListCheck, which applies field-named checks to each instance of a list. Checks run
 * at check() and fail wrapped in QuickFlowRuntimeException with the message as the cause's
 * message, while an empty tip name is refused at add time.
 */
package cn.lanrolin.util.domain.check.instanceList;

import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class InstanceListCheckTest {

    /**
     * Fields are public and are named in the checks by their field names.
     */
    public static class User {
        public String name;
        public Integer type;
        public List<String> tags;

        User(String name, Integer type, List<String> tags) {
            this.name = name;
            this.type = type;
            this.tags = tags;
        }
    }

    @Test
    public void goodListPassesEveryCheck() {
        // Two valid users: the tags check passes with tags x and y against the allow list [x, y].
        InstanceListCheck.newCheck(Arrays.asList(new User("a", 1, Arrays.asList("x")), new User("b", 1, Arrays.asList("y"))))
                .addNotNullCheck("name", "名称")
                .addNotEmptyCheck("tags", "标签")
                .addInValueCheck("type", Arrays.asList(1, 2), "类型")
                .addInValueCheck("tags", Arrays.asList("x", "y"), "标签")
                .addNotRepeatCheck("name", "名称")
                .check();
    }

    @Test
    public void badListFailsWithItsMessage() {
        // Three users carry one fault each: a repeated name "a", type 3 with empty tags, and null
        // name and tags.
        List<User> list = Arrays.asList(new User("a", 1, Arrays.asList("x")), new User("a", 3, Collections.<String>emptyList()), new User(null, 1, null));
        assertFails(InstanceListCheck.newCheck(list).addNotNullCheck("name", "名称"), "名称不能为空");
        // The list check's empty message reads "不允许为空", not the "不能为空" of the single-instance
        // check.
        assertFails(InstanceListCheck.newCheck(list).addNotEmptyCheck("tags", "标签"), "标签不允许为空");
        assertFails(InstanceListCheck.newCheck(list).addInValueCheck("type", Arrays.asList(1, 2), "类型"), "类型的值不合法!当前值:[3],允许值列表:[1, 2]");
        // The repeated value is reported as a JSON object of the checked field, here {"name":"a"}.
        assertFails(InstanceListCheck.newCheck(list).addNotRepeatCheck("name", "名称"), "名称包含重复值!重复值:{\"name\":\"a\"}");
        try {
            // An empty tip name is thrown at once as a plain IllegalArgumentException.
            InstanceListCheck.newCheck(list).addNotRepeatCheck("name", "");
            Assert.fail();
        } catch (IllegalArgumentException e) {
            Assert.assertEquals("检查提示名称不能为空", e.getMessage());
        }
    }

    private static void assertFails(InstanceListCheck instanceListCheck, String message) {
        try {
            instanceListCheck.check();
            Assert.fail("expected: " + message);
        } catch (QuickFlowRuntimeException e) {
            Assert.assertEquals(message, e.getCause().getMessage());
        }
    }
}
