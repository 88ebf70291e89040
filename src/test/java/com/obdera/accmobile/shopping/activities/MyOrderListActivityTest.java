/*
 * Opens my orders through MyOrderListActivity.start from a plain caller activity, as the me tab
 * does, for uid 1001, then reads order names from the LRecyclerView rows. Both tests run at 1000dp
 * height so that all three orders are laid out as children. The second test removes the network
 * after loading, forces a refresh and reads every text under the list.
 */
package com.obdera.accmobile.shopping.activities;

import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.logIn;
import static com.obdera.accmobile.shopping.activities.AddressEditActivityTest.text;
import static com.obdera.accmobile.TestViews.texts;
import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    /** My orders, opened as the me tab opens it, lists the logged-in user's orders from the server. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void listsTheUsersOrders() throws Exception {
        MyOrderListActivity activity = open();

        assertEquals("我的订单", text(activity, R.id.bar_title));
        assertEquals(Arrays.asList("初级会计实务 精讲班", "经济法基础 习题班", "会计基础 教材"), names(activity));
    }

    /** Offline, a pull to refresh says so and ends, so that its spinner goes and the list can be pulled again. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void offlineRefreshEnds() throws Exception {
        MyOrderListActivity activity = open();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the first load, so just the refresh finds no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        LRecyclerView list = (LRecyclerView) activity.findViewById(R.id.lrv_my_order_list);
        list.forceToRefresh();
        // texts gathers every text under the list. The refresh header text must be gone as soon as
        // forceToRefresh returns, with no waiting.
        assertFalse(texts(list).contains("正在刷新..."));
    }

    private static MyOrderListActivity open() throws Exception {
        logIn("1001");
        // A bare Activity is enough as caller; the intent start produces is taken from its shadow
        // and built into the real screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrderListActivity.start(caller);
        MyOrderListActivity activity = (MyOrderListActivity) Robolectric.buildActivity(MyOrderListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // open returns only once all three orders are shown, so both tests begin with data.
        waitUntil(() -> names(activity).size() == 3);
        return activity;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.lrv_my_order_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_order_name);
            // Children without tv_order_name, such as the list's refresh header, are skipped.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
