/*
 * Sends a login POST built by LoginConfig from the request params: the URL from getUrl and the
 * form fields from getParams. BindCodeLoginParser reads the response, and no cache handler or
 * request policy is provided.
 */
package com.obdera.accmobile.login.request2;

import com.obdera.accmobile.login.api.LoginConfig;
import com.obdera.accmobile.login.parser.BindCodeLoginParser;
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
 * 对接登录接口
 * 
 */
public class CodeLoginRequest<S> extends BaseRequest<S> {

	public CodeLoginRequest(RequestParams p, ResponseCallback<S> callback) {
		super(p, callback);

	}

	@Override
	public RequestSpec createRequestSpec() {

		return new PostRequestSpec(
				LoginConfig.getInstance().getUrl(params)) {
			@Override
			public Map<String, String> getParams() {

				// The body is built from the enclosing request's params each time getParams is
				// called.
				return LoginConfig.getInstance().getParams(
						CodeLoginRequest.this.params);
			}
		};
	}

	@Override
	public CacheHandler<S> createCacheHandler() {

		// A null return means this request provides no cache handler of its own.
		return null;
	}

	@Override
	public RequestPolicy createRequestPolicy() {
		return null;
	}

	@Override
	public ResponseParser<S> createParser() {

		return new BindCodeLoginParser<S>();
	}
}
