/*
 * Lists continuing-education regions from the server and opens the one the user picks. loadData()
 * shows the loading view and requests the URL made by joining the "mobileapi" and "JIJIAO_REGIONS"
 * config values. It parses the "result" array into regions and fills the list with their names. A
 * failure or a malformed reply shows the error view, whose retry runs loadData() again. A tap
 * needs a logged-in user: it copies the session uid and name into UserSettings, marks LoginState
 * as logged in and passes the tapped Region to SubjectActivity.
 */
package com.obdera.accmobile.jijiao.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.jijiao.config.LoginState;
import com.obdera.accmobile.jijiao.entity.Region;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 继续教育首页：服务端（JIJIAO_REGIONS）的地区列表，点一个地区以登录的用户打开它的专业学习（SubjectActivity，
 * extra "region"）；未登录时先去登录
 */
public class ContinueEduHomeActivity extends BaseModelActivity {

    private ListView regionList;
    /**
     * Replaced as a whole by each successful load. List positions index straight into it because
     * the adapter is built from its names in the same order.
     */
    private List<Region> regions = new ArrayList<Region>();

    @Override
    protected void initContentView() {
        setContentView(R.layout.ji_region_list);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("继续教育");
        regionList = (ListView) findViewById(R.id.ji_region_list);
    }

    @Override
    protected void setListeners() {
        regionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a session the tap only opens the phone login page, so the user has to
                // tap the region again after logging in.
                if (!UserSession.isLogin()) {
                    startActivity(new Intent(context, LoginPhoneActivity.class));
                    return;
                }
                // 继续教育账号即当前登录的用户
                UserSettings.setUserId(UserSession.getUid());
                UserSettings.setUserName(UserSession.getUserName());
                LoginState.getInstance().setLoggedIn(true);
                Intent intent = new Intent(context, SubjectActivity.class);
                // position is valid here because the adapter rows mirror regions one to one.
                intent.putExtra("region", regions.get(position));
                startActivity(intent);
            }
        });
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        hideErrorView();
        showLoadingView();
        ConfigUtil config = ConfigUtil.getInstance();
        new StringRequestTask(Request.Method.GET, config.getString("mobileapi") + config.getString("JIJIAO_REGIONS"), null) {
            @Override
            public void onSuccess(String response) {
                hideLoadingView();
                // A reply that is not a JSON object, or has no "result" array, throws
                // JSONException and is handled as a failure. Because the assignment never happens,
                // the previous regions and list rows stay in place.
                try {
                    regions = new Gson().fromJson(new JSONObject(response).getJSONArray("result").toString(),
                            new TypeToken<List<Region>>() {
                            }.getType());
                } catch (JSONException e) {
                    onFailure(response);
                    return;
                }
                List<String> names = new ArrayList<String>();
                for (Region region : regions) {
                    names.add(region.getName());
                }
                // A new adapter is set on every load, so a retry fully replaces the rows rather
                // than adding to them.
                regionList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(String error) {
                hideLoadingView();
                showErrorView();
            }
        }.execute();
    }
}
