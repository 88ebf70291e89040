/*
 * Builds a login POST. Its URL and form fields both come from LoginConfig, based on the request's
 * params, and NickNameLoginParser turns the response into S. It supplies no cache handler and no
 * request policy.
 */
package com.obdera.accmobile.login.request2;

import com.obdera.accmobile.login.api.LoginConfig;
import com.obdera.accmobile.login.parser.NickNameLoginParser;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.http.request.cache.CacheHandler;
import com.obdera.framework.http.request.component.PostRequestSpec;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.http.request.policy.RequestPolicy;

import java.util.Map;

/**
 * 登录请求，结果由NickNameLoginParser解析
 * 
 */
public class AuthLoginRequest<S> extends BaseRequest<S> {

	public AuthLoginRequest(RequestParams p, ResponseCallback<S> callback) {
		super(p, callback);
	}

	@Override
	public RequestSpec createRequestSpec() {

		return new PostRequestSpec(
				LoginConfig.getInstance().getUrl(params)) {

			@Override
			public Map<String, String> getParams() {

				// LoginConfig reads the outer request's params when the framework asks for the
				// body, not when the spec is created.
				return LoginConfig.getInstance().getParams(
						AuthLoginRequest.this.params);
			}
		};
	}

	@Override
	public CacheHandler<S> createCacheHandler() {

		// Returning null supplies no cache handler, so nothing here reads or writes cached
		// responses.
		return null;
	}

	@Override
	public RequestPolicy createRequestPolicy() {
		return null;
	}

	@Override
	public ResponseParser<S> createParser() {

		return new NickNameLoginParser<S>();
	}

}
