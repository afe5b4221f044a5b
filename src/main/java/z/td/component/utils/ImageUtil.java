/*
 * Provides two bitmap helpers: one draws a copy of a bitmap with rounded corners, and one gets a
 * bitmap out of any drawable, reusing the one it wraps where there is one.
 */
package z.td.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

/**
 * 图片处理
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * 圆角, 返回新的图片
     */
    public static Bitmap roundCornersSelf(Bitmap source, long radius) {
        // The output is a new ARGB bitmap of the same size. The corners outside the rounded
        // rectangle stay transparent, and the source is left untouched.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is used for both the x and y corner radii. For a 200×100 source with radius
        // 20, each corner is cut to a 20 px arc.
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * 任意 Drawable 转 Bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a copy.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size report -1, so at least 1×1 is used. A plain color drawable, for
        // example, becomes a 1×1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's bounds as a side effect.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
