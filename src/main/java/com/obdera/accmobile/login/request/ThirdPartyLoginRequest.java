/*
 * Connects third-party login to the request framework. The constructor passes the parameters and
 * callback to BaseRequest, and createTask returns an AuthLoginRequest built from those params and
 * this request. createOption returns a RequestOption constructed with 0.
 */
package com.obdera.accmobile.login.request;

import com.obdera.accmobile.login.request2.AuthLoginRequest;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestOption;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.task.RequestTask;
import com.obdera.framework.net.request.RequestParams;

/**
 * 第三方登录
 * 
 * @param <S>
 * 
 */
public class ThirdPartyLoginRequest<S> extends BaseRequest<S> {

	public ThirdPartyLoginRequest(RequestParams params, ResponseCallback<S> callBack) {
		super(params, callBack);
	}

	@Override
	public RequestTask<S> createTask() {
		return new AuthLoginRequest<S>(params, this);
	}

	@Override
	public RequestOption<S> createOption() {
		return new RequestOption<S>(0);
	}

}
