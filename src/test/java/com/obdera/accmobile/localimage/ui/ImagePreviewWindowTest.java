/*
 * Tests ImagePreviewWindow under Robolectric with image files written into the activity's cache
 * directory. The first test writes three small PNGs, opens the popup on the middle one, pages to
 * the last, checks which indicator dot carries the blue drawable, and taps the shown photo to
 * close the window. The second test writes a 4000x3000 PNG and checks the size the window decodes
 * it at.
 */
package com.obdera.accmobile.localimage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdera.accmobile.R;
import com.obdera.baseui.picture.imagewidget.model.ImageInfo;
import com.obdera.baseui.picture.imagewidget.model.ShowImageParams;
import com.obdera.baseui.picture.imagewidget.view.ImageViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagePreviewWindowTest {

    /** The popup opens on the chosen local image, pages through the others with the dots following, and a tap on the
     *  photo closes it. */
    @Test
    public void pagesThroughLocalImagesAndClosesOnTap() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowImageParams params = new ShowImageParams();
        params.imagePaths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A 40x30 bitmap compressed to PNG gives each path a real image file to decode.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            params.imagePaths.add(file.getPath());
        }
        // Opens on the second of the three images, so dot 1 must start blue and the others white.
        params.position = 1;
        params.imageInfo = new ImageInfo();
        ImagePreviewWindow window = new ImagePreviewWindow(activity, params);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Runs the main-looper work posted while showing the window, before the pager is
        // inspected.
        ShadowLooper.idleMainLooper();

        ImageViewPager pager = (ImageViewPager) window.getContentView().findViewById(R.id.image_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.image_dote_blue, dot(window, 1));
        assertEquals(R.drawable.image_dote_white, dot(window, 0));

        // Passing false skips the smooth scroll, so the page changes at once.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.image_dote_blue, dot(window, 2));
        assertEquals(R.drawable.image_dote_white, dot(window, 1));

        View photo = null;
        // The page on screen is the child whose left edge equals the pager's scroll offset; with
        // page 2 current, that is the third image's view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i);
            }
        }
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The window is still open right after the tap. It closes only once the main looper is
        // advanced by a second, so the close is posted with a delay.
        assertTrue(window.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(window.isShowing());
    }

    /** A camera-sized photo is decoded at a size near the screen's (320x470 here), not at its full 4000x3000. */
    @Test
    public void largePhotoIsDecodedNearScreenSize() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "camera.png");
        // The large source is written with java.awt on the JVM, so a full 4000x3000 file exists on
        // disk.
        ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", file);
        ShowImageParams params = new ShowImageParams();
        params.imagePaths = new ArrayList<>(Collections.singletonList(file.getPath()));
        params.imageInfo = new ImageInfo();
        ImagePreviewWindow window = new ImagePreviewWindow(activity, params);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ShadowLooper.idleMainLooper();

        ImageViewPager pager = (ImageViewPager) window.getContentView().findViewById(R.id.image_viewpager);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) pager.getChildAt(0)).getDrawable()).getBitmap();
        // 1000x750 is 4000x3000 divided by 4 on each side. It keeps the 4:3 ratio, and both sides
        // still cover the 320x470 screen.
        assertEquals(1000, bitmap.getWidth());
        assertEquals(750, bitmap.getHeight());
    }

    /**
     * Returns the resource id the dot's background was created from, so tests compare drawables by
     * resource rather than by pixels.
     */
    private static int dot(ImagePreviewWindow window, int index) {
        ViewGroup dots = (ViewGroup) window.getContentView().findViewById(R.id.image_doteroot);
        return shadowOf(dots.getChildAt(index).getBackground()).getCreatedFromResId();
    }
}
