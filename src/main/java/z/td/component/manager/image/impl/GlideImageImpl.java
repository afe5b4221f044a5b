/*
 * Loads, displays and downloads images, mostly through Glide. Every Glide request is built by
 * getDrawableTypeRequest, which rewrites the URL according to the AppConfigs build flags, adds the
 * SSO cookie for recognised hosts, binds the request to an Activity, Fragment or Context and can
 * add logging. Most public methods first ask isActivityDestroyed whether the owning screen is
 * still alive and return quietly if not. They then add placeholders, sizing, rounded corners or a
 * custom target before calling into or downloadOnly. The URI-dispatching displayImage decodes
 * assets, drawable, file, content and numeric resource URIs directly into the ImageView without
 * Glide, and sends everything else to the Glide path.
 */
package z.td.component.manager.image.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.mjet.utility.Commons;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.R;
import z.td.component.base.BaseActivity;
import z.td.component.manager.ContextManager;
import z.td.component.manager.image.ImageDaoAble;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;
import z.td.component.utils.FileUtil;
import z.td.component.utils.ImageUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.StringUtil;

/**
 * 类描述：图片加载接口的Glide实现 <br/>
 * 功能描述： 加载图片前先判断Activity是否已销毁, 已销毁则不加载<br/>
 */
public class GlideImageImpl implements ImageDaoAble {

    // 图片 圆角 半径
    private final static long ROUND_CORNER_RADIUS = 10;
    /**
     * Log tag used by the request listener in getDrawableTypeRequest.
     */
    private final static String TAG = "GlideImageImpl";
    /**
     * Digits only; used with matches(), so the whole string must be digits, and a sign or space
     * fails the match.
     */
    private volatile static Pattern NUMBER_PATTERN = Pattern.compile("[0-9]+");
    /**
     * 系统保存路径,在SD卡上
     */
    public static String IMAGE_PATH = FileUtil.getRootPath(ContextManager.getAppContext()) + File.separator
            + "Acme" + File.separator
            + "acmeapp" + File.separator
            + "image" + File.separator;


    // 加载中显示的图片
    public static int loading_img_id = R.drawable.loading_default;
    // 加载失败时显示的图片
    public static int load_fail_img_id = R.drawable.loading_default;

