/*
 * Connects registration to the request framework. The constructor passes the parameters and
 * callback to BaseRequest, and createTask returns a CodeLoginRequest built from those params and
 * this request. createOption returns a RequestOption constructed with 0.
 */
package com.obdera.accmobile.login.request;

import com.obdera.accmobile.login.request2.CodeLoginRequest;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestOption;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.task.RequestTask;
import com.obdera.framework.net.request.RequestParams;

/**
 * 注册
 * 
 * @param <S>
 * 
 */
public class RegisterRequest<S> extends BaseRequest<S> {

	public RegisterRequest(RequestParams params, ResponseCallback<S> callBack) {
		super(params, callBack);
	}

	@Override
	public RequestTask<S> createTask() {
		return new CodeLoginRequest<S>(params, this);
	}

	@Override
	public RequestOption<S> createOption() {
		return new RequestOption<S>(0);
	}

}
