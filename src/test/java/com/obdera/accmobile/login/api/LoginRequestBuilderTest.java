/*
 * Checks end to end that the URL LoginRequestBuilder builds for USER_WEARING, with uid 1001 and
 * user name student01, reaches the backend server through StringRequestTask and comes back as the
 * account-check HTML page. The answer arrives on a callback, so the test waits until a result is
 * stored before it asserts. The expected device count is read from the server's own data, not
 * fixed in the test.
 */
package com.obdera.accmobile.login.api;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.network.task.StringRequestTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestBuilderTest {

    /** The account-check page of UserWarnActivity: signed URL, sent through the network layer, answered with the devices the server saw log in. */
    @Test
    public void accountCheckPageComesBackFromTheServer() throws Exception {
        // start() is called again further down to read the server's data, so the expected text
        // always follows what this server holds.
        server.BackendServer.start();
        RequestParams userType = UserActionType.USER_WEARING;
        userType.addParam("uid", "1001");
        userType.addParam("userName", "student01");
        String url = new LoginRequestBuilder(RuntimeEnvironment.getApplication()).getUrl(userType);

        // A one-slot array lets the anonymous callbacks hand their result to the wait lambda,
        // which can only capture effectively final locals.
        final String[] page = new String[1];
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                page[0] = response;
            }

            @Override
            public void onFailure(String error) {
                // A failure also fills the slot, so the wait ends at once and the assertion shows
                // the error text instead of timing out.
                page[0] = "failure: " + error;
            }
        }.execute();
        // Waits only for a result to arrive; whether it was a success is left to the assertion
        // below.
        waitUntil(() -> page[0] != null);
        // Device count = size of the "devices" object in the first "loginUsers" entry, so the
        // expected sentence tracks the server data.
        int devices = server.BackendServer.start().data().getAsJsonArray("loginUsers").get(0).getAsJsonObject()
                .getAsJsonObject("devices").size();
        assertEquals("<html><head><title>账号检测</title></head><body><p>student01：账号正常，当前登录设备" + devices + "台</p></body></html>",
                page[0]);
    }
}
