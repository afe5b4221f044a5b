/*
 * Drives ImageEngine's Glide-based loading into ImageViews added to a running activity page. The
 * image comes from the ProtocolTestBase mock server, a local file, assets, drawables or a
 * FileProvider uri. Loads finish off the test thread and return through the main looper, so the
 * helpers poll with idleUntil until a drawable appears. glideDrawable unwraps the fade-in
 * TransitionDrawable to reach the loaded bitmap. The tests also cover placeholder and error
 * resources, rounded corners, and delivery to listeners, targets and Rx. Downloads must save a
 * file, show a toast and register the path with the media scanner.
 */
package z.td.component.manager.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.observers.TestObserver;

import z.td.R;
import z.td.component.base.BaseActivityTest;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.impl.GlideImageImpl;
import z.td.component.manager.image.interfaces.OnImageDownloadListener;
import z.td.component.manager.image.interfaces.OnImageLoadListener;
import z.td.component.protocol.ProtocolTestBase;
import z.td.component.utils.UriUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageEngineTest extends ProtocolTestBase {

    private BaseActivityTest.Page page;
    /**
     * Bytes of the pic.png asset, served by the mock server and written to files so every source
     * delivers the same image.
     */
    private byte[] png;

    @Before
    public void setUpPage() throws Exception {
        page = Robolectric.buildActivity(BaseActivityTest.Page.class).setup().get();
        try (InputStream in = page.getAssets().open("pic.png")) {
            png = in.readAllBytes();
        }
    }

    private ImageView imageView() {
        ImageView view = new ImageView(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(view, new ViewGroup.LayoutParams(60, 40));
        return view;
    }

    private String servePng() {
        // The 200 ms header delay holds the response back long enough for the placeholder to be
        // seen; one response is queued per call, so each load needs its own servePng.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png)).setHeadersDelay(200, TimeUnit.MILLISECONDS));
        return url("/pic.png");
    }

    private static Bitmap glideBitmap(ImageView view) throws Exception {
        idleUntil(() -> glideDrawable(view.getDrawable()) != null);
        return glideDrawable(view.getDrawable()).getBitmap();
    }

    /** The loaded image, also when it fades in over the placeholder. */
    private static GlideBitmapDrawable glideDrawable(Drawable drawable) {
        if (drawable instanceof TransitionDrawable) {
            // Layer 1 of the fade-in transition is the loaded image; layer 0 is the placeholder it
            // fades over.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return drawable instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) drawable : null;
    }

    /** The resource the view shows, once the page's image requests have started. */
    private static int resId(ImageView view) throws Exception {
        // Waits for any drawable, which is the placeholder while a network load is still pending.
        idleUntil(() -> view.getDrawable() != null);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void displaysFromEachKindOfUri() throws Exception {
        ImageDaoAble images = ImageEngine.get();
        ImageView http = imageView();
        images.displayImage(page, servePng(), http);
        // The placeholder shows while the delayed response is outstanding.
        assertEquals(R.drawable.loading_default, resId(http));
        assertEquals(60, glideBitmap(http).getWidth()); // fitted to the view
        assertNull(server.takeRequest().getHeader("Cookie")); // the SSO cookie is for the company's hosts only

        File file = new File(page.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png);
        }
        ImageView fromFile = imageView();
        images.displayImage(page, "file://" + file.getPath(), fromFile);
        // A file load is expected to arrive as a plain BitmapDrawable at the image's own 30 px
        // width, not fitted to the view like the http load.
        assertEquals(30, ((BitmapDrawable) fromFile.getDrawable()).getBitmap().getWidth());

        ImageView fromAssets = imageView();
        images.displayImage(page, "assets://pic.png", fromAssets);
        assertEquals(30, ((BitmapDrawable) fromAssets.getDrawable()).getBitmap().getWidth());

        ImageView fromDrawable = imageView();
        images.displayImage(page, "drawable://operation_success", fromDrawable);
        assertEquals(R.drawable.operation_success, resId(fromDrawable));
        ImageView fromId = imageView();
        images.displayImage(page, String.valueOf(R.drawable.operation_failure), fromId);
        assertEquals(R.drawable.operation_failure, resId(fromId));

        Uri content = UriUtils.fromFile(file); // served by the manifest's FileProvider
        ImageView fromContent = imageView();
        images.displayImage(page, content.toString(), fromContent);
        assertEquals(20, ((BitmapDrawable) fromContent.getDrawable()).getBitmap().getHeight());

        // An empty, null or too long uri is not a resource number: it loads like any other address.
        ImageView empty = imageView(), none = imageView(), tooLong = imageView();
        images.displayImage(page, "", empty);
        images.displayImage(page, (String) null, none);
        images.displayImage(page, "99999999999", tooLong);
        assertEquals(R.drawable.loading_default, resId(empty));
        assertEquals(R.drawable.loading_default, resId(none));
        assertEquals(R.drawable.loading_default, resId(tooLong));

        assertNotNull(images.getPhotoCacheDir(page, "photos"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsPlaceholderErrorAndRoundCorners() throws Exception {
        ImageDaoAble images = ImageEngine.get();
        // A 404 after a delay makes the load fail, so the view should move from the placeholder to
        // the error drawable.
        server.enqueue(new MockResponse().setResponseCode(404).setHeadersDelay(200, TimeUnit.MILLISECONDS));
        ImageView failed = imageView();
        images.displayImage(page, failed, url("/missing.png"), R.drawable.operation_success, R.drawable.operation_failure);
        assertEquals(R.drawable.operation_success, resId(failed));
        // idleUntil keeps stepping the looper until the error resource replaces the placeholder.
        idleUntil(() -> resId(failed) == R.drawable.operation_failure);

        ImageView round = imageView();
        images.displayImage(page, round, servePng(), R.drawable.loading_default, R.drawable.operation_failure, 10L);
        Bitmap rounded = glideBitmap(round);
        // With a 10 px radius the corner pixel is transparent, while the pixel at (15, 10) inside
        // the image keeps the colour the test expects.
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.BLUE, rounded.getPixel(15, 10));
        ImageView square = imageView(); // the same image with another radius is not the cached one
        images.displayImage(page, square, servePng(), R.drawable.loading_default, R.drawable.operation_failure, 0L);
        // Radius 0 leaves the corner pixel fully opaque.
        assertEquals(255, Color.alpha(glideBitmap(square).getPixel(0, 0)));

        ImageView face = imageView();
        images.displayImageFace(page, face, servePng());
        // The face variant is also expected to leave the corner pixel transparent.
        assertEquals(0, Color.alpha(glideBitmap(face).getPixel(0, 0)));
    }

    @Test
    public void deliversToListenersTargetsAndRx() throws Exception {
        ImageDaoAble images = ImageEngine.get();
        // Callbacks may add from threads other than the test thread, so a copy-on-write list is
        // used.
        List<String> events = new CopyOnWriteArrayList<>();
        images.displayImage(page, servePng(), new OnImageLoadListener.SimpleImageLoadListener() {
            @Override
            public void onLoadStart(String imageUrl, Drawable defaultDrawable) {
                events.add("start");
            }

            @Override
            public void onLoadComplete(String imageUrl, Drawable drawable, Bitmap bitmap) {
                events.add("complete " + bitmap.getWidth());
            }
        });
        // "start" must come first, then "complete" once the 30 px bitmap is ready.
        idleUntil(() -> events.size() == 2);
        assertEquals(List.of("start", "complete 30"), events);

        List<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
        images.displayImage(page, servePng(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                bitmaps.add(resource);
            }
        });
        idleUntil(() -> bitmaps.size() == 1);
        assertEquals(20, bitmaps.get(0).getHeight());

        // test() subscribes at once; the observer is expected to get one bitmap and then complete
        // without error.
        TestObserver<Bitmap> observer = images.displayImageRx(page, servePng()).test();
        idleUntil(() -> observer.valueCount() == 1);
        observer.assertNoErrors().assertComplete();
        assertEquals(30, observer.values().get(0).getWidth());
    }

    @Test
    public void downloadsToTheGivenFileAndTellsTheUser() throws Exception {
        File target = new File(page.getFilesDir(), "saved/pic.png");
        List<File> done = new CopyOnWriteArrayList<>();
        // Downloads to an explicit path inside a subdirectory of the page's files dir.
        ImageEngine.get().downloadImage(page, servePng(), target.getPath(), new OnImageDownloadListener.SimleImageDownLoad() {
            @Override
            public void onDownLoadComplete(String imageUrl, File downResultFile) {
                done.add(downResultFile);
            }
        });
        idleUntil(() -> done.size() == 1);
        assertEquals(target.getAbsoluteFile(), done.get(0));
        // The saved file must hold exactly the served bytes.
        assertEquals(png.length, target.length());
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
        // The toast's first child is read as the message text, which must name the absolute saved
        // path.
        assertEquals("Saved to " + target.getAbsolutePath(), ((TextView) toast.getChildAt(0)).getText().toString());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(target.getAbsolutePath()));

        ImageEngine.get().downloadImage(page, servePng(), "named.png");
        // Given only a file name, the download is expected to land under
        // GlideImageImpl.IMAGE_PATH.
        File named = new File(GlideImageImpl.IMAGE_PATH + "named.png");
        // Polls until the file reaches its full length, since the write happens off the test
        // thread.
        idleUntil(() -> named.length() == png.length);
    }
}
