/*
 * Checks the cache database that DbEngine.getCacheDb returns for the Robolectric application. One
 * test stores, replaces and deletes rows by uuid, then clears the store. The other fills the store
 * to 66 rows and expects one more insert to evict the row whose last use is oldest.
 */
package z.td.zpublic.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.zpublic.bean.LocalCacheBean;
import z.td.zpublic.db.engine.ZDataEngineAble;

@RunWith(RobolectricTestRunner.class)
public class DbEngineTest {

    /**
     * Wraps the bytes of content, in the platform default charset, in a bean and sets uuid, the
     * key that every lookup and delete in these tests uses.
     */
    private static LocalCacheBean bean(int uuid, String content) {
        LocalCacheBean bean = new LocalCacheBean(content.getBytes());
        bean.uuid = uuid;
        return bean;
    }

    @Test
    public void storesReplacesAndDeletesByUuid() {
        ZDataEngineAble db = DbEngine.getCacheDb(RuntimeEnvironment.getApplication());
        assertTrue(db.addDataControl(bean(1, "one")));
        assertTrue(db.addDataControl(Arrays.asList(bean(2, "two"), bean(3, "three"))));
        assertEquals(3, db.getDataCount());
        assertArrayEquals("two".getBytes(), db.getData(2).cacheContent);

        // The same uuid again replaces the content instead of adding a row.
        assertTrue(db.addDataControl(bean(2, "deux")));
        assertEquals(3, db.getDataCount());
        LocalCacheBean read = db.getData(2);
        assertArrayEquals("deux".getBytes(), read.cacheContent);
        assertTrue(read.latelyUseTime >= read.createTime);

        assertTrue(db.delData(2));
        // A second delete of the same uuid returns false, so delData reports whether a row was
        // actually removed.
        assertFalse(db.delData(2));
        assertNull(db.getData(2));
        assertNotNull(db.getData(1));
        assertTrue(db.getDbSize() > 0);
        assertTrue(db.delAllData());
        assertEquals(0, db.getDataCount());
    }

    @Test
    public void dropsTheLeastRecentlyUsedRowPastItsLimit() throws Exception {
        ZDataEngineAble db = DbEngine.getCacheDb(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 66; i++) {
            db.addDataControl(bean(i, "row" + i));
            // The pause between inserts gives the rows use times that increase with i, so ties
            // cannot decide which row is least recently used.
            Thread.sleep(2);
        }
        assertEquals(66, db.getDataCount());

        db.getData(0); // used again, so row 1 is now the least recently used
        Thread.sleep(2);
        db.addDataControl(bean(100, "row100"));

        assertEquals(66, db.getDataCount());
        // Row 1 is the oldest row that was not read again, so the 67th insert evicts it and the
        // count stays at 66.
        assertNull(db.getData(1));
        assertNotNull(db.getData(0));
        assertNotNull(db.getData(100));
    }
}
