/*
 * Enumerates the login request types that LoginConfig builds URLs and parameters for. Each type
 * carries a label and a map of values that callers add before building. Since each constant is a
 * single shared instance, values added to one type stay in its map for later requests until
 * overwritten.
 */
package com.obdera.accmobile.login.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能:登录  类型
 * 
 */
public enum LoginType implements RequestParams {

	LOGIN_PLATFORM("第三方登录"),
	LOGIN_PLATFORM_BIND("第三方账号绑定"),
	LOGIN_ACCESS_TOKEN("微信获取access_token"),
	LOGIN_REGISTER("注册"),
	LOGIN_MESSAGE("登录注册获取短信验证码"),
    USER_LOGIN_TIMES("累计学员登录次数");

	private String label;
	private String extra;

	/**
	 * 
	 * 存放要传的值 K V
	 */
	private Map<String, String> params;

	private LoginType(String label) {
		extra = "";
		this.label = "";
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public Map<String, String> getParams() {
		// With nothing added yet, a fresh empty map is returned and not stored, so writing into it
		// does not change the type.
		return params == null ? new HashMap<String, String>() : params;
	}

	/**
	 * 
	 * 存放要传的值，已有的键会被覆盖
	 * 
	 */
	@Override
	public void addParam(String key, String value) {
		try {
			if (params == null)
				params = new HashMap<String, String>();
			// Removing then putting gives the same result as put alone: the new value replaces the
			// old one.
			if (params.containsKey(key))
				params.remove(key);
			params.put(key, value);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	@Override
	public String getExtra() {
		return extra;
	}

}
