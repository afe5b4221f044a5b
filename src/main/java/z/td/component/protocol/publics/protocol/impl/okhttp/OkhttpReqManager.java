/*
 * Holds one shared OkHttpClient for the app behind a lazily created singleton. getClient builds
 * the client on first use. It sets no proxy and a persistent cookie jar over the app context. When
 * AppConfigs.isSysLog is set, it adds header logging and an interceptor that broadcasts each
 * request's URL and body. When AppConfigs.isUat is set, it raises all three timeouts to 100
 * seconds. The client is cached until refresh clears it, so the flags are read only when a client
 * is built.
 */
package z.td.component.protocol.publics.protocol.impl.okhttp;

import android.content.Intent;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.IOException;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;

/**
 * okhttp 请求管理类。<br>
 * 这里不做过多引用集中在这一个类<br>
 */
public class OkhttpReqManager {
    /**
     * Created at most once by getInstance and never cleared.
     */
    private static OkhttpReqManager instance;
    /**
     * Null until the first getClient call and again after refresh; getClient and refresh both lock
     * this instance, so a rebuild and a read don't interleave.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Private so the only way in is getInstance.
     */
    private OkhttpReqManager() {
    }

    public synchronized static OkhttpReqManager getInstance() {
        if (null == instance) {
            synchronized (OkhttpReqManager.class) {
                if (null == instance) {
                    instance = new OkhttpReqManager();
                }
            }
        }
        return instance;
    }

    public synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //不使用代理
            builder.proxy(Proxy.NO_PROXY);
            //cookie 持久化。
            builder.cookieJar(new PersistentCookieJar(ContextManager.getAppContext()));
            //日志记录器
            if (AppConfigs.isSysLog) {
                // The logging interceptor is added first, so it runs before the broadcasting one
                // on every call.
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
                httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
                builder.addInterceptor(httpLoggingInterceptor);
                //供调试查看
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        RequestBody requestBody = request.body();
                        chain.connection();
                        String bodyString = "";
                        // Bodies of 100 * 1024 = 102400 bytes or more are skipped, so a
                        // 102399-byte body is decoded and a 102400-byte one is sent as an empty
                        // string.
                        if (null != requestBody && requestBody.contentLength() < 100 * 1024) {
                            Buffer buffer = new Buffer();
                            requestBody.writeTo(buffer);

                            final Charset charset = Charset.forName("UTF-8");
                            MediaType contentType = requestBody.contentType();
                            if (null != contentType) {
                                // Uses the charset named in the content type, falling back to
                                // UTF-8: "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1,
                                // "application/json" as UTF-8.
                                bodyString = buffer.readString(contentType.charset(charset));
                            } else {
                                bodyString = buffer.readString(charset);
                            }
                        }
                        // The body extra is an empty string when there is no body or it was too
                        // large.
                        Intent intent = new Intent("AppDebugInfoHolder_req_action");
                        intent.putExtra("url", request.url().toString());
                        intent.putExtra("body", bodyString);
                        Broadcast.send2(intent);
                        // The request is broadcast before it goes on, so the debug listener sees
                        // it even if the call later fails.
                        return chain.proceed(request);
                    }
                });
            }
            //如果是uat模式。这里同意增加超时时间
            if (AppConfigs.isUat) {
                // Without UAT mode the builder keeps OkHttp's default timeouts.
                builder.readTimeout(100, TimeUnit.SECONDS);
                builder.writeTimeout(100, TimeUnit.SECONDS);
                builder.connectTimeout(100, TimeUnit.SECONDS);
            }
            // Built once and reused by every caller until refresh, so flag changes apply only to
            // the next build.
            mOkHttpClient = builder.build();
        }

        return mOkHttpClient;
    }

    /**
     * 释放ok
     */
    public synchronized void refresh() {
        // The next getClient builds a fresh client; calls already created keep the old one.
        mOkHttpClient = null;
    }
}
