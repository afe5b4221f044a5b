/*
 * Adapts OkHttp's asynchronous Callback to the project's IBaseCall. Failures become error reports
 * posted through TdZ.doInMainThread, and successful responses are wrapped in the project's
 * ResponseBody type. Both Callback methods are final, so subclasses supply only the IBaseCall
 * side.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

import okio.BufferedSource;

import z.td.R;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.ResponseBody;
import z.td.component.utils.TdZ;

public abstract class ZBaseCallImplOkhttpWarpper<T> implements IBaseCall<T>, Callback {

    @Override
    public final void onFailure(final Call call, final IOException ioexception) {
        TdZ.doInMainThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled call reports nothing. An InterruptedIOException, which includes
                // socket timeouts, swaps in the timeout message before ERROR_CODE_REQ_NET is sent.
                if (!call.isCanceled()) {
                    String msg = TdZ._Str(R.string.my_main_network_exception);
                    if (ioexception != null && ioexception instanceof InterruptedIOException) {
                        msg = TdZ._Str(R.string.my_main_network_timeoutexception);
                    }
                    onErrorResponseZ(ERROR_CODE_REQ_NET, msg);
                }
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // Each getter reads response.body() when it is called rather than caching it. The wrapper
        // goes to the two-argument onResponse with true.
        onResponse(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return response.body().contentType();
            }

            @Override
            public long contentLength() {
                return response.body().contentLength();
            }

            @Override
            public BufferedSource source() {
                return response.body().source();
            }
        }, true);
    }


}
