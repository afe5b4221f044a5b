/*
 * Keeps, for each string key, a fixed number of View slots, each marked in use or free, inside an
 * ICache created with 10. put stores a view in the first empty slot of the key's LlruInfo, and
 * creates that entry with the given slot count the first time the key is seen. get hands out a
 * stored view that is not in use and marks it in use. releaseView marks it free again. Every
 * access to the cache holds the lock on obj.
 */
package z.td.component.holder.adapter.cache;

import android.view.View;

public class ILruViewCache {
    private static ILruViewCache iLruViewCache;
    private ICache<String, LlruInfo> cache;
    private final Object obj = new Object();

    public ILruViewCache() {
        cache = new ILruCache<>(10);
    }

    public static ILruViewCache get() {
        if (iLruViewCache == null) {
            synchronized (ILruViewCache.class) {
                if (iLruViewCache == null) {
                    iLruViewCache = new ILruViewCache();
                }
            }
        }
        return iLruViewCache;
    }


    /**
     * The slot count in value is used only when the key has no entry yet. A view added when all
     * slots are filled is dropped. A stored view starts marked in use, so get can return it only
     * after releaseView.
     */
    public void put(String key, int value, View v) {
        synchronized (obj) {
            LlruInfo t = cache.get(key);
            if (t == null) {
                t = new LlruInfo(value);
                cache.put(key, t);
            }
            t.putView(v);
        }
    }

    public View get(String key) {
        synchronized (obj) {
            LlruInfo t = cache.get(key);
            if (t != null) {
                return t.getView();
            }
            return null;
        }
    }

    public void releaseView(String key, View v) {
        synchronized (obj) {
            LlruInfo t = cache.get(key);
            if (t != null) {
                t.releaseView(v);
            }
        }
    }

    static class LlruInfo {
        private int cacheCount = 3;
        private boolean[] useInfo;

        private View[] views;

        public LlruInfo(int cacheCount) {
            // A count of zero or less still gives one slot; for example, 0 becomes 1.
            this.cacheCount = Math.max(cacheCount, 1);
            this.views = new View[this.cacheCount];
            this.useInfo = new boolean[this.cacheCount];
            init();
        }

        private void init() {
            for (int i = 0; i < cacheCount; i++) {
                useInfo[i] = false;
                views[i] = null;
            }
        }

        public View getView() {
            for (int i = 0; i < cacheCount; i++) {
                if (useInfo[i] == false && views[i] != null) {
                    useInfo[i] = true;
                    return views[i];
                }
            }
            return null;
        }

        public void putView(View v) {
            for (int i = 0; i < cacheCount; i++) {
                if (useInfo[i] == false && views[i] == null) {
                    useInfo[i] = true;
                    views[i] = v;
                    break;
                }
            }
        }

        public void releaseView(View v) {
            for (int i = 0; i < cacheCount; i++) {
                if (views[i] != null) {
                    // Frees every slot holding an equal view, not just the first one found.
                    if (views[i].equals(v)) {
                        useInfo[i] = false;
                    }
                }
            }
        }

    }

}
