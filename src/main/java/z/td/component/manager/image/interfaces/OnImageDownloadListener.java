/*
 * Callback contract for a single image download, keyed by its URL: start, error with its cause,
 * completion with the downloaded file, and cancellation.
 */
package z.td.component.manager.image.interfaces;

import java.io.File;

public interface OnImageDownloadListener {
	
	public void onDownLoadStart(String imageUrl);
	public void onDownLoadError(String imageUrl,Throwable e);
	
	public void onDownLoadComplete(String imageUrl,File downResultFile);
	
	public void onDownLoadCancel(String imageUrl);
	
	/**
	 * Every method is empty, so a subclass overrides only the events it needs.
	 */
	public static class SimleImageDownLoad implements OnImageDownloadListener{
		
		@Override
		public void onDownLoadStart(String imageUrl) {}

		@Override
		public void onDownLoadError(String imageUrl, Throwable e) {}

		@Override
		public void onDownLoadComplete(String imageUrl, File downResultFile) {}

		@Override
		public void onDownLoadCancel(String imageUrl) {}
	}
}
