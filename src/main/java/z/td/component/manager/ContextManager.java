package z.td.component.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 单例 全局上下文管理 比如 context 、 mainHandler
 */

public final class ContextManager {

    private static Context mContext;
    private static Handler mHandle;


    private ContextManager() {
    }

    /**
     * 初始化公共对象
     *
     * @param context 全局的application 上下文
     */
    public static void init(Context context) {
        // Keeps the application context instead of the caller's, so this static field never holds
        // an Activity passed in here.
        mContext = context.getApplicationContext();
        mHandle = new Handler(mContext.getMainLooper());
    }

    /**
     * 返回当前应用的  MainLoop Handler
     *
     * @return
     */
    public static Handler getMainLoogpHandle() {
        // Creates a main-looper handler on first use when init has not run, so posting still works
        // before init.
        if (mHandle == null) {
            mHandle = new Handler(Looper.getMainLooper());
        }
        return mHandle;
    }

    /**
     * 获取系统的 application 上下文
     *
     * @return
     */
    public static Context getAppContext() {
        return mContext;
    }

    /**
     * 获取主线程Looper p ,在主线程中执行 传递过来的 runnable run方法
     *
     * @param runnable
     */
    public static void doInMainThread(Runnable runnable) {

        // Compares thread ids. On the main thread the runnable runs at once, before this method
        // returns. From any other thread it is queued and runs later.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            getMainLoogpHandle().post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 在子线程中执行runnable实例
     *
     * @param runnable
     */
    public static void doInAsyncThread(Runnable runnable) {
        // Every call starts a new thread. Nothing pools or reuses threads.
        new Thread(runnable).start();
    }

    /**
     * 延迟执行runnable   执行时机  主线程Looper
     *
     * @param runnable
     * @param timeDelay 延迟的时间
     */
    public static void doSomeDelayedTime(Runnable runnable, long timeDelay) {
        getMainLoogpHandle().postDelayed(runnable, timeDelay);
    }

}
