/*
 * Tests CompareInstanceListQuery, which pairs before and after instances by their add-check fields
 * and sorts them into added, updated and deleted lists, with the update-check fields deciding
 * whether a pair changed. Missing or empty inputs fail at different points.
 */
package cn.lanrolin.util.domain.compare.instanceList;

import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class CompareInstanceListQueryTest {
    /**
     * Private fields, so the comparison reads them by field name.
     */
    static class Row {
        private Integer id;
        private String name;
        Row(Integer id, String name){
            this.id = id;
            this.name = name;
        }
    }

    /**
     * id pairs rows across the lists, and name decides whether a paired row changed.
     */
    private static CompareInstanceListQuery query(List<Row> before, List<Row> after){
        return CompareInstanceListQuery.newInstance().beforeInstanceList(before).afterInstanceList(after)
                .addCheckFieldNames(new String[]{"id"}).updateCheckFieldNames(new String[]{"name"});
    }

    @Test
    public void addedUpdatedAndDeleted(){
        // id 1 changes name a to c, so it is updated; id 2 is only before, so deleted; id 3 is
        // only after, so added; id 4 keeps name x in two different objects, so it is in no list.
        Row a = new Row(1, "a"), b = new Row(2, "b"), x = new Row(4, "x");
        Row c = new Row(1, "c"), d = new Row(3, "d"), y = new Row(4, "x");
        CompareInstanceListResponse<Row> response = query(Arrays.asList(a, b, x), Arrays.asList(c, d, y)).execute();
        assertEquals(Arrays.asList(d), response.getAddList());
        List<UpdateInstanceListCompare<Row>> updateList = response.getUpdateList();
        assertEquals(1, updateList.size());
        // The update pair holds the original before and after objects.
        assertSame(a, updateList.get(0).beforeInstance);
        assertSame(c, updateList.get(0).afterInstance);
        assertEquals(Arrays.asList(b), response.getDeleteList());
    }

    @Test
    public void missingOrEmptySettingThrows(){
        try {
            // Without an after list, execute throws NullPointerException with the message at once.
            CompareInstanceListQuery.newInstance().beforeInstanceList(Collections.emptyList()).execute();
            fail();
        } catch (NullPointerException e) {
            assertEquals("修改后的列表不能为空", e.getMessage());
        }
        try {
            // An empty after list lets execute return, and the error comes when the add list is
            // read, wrapped in QuickFlowRuntimeException with an IllegalArgumentException cause.
            query(Arrays.asList(new Row(1, "a")), Collections.emptyList()).execute().getAddList();
            fail();
        } catch (QuickFlowRuntimeException e) {
            assertTrue(e.getCause() instanceof IllegalArgumentException);
        }
    }
}
