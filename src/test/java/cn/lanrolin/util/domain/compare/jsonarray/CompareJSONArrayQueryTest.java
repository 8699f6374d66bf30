/*
 * Tests CompareJSONArrayQuery, the JSONArray form of the list compare: objects are paired by "id"
 * and checked for change by "name", giving add and delete arrays and a list of before/after update
 * pairs. A missing after array fails at execute, an empty one when the result is read.
 */
package cn.lanrolin.util.domain.compare.jsonarray;

import cn.lanrolin.quickflow.exception.QuickFlowRuntimeException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

public class CompareJSONArrayQueryTest {
    private static CompareJSONArrayQuery query(String before, String after){
        // Single-quoted JSON is accepted by fastjson's parser here.
        return CompareJSONArrayQuery.newInstance().beforeJSONArray(JSON.parseArray(before)).afterJSONArray(JSON.parseArray(after))
                .addCheckFieldNames(new String[]{"id"}).updateCheckFieldNames(new String[]{"name"});
    }

    @Test
    public void addedUpdatedAndDeleted(){
        // id 1 changes a to c (update), id 2 exists only before (delete), id 3 only after (add),
        // and id 4 is the same on both sides, so it appears nowhere.
        CompareJSONArrayResponse response = query("[{'id':1,'name':'a'},{'id':2,'name':'b'},{'id':4,'name':'x'}]",
                "[{'id':1,'name':'c'},{'id':3,'name':'d'},{'id':4,'name':'x'}]").execute();
        assertEquals(JSON.parseArray("[{'id':3,'name':'d'}]"), response.getAddArray());
        List<UpdateJSONArrayCompare> updateList = response.getUpdateList();
        assertEquals(1, updateList.size());
        assertEquals("a", updateList.get(0).beforeObject.getString("name"));
        assertEquals("c", updateList.get(0).afterObject.getString("name"));
        assertEquals(JSON.parseArray("[{'id':2,'name':'b'}]"), response.getDeleteArray());
    }

    @Test
    public void missingOrEmptySettingThrows(){
        try {
            // A missing after array throws NullPointerException straight from execute.
            CompareJSONArrayQuery.newInstance().beforeJSONArray(new JSONArray()).execute();
            fail();
        } catch (NullPointerException e) {
            assertEquals("修改后的列表不能为空", e.getMessage());
        }
        try {
            // An empty after array passes execute; reading the add array then throws
            // QuickFlowRuntimeException whose cause carries the same message as the missing case.
            query("[{'id':1,'name':'a'}]", "[]").execute().getAddArray();
            fail();
        } catch (QuickFlowRuntimeException e) {
            assertEquals("修改后的列表不能为空", e.getCause().getMessage());
        }
    }
}