    /**
     * 图片构建
     *
     * @param object
     * @param url
     * @return DrawableTypeRequest
     */
    private DrawableTypeRequest<?> getDrawableTypeRequest(Object object, String url) {
        // UAT环境下把https换成http
        if (AppConfigs.isUat && !TextUtils.isEmpty(url)) {
            url = url.replace("https", "http");
        }

        // url 转换
        url = StringUtil.decodeURL(url);

        // In alpha builds every URL that does not start with "file" (compared in lower case) is
        // appended unencoded to the proxy address as its url parameter.
        if (AppConfigs.isAlpha) {
            if (!url.toLowerCase().startsWith("file")) {
                url = "http://proxy.acmeapp.example/cn/proxy.php?url=" + url;
            }
        }

        // URI
        Object value = url;
        if (!TextUtils.isEmpty(url)) {
            // The "http" prefix test also matches "https". Only hosts accepted by
            // PersistentCookieJar.isSsoHost get a GlideUrl carrying the SSO cookie as a Cookie
            // header; every other URL stays a plain String model.
            if (url.toLowerCase().startsWith("http") && PersistentCookieJar.isSsoHost(Uri.parse(url).getHost())) {
                // 网络资源: the SSO cookie goes only to the company's own hosts
                value = new GlideUrl(url, new LazyHeaders.Builder().addHeader("Cookie",
                        Commons.getSSOCookie(ContextManager.getAppContext())).build());
            }
        } else {
            // An empty or null URL is replaced by a fixed default page address, so the request
            // model is never empty.
            value = "http://acmeapp.example/cn/index"; // 空地址时使用默认地址
        }

        // Activity is tested before Context because an Activity is also a Context; this order
        // binds the request to the Activity's lifecycle, not just to a plain Context.
        DrawableTypeRequest<?> drawableTypeRequest;
        // 定义加载页面
        if (object instanceof Activity) {
            drawableTypeRequest = Glide.with((Activity) object).load(value);
        } else if (object instanceof Fragment) {
            drawableTypeRequest = Glide.with((Fragment) object).load(value);
        } else if (object instanceof Context) {
            drawableTypeRequest = Glide.with((Context) object).load(value);
        } else {
            // Null or any other type, such as a View, ends here with a RuntimeException instead of
            // a request.
            throw new RuntimeException("GlideManager ---  错误的上下文!");
        }

        if (AppConfigs.isPlatformTest) {
            // In platform-test builds the memory cache is bypassed, so each load decodes again
            // from the disk cache or the network.
            drawableTypeRequest.skipMemoryCache(true);  // 跳过内存缓存
        }

        // 加载监听
        if (AppConfigs.isSysLog) {
            // Added only when system logging is on; it logs failures and never consumes an event.
            drawableTypeRequest.listener(new RequestListener<Object, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // 异常信息
                    String errorMsg = (e != null && !TextUtils.isEmpty(e.getMessage())) ? e.getMessage() : " ex == null ";
                    // Logs the model (URL string or GlideUrl) with the exception message, or a
                    // fixed marker when there is no message.
                    LogUtil.$_sys(TAG, model + "--- : " + errorMsg);
                    // Returning false lets Glide go on to the target's failure handling, which
                    // shows the error drawable.
                    return false; // return false 表示 允许 target进一步处理该事件
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Returning false lets the resource reach the target as usual.
                    return false;
                }
            });
        }

        // Callers chain placeholder, error, transform or size settings onto this request before
        // into or downloadOnly.
        return drawableTypeRequest;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param url
     */
    @Override
    public void displayImage(Context context, ImageView imageView, String url) {
        // Loads are skipped while the screen is finishing or destroyed; see isActivityDestroyed
        // for which contexts pass.
        if (isActivityDestroyed(context)) return;
        // Only this overload calls dontAnimate, so the image appears at once without Glide's
        // default fade.
        getDrawableTypeRequest(context, url).placeholder(loading_img_id).error(load_fail_img_id) // 加载中...
                .dontAnimate().into(imageView);
    }

    @Override
    public void displayImageFace(Context context, ImageView imageView, String url) {
        if (isActivityDestroyed(context)) return;
        // Same as displayImage, plus the rounded-corner transformation with the fixed radius of
        // 10.
        RoundCorners(context, getDrawableTypeRequest(context, url).placeholder(loading_img_id).error(load_fail_img_id), ROUND_CORNER_RADIUS).into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url) {
        if (isActivityDestroyed(fragment)) return;
        // Without dontAnimate, Glide's default animation plays here.
        getDrawableTypeRequest(fragment, url).placeholder(loading_img_id).error(load_fail_img_id)
                .into(imageView);
    }

    @Override
    public void displayImageFace(Fragment fragment, ImageView imageView, String url) {
        if (isActivityDestroyed(fragment)) return;
        // The Fragment passed the lifecycle check, so it is added and getActivity() supplies the
        // transformation's Context.
        RoundCorners(fragment.getActivity(), getDrawableTypeRequest(fragment, url).placeholder(loading_img_id).error(load_fail_img_id), ROUND_CORNER_RADIUS).into(imageView);
    }

    /**
     * 加载图片 (自定义图标)
     *
     * @param context
     * @param imageView
     * @param url
     * @param loadingDrawId //加载图片
     * @param emptyDrawId   //地址为空时的图片
     * @param errDrawId     //加载失败时的图片
     */
    @Override
    public void displayImage(Context context, ImageView imageView, String url, int loadingDrawId, int emptyDrawId,
                             int errDrawId) {
        if (isActivityDestroyed(context)) return;
        // Only the loading and error ids reach Glide; a null or empty URL is already turned into
        // the default address by getDrawableTypeRequest.
        getDrawableTypeRequest(context, url).placeholder(loadingDrawId).error(errDrawId)
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, ImageView imageView, String url, int loadingDrawId, int emptyDrawId, int errDrawId, long roundCornersRadius) {
        if (isActivityDestroyed(context)) return;
        // roundCornersRadius goes unchanged to RoundCornersBitmapTransformation.
        RoundCorners(context, getDrawableTypeRequest(context, url).placeholder(loadingDrawId).error(errDrawId), roundCornersRadius).into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url, int loadingDrawId, int emptyDrawId,
                             int errDrawId) {
        if (isActivityDestroyed(fragment)) return;
        getDrawableTypeRequest(fragment, url).placeholder(loadingDrawId).error(errDrawId)
                .into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url, int loadingDrawId, int emptyDrawId,
                             int errDrawId, long roundCornersRadius) {
        if (isActivityDestroyed(fragment)) return;
        RoundCorners(fragment.getActivity(), getDrawableTypeRequest(fragment, url).placeholder(loadingDrawId).error(errDrawId), roundCornersRadius).into(imageView);
    }

    /**
     * 加载图片 (自定义图标)
     *
     * @param context
     * @param imageView
     * @param url
     * @param loadingDrawId //加载图片
     * @param errDrawId     //加载失败时的图片
     */
    @Override
    public void displayImage(Context context, ImageView imageView, String url, int loadingDrawId, int errDrawId) {
        if (isActivityDestroyed(context)) return;
        getDrawableTypeRequest(context, url).placeholder(loadingDrawId).error(errDrawId)
                .into(imageView);
    }

    /**
     * 加载图片 (指定大小)
     *
     * @param context
     * @param imageView
     * @param url
     * @param width
     * @param height
     * @param loadingDrawId
     * @param errDrawId
     */
    @Override
    public void displayImage(Context context, ImageView imageView, String url, int width, int height, int loadingDrawId,
                             int errDrawId) {
        if (isActivityDestroyed(context)) return;
        // override decodes at the given width and height in pixels instead of the ImageView's
        // measured size.
        getDrawableTypeRequest(context, url).placeholder(loadingDrawId).override(width, height).error(errDrawId)
                .into(imageView);
    }

    @Override
    public void displayImage(Context context, ImageView imageView, String url, int loadingDrawId, int errDrawId, long roundCornersRadius) {
        if (isActivityDestroyed(context)) return;
        RoundCorners(context, getDrawableTypeRequest(context, url).placeholder(loadingDrawId).error(errDrawId), roundCornersRadius).into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url, int loadingDrawId, int errDrawId) {
        if (isActivityDestroyed(fragment)) return;
        getDrawableTypeRequest(fragment, url).placeholder(loadingDrawId).error(errDrawId).into(imageView);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url, int loadingDrawId, int errDrawId, long roundCornersRadius) {
        if (isActivityDestroyed(fragment)) return;
        RoundCorners(fragment.getActivity(), getDrawableTypeRequest(fragment, url).placeholder(loadingDrawId).error(errDrawId), roundCornersRadius).into(imageView);
    }

    /**
     * 图片加载监听
     *
     * @param context
     * @param url
     * @param listener
     */
    @Override
    public void displayImage(Context context, String url, OnImageLoadListener listener) {
        if (isActivityDestroyed(context)) return;
        // Results go to the listener through GlideImageLoadTarget instead of a view; the shared
        // default placeholders still apply.
        getDrawableTypeRequest(context, url).placeholder(loading_img_id).error(load_fail_img_id)
                .into(new GlideImageLoadTarget(url, listener));
    }

    @Override
    public void displayImage(Fragment fragment, String url, OnImageLoadListener listener) {
        if (isActivityDestroyed(fragment)) return;
        // This Fragment variant sets no placeholder or error drawable.
        getDrawableTypeRequest(fragment, url).into(new GlideImageLoadTarget(url, listener));
    }

    /**
     * 下载图片资源
     *
     * @param context
     * @param url
     * @param listener
     */
    @Override
    public void downloadImage(Context context, String url, OnImageDownloadListener listener) {
        if (isActivityDestroyed(context)) return;
        // downloadOnly fetches the source data into Glide's disk cache without decoding and hands
        // the resulting File to GlideDownLoadTarget.
        getDrawableTypeRequest(context, url).downloadOnly(new GlideDownLoadTarget(url, listener));
    }

    @Override
    public void downloadImage(Context context, String url, String savePath, OnImageDownloadListener listener) {
        // This overload runs without the lifecycle check, so the request goes ahead whatever the
        // screen state.
        getDrawableTypeRequest(context, url).downloadOnly(new GlideDownLoadTarget(url, listener).setSaveFileNmae(savePath));
    }

    @Override
    public void downloadImage(Fragment fragment, String url, OnImageDownloadListener listener) {
        if (isActivityDestroyed(fragment)) return;
        getDrawableTypeRequest(fragment, url).downloadOnly(new GlideDownLoadTarget(url, listener));
    }

    @Override
    public void downloadImage(Context context, String url, String filename) {
        if (isActivityDestroyed(context)) return;
        // filename is relative: IMAGE_PATH ends with a separator, so "a.jpg" becomes IMAGE_PATH +
        // "a.jpg".
        getDrawableTypeRequest(context, url)
                .downloadOnly(new GlideDownLoadTarget(url).setSaveFileNmae(IMAGE_PATH + filename));
    }

    @Override
    public void downloadImage(Context context, String url, boolean noToast, String filename) {
        if (isActivityDestroyed(context))
            return;
        // The target gets setIsToast(false), then the save path under IMAGE_PATH.
        getDrawableTypeRequest(context, url)
                .downloadOnly(new GlideDownLoadTarget(url)
                        .setIsToast(false)
                        .setSaveFileNmae(IMAGE_PATH + filename));
    }

    @Override
    public void downloadImage(Fragment fragment, String url, String filename) {
        if (isActivityDestroyed(fragment)) return;
        getDrawableTypeRequest(fragment, url).downloadOnly(new GlideDownLoadTarget(url).setSaveFileNmae(IMAGE_PATH + filename));
    }

    /**
     * 图片下载, 可外部定制图片保存路径
     *
     * @param context
     * @param url
     * @param filename
     * @param isAbsoluteFile true：保存到IMAGE_PATH下 ，false:filename为完整保存路径
     * @param isToast        是否提示出错(仅在isAbsoluteFile为false时生效)
     */
    @Override
    public void downloadImage(Context context, String url, String filename, boolean isAbsoluteFile, boolean isToast) {
        // true delegates to the overload that saves under IMAGE_PATH; isToast is then not applied.
        if (isAbsoluteFile) {
            downloadImage(context, url, filename);
        } else {
            if (isActivityDestroyed(context)) return;
            // Here filename is the full save path and isToast goes to the target.
            getDrawableTypeRequest(context, url).downloadOnly(new GlideDownLoadTarget(url).setSaveFileNmae(filename).setIsToast(isToast));
        }
    }

    /**
     * 响应式加载图片 Observable
     *
     * @param context
     * @param url
     * @return
     */
    @Override
    public Observable<Bitmap> displayImageRx(final Context context, final String url) {
        // Each subscription starts one Glide load and emits at most one Bitmap; the
        // EmptySubscription means request counts and cancellation are not passed on to Glide.
        return Observable.fromPublisher(new Publisher<Bitmap>() {
            @Override
            public void subscribe(final Subscriber<? super Bitmap> subscriber) {
                // Reactive Streams requires onSubscribe before any other signal, including the
                // early onComplete below.
                subscriber.onSubscribe(EmptySubscription.INSTANCE);
                // A destroyed screen completes the stream with no item and no error.
                if (isActivityDestroyed(context)) {
                    subscriber.onComplete();
                    return;
                }
                // Glide's into must run on the main thread, so this Observable has to be
                // subscribed there.
                getDrawableTypeRequest(context, url).placeholder(loading_img_id).error(load_fail_img_id)
                        .into(new GlideImageLoadTarget(url, new OnImageLoadListener.SimpleImageLoadListener() {
                            @Override
                            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                                super.onLoadComplete(url, drawable, bitmap);
                                // When only a Drawable arrives, ImageUtil.drawable2Bitmap turns it
                                // into a Bitmap so subscribers always receive a Bitmap.
                                if (bitmap == null && drawable != null) {
                                    bitmap = ImageUtil.drawable2Bitmap(drawable);
                                }
                                if (bitmap != null) {
                                    subscriber.onNext(bitmap);
                                    subscriber.onComplete();
                                } else {
                                    // No bitmap and no drawable ends the stream with an error
                                    // whose message is "empty".
                                    subscriber.onError(new Throwable("empty"));
                                }
                            }

                            @Override
                            public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                                super.onLoadError(url, drawable, throwable);
                                // Load failures are passed on as onError with Glide's throwable.
                                subscriber.onError(throwable);
                            }
                        }));
            }
        });
    }

    @Override
    public Observable<Bitmap> displayImageRx(final Fragment fragment, final String url) {
        // Same flow as the Context variant, but the request follows the Fragment's lifecycle.
        return Observable.fromPublisher(new Publisher<Bitmap>() {
            @Override
            public void subscribe(final Subscriber<? super Bitmap> subscriber) {
                subscriber.onSubscribe(EmptySubscription.INSTANCE);
                if (isActivityDestroyed(fragment)) {
                    subscriber.onComplete();
                    return;
                }
                getDrawableTypeRequest(fragment, url).placeholder(loading_img_id).error(load_fail_img_id)
                        .into(new GlideImageLoadTarget(url, new OnImageLoadListener.SimpleImageLoadListener() {
                            @Override
                            public void onLoadComplete(String url, Drawable drawable, Bitmap bitmap) {
                                super.onLoadComplete(url, drawable, bitmap);
                                if (bitmap == null && drawable != null) {
                                    bitmap = ImageUtil.drawable2Bitmap(drawable);
                                }
                                if (bitmap != null) {
                                    subscriber.onNext(bitmap);
                                    subscriber.onComplete();
                                } else {
                                    subscriber.onError(new Throwable("empty"));
                                }
                            }

                            @Override
                            public void onLoadError(String url, Drawable drawable, Throwable throwable) {
                                super.onLoadError(url, drawable, throwable);
                                subscriber.onError(throwable);
                            }
                        }));
            }
        });
    }

    /**
     * 获取Glide的图片缓存目录
     *
     * @param context
     * @param url
     * @return
     */
    @Override
    public File getPhotoCacheDir(Context context, String url) {
        // The url is passed to Glide as the cache directory name.
        return Glide.getPhotoCacheDir(context, url);
    }

    @Override
    public void displayImage(Context context, String url, SimpleTarget target) {
        if (isActivityDestroyed(context)) return;
        // asBitmap makes Glide decode to a Bitmap, so the SimpleTarget receives a Bitmap, not a
        // GlideDrawable.
        getDrawableTypeRequest(context, url).asBitmap().into(target);
    }

    /**
     * 根据Activity情况,判断当前的Activity是否结束
     *
     * @param object 必须是Activity可转化为ContextThemeWrapper
     * @return
     */
    private boolean isActivityDestroyed(Object object) {
        // Starts as true, so anything that cannot be resolved to a live BaseActivity, null
        // included, counts as destroyed and skips the load.
        boolean destroyed = true;
        if (object != null) {
            BaseActivity baseActivity = null;
            if (object instanceof BaseActivity) {
                baseActivity = (BaseActivity) object;
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                // A Fragment that is not added has no usable Activity and counts as destroyed.
                if (fragment.isAdded()) {
                    baseActivity = (BaseActivity) fragment.getActivity();
                }
            } else if (object instanceof ContextThemeWrapper) {
                // An Application context is not a ContextThemeWrapper, so it never gets here and
                // counts as destroyed.
                baseActivity = BaseActivity.valueOf(((ContextThemeWrapper) object));
            }

            // All three checks must pass: destroy not yet begun, not finishing, not destroyed.
            if (baseActivity != null && !baseActivity.isPerformOnDestroy() && !baseActivity.isFinishing()
                    && !baseActivity.isDestroyed()) {
                destroyed = false;
            }
        }
        return destroyed;
    }

    /**
     * 图片圆角
     *
     * @param context
     * @param builder
     * @param radius
     * @return
     */
    private DrawableRequestBuilder<?> RoundCorners(Context context, DrawableRequestBuilder<?> builder, long radius) {
        // The transformation is added last, after placeholder and error have been set on the
        // builder.
        return builder.transform(new RoundCornersBitmapTransformation(context, radius));
    }

    @Override
    public void displayImage(Context context, String uriStr, ImageView target) {
        // Scheme.ofUri picks the source from the URI prefix; local sources bypass Glide and the
        // lifecycle check and decode on the calling thread.
        switch (Scheme.ofUri(uriStr)) {
            case ASSETS:
                displayImageFromAssets(context, uriStr, target);
                break;
            case DRAWABLE:
                displayImageFromDrawable(context, uriStr, target);
                break;
            case FILE:
                displayImageFromFile(uriStr, target);
                break;
            case CONTENT:
                displayImageFromContent(uriStr, target);
                break;
            // http and https go through the Glide path with the default placeholders and
            // dontAnimate.
            case HTTPS:
            case HTTP:
                displayImage(context, target, uriStr);
                break;
            default: {
                // Null becomes "" so the matcher never sees null; "" does not match, so it falls
                // through to the Glide path.
                Matcher matcher = NUMBER_PATTERN.matcher(uriStr == null ? "" : uriStr);
                // bitLength below 32 keeps parseInt within int range: "2130837504" has 31 bits and
                // is parsed, but "2147483648" has 32 bits and goes to Glide instead.
                if (matcher.matches() && new BigInteger(uriStr).bitLength() < Integer.SIZE) {
                    displayImageFromResource(Integer.parseInt(uriStr), target);
                } else {
                    // Non-numeric strings without a known scheme are tried as URLs through Glide.
                    displayImage(context, target, uriStr);
                }
                break;
            }
        }
    }

    protected void displayImageFromFile(String imageUri, ImageView target) {
        // The path from Scheme.FILE.crop is opened as a plain File.
        String filePath = Scheme.FILE.crop(imageUri);
        File imageFile = new File(filePath);
        // A missing file leaves the ImageView unchanged.
        if (imageFile.exists()) {
            Bitmap bmp;
            try {
                // BitmapFactory.decodeFile returns null for undecodable data, and
                // setImageBitmap(null) then clears the view.
                bmp = BitmapFactory.decodeFile(filePath);
            } catch (Exception ignored) {
                return;
            }
            if (target != null) {
                target.setImageBitmap(bmp);
            }
        }
    }

    protected void displayImageFromContent(String imageUri, ImageView target) {
        Bitmap bmp;
        // Uses the application context's ContentResolver; try-with-resources closes the stream
        // even when decoding fails.
        try (InputStream in = ContextManager.getAppContext().getContentResolver().openInputStream(Uri.parse(imageUri))) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
            return;
        }
        if (target != null) {
            target.setImageBitmap(bmp);
        }
    }

    protected void displayImageFromAssets(Context context, String imageUri, ImageView target) {
        String filePath = Scheme.ASSETS.crop(imageUri);
        Bitmap bmp;
        // The cropped path is relative to the app's assets folder; a missing asset throws
        // IOException and leaves the view unchanged.
        try (InputStream in = context.getAssets().open(filePath)) {
            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
            return;
        }
        if (target != null) {
            target.setImageBitmap(bmp);
        }
    }

    protected void displayImageFromDrawable(Context context, String imageUri, ImageView target) {
        // 先按mipmap查找资源, 找不到再按drawable查找
        String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
        // getIdentifier returns 0 when nothing matches, so the mipmap lookup falls back to
        // drawable; if both miss, the view is left unchanged.
        int drawableId = context.getResources().getIdentifier(drawableIdString, "mipmap", context.getPackageName());
        if (drawableId <= 0) {
            drawableId = context.getResources().getIdentifier(drawableIdString, "drawable", context.getPackageName());
        }
        if (drawableId > 0 && target != null) {
            target.setImageResource(drawableId);
        }
    }

    protected void displayImageFromResource(int drawableId, ImageView target) {
        // Ids of 0 or below are not valid resources and are ignored, as is a null target.
        if (drawableId > 0 && target != null) {
            target.setImageResource(drawableId);
        }
    }
}
