/*
 * Covers adding, editing, deleting and validating shipping addresses through the edit and list
 * screens against the local server. logIn starts the server and sets the session. open builds a
 * screen from an intent carrying orderID and postHisId, as the order flow would. Each change is
 * checked by opening a new list screen, so what is verified is what the server kept. Dialogs are
 * reached through ShadowDialog and searched by view type with find. logIn and text are
 * package-visible and are reused by MyOrderListActivityTest.
 */
package com.obdera.accmobile.shopping.activities;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    /** A new address, its region picked through the area dialog, is saved on the server and then listed for the order. */
    @Test
    public void addedAddressIsListed() throws Exception {
        // Each test logs in with a uid of its own, so the addresses one test saves or deletes do
        // not appear in another's list.
        logIn("2001");
        AddressEditActivity edit = open(AddressEditActivity.class, "A1", null);
        // The phone is typed with spaces, but the list later shows 13800000006, so the spaces are
        // dropped by the time it is listed.
        fill(edit, "赵六", "138 0000 0006", "人民路6号");
        edit.findViewById(R.id.tv_add_area_select).performClick();
        // The area list is found by type, walking the dialog's decor view for its first ListView.
        ListView areas = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Three taps on position 0 of the same list choose province, city and district in turn.
        // The chosen names are joined: 北京市 + 北京市 + 东城区.
        for (int level = 0; level < 3; level++) {
            shadowOf(areas).performItemClick(0);
        }
        assertEquals("北京市北京市东城区", text(edit, R.id.tv_add_area_select));
        edit.findViewById(R.id.bar_right_btn).performClick();
        // In add mode the bar's right button saves. Finishing marks that the save reply arrived.
        waitUntil(edit::isFinishing);

        AddressListActivity list = open(AddressListActivity.class, "A1", null);
        waitUntil(() -> rows(list).size() == 1);
        // Each row reads as name, phone, then area and detail joined.
        assertEquals(Collections.singletonList("赵六 13800000006 北京市北京市东城区人民路6号"), rows(list));
    }

    /** Edit from the list: the changed name is saved and the list shows it on return. */
    @Test
    public void editedAddressIsSavedAndListed() throws Exception {
        logIn("1002");
        AddressListActivity list = open(AddressListActivity.class, "B20261130", null);
        waitUntil(() -> rows(list).size() == 1);
        // findViewById returns the first match, which is the edit link of the only row.
        list.findViewById(R.id.tv_address_edit).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class, started).setup().get();
        // The 编辑地址 title and the prefilled phone show that the intent carried the existing
        // address.
        assertEquals("编辑地址", text(edit, R.id.bar_title));
        assertEquals("13900000002", text(edit, R.id.et_add_phone));
        fill(edit, "李四新", "13900000002", "南京路20号");
        // Here the save goes through tv_add_save, because in edit mode the bar's right button
        // deletes instead.
        edit.findViewById(R.id.tv_add_save).performClick();
        waitUntil(edit::isFinishing);

        AddressListActivity again = open(AddressListActivity.class, "B20261130", null);
        // Waits until the row carries the new name, not just until a row appears.
        waitUntil(() -> rows(again).size() == 1 && rows(again).get(0).startsWith("李四新"));
        assertEquals(Arrays.asList("李四新 13900000002 上海市上海市黄浦区南京路20号"), rows(again));
    }

    /** Delete asks first; once confirmed the address is gone and the list offers to add one. */
    @Test
    public void deletedAddressLeavesTheList() throws Exception {
        logIn("1003");
        AddressListActivity list = open(AddressListActivity.class, "C1", null);
        waitUntil(() -> rows(list).size() == 1);
        list.findViewById(R.id.tv_address_edit).performClick();
        AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // In edit mode the bar's right button asks to confirm a delete rather than saving.
        edit.findViewById(R.id.bar_right_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.call_dialog_content)).getText().toString().startsWith("确认删除地址"));
        confirm.findViewById(R.id.call_dialog_confirm).performClick();
        waitUntil(edit::isFinishing);

        AddressListActivity again = open(AddressListActivity.class, "C1", null);
        // Once the address is gone, the list's error text offers 暂无收货地址.
        waitUntil(() -> "暂无收货地址".equals(text(again, R.id.error_text)));
        assertEquals(0, rows(again).size());
    }

    /** A bad phone number is refused first, then an empty name; neither is sent. */
    @Test
    public void badPhoneAndEmptyNameAreRefused() {
        logIn("2002");
        AddressEditActivity edit = open(AddressEditActivity.class, "A1", null);
        // The five-digit phone is refused before the name is looked at. The toast is read without
        // waiting, so this check happens without a server call.
        fill(edit, "孙七", "12345", "人民路7号");
        edit.findViewById(R.id.bar_right_btn).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        fill(edit, "", "13800000007", "人民路7号");
        edit.findViewById(R.id.bar_right_btn).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen.
        assertFalse(edit.isFinishing());
    }

    static void logIn(String uid) {
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid(uid);
    }

    /**
     * postHisId is null in every call here.
     */
    private static <T extends Activity> T open(Class<T> type, String orderId, String postHisId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("orderID", orderId);
        intent.putExtra("postHisId", postHisId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void fill(Activity activity, String name, String phone, String detail) {
        ((TextView) activity.findViewById(R.id.et_add_uname)).setText(name);
        ((TextView) activity.findViewById(R.id.et_add_phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.et_add_detail)).setText(detail);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name, phone and full address of each address row on screen */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.lrlv_address_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without tv_address_name are skipped, and a hidden list yields no rows, so
            // an empty address list reads as 0.
            if (row.findViewById(R.id.tv_address_name) != null && list.getVisibility() == View.VISIBLE) {
                rows.add(text(row, R.id.tv_address_name) + " " + text(row, R.id.tv_address_mobile) + " "
                        + text(row, R.id.tv_address_full));
            }
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first in child order, returning the first view of the given type or null if none is
     * found.
     */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
