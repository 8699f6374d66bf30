/*
 * Runs DeepCloneServiceFlow through QuickFlowBuilder, passing the object under "source" and
 * reading the copy back from "cloneObject". The checks require that the copy and its nested object
 * are new instances with the same field values, for a single object and for a list. A class loaded
 * by a separate class loader must keep that same class in its copy.
 */
package cn.lanrolin.util.module.beanCopy;

import cn.lanrolin.quickflow.QuickFlowBuilder;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class DeepCloneServiceFlowTest {

    /**
     * The public self-typed field makes a two-level object graph for the cloner to walk.
     */
    public static class User {
        public String name;
        public User friend;
    }

    @Test
    public void clonesObjectAndList() {
        User user = new User();
        user.name = "zhangsan";
        user.friend = new User();
        user.friend.name = "lisi";

        User clone = deepClone(user);
        Assert.assertNotSame(user, clone);
        Assert.assertNotSame(user.friend, clone.friend);
        Assert.assertEquals("zhangsan", clone.name);
        Assert.assertEquals("lisi", clone.friend.name);

        // The list holds user and its friend, so the first clone must carry its own nested friend,
        // and the second element is the copy of lisi.
        List<User> cloneList = deepClone(Arrays.asList(user, user.friend));
        Assert.assertEquals(2, cloneList.size());
        Assert.assertNotSame(user, cloneList.get(0));
        Assert.assertEquals("lisi", cloneList.get(0).friend.name);
        Assert.assertEquals("lisi", cloneList.get(1).name);
    }

    @Test
    public void clonesListOfClassFromAnotherClassLoader() throws Exception {
        URL testClasses = User.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent stops delegation to the application loader, so the User loaded here is a
        // different class from the test's User. The clone must be an instance of that loaded
        // class.
        try (URLClassLoader classLoader = new URLClassLoader(new URL[]{testClasses}, null)) {
            Object user = classLoader.loadClass(User.class.getName()).getDeclaredConstructor().newInstance();
            List<Object> cloneList = deepClone(Arrays.asList(user));
            Assert.assertSame(user.getClass(), cloneList.get(0).getClass());
        }
    }

    /**
     * The generic return lets each caller receive the clone as its own type through an unchecked
     * cast.
     */
    private static <T> T deepClone(Object source) {
        return QuickFlowBuilder.startFlow(new DeepCloneServiceFlow())
                .putCurrentCompositeFlowData("source", source)
                .execute().getData("cloneObject");
    }
}
