/*
 * Tests JSONArrayQuery: filtering a JSONArray to one object, value lists with and without
 * distinct, and grouping by a field's value, while the source array is left unchanged.
 */
package cn.lanrolin.util.domain.query.jsonarray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class JSONArrayQueryTest {
    /**
     * Four objects, the last equal to the first, so distinct has a duplicate to remove.
     */
    private final JSONArray array = JSON.parseArray("[{'name':'a','kind':1},{'name':'b','kind':1},{'name':'c','kind':2},{'name':'a','kind':1}]");

    private void assertGetObjectFails(JSONArrayQuery query, String message){
        try {
            query.execute().getObject();
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
        }
    }

    @Test
    public void getObjectByQueryAndInQuery(){
        JSONObject one = JSONArrayQuery.newQuery(array).addQuery("kind", 1).addInQuery("name", Arrays.<Object>asList("b", "c")).execute().getObject();
        // getObject returns the element of the source array itself, not a copy.
        assertSame(array.getJSONObject(1), one);
        // No match gives a message containing "为空"; the two "a" objects give one naming 2.
        assertGetObjectFails(JSONArrayQuery.newQuery(array).addQuery("kind", 3), "为空");
        assertGetObjectFails(JSONArrayQuery.newQuery(array).addQuery("name", "a"), "2");
        // With no filters all four objects come back, and the source still has four.
        assertEquals(4, JSONArrayQuery.newQuery(array).execute().getArray().size());
        assertEquals(4, array.size());
    }

    @Test
    public void fieldValueListsDistinctAndGroups(){
        // Without distinct every object's kind is listed, duplicates included.
        assertEquals(Arrays.asList(1, 1, 2, 1), JSONArrayQuery.newQuery(array).execute().getSingleFieldValueList("kind"));
        JSONArrayResponse response = JSONArrayQuery.newQuery(array).distinct().execute();
        // With distinct the kind list drops repeats to [1, 2], and the name/kind pairs drop the
        // repeated "a" object, leaving 3.
        assertEquals(Arrays.asList(1, 2), response.getSingleFieldValueList("kind"));
        List values = response.getMultipleFieldValueList("name", "kind");
        assertEquals(3, values.size());
        // Groups are keyed by the value as a string; the test expects group "1" to hold three
        // objects even though distinct was set.
        JSONObject groups = response.groupByFieldName("kind");
        assertEquals(3, groups.getJSONArray("1").size());
        assertEquals(1, groups.getJSONArray("2").size());
    }
}
