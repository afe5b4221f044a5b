/*
 * Receives Glide load events for one image URL and passes each one, tagged with that URL, to an
 * optional OnImageLoadListener. Glide drives the four callbacks. Each callback first runs the
 * SimpleTarget behaviour and then tells the listener. A finished drawable is handed on together
 * with a Bitmap when one can be taken from it.
 */
package z.td.component.manager.image.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import z.td.component.manager.image.interfaces.OnImageLoadListener;

/**
 * 下载远程图片Target
 */
public class GlideImageLoadTarget extends SimpleTarget<GlideDrawable> {

    /**
     * May be null, and every callback checks for it, so a load still runs with no listener.
     */
    private OnImageLoadListener listener = null;

    private String url;

    public GlideImageLoadTarget(String imgUrl, OnImageLoadListener listener) {
        this.url = imgUrl;
        this.listener = listener;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if ( this.listener != null ){
            this.listener.onLoadStart(this.url, placeholder);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // A cleared load reaches the listener as a cancel.
        super.onLoadCleared(placeholder);
        if ( this.listener != null ){
            this.listener.onLoadCancel(this.url, placeholder);
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        if ( this.listener != null ){
            this.listener.onLoadError(this.url, errorDrawable, e);
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Stays null unless the drawable is a GlideBitmapDrawable, so any other drawable reaches
        // the listener with a null bitmap.
        Bitmap bitmap = null;
        if( resource instanceof GlideBitmapDrawable) {
            bitmap =  ((GlideBitmapDrawable)resource).getBitmap();
        }

        if ( resource instanceof GifDrawable) {
            // Animated results are started here with a large fixed loop count, before the listener
            // sees them.
            resource.setLoopCount(3333);
            resource.start();
        }

        if ( this.listener != null ){
            this.listener.onLoadComplete(this.url, resource, bitmap);
        }
    }
}
