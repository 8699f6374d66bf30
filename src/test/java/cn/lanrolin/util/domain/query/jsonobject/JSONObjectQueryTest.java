/*
 * Tests that a query built from a fastjson object returns single field values and combined values
 * of several fields once executed. Each test goes through the response helper, which parses the
 * text and runs the query in one call.
 */
package cn.lanrolin.util.domain.query.jsonobject;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

import static org.junit.Assert.*;

public class JSONObjectQueryTest {
    private static JSONObjectResponse response(String json){
        return JSONObjectQuery.newQuery(JSON.parseObject(json)).execute();
    }

    @Test
    public void getFieldValue(){
        assertEquals("a", response("{'name':'a','nick':'bc'}").getFieldValue("name"));
        assertNull(response("{'name':'a'}").getFieldValue("nick"));
    }

    @Test
    public void multipleFieldValueIsEqualOnlyWhenEveryFieldIsEqual(){
        // Only the named fields count here, so the differing age and the changed key order still
        // give an equal value.
        Object value = response("{'name':'a','nick':'bc','age':1}").getMultipleFieldValue("name", "nick");
        assertEquals(value, response("{'nick':'bc','name':'a','age':2}").getMultipleFieldValue("name", "nick"));
        assertNotEquals(value, response("{'name':'a','nick':'b'}").getMultipleFieldValue("name", "nick"));
        // The parts stay separate: "ab" and "c" must differ from "a" and "bc", even though both
        // join to "abc".
        assertNotEquals(value, response("{'name':'ab','nick':'c'}").getMultipleFieldValue("name", "nick"));
    }
}
