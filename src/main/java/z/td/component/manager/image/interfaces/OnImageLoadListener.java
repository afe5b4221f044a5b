/*
 * Callback contract for loading an image into a view: start with a placeholder drawable, error
 * with an error drawable and its cause, completion with a bitmap, and cancellation. The nested
 * listener applies whichever drawable or bitmap each callback receives to an optional ImageView.
 */
package z.td.component.manager.image.interfaces;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface OnImageLoadListener {
	/**
	 * 图片加载开始的回调
	 * */
	void onLoadStart(String imageUrl, Drawable defaultDrawable);
	/**
	 * 加载过程中错误或找不到图片 的时候显示的效果(加载失败)
	 * **/
	void onLoadError(String imageUrl, Drawable errorDrawable, Throwable e);

	/**
	 * 图片加载完成的回调函数,加载完成时显示的效果,error Drawable & Bitmap
	 * 必需提供一个所给
	 * */
	void onLoadComplete(String imageUrl,Drawable errorDrawable, Bitmap loadedBitmap);
	
	/**
	 * 加载取消时 的回调
	 * */
	void onLoadCancel(String imageUrl, Drawable cancelDrawable);
	
	public static class SimpleImageLoadListener implements OnImageLoadListener{
		
		/**
		 * Target view; it stays null with the no-argument constructor, and then every callback
		 * does nothing.
		 */
		private ImageView mIv;
		
		public SimpleImageLoadListener(){ }
		
		public SimpleImageLoadListener(ImageView iv) {
			this.mIv = iv;
		}

		@Override
		public void onLoadStart(String imageUrl, Drawable defaultDrawable) {
			if (mIv != null) {
				mIv.setImageDrawable(defaultDrawable);
			}
		}

		@Override
		public void onLoadError(String imageUrl, Drawable errorDrawable,
				Throwable e) {
			if (mIv != null) {
				mIv.setImageDrawable(errorDrawable);
			}				
		}

		@Override
		public void onLoadComplete(String imageUrl, Drawable errorDrawable,
				Bitmap loadedBitmap) {
			if (mIv != null) {
				// A null bitmap on completion is treated as a failure, so the error drawable is
				// shown instead.
				if (loadedBitmap != null) {
					mIv.setImageBitmap(loadedBitmap);
				} else {
					mIv.setImageDrawable(errorDrawable);
				}
			}		
		}

		@Override
		public void onLoadCancel(String imageUrl, Drawable cancelDrawable) {
			if (mIv != null) {
				mIv.setImageDrawable(cancelDrawable);
			}	
		}
	}
}
