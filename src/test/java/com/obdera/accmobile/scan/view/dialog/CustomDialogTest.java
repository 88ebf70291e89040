/*
 * Exercises CustomDialog's chained setters, its getInstance singleton and its show and dismiss
 * behaviour, idling the main looper by hand where needed. The first test shows one instance and
 * taps both buttons and the outside area. It then asks getInstance again and expects a new object,
 * because dismissal cleared the static instance field. The second test passes null title and
 * message.
 */
package com.obdera.accmobile.scan.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obdera.accmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    /**
     * Two buttons run their listeners; a tap outside the panel dismisses and clears the singleton; the single-button
     * form hides the pair; a dialog not cancelable on touch stays.
     */
    @Test
    public void buttonsRunTheirListenersAndTouchOutsideDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        CustomDialog dialog = CustomDialog.getInstance(activity).setTitleText("提示").setMessageText("确定删除<b>这条记录</b>？")
                .setButton1Text("确定").setButton1Listener(v -> clicks.add("确定"))
                .setButton2Text("取消").setButton2Listener(v -> clicks.add("取消"));
        // While the first dialog is alive, asking again with the same activity returns the same
        // object.
        assertSame(dialog, CustomDialog.getInstance(activity));
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, view(dialog, R.id.parentPanel).getVisibility());
        // The message is set with <b> tags, and the plain-text check shows the markup is
        // interpreted rather than printed.
        assertEquals("确定删除这条记录？", ((TextView) view(dialog, R.id.message)).getText().toString());
        // In the two-button form the single button3 stays hidden.
        assertEquals(View.GONE, view(dialog, R.id.button3).getVisibility());
        view(dialog, R.id.button1).performClick();
        view(dialog, R.id.button2).performClick();
        assertEquals(List.of("确定", "取消"), clicks);

        // R.id.main is the area around the panel. With touch-outside cancel left at its default,
        // tapping it dismisses the dialog.
        view(dialog, R.id.main).performClick();
        assertFalse(dialog.isShowing());
        // The static field is read directly, which is possible because the test shares the
        // dialog's package.
        assertNull(CustomDialog.instance);
        assertEquals(View.GONE, view(dialog, R.id.button1).getVisibility());

        CustomDialog single = CustomDialog.getInstance(activity).setMessageText("已保存").setButton3Text("知道了")
                .setButton3Listener(v -> clicks.add("知道了")).showSingleButton(true).setTouchOutsideCancelable(false);
        // Since dismissal nulled the static field, getInstance has to build a new dialog; a
        // different object confirms the field was cleared.
        assertNotSame(dialog, single);
        single.show();
        // No title was set for this dialog, so topPanel hides. showSingleButton(true) hides the
        // row holding button1 and button2.
        assertEquals(View.GONE, view(single, R.id.topPanel).getVisibility());
        assertEquals(View.GONE, view(single, R.id.button12_ll).getVisibility());
        // Touch-outside cancel was turned off, so this tap must leave the dialog showing.
        view(single, R.id.main).performClick();
        assertTrue(single.isShowing());
        view(single, R.id.button3).performClick();
        // Index 2, because the first two entries came from the pair of buttons earlier.
        assertEquals("知道了", clicks.get(2));
    }

    /** A null title and a null message hide their panels, and the dialog still shows. */
    @Test
    public void nullTitleAndMessageHideTheirPanels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = CustomDialog.getInstance(activity).setTitleText(null).setMessageText(null)
                .setButton3Text("知道了").showSingleButton(true);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, view(dialog, R.id.topPanel).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.contentPanel).getVisibility());
        dialog.dismiss();
    }

    private static View view(CustomDialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
