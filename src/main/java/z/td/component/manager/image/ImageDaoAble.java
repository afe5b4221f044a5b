package z.td.component.manager.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;

/**
 * Image loading contract. Most calls come in a Context and a Fragment form; the Fragment form lets
 * the loader tie the request to that fragment.
 */
public interface ImageDaoAble {


    /**
     * 加载图片
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     */
    void displayImage(Context context, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid);

    /**
     * 加载图片
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     */
    void displayImage(Fragment fragment, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid);

    /**
     * 加载图片
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     * @param fallbackImageRgid 为null的图片资源Id
     */
    void displayImage(Context context, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, int fallbackImageRgid);


    /**
     * 加载图片
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     * @param fallbackImageRgid 为null的图片资源Id
     */
    void displayImage(Fragment fragment, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, int fallbackImageRgid);


    /**
     * 加载图片
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     * @param fallbackImageRgid 为null的图片资源Id
     */
    void displayImage(Context context, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, int fallbackImageRgid, int extra);


    /**
     * 加载图片
     *
     * @param imageView ImageView对象
     * @param url       图片的URL地址
     */
    void displayImage(Context context, ImageView imageView, String url);


    /**
     * 加载图片
     *
     * @param imageView ImageView对象
     * @param url       图片的URL地址
     */
    void displayImage(Fragment fragment, ImageView imageView, String url);

    /**
     * 加载图片有渐变动画
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     * @param animationTime    渐变动画的时间
     */
    void displayImage(Context context, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, long animationTime);


    /**
     * 加载图片有渐变动画
     *
     * @param imageView         ImageView对象
     * @param url               图片的URL地址
     * @param defaultImageRgid  默认的图片资源ID
     * @param errorImageRgid    加载失败的图片资源ID
     * @param fallbackImageRgid 为null的图片资源Id
     * @param animationTime     渐变动画的时间
     */
    void displayImage(Context context, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, int fallbackImageRgid, long animationTime);

    /**
     * 加载图片有渐变动画
     *
     * @param imageView         ImageView对象
     * @param url               图片的URL地址
     * @param defaultImageRgid  默认的图片资源ID
     * @param errorImageRgid    加载失败的图片资源ID
     * @param fallbackImageRgid 为null的图片资源Id
     * @param animationTime     渐变动画的时间
     */
    void displayImage(Fragment fragment, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, int fallbackImageRgid, long animationTime);


    /**
     * 加载图片有渐变动画
     *
     * @param imageView        ImageView对象
     * @param url              图片的URL地址
     * @param defaultImageRgid 默认的图片资源ID
     * @param errorImageRgid   加载失败的图片资源ID
     * @param animationTime    渐变动画的时间
     */
    void displayImage(Fragment fragment, ImageView imageView, String url,
                      int defaultImageRgid, int errorImageRgid, long animationTime);


    /**
     * 使用Glide 下载图片
     *
     * @param url       图片的URL
     * @param saveToDir 要保存的文件路径
     */
    void downloadImage(Context context, final String url, final String saveToDir);


    /**
     * 使用Glide 下载图片
     *
     * @param url                   imgUrl
     * @param saveFilePath          保存路径
     * @param onImageDownloadListener 下载监听
     */

    void downloadImage(Context context, final String url, final String saveFilePath,
                       final OnImageDownloadListener onImageDownloadListener);

    /**
     * 使用Glide 下载图片
     *
     * @param url       图片的URL
     * @param saveToDir 要保存的文件路径
     */
    void downloadImage(Fragment fragment, final String url, final String saveToDir);


    /**
     * 使用Glide 下载图片
     *
     * @param url                   图片的URL地址
     * @param onImageDownloadListener 下载图片的回调接口
     */
    void downloadImage(Context context, final String url,
                       final OnImageDownloadListener onImageDownloadListener);

    /**
     * Fragment variant of the download that reports through the listener.
     */
    void downloadImage(Fragment fragment, final String url,
                       final OnImageDownloadListener onImageDownloadListener);


    /**
     * 加载图片
     *
     * @param url                 图片的URL地址
     * @param onImageLoadListener 加载图片的回调接口
     */
    void displayImage(Context context, String url, final OnImageLoadListener onImageLoadListener);


    /**
     * 加载图片
     *
     * @param url                 图片的URL地址
     * @param onImageLoadListener 加载图片的回调接口
     */
    void displayImage(Fragment fragment, String url, final OnImageLoadListener onImageLoadListener);


    /**
     * 加载图片
     *
     * @param url 图片的URL地址
     */
    void displayImage(Context context, String url, SimpleTarget mSimpleTarget);


    /**
     * 加载用户头像图片
     *
     * @param imageView ImageView对象
     * @param url       图片的URL地址
     */
    void displayImageFace(Context context, ImageView imageView, String url);

    /**
     * Fragment variant of the avatar load.
     */
    void displayImageFace(Fragment fragment, ImageView imageView, String url);

    /**
     * 获取图片缓存的本地路径
     *
     * @param url
     * @return 本地路径
     */
    File getPhotoCacheDir(Context context, String url);


    /**
     * 加载图片
     *
     * @param url 图片的URL地址
     */
    void displayImage(Context context, String url, ImageView imageView) throws IOException;


    /**
     * Emits the loaded bitmap through an Observable instead of a listener.
     */
    Observable<Bitmap> displayImageRx(Context context, String url);

    /**
     * Fragment variant of displayImageRx.
     */
    Observable<Bitmap> displayImageRx(Fragment fragment, String url);


    /**
     * 使用Glide 下载图片
     *
     * @param url          图片的URL
     * @param fileName     下载图片保存的文件名
     * @param isTost       是否提示
     * @param isScanDCIM   是否通知刷新
     */
    void downloadImage(Context context, String url, String fileName, boolean isTost, boolean isScanDCIM);


    /**
     * 使用Glide 下载图片
     *
     * @param url       图片的URL
     * @param fileName  下载图片保存的文件名
     * @param isTost    是否提示
     */
    void downloadImage(Context context, String url, boolean isTost, String fileName);


    enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private String scheme;
        private String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            uriPrefix = scheme + "://";
        }

        /**
         * Defines scheme of incoming URI
         *
         * @param uri URI for scheme detection
         * @return Scheme of incoming URI
         */
        public static Scheme ofUri(String uri) {
            // A null uri gives UNKNOWN without checking any prefix.
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        protected boolean belongsTo(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        /**
         * Appends scheme to incoming path
         */
        public String toUri(String path) {
            return uriPrefix + path;
        }

        /**
         * Removes scheme part from incoming URI
         */
        public String crop(String uri) {
            // Throws IllegalArgumentException when the uri does not start with this scheme's
            // prefix.
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }

        /**
         * Defines scheme of incoming URI and {@linkplain #crop(String) crops} it
         *
         * @throws IllegalArgumentException ImageLoader is unable to define Scheme of incoming URI
         * @see #ofUri(String)
         * @see #crop(String)
         */
        public static String cropScheme(String uri) throws IllegalArgumentException {
            // For a uri with none of the listed schemes, ofUri gives UNKNOWN. Its "://" prefix
            // usually does not match, so crop throws.
            return ofUri(uri).crop(uri);
        }
    }

}
