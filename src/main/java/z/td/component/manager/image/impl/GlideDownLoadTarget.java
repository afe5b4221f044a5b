/*
 * Glide target that receives a downloaded image file and reports each stage to an optional
 * listener. Start, failure and clear events pass the url on. When the file is ready and no save
 * path is set, the cached file goes straight to onDownLoadComplete. Otherwise it is copied to
 * saveFilePath, passed to MediaScanner.scan, and the listener gets whichever file ends up holding
 * the image. The setters return this for chaining and must be called before Glide delivers the
 * resource.
 */
package z.td.component.manager.image.impl;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import z.td.R;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.FileUtil;
import z.td.component.utils.MediaScanner;
import z.td.component.utils.ResourceUtil;

public class GlideDownLoadTarget extends SimpleTarget<File> {
    private String url;
    /**
     * An empty path means the downloaded file is reported as is, with no copy.
     */
    private String saveFilePath = "";
    private boolean isToast = true;
    private OnImageDownloadListener listener;

    public GlideDownLoadTarget(String url) {
        this.url = url;
    }

    public GlideDownLoadTarget(String url, OnImageDownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Takes a full destination file path, which new File(saveFilePath) later opens.
     */
    public GlideDownLoadTarget setSaveFileNmae(String saveFilePath) {
        this.saveFilePath = saveFilePath;
        return this;
    }


    public GlideDownLoadTarget setIsToast(boolean isToast) {
        this.isToast = isToast;
        return this;
    }


    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (listener != null) {
            listener.onDownLoadStart(url);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        if (listener != null) {
            listener.onDownLoadError(url, e);
        }
    }


    /**
     * A cleared request is reported to the listener as a cancel.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (listener != null) {
            listener.onDownLoadCancel(url);
        }
    }

    @Override
    public final void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {

        if (TextUtils.isEmpty(saveFilePath)) {
            if (listener != null) {
                listener.onDownLoadComplete(url, resource);
            }
        } else {

            // Copies the downloaded file to saveFilePath.
            boolean copied = FileUtil.copyFile(resource.getAbsolutePath(), saveFilePath, true);

            // The cached file is scanned whether or not the copy succeeded.
            MediaScanner.scan(resource);

            if (copied) {
                final File outFile = new File(saveFilePath);
                if (isToast) {
                    ToastEngine.$(ResourceUtil.getString(R.string.has_saved_to_x) + outFile.getAbsolutePath());
                }
                MediaScanner.scan(outFile.getAbsoluteFile());
                if (listener != null) {
                    listener.onDownLoadComplete(url, outFile);
                }
            } else {
                // If the copy fails, the cached file's path is shown and reported instead, so the
                // listener still gets exactly one completion.
                if (isToast) {
                    ToastEngine.$(ResourceUtil.getString(R.string.has_saved_to_x) + resource.getAbsolutePath());
                }
                MediaScanner.scan(resource.getAbsoluteFile());
                if (listener != null) {
                    listener.onDownLoadComplete(url, resource);
                }
            }
        }
    }
}
