/*
 * Lists the message endpoints, each with a label and the class its reply rows are parsed into.
 * MessageRequest reads replyType for two things. It picks the request method, sending a POST when
 * replyType is null, and it parses the rows, returning an empty list when replyType is null.
 * Callers call addParam on the constant itself just before building a request from it.
 */
package com.obdera.accmobile.message.net.api;

import com.obdera.accmobile.message.entity.FollowFan;
import com.obdera.accmobile.message.entity.MessageDetail;
import com.obdera.accmobile.message.entity.gson.GsonTlsSigRes;
import com.obdera.framework.net.request.RequestParams;

/**
 * 消息接口；地址为配置文件中mobileapi加上与常量同名的路径key。replyType为返回的每一条（或没有list时整个JSON）
 * 解析成的类；为null的是保存接口，用POST发出
 */
public enum MessageApi implements RequestParams {
    MESSAGE_GET_COMMENT_LIST("回复我的、赞我的、我的圈子", MessageDetail.class),
    MESSAGE_GET_REPLAY_LIST("一条消息的回复", MessageDetail.class),
    MESSAGE_GET_GOOD_LIST_BY_MSID("一条消息的赞", MessageDetail.class),
    MESSAGE_SAVE_REPLY_MASSAGE_BYMSID("回复一条消息", null),
    MESSAGE_GET_FOLLOW_LIST("我关注的人", FollowFan.class),
    MESSAGE_GET_FANS_LIST("我的粉丝", FollowFan.class),
    MESSAGE_GET_IM_SIG("IM登录签名", GsonTlsSigRes.class);

    private final String label;
    /**
     * Null marks a save endpoint; the other constants name the entity Gson builds from each row.
     */
    private final Class<?> replyType;

    MessageApi(String label, Class<?> replyType) {
        this.label = label;
        this.replyType = replyType;
    }

    public Class<?> getReplyType() {
        return replyType;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
