/*
 * Static helpers for URL query strings, network checks, view detaching, parsing response bodies
 * into a requested type, and running work on the main thread or a shared pool. The application
 * context and main-thread handler live in static fields: the static block fills them from
 * ContextManager when the class loads, init can replace them, and the private getters read
 * ContextManager again if they are still null. onResponseByte wraps parseResponseData2Class and
 * sets the retry flag from the result. checkSupportClz accepts the same types the parser handles,
 * plus BaseBean subclasses for its JSON-bean fallback.
 */
package z.td.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.protocol.impl.ZLocalCacheProt;
import z.td.component.protocol.publics.widget.ICallRetry;
import z.td.component.protocol.publics.widget.IProgressListener;
import z.td.component.protocol.publics.widget.ResponseBean;
import z.td.component.protocol.publics.widget.ResponseBody;

/**
 * 常用工具类集合
 */

public final class TdZ {
    /**
     * Context used for resources and system services; read through getContext so a null left by
     * the static block is filled again later.
     */
    private static Context mContext;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it.
     */
    private static Handler zHandler;

    /**
     * Created lazily by getExecutor with double-checked locking.
     */
    private static volatile ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    /**
     * 允许注入
     *
     * @param con con
     */
    public static void init(Context con) {
        // Replaces the values the static block took from ContextManager and gives SPUtils the same
        // context.
        mContext = con;
        SPUtils.init(con);
        zHandler = new Handler(Looper.getMainLooper());
    }

    static {
        // Runs once at class load; if ContextManager has nothing yet, these stay null until a
        // getter or init fills them.
        mContext = ContextManager.getAppContext();
        zHandler = ContextManager.getMainLoogpHandle();
    }


    private static Context getContext() {
        if (mContext == null) {
            mContext = ContextManager.getAppContext();
        }
        return mContext;
    }

    private static Handler getHandler() {
        if (zHandler == null) {
            zHandler = ContextManager.getMainLoogpHandle();
        }
        return zHandler;
    }

    /**
     * Resolves the resource id through getContext, so a missing id fails in Resources rather than
     * here.
     */
    public static String _Str(int resid) {
        return getContext().getResources().getString(resid);
    }


    /**
     * 字符串拼接
     *
     * @param hasfirst 默认拼接第一个“&”  开发中很多时候不需要拼接
     * @param maps     map 对象生成字符串
     * @return 字符串
     */
    public static String jointingUrlParams(boolean hasfirst, Map<String, String> maps) {
        // A null map logs and gives "", as an empty map also does.
        if (maps == null) {
            LogUtil.$_sys("Tdz", "jointingUrlParams   key vaule 参数错误!z");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            // Example: hasfirst false with entries a=1, b=2 in iteration order gives "a=1&b=2";
            // hasfirst true gives "&a=1&b=2". Keys and values are not URL-encoded.
            sb.append(((isFirst && !hasfirst) ? "" : "&") + entry.getKey() + "=" + entry.getValue());
            isFirst = false;
        }
        return sb.toString();
    }


