/*
 * Tests InstanceQuery reading fields by name from an object, including a private field declared in
 * a superclass, and checks that a multi-field value is equal only when every named field is equal.
 */
package cn.lanrolin.util.domain.query.instance;

import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;

import org.junit.Test;

import static org.junit.Assert.*;

public class InstanceQueryTest {
    /**
     * Base holds the private field the query must find by looking up the class hierarchy.
     */
    static class Base {
        private String name;
    }

    static class User extends Base {
        private String nick;
        /**
         * The cast is needed because a private field of Base is not inherited by User.
         */
        User(String name, String nick){
            ((Base) this).name = name;
            this.nick = nick;
        }
    }

    /**
     * Builds the combined value of name and nick for one user.
     */
    private static Object fields(User user){
        return InstanceQuery.newQuery(user).execute().getMultipleFieldValue("name", "nick");
    }

    @Test
    public void getFieldValueReadsPrivateSuperclassField(){
        InstanceResponse response = InstanceQuery.newQuery(new User("a", "b")).execute();
        assertEquals("a", response.getFieldValue("name"));
        assertEquals("b", response.getFieldValue("nick"));
        try {
            // An unknown field name fails wrapped in QuickFlowRuntimeException with an
            // IllegalArgumentException cause.
            response.getFieldValue("none");
            fail();
        } catch (QuickFlowRuntimeException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void multipleFieldValueIsEqualOnlyWhenEveryFieldIsEqual(){
        assertEquals(fields(new User("a", "bc")), fields(new User("a", "bc")));
        assertNotEquals(fields(new User("a", "bc")), fields(new User("a", "b")));
        // The same characters split differently across the fields must not match.
        assertNotEquals(fields(new User("a", "bc")), fields(new User("ab", "c")));
    }
}
