/*
 * Process-wide holder of a single Volley RequestQueue that every protocol queues its requests on.
 * requestQueue starts null, so init(Context) must run before the first addRequest call.
 */
package z.td.component.protocol.publics.protocol.impl.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import z.td.component.utils.LogUtil;

public class VolleyReqManager {
    private static VolleyReqManager instance = null;
    private Context context = null;
    public RequestQueue requestQueue = null;

    private VolleyReqManager() {
    }

    public static synchronized VolleyReqManager getInstance() {
        if (instance == null) {
            synchronized (VolleyReqManager.class) {
                if (instance == null) {
                    instance = new VolleyReqManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call creates a new queue, replacing the previous one.
     */
    public void init(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(this.context);
    }

    /**
     * Logs the url, then hands the request to the Volley queue.
     */
    public void addRequest(Request<?> request) {
        LogUtil.$_sys("url___", request.getUrl());
        requestQueue.add(request);
    }
}
