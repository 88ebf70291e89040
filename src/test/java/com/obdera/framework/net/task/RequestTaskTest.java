package com.obdera.framework.net.task;

import static com.obdera.accmobile.TestWait.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.obdera.accmobile.login.api.LoginRequestBuilder;
import com.obdera.accmobile.login.api.UserActionType;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    /** A refused request (wrong signature, 403) and an answer the JSON parser can't read both reach the callback as failures. */
    @Test
    public void failedOrMalformedResponseReachesCallbackAsFailure() throws Exception {
        server.BackendServer.start();
        RequestParams userType = UserActionType.USER_WEARING;
        userType.addParam("uid", "1001");
        userType.addParam("userName", "student01");
        String url = new LoginRequestBuilder(RuntimeEnvironment.getApplication()).getUrl(userType);

        ResponseData<JSONObject> refused = send(userType, url.replace("pkey=", "pkey=0"));
        assertFalse(refused.isSuccess());
        assertNull(refused.getList());

        ResponseData<JSONObject> malformed = send(userType, url);
        assertFalse(malformed.isSuccess());
        assertNull(malformed.getList());
    }

    private static ResponseData<JSONObject> send(RequestParams params, final String url) throws InterruptedException {
        final ResponseData<?>[] result = new ResponseData<?>[1];
        new RequestTask<JSONObject>(params, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(ResponseData<JSONObject> data) {
                result[0] = data;
            }
        }) {
            @Override
            public RequestSpec createRequestSpec() {
                return new RequestSpec(url);
            }

            @Override
            public ResponseParser<JSONObject> createParser() {
                return new BaseJsonParser<JSONObject>() {
                    @Override
                    public List<JSONObject> parse(ResponseData<JSONObject> responseData, String json) {
                        try {
                            return Collections.singletonList(new JSONObject(json));
                        } catch (JSONException e) {
                            return null;
                        }
                    }
                };
            }
        }.execute();
        waitUntil(() -> result[0] != null);
        @SuppressWarnings("unchecked")
        ResponseData<JSONObject> data = (ResponseData<JSONObject>) result[0];
        return data;
    }
}
