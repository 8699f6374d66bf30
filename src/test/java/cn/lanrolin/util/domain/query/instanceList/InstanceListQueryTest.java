/*
 * Tests InstanceListQuery: equality and in-list filters, distinct, getOne's refusal of zero or
 * several matches, field value lists and grouping by a field.
 */
package cn.lanrolin.util.domain.query.instanceList;

import cn.lanrolin.util.domain.query.instance.InstanceQuery;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static org.junit.Assert.*;

public class InstanceListQueryTest {
    /**
     * equals and hashCode use both fields, so distinct treats two items with the same name and
     * kind as one.
     */
    static class Item {
        private String name;
        private Integer kind;
        Item(String name, Integer kind){
            this.name = name;
            this.kind = kind;
        }
        @Override
        public boolean equals(Object o){
            return o instanceof Item && Objects.equals(name, ((Item) o).name) && Objects.equals(kind, ((Item) o).kind);
        }
        @Override
        public int hashCode(){
            return Objects.hash(name, kind);
        }
    }

    private final Item a1 = new Item("a", 1), b1 = new Item("b", 1), c2 = new Item("c", 2);
    /**
     * The fourth item equals a1 but is a different object, so the list has a duplicate by value.
     */
    private final List<Item> items = Arrays.asList(a1, b1, c2, new Item("a", 1));

    private static void assertGetOneFails(InstanceListQuery<Item> query, String message){
        try {
            query.execute().getOne();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void getOneByQueryInQueryAndDistinct(){
        // kind 1 leaves a1, b1 and the copy of a1; name in [b, c] then leaves only b1, and the
        // very same object is returned.
        Item one = InstanceListQuery.newQuery(items).addQuery("kind", 1).addInQuery("name", Arrays.<Object>asList("b", "c")).execute().getOne();
        assertSame(b1, one);
        // No match gives a message containing "为空"; two matches give one naming the count 2.
        assertGetOneFails(InstanceListQuery.newQuery(items).addQuery("kind", 3), "为空");
        assertGetOneFails(InstanceListQuery.newQuery(items).addQuery("name", "a"), "2");
        // distinct collapses the two equal "a" items, so getOne succeeds.
        assertEquals(a1, InstanceListQuery.newQuery(items).addQuery("name", "a").distinct().execute().getOne());
    }

    @Test
    public void distinctGivesEachEqualInstanceOnce(){
        // Without distinct the result equals the input list, and the input keeps its four items
        // afterwards.
        assertEquals(items, InstanceListQuery.newQuery(items).execute().getList());
        assertEquals(Arrays.asList(a1, b1, c2), InstanceListQuery.newQuery(items).distinct().execute().getList());
        assertEquals(4, items.size());
    }

    @Test
    public void fieldValueListsAndGroups(){
        InstanceListResponse<Item> response = InstanceListQuery.newQuery(items).distinct().execute();
        // With distinct on, the kind values come back deduplicated: kinds 1, 1, 2 of a1, b1, c2
        // give [1, 2].
        assertEquals(Arrays.asList(1, 2), response.getSingleFieldValueList("kind"));
        List values = response.getMultipleFieldValueList("name", "kind");
        assertEquals(3, values.size());
        // Each multi-field entry equals what InstanceQuery gives for the same item, so both build
        // the value the same way.
        assertEquals(InstanceQuery.newQuery(c2).execute().getMultipleFieldValue("name", "kind"), values.get(2));
        // Grouping without distinct keeps all four items; group 1 holds a1, b1 and the copy, which
        // compares equal to a1.
        Map<Integer, List<Item>> groups = InstanceListQuery.newQuery(items).execute().groupByFieldName("kind", Integer.class);
        assertEquals(Arrays.asList(a1, b1, a1), groups.get(1));
        assertEquals(Arrays.asList(c2), groups.get(2));
    }
}
