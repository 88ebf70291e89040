/*
 * Drives the login controllers (account, third-party, WeChat, registration), the user-name check,
 * the phone check and the presenter's logout against the backend server, for user student01 with
 * uid 1001. Each call answers on a callback, so the tests pump the main looper through waitUntil
 * until the Recorder or a local list holds a result. They then check both what the callback got
 * and what was left in UserSession, AppConfig and LoginCache. Some tests change shared state, such
 * as the ssouid or a config property, and restore or preset it themselves.
 */
package com.obdera.accmobile.login.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.login.request2.LoginPresenter;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.user.callback.UsernameCallback;
import com.obdera.framework.util.ConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The login controllers as the login screens call them, against the server stand-in (user student01, uid 1001). */
@RunWith(RobolectricTestRunner.class)
public class LoginControllersTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * Recorder.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void startServer() {
        // Runs before every test, so each test can assume the server is up.
        server.BackendServer.start();
    }

    @Test
    public void accountLoginWithTheRightPasswordGivesTheUserAndASession() throws Exception {
        new UserLoginController(context, recorder).loginWithAccount("student01", "pass1234");
        // Only success is awaited; a failure would leave success null and end in "timed out".
        waitUntil(() -> recorder.success != null);

        assertEquals("0", recorder.success.getCode());
        assertEquals("1001", recorder.success.getUid());
        assertEquals("student01", recorder.success.getUserName());
        assertFalse(recorder.success.getSid().isEmpty());
        assertEquals(recorder.success.getSid(), UserSession.getSessionId());
        assertEquals("1001", UserSession.getSsoUid());
        assertEquals("student01", AppConfig.getInstance().getUserName());
    }

    /** A failed login leaves the account of the last login (its ssouid) as it was. */
    @Test
    public void accountLoginWithAWrongPasswordFailsWithThePasswordCode() throws Exception {
        // The ssouid is preset so the last assertion can show that the failed login left it
        // unchanged.
        UserSession.setSsoUid("1001");
        new UserLoginController(context, recorder).loginWithAccount("student01", "wrong999");
        waitUntil(() -> recorder.failure != null);

        assertEquals("-4", recorder.failure.getCode());
        assertNull(recorder.success);
        assertEquals("1001", UserSession.getSsoUid());
    }

    @Test
    public void platformLoginOfAnUnboundAccountFailsAndKeepsTheStoredAccount() throws Exception {
        UserSession.setSsoUid("1001");
        // An unbound account opens the binding screen, so the controller runs on a screen.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The trailing 1 is passed as the controller expects it; the test only relies on this
        // account being unbound.
        new UserLoginController(screen, recorder).loginThirdParty("qq-union-9009", 1);
        waitUntil(() -> recorder.failure != null);

        assertEquals("-4", recorder.failure.getCode());
        assertNull(recorder.success);
        assertEquals("1001", UserSession.getSsoUid());
    }

    @Test
    public void loginControllerChecksTheFieldsBeforeSending() throws Exception {
        LoginController controller = new LoginController(context, recorder);
        // Each call breaks one rule: empty name, empty password, 5-character password,
        // 16-character password. The 8-character "secret12" is accepted in the registration test.
        controller.login("", "secret12");
        controller.login("13900003333", "");
        controller.login("13900003333", "12345");
        controller.login("13900003333", "1234567890123456");
        // No callback comes back from a rejected call, so the looper is simply run for 10 rounds.
        // The null success and failure then show that nothing reached the server.
        idle(10);

        assertEquals(List.of(LoginMessages.emptyUsernameMessage, LoginMessages.emptyPasswordMessage,
                LoginMessages.passwordLengthMessage, LoginMessages.passwordLengthMessage), recorder.messages);
        assertNull(recorder.success);
        assertNull(recorder.failure);
    }

    @Test
    public void userNameCheckTellsKnownFromUnknownNames() throws Exception {
        List<String> codes = new ArrayList<>();
        UsernameCallback callback = new UsernameCallback() {
            @Override
            public void onResult(String code) {
                codes.add(code);
            }

            @Override
            public void onError() {
                codes.add("error");
            }
        };
        UserLoginController controller = new UserLoginController(context, recorder);
        controller.checkUserName("student01", callback);
        // Each check is awaited before the next one starts, so the order of codes is fixed as
        // known name first, unknown name second.
        waitUntil(() -> codes.size() == 1);
        controller.checkUserName("nobody01", callback);
        waitUntil(() -> codes.size() == 2);

        // "1" is the code for the known name and "-5" the code for the unknown one.
        assertEquals(List.of("1", "-5"), codes);
    }

    @Test
    public void phoneValidatorAcceptsElevenDigitsStartingWithOne() {
        assertTrue(PhoneValidator.isPhone("13800001111"));
        assertFalse(PhoneValidator.isPhone("23800001111"));
        assertFalse(PhoneValidator.isPhone("1380000111"));
        assertFalse(PhoneValidator.isPhone(null));
    }

    @Test
    public void logoutEndsThePresentersSession() throws Exception {
        final List<String> states = new ArrayList<>();
        // The LoadingView hooks are used as outcome signals: showLoading is recorded as "logged
        // in" and hideLoading as "failed".
        new LoginPresenter(context, new LoadingView() {
            @Override
            public void showLoading() {
                states.add("logged in");
            }

            @Override
            public void hideLoading() {
                states.add("failed");
            }
        }).login("1001", "student01", "pass1234");
        waitUntil(() -> !states.isEmpty());
        assertEquals(List.of("logged in"), states);
        assertTrue(UserSession.isLogin());
        assertEquals("1001", LoginCache.get().getUid());

        // The asserts follow straight after, without any waiting, so logout must clear the session
        // and the cache synchronously.
        LogoutHelper.logout();

        assertFalse(UserSession.isLogin());
        assertEquals("", UserSession.getUid());
        assertEquals("", UserSession.getUserName());
        assertNull(LoginCache.get());
    }

    @Test
    public void wechatLoginSignsInTheBoundUser() throws Exception {
        new WeixinLoginController(context, recorder).login();
        // The WeChat callback screen posts the authorisation code that WeChat hands it.
        EventBus.getDefault().post("wx-code-1001", "wx_login_code");
        waitUntil(() -> recorder.success != null);

        assertEquals("0", recorder.success.getCode());
        assertEquals("1001", recorder.success.getUid());
        assertEquals("student01", recorder.success.getUserName());
    }

    @Test
    public void wechatLoginTellsTheScreenWhenTheTokenCallFails() throws Exception {
        // Points the token call at a path the server does not serve. The finally block puts the
        // path back so later tests in the same process still log in.
        ConfigUtil.getInstance().getProperties().setProperty("LOGIN_ACCESS_TOKEN", "/login/noSuchCall");
        try {
            new WeixinLoginController(context, recorder).login();
            EventBus.getDefault().post("wx-code-1001", "wx_login_code");
            waitUntil(() -> !recorder.messages.isEmpty());
        } finally {
            ConfigUtil.getInstance().getProperties().setProperty("LOGIN_ACCESS_TOKEN", "/login/accessToken");
        }

        // The failed token call only shows a message; neither onLoginSuccess nor onLoginFailure is
        // called.
        assertEquals(List.of("网络错误"), recorder.messages);
        assertNull(recorder.success);
    }

    @Test
    public void registrationCreatesTheUserAndItsSession() throws Exception {
        new LoginController(context, recorder).login("13900002222", "secret12");
        // Waits for either outcome; if the result is a failure, the next line stops the test on
        // the null success.
        waitUntil(() -> recorder.success != null || recorder.failure != null);

        // Code "1", not "0", marks a new registration. A repeat of the same number gets "-2"
        // below.
        assertEquals("1", recorder.success.getCode());
        assertEquals("13900002222", recorder.success.getUserName());
        assertEquals(recorder.success.getUid(), UserSession.getUid());
        assertEquals(recorder.success.getSid(), UserSession.getSessionId());

        new LoginController(context, recorder).login("13900002222", "secret12");
        waitUntil(() -> recorder.failure != null);
        assertEquals("-2", recorder.failure.getCode());
        // The rejected second attempt still records the account created by the first one as the
        // ssouid.
        assertEquals(recorder.success.getUid(), UserSession.getSsoUid());
    }

    /**
     * Each round runs the tasks queued on the main looper, then sleeps 50 ms so network threads
     * can post their replies.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Polls for at most 100 rounds, about 5 seconds. It then fails with "timed out" if the
     * condition still does not hold.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle(1);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** What a login screen's callback receives. */
    private static class Recorder implements LoginCallback {
        final List<String> messages = new ArrayList<>();
        LoginUser success;
        LoginUser failure;

        @Override
        public void showLoading(String loadingMessage) {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showMessage(String errorMessage) {
            messages.add(errorMessage);
        }

        @Override
        public void onLoginSuccess(LoginUser user) {
            success = user;
        }

        @Override
        public void onLoginFailure(LoginUser user) {
            failure = user;
        }
    }
}
