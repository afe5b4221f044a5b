/*
 * Html image getter that also reports a default image resource id.
 */
package z.td.component.manager.text.interfaces;

import android.text.Html;

public interface ImageGetterCompat extends Html.ImageGetter{

	int getDefaultImgResId();
}
