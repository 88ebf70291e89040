/*
 * Lists the login-module actions that LoginRequestBuilder switches on; each carries a display
 * label and a parameter map created lazily.
 */
package com.obdera.accmobile.login.api;

import java.util.HashMap;
import java.util.Map;

import com.obdera.framework.net.request.RequestParams;

public enum UserActionType implements RequestParams {
    REGIESTER_WEB("注册H5"),
    REBACKPSW("找回密码H5"),
    RESET_DEVICE("注销设备"),
    USER_WEARING("账号检测");
    private String label = "";
    private HashMap<String, String> params;
    private String tag = "";

    private UserActionType(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public Map<String, String> getParams() {
        // Each constant is a single instance, so its params persist and are shared by every
        // caller; when none were added, a fresh empty map is returned and writes to it are lost.
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public void addParam(String key, String value) {
        try {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            if (params.containsKey(key)) {
                params.remove(key);
            }
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getExtra() {
        return tag;
    }
}
