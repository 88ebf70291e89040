/*
 * Checks DividerItemDecoration's item offsets against the theme's list_divider drawable. A
 * vertical list reserves the divider's height under each item, a horizontal list reserves its
 * width to the right, and any other orientation is rejected.
 */
package com.obdera.accmobile.localimage.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdera.accmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerItemDecorationTest {

    /** Each item leaves room for the theme's list divider below it (vertical) or to its right (horizontal). */
    @Test
    public void offsetsAreTheThemeDividerSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        View item = new View(activity);
        Drawable divider = activity.getResources().getDrawable(R.drawable.list_divider, null);
        Rect offsets = new Rect();

        // The same Rect is reused. The second call returns a zero bottom after the first had set
        // it, which shows that getItemOffsets sets all four sides, not only the one it needs.
        new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL).getItemOffsets(offsets, item, list, null);
        assertEquals(new Rect(0, 0, 0, divider.getIntrinsicHeight()), offsets);
        new DividerItemDecoration(activity, LinearLayoutManager.HORIZONTAL).getItemOffsets(offsets, item, list, null);
        assertEquals(new Rect(0, 0, divider.getIntrinsicWidth(), 0), offsets);
        // Pins the drawable's height at 2 pixels, so a change to the divider resource is noticed
        // rather than silently matched by the first assertion.
        assertEquals(2, divider.getIntrinsicHeight());
        // 5 is neither LinearLayoutManager.VERTICAL (1) nor HORIZONTAL (0).
        assertThrows(IllegalArgumentException.class, () -> new DividerItemDecoration(activity, 5));
    }
}
