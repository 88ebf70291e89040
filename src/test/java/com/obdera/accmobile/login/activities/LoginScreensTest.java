/*
 * Drives the login, registration and third-party binding screens under Robolectric against a local
 * backend started in setup. Every screen is built through open(), which records its controller so
 * teardown can pause, stop and destroy each screen the test made. A Logins subscriber registered
 * on the default EventBus collects the users announced on "login_success". Setup also zeroes
 * ClickUtil's static last click time, so no click time left by an earlier test affects the first
 * press. Helpers read SMS codes and account bindings from the backend's data, and fetch pages with
 * the app's own request task.
 */
package com.obdera.accmobile.login.activities;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.controller.LoginResultBuilder;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.framework.crypto.CryptoUtil;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The login screens driven as a user would, against the server stand-in (student01 / pass1234, phone 13800001111). */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Every controller built by open(), in creation order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private final Logins logins = new Logins();

    /** Collects the users the app is told about on "login_success". */
    public static class Logins {
        /**
         * Grows by one entry per login_success event; the tests read the first entry.
         */
        final List<LoginUser> users = new ArrayList<>();

        /**
         * Receives only events posted with this tag and a LoginResultBuilder payload, and keeps
         * the user taken from its result.
         */
        @Subscriber(tag = "login_success")
        private void onLogin(LoginResultBuilder result) {
            users.add(result.getResult());
        }
    }

    @Before
    public void setUp() throws Exception {
        server.BackendServer.start();
        // The field is static, which is why it is set with a null target, and it is reset here by
        // reflection before each test.
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        // Registered before any screen is built, so no login event is missed. Teardown unregisters
        // it, so later tests do not collect into this instance.
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(logins);
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause and stop before destroy, following the order the
            // system uses, so each lifecycle step runs.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void passwordLoginFromThePhonePageTellsTheAppAndCloses() throws Exception {
        // The login extra 6 is the caller's request; the test later expects the phone page to
        // finish with result code 6.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity.class).putExtra("login", 6);
        LoginPhoneActivity phonePage = open(LoginPhoneActivity.class, asked);
        phonePage.findViewById(R.id.tv_login_account).performClick();
        // The account-login link starts the account page, and its intent is replayed into a new
        // activity.
        LoginAccountActivity accountPage = open(LoginAccountActivity.class, shadowOf(phonePage).getNextStartedActivity());

        type(accountPage, R.id.et_login_username, "student01");
        type(accountPage, R.id.et_login_psw, "pass1234");
        // Advances the main looper by a second between typing and clicking, so delayed work from
        // the input runs first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        accountPage.findViewById(R.id.btn_login).performClick();
        // The phone page finishing marks the end of the flow; the assertions below read state that
        // is in place by then.
        waitUntil(() -> phonePage.isFinishing());

        assertEquals("1001", logins.users.get(0).getUid());
        assertTrue(UserSession.isLogin());
        assertEquals("student01", UserSession.getUserName());
        assertTrue(accountPage.isFinishing());
        assertEquals(6, shadowOf(phonePage).getResultCode());
        // After login, the phone page also starts the account-check screen with the new uid. Its
        // page is fetched below to confirm it reports this account.
        Intent accountCheck = shadowOf(phonePage).getNextStartedActivity();
        assertEquals(UserWarnActivity.class.getName(), accountCheck.getComponent().getClassName());
        assertEquals("1001", accountCheck.getStringExtra("uid"));
        UserWarnActivity checkPage = open(UserWarnActivity.class, accountCheck);
        // The loaded URL is fetched separately because the shadow WebView only records URLs and
        // does not load them.
        assertTrue(fetch(shadowOf(find(checkPage.getWindow().getDecorView())).getLastLoadedUrl())
                .contains("student01：账号正常，当前登录设备1台"));
    }

    @Test
    public void anEmptyPasswordShowsItsMessage() throws Exception {
        LoginActivity loginPage = open(LoginActivity.class, null);
        type(loginPage, R.id.et_login_username, "student01");
        loginPage.findViewById(R.id.btn_login).performClick();
        // Flushes the main looper, so the toast posted by the click is shown.
        ShadowLooper.idleMainLooper();

        assertEquals("请输入密码", toastText());
        assertTrue(!loginPage.isFinishing() && !UserSession.isLogin());
    }

    @Test
    public void smsCodeLoginOnThePhonePage() throws Exception {
        LoginPhoneActivity phonePage = open(LoginPhoneActivity.class, null);
        type(phonePage, R.id.et_login_phone_num, "13800001111");
        TextView send = phonePage.findViewById(R.id.tv_message_state);
        send.performClick();
        // Waits for the resend countdown, which the page starts after sending the code, before the
        // code is read from the backend.
        waitUntil(() -> send.getText().toString().endsWith("秒后重发"));

        type(phonePage, R.id.et_login_ver, smsCode("13800001111"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        phonePage.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> phonePage.isFinishing());

        assertEquals("1001", logins.users.get(0).getUid());
        assertEquals("1001", UserSession.getUid());
    }

    @Test
    public void bindingAThirdPartyAccountToAnExistingAccountLogsIn() throws Exception {
        LoginBindingActivity bindPage = open(LoginBindingActivity.class, bindIntent("qq-union-2001"));
        // The binding layout holds the SMS form at child 0 and the account form at child 1. Both
        // forms reuse the same view ids, so each lookup goes through the form's own view.
        View accountForm = ((ViewGroup) bindPage.findViewById(R.id.ll_login_binding)).getChildAt(1);
        ((EditText) accountForm.findViewById(R.id.et_login_phone_num)).setText("student01");
        ((EditText) accountForm.findViewById(R.id.et_login_psw)).setText("pass1234");
        accountForm.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> bindPage.isFinishing());

        assertEquals("1001", logins.users.get(0).getUid());
        // Binding stores the union id in the backend's first user under its qq1 binding, which
        // boundQqUnion reads.
        assertEquals("qq-union-2001", boundQqUnion());
    }

    @Test
    public void bindingAThirdPartyAccountWithAnSmsCodeLogsIn() throws Exception {
        LoginBindingActivity bindPage = open(LoginBindingActivity.class, bindIntent("qq-union-3001"));
        View phoneForm = ((ViewGroup) bindPage.findViewById(R.id.ll_login_binding)).getChildAt(0);
        ((EditText) phoneForm.findViewById(R.id.et_login_phone_num)).setText("13800001111");
        TextView send = phoneForm.findViewById(R.id.tv_message_state);
        send.performClick();
        waitUntil(() -> send.getText().toString().endsWith("秒后重发"));

        ((EditText) phoneForm.findViewById(R.id.et_login_ver)).setText(smsCode("13800001111"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        phoneForm.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> bindPage.isFinishing());

        assertEquals("1001", UserSession.getUid());
        assertEquals("qq-union-3001", boundQqUnion());
    }

    @Test
    public void resetPasswordScreenLoadsItsPage() throws Exception {
        LoginRestPswActivity resetPage = open(LoginRestPswActivity.class, null);
        // LoginRestPswActivity exposes its X5ProgressWebView as a field; the loaded URL is
        // recorded on the inner x5WebView.
        String url = shadowOf(resetPage.webView.x5WebView).getLastLoadedUrl();

        assertTrue(fetch(url).contains("<title>找回密码</title>"));
    }

    @Test
    public void registerScreenLoadsItsPageWithItsJsBridge() throws Exception {
        RegisterActivity registerPage = open(RegisterActivity.class, null);
        WebView webView = find(registerPage.getWindow().getDecorView());

        assertTrue(fetch(shadowOf(webView).getLastLoadedUrl()).contains("<title>注册</title>"));
        assertTrue(shadowOf(webView).getJavascriptInterface("JavaScriptInterface") != null);
    }

    /** The registration page hands the new account to the app through its JS bridge: the app logs in with it and closes, and the password stays out of the log. */
    @Test
    public void registrationFromThePageLogsInWithoutLoggingThePassword() throws Exception {
        RegisterActivity registerPage = open(RegisterActivity.class, null);
        Object bridge = shadowOf(find(registerPage.getWindow().getDecorView())).getJavascriptInterface("JavaScriptInterface");
        // The password is encrypted with the app's CryptoUtil, the form the page sends. This same
        // ciphertext must not appear in any log line.
        String pwd = CryptoUtil.encrypt("pass1234");
        Method registerFinished = bridge.getClass().getMethod("registerFinished", String.class);
        // registerFinished is found and invoked by reflection on the bridge object's run-time
        // class. setAccessible lets the call go through even if that class is not public.
        registerFinished.setAccessible(true);
        registerFinished.invoke(bridge, "{\"code\":\"0\",\"userName\":\"student01\",\"pwd\":\"" + pwd
                + "\",\"mobile\":\"" + CryptoUtil.encrypt("13800001111") + "\",\"ssouid\":\"1001\"}");
        waitUntil(() -> registerPage.isFinishing());

        assertEquals("1001", UserSession.getUid());
        // Scans every log line written during the test for the encrypted password.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(pwd));
        }
    }

    /**
     * Builds the screen through setup() and keeps its controller for teardown; a null intent
     * leaves Robolectric to supply a default one.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static Intent bindIntent(String unionId) {
        return new Intent(RuntimeEnvironment.getApplication(), LoginBindingActivity.class)
                .putExtra("unionID", unionId).putExtra("platType", 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The login screens show a custom toast view, so the message is read from its tv_login_message
     * text.
     */
    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_login_message)).getText().toString();
    }

    /** The code the server "sent" by SMS. */
    private static String smsCode(String phone) {
        // Reads the code the backend stored for this phone number after the send request.
        return server.BackendServer.start().data().getAsJsonObject("loginSmsCodes").get(phone).getAsString();
    }

    /**
     * Reads the qq1 binding of the backend's first user, the account both binding tests log into.
     */
    private static String boundQqUnion() {
        return server.BackendServer.start().data().getAsJsonArray("loginUsers").get(0).getAsJsonObject()
                .getAsJsonObject("bindings").get("qq1").getAsString();
    }

    private static String fetch(String url) throws Exception {
        final String[] page = new String[1];
        // Uses the app's own request task, so the page goes through the same network code as the
        // screens. The callbacks fill a one-element array because the anonymous class can capture
        // only effectively final locals.
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                page[0] = response;
            }

            @Override
            public void onFailure(String error) {
                // A failure is stored as text too, so the wait ends and the caller's contains
                // check fails instead of the wait timing out.
                page[0] = "failure: " + error;
            }
        }.execute();
        waitUntil(() -> page[0] != null);
        return page[0];
    }


    /**
     * Searches the window's views depth-first for the first WebView, and returns null when there
     * is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
