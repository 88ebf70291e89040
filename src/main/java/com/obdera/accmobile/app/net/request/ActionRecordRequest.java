/*
 * Reports one user action the moment it is constructed: the constructor adds the current uid and
 * the action code and calls execute, so there is no separate send step.
 */
package com.obdera.accmobile.app.net.request;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.core.net.api.ApiParams;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;

/**
 * 用户行为记录（每日签到、看课满30分钟、点击推荐应用等，服务器据此给积分）：
 * 创建即以当前用户的uid和行为代码actionCode发出
 */
public class ActionRecordRequest<S> extends BaseRequest<S> {

    public ActionRecordRequest(String actionCode, ResponseCallback<S> callback) {
        super(ApiParams.ACTION_RECORD, callback);
        // uid is read at construction; before login it is the empty string.
        params.addParam("uid", UserSession.getUid());
        params.addParam("actionCode", actionCode);
        execute();
    }
}
