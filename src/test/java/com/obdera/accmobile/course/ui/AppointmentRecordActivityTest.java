/*
 * Drives the appointment-record screen against the local backend. Each test logs in user 1001,
 * opens the activity for class c01 through open(), and polls with waitUntil until the asynchronous
 * load lands. It then reads the screen through text, errorView and rows. The failure test points
 * the appointment call elsewhere by editing the shared ConfigUtil properties, and points it back
 * before retrying so the retry reaches the real call.
 */
package com.obdera.accmobile.course.ui;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.framework.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentRecordActivityTest {

    /**
     * Set by open(); every helper reads from it, so each test must call open() before using them.
     */
    private AppointmentRecordActivity activity;

    @Before
    public void logIn() {
        // The backend and the login must be in place before open(), because the activity starts
        // its load during setup.
        server.BackendServer.start();
        UserSession.setLogin(true);
        UserSession.setUid("1001");
    }

    /** The list base loads the logged-in user's appointments of the class from the server and shows them. */
    @Test
    public void showsTheUsersAppointmentsOfTheClass() throws Exception {
        open();
        // The load is asynchronous, so the test polls until both rows are laid out before checking
        // their names.
        waitUntil(() -> rows().size() == 2);

        assertEquals("预约记录", text(R.id.bar_title));
        assertEquals(Arrays.asList("初级会计实务 第3章", "经济法基础 第1章"), rows());
        assertEquals(View.GONE, errorView().getVisibility());
    }

    /** A failed load shows the error view with a retry button; a retry once the call answers shows the list. */
    @Test
    public void failedLoadShowsErrorViewAndRetryLoads() throws Exception {
        // Pointing the appointment call at a path the server does not answer makes the load fail.
        ConfigUtil.getInstance().getProperties().setProperty("GET_APPOINTMENT", "/course/noSuchCall");
        open();
        waitUntil(() -> errorView().getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.load_failed), text(R.id.error_text));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_retry).getVisibility());

        // Restoring the path before the retry lets the second load succeed and leaves the shared
        // properties as later tests expect.
        ConfigUtil.getInstance().getProperties().setProperty("GET_APPOINTMENT", "/course/appointmentRecord");
        activity.findViewById(R.id.error_retry).performClick();
        waitUntil(() -> rows().size() == 2);
        assertEquals(View.GONE, errorView().getVisibility());
    }

    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointmentRecordActivity.class);
        intent.putExtra("classID", "c01");
        // setup() takes the activity through create, start and resume, which is what starts the
        // load.
        activity = Robolectric.buildActivity(AppointmentRecordActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View errorView() {
        // The error text sits two levels inside the error view, and visibility is switched on that
        // outer view, not on the text.
        return (View) activity.findViewById(R.id.error_text).getParent().getParent();
    }

    /** The course names of the list rows on screen */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        ViewGroup list = (ViewGroup) activity.findViewById(R.id.base_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_appointment_course);
            // Children without the course-name view are skipped, so only appointment rows are
            // counted.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }
}