    /**
     * 字符串拼接
     *
     * @param hasfirst 默认拼接第一个“&”  开发中很多时候不需要拼接
     * @param param    key1，key2，key3，key4……    必须是2的倍数个字符串
     * @return 字符串
     */
    public static String jointingUrlParams(boolean hasfirst, String... param) {
        // A null array or an odd count gives "", so a key is never paired with a missing value.
        if (param == null || param.length < 0 || param.length % 2 != 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < param.length - 1; i = i + 2) {
            // Pairs with an empty value are skipped; the first pair written gets no leading "&"
            // when hasfirst is false. Example: ("a","","b","1") with hasfirst false gives "b=1".
            if (!TextUtils.isEmpty(param[i + 1])) {
                // TextUtils.isEmpty is true for null too, so null values are skipped like empty
                // ones; values are appended without encoding.
                sb.append(((sb.length() == 0 && !hasfirst) ? "" : "&") + param[i] + "=" + param[i + 1]);
            }
        }
        return sb.toString();
    }


    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }


    /*
     *  判断网络是否可用
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 删除所有的parent  safe
     *
     * @param view view
     */
    public static void removeAllParent(final View view) {

        // Does nothing for a null view or one whose parent is not a ViewGroup.
        if (view != null) {
            if (view.getParent() != null) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                    removeAllParent((View) view.getParent());
                }
            }
        }
    }


    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // (offset | count) is negative when either value is negative. The subtraction avoids the
        // overflow that offset + count could cause. Example: length 10, offset 8, count 3 gives 10
        // - 8 = 2 < 3, so it throws.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }

    /**
     * 参数移除
     *
     * @param url url
     * @return 符合要求的请求
     */
    public static String url2Sole(String url) {

        String key = "userKey=";
        int keyIndex = url.indexOf(key);
        int end;
        if (keyIndex != -1) {
            // end is the next "&" after the key, or the string length when userKey is the last
            // parameter; e.g. "a?x=1&userKey=9" becomes "a?x=1".
            end = url.indexOf("&", keyIndex);
            end = end == -1 ? url.length() : end;
            // Starts one character before "userKey=" to drop the preceding "?" or "&". Example:
            // "a?x=1&userKey=9&y=2" becomes "a?x=1&y=2". Only this occurrence is removed.
            url = url.substring(0, Math.max(keyIndex - 1, 0)) + url.substring(end);
        }
        return url;
    }


    /**
     * 调用该方法需要判断 vo 是否为空或者是否需要子线程...
     *
     * @param zClass  excpet的 type 一般是BaseBean子类  回调类
     * @param mExpand 地址
     * @param vo 响应体
     * @return ResponseBean 对象
     */
    public static <T> ResponseBean<T> onResponseByte(Class<T> zClass, final ResponseBody vo, final String mExpand, IProgressListener progressListener, ICallRetry callRetry) {
        // Stays an empty bean only if parsing returns null without throwing; an exception replaces
        // it with an error bean, and a non-null result with a data bean.
        ResponseBean<T> rbean = new ResponseBean<>();
        T backdata = null;
        try {
            backdata = parseResponseData2Class(zClass, vo, mExpand, progressListener);
        } catch (Exception e) {
            rbean = new ResponseBean<>(e);
        }

        // 重试策略
        if (callRetry != null) {
            // A null result, whether from an exception or a parser that returned null, marks the
            // call for retry; any value clears the flag.
            if (backdata == null) {
                callRetry.setNeedRetry(true);
            }else{
                callRetry.setNeedRetry(false);
            }
        }

        if (backdata != null) {
            rbean = new ResponseBean<>(backdata);
        }

        return rbean;
    }


    /**
     * 转对应的Class
     * @param zClass clz
     * @param vo body
     * @param mExpand path
     * @param progressListener listener
     * @param <T> t
     * @return t
     * @throws IOException ex
     * @throws JSONException ex
     */
    public static <T> T parseResponseData2Class(Class<T> zClass, final ResponseBody vo, final String mExpand, IProgressListener progressListener) throws IOException, JSONException {
        T backdata = null;
        // Branches are checked in order and compare exact classes, so a subclass of String,
        // JSONObject and so on falls through to the JSON-bean branch.
        if (String.class.equals(zClass)) {
            try {
                backdata = (T) vo.getString();
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("listener 使用了自定义格式bean但是未设置该bean类型!");
            }
        } else if (JSONObject.class.equals(zClass)) {
            backdata = (T) new JSONObject(vo.getString());
        } else if (JSONArray.class.equals(zClass)) {
            backdata = (T) new JSONArray(vo.getString());
        } else if (byte[].class.equals(zClass)) {
            backdata = (T) vo.bytes();  // 小文件资源
        } else if (File.class.equals(zClass)) { // 大文件 默认缓存到本地
            // File results are streamed to disk at mExpand, so an empty path fails before anything
            // is read.
            if (TextUtils.isEmpty(mExpand)) {
                throw new IOException("mExpand is null,文件存储路径为空");
            }

            File file = new File(mExpand);
            // FileUtil may hand back a different File, and that one is both written and returned.
            file = FileUtil.isFileNameTooLong(file);
            FileUtil.savaFile2Local(vo.byteStream(), vo.contentLength(), file, progressListener);
            backdata = (T) file;
        } else if (Bitmap.class.equals(zClass)) {
            // BitmapFactory.decodeStream returns null for data it cannot decode, which leads
            // onResponseByte to request a retry.
            backdata = (T) BitmapFactory.decodeStream(vo.byteStream());
        } else {
            // Any other class is parsed from the body text by JsonUtil; a null result is passed
            // through.
            backdata = JsonUtil.parseObjectCanNull(vo.getString(), zClass);
        }

        // backdata is null okay
        return backdata;
    }


    /**
     * 用于检查返回类型是否支持
     * @param zClass clz
     */
    public static void checkSupportClz(Class zClass){
        // getSuperclassStub matches BaseBean itself as well as any subclass of it.
        boolean canPass =
                String.class.equals(zClass)
                        || JSONObject.class.equals(zClass)
                        || JSONArray.class.equals(zClass)
                        || byte[].class.equals(zClass)
                        || File.class.equals(zClass)
                        || Bitmap.class.equals(zClass)
                        || getSuperclassStub(zClass, BaseBean.class);

        if (!canPass) {
            throw new IllegalArgumentException("使用了不支持的clz格式，如果使用自定义bean,请继承BaseBen.   error: " + zClass.getSimpleName());
        }
    }


    /**
     * 递归
     *
     * @param tClass    target
     * @param parentClz parent
     * @return T or F
     */
    public static boolean getSuperclassStub(Class tClass, Class parentClz) {
        // Walks only the superclass chain, so interfaces are never matched; Object's null
        // superclass ends the walk with false. Example: Sub extends BaseBean matches on the second
        // step.
        if (tClass == null) {
            return false;
        }
        if (tClass.equals(parentClz)) {
            return true;
        }
        return getSuperclassStub(tClass.getSuperclass(), parentClz);
    }


    public static void skipNetworkSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 在主线程执行 runnable
     */
    public static void doInMainThread(Runnable runnable) {
        // Compares thread ids: on the main thread the runnable runs at once, before this method
        // returns; otherwise it is queued on the main handler.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getHandler().post(runnable);
        } else {
            runnable.run();
        }

    }


    /**
     * 延迟线程 runnable
     *
     * @param delayMillis 延迟
     */
    public static void doSomeDelayedTime(Runnable runnable, long delayMillis) {
        // Always posts, even when already on the main thread, so the runnable runs on the UI
        // thread after at least delayMillis.
        getHandler().postDelayed(runnable, delayMillis);
    }


    /*
    懒加载
     */
    public static ScheduledThreadPoolExecutor getExecutor() {
        // The second null check inside the lock stops two racing threads from each creating a
        // pool; the volatile field makes the finished pool visible to readers outside the lock.
        if (scheduledThreadPoolExecutor == null) {
            synchronized (ZLocalCacheProt.class) {
                if (scheduledThreadPoolExecutor == null) {
                    // Two core threads, named by ZThreadFactory.
                    scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(2, new ZThreadFactory());

                    // 核心线程数为 2，最大线程数为 6
                    scheduledThreadPoolExecutor.setMaximumPoolSize(6);
                }
            }
        }
        return scheduledThreadPoolExecutor;
    }

    /**
     * URL 编码
     * @param url url
     * @return after encode
     */
    public static String encodeURL(final String url){
        // If encoding throws, the input is returned unchanged. URLEncoder does form encoding, so a
        // space becomes "+".
        String rtrString = url;
        try {
            // 必须进行Utf-8编码处理
            rtrString = URLEncoder.encode(rtrString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        return rtrString;
    }


    private static class ZThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so the first thread is "Tdz #1"; the counter belongs to the single factory
         * created with the pool.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Tdz #" + mCount.getAndIncrement());
        }
    }

}
