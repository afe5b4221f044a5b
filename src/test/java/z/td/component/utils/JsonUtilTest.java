/*
 * Checks JsonUtil's fastjson and Gson entry points on a small bean. It covers parsing into beans
 * or generic JSON objects and arrays, and writing beans back out. It also checks what each form
 * returns for input that does not parse: the plain typed forms fall back to an empty bean or list,
 * the rest to null.
 */
package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import z.td.component.bean.base.BaseBean;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    public static class Item extends BaseBean {
        public String name;
        public int count;
    }

    @Test
    public void parsesAndWritesBeansWithFastjsonAndGson() {
        Item item = JsonUtil.parseObject("{\"name\":\"pen\",\"count\":2}", Item.class);
        assertEquals("pen", item.name);
        assertEquals(2, item.count);
        // A round trip through Gson: the bean is written out and parsed back.
        assertEquals("pen", JsonUtil.parseObjectGson(JsonUtil.toJSONStringGson(item), Item.class).name);
        assertEquals(2, JsonUtil.parseObjectCanNull(JsonUtil.toJSONString(item), Item.class).count);
        // Without a class the result is a generic object read with getString.
        assertEquals("pen", JsonUtil.parseObject("{\"name\":\"pen\"}").getString("name"));

        List<Item> items = JsonUtil.parseArray("[{\"name\":\"a\"},{\"name\":\"b\"}]", Item.class);
        assertEquals("b", items.get(1).name);
        // The untyped array form returns an object whose length counts the raw elements, here 2.
        assertEquals(2, JsonUtil.parseArray("[1,2]").length());
    }

    @Test
    public void badInputGivesDefaultsOrNull() {
        // The plain forms fall back to an empty bean or list, the CanNull forms to null.
        Item fallback = JsonUtil.parseObject("not json", Item.class);
        assertNotNull(fallback);
        assertNull(fallback.name);
        // The Gson plain form also gives a non-null bean for the truncated "{".
        assertNotNull(JsonUtil.parseObjectGson("{", Item.class));
        assertTrue(JsonUtil.parseArray("{", Item.class).isEmpty());

        assertNull(JsonUtil.parseObjectCanNull("not json", Item.class));
        assertNull(JsonUtil.parseObjectGsonCanNull("{", Item.class));
        // The leading "//" makes the text invalid JSON, so both the untyped form and the CanNull
        // form give null.
        assertNull(JsonUtil.parseObject("// {\"name\":\"x\"}"));
        assertNull(JsonUtil.parseObjectCanNull("// {\"name\":\"x\"}", Item.class));
        // The untyped array form gives null for "[", unlike the typed form, which gives an empty
        // list.
        assertNull(JsonUtil.parseArray("["));
    }
}
