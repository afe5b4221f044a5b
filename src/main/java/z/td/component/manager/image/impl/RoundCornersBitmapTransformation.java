/*
 * A Glide bitmap transformation that rounds the corners of an image by the radius given at
 * construction, leaving the drawing to ImageUtil.roundCornersSelf.
 */
package z.td.component.manager.image.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import z.td.component.utils.ImageUtil;

public class RoundCornersBitmapTransformation extends BitmapTransformation {

    private long roundCornersRadius;

    /**
     * The radius stays at zero with this constructor.
     */
    public RoundCornersBitmapTransformation(BitmapPool pool) {
        super(pool);
    }

    public RoundCornersBitmapTransformation(Context context, long roundCornersRadius) {
        super(context);
        this.roundCornersRadius = roundCornersRadius;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so Glide caches results for different radii apart.
        return "roundCorners.com.it.xinsheng.bitmap" + roundCornersRadius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the radius shapes the result.
        return ImageUtil.roundCornersSelf( toTransform, this.roundCornersRadius );
    }

}
