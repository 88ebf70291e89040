/*
 * Walks the course-purchase screens against the local backend as user 2001, or 2003 in the e-book
 * test. open() starts any activity from an intent and records its controller in opened. Each
 * screen reached through getNextStartedActivity can then be driven in turn, and closeScreens tears
 * them all down after the test. Cart checks read the server's data directly and then confirm the
 * same item on the cart screen.
 */
package com.obdera.accmobile.coursefree.activity;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseClassBuyActivityTest {

    /**
     * Every screen opened by open() is kept here for teardown; a test that closes one itself must
     * remove it from the list first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void logIn() {
        BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("2001");
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** From the home tab's entry: centre → a course's class detail → choose a class → buy now: it is in the user's cart on the server and on the cart screen. */
    @Test
    public void chosenClassGoesIntoTheUsersCart() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), CourseFreeMainActivity.class);
        home.putExtra("title", "选课中心");
        Activity centre = open(home);
        RecyclerView courses = (RecyclerView) centre.findViewById(R.id.rv_course_list);
        // The centre's course list loads from the server, so the test waits for both rows.
        waitUntil(() -> courses.getChildCount() == 2);
        courses.getChildAt(0).performClick();

        Activity details = open(shadowOf(centre).getNextStartedActivity());
        assertEquals("初级会计实务", ((TextView) details.findViewById(R.id.tittleTextView)).getText().toString());
        RecyclerView describe = (RecyclerView) details.findViewById(R.id.lrc_choose_class);
        waitUntil(() -> describe.getChildCount() == 2);
        // The shopping button on the detail screen leads to the choose-class page for this course.
        details.findViewById(R.id.shoppingview).performClick();

        Activity buy = open(shadowOf(details).getNextStartedActivity());
        RecyclerView classes = (RecyclerView) buy.findViewById(R.id.lrc_choose_class);
        waitUntil(() -> classes.getChildCount() == 1);
        ViewGroup classChoices = (ViewGroup) classes.getChildAt(0).findViewById(R.id.ll_detail_classes);
        // The first class choice in the only row shows the class name and its price, separated by
        // two spaces.
        assertEquals("精讲班  ¥480", ((TextView) classChoices.getChildAt(0)).getText().toString());
        classChoices.getChildAt(0).performClick();
        // tv_buy_four is the buy-now button, which puts the chosen class in the cart and then
        // opens the cart screen.
        buy.findViewById(R.id.tv_buy_four).performClick();

        waitUntil(() -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent cart = shadowOf(buy).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), cart.getComponent().getClassName());
        // The user's whole cart on the server must be exactly the chosen course, so anything
        // already in it would fail this check.
        assertEquals("[{\"courseId\":\"k11\"}]",
                BackendServer.start().data().getAsJsonObject("cart").get("2001").toString());
        ListView cartList = (ListView) open(cart).findViewById(R.id.lv_cart);
        // The cart screen fills its adapter after a load, so the adapter is awaited before
        // counting.
        waitUntil(() -> cartList.getAdapter() != null);
        assertEquals(1, cartList.getAdapter().getCount());
        assertEquals("初级会计实务 精讲班", cartList.getAdapter().getItem(0));
    }

    /** Submitting with nothing chosen (a subject opened without a course) shows the page's message and sends nothing. */
    @Test
    public void submittingNothingShowsMessage() throws Exception {
        // Opening with subject ids but no course id leaves nothing chosen on the page.
        Activity buy = open(buyPage("s02", "e02", "经济法基础"));
        RecyclerView classes = (RecyclerView) buy.findViewById(R.id.lrc_choose_class);
        waitUntil(() -> classes.getChildCount() == 1);

        buy.findViewById(R.id.tv_car_four).performClick();

        assertEquals("暂无选中内容", ShadowToast.getTextOfLatestToast());
        // No started screen shows that the submission stopped at the message.
        assertEquals(null, shadowOf(buy).getNextStartedActivity());
    }

    /** An e-book ticked on an earlier visit of the page is not sent with the classes chosen on the next visit. */
    @Test
    public void ebookTickedOnAnEarlierVisitIsNotSent() throws Exception {
        // A separate user keeps this test's cart apart from the carts the other tests check.
        UserSession.setUid("2003");
        Intent intent = buyPage("s01", "e01", "初级会计实务");
        Activity first = open(intent);
        RecyclerView firstClasses = (RecyclerView) first.findViewById(R.id.lrc_choose_class);
        waitUntil(() -> firstClasses.getChildCount() == 1);
        ViewGroup products = (ViewGroup) firstClasses.getChildAt(0).findViewById(R.id.ll_detail_products);
        assertEquals("初级会计实务 电子书  ¥30", ((TextView) products.getChildAt(1)).getText().toString());
        // Ticks the e-book, the row's second product, and leaves the page without submitting.
        products.getChildAt(1).performClick();
        // Removing its controller from opened before destroying it keeps closeScreens from
        // destroying it a second time.
        opened.remove(0).pause().stop().destroy();

        // The same intent opens a fresh page, and only the first class is chosen there.
        Activity buy = open(intent);
        RecyclerView classes = (RecyclerView) buy.findViewById(R.id.lrc_choose_class);
        waitUntil(() -> classes.getChildCount() == 1);
        ((ViewGroup) classes.getChildAt(0).findViewById(R.id.ll_detail_classes)).getChildAt(0).performClick();
        buy.findViewById(R.id.tv_car_four).performClick();

        // The add goes through the server, so the success toast is awaited before the cart is
        // read.
        waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[{\"courseId\":\"k11\"}]",
                BackendServer.start().data().getAsJsonObject("cart").remove("2003").toString());
    }

    /** The choose-class buy page of a subject, opened without a course id */
    private static Intent buyPage(String subjectId, String eduSubjectId, String eduSubjectName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseClassBuyActivity.class);
        intent.putExtra("subjectID", subjectId);
        intent.putExtra("eduSubjectID", eduSubjectId);
        intent.putExtra("eduSubjectName", eduSubjectName);
        return intent;
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
