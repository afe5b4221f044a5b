/*
 * Tag callback shaped like Html.TagHandler's, but it also receives the tag's SAX attributes.
 */
package z.td.component.manager.text.interfaces;

import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

public interface TagHandlerCompat {

	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader,Attributes attrs);
}
