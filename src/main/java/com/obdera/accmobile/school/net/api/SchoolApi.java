/*
 * Lists the school endpoints as constants that also hold request parameters. Each one carries a
 * display label and the class its JSON reply is parsed into, and SchoolRequest reads that class
 * when it builds its parser.
 */
package com.obdera.accmobile.school.net.api;

import com.obdera.accmobile.home.entity.gson.PaperInfo;
import com.obdera.accmobile.school.entity.gson.ApplyLesson;
import com.obdera.accmobile.school.entity.gson.StudentRank;
import com.obdera.framework.net.request.RequestParams;

/**
 * 学校接口；地址为配置文件中mobileapi加上与常量同名的路径key，replyType为返回JSON解析成的类（null时只看code）
 */
public enum SchoolApi implements RequestParams {
    SCHOOL_GET_APPLY_lIST("补课记录", ApplyLesson.class),
    SCHOOL_INSERT_CLASS_APPLY("申请补课", null),
    SCHOOL_GET_SCORE_STUDENT("我的成绩", StudentRank.class),
    SCHOOL_GET_PAPER_INFOR("试卷详情", PaperInfo.class);

    private final String label;
    /**
     * Null for SCHOOL_INSERT_CLASS_APPLY, so that request produces an empty result list rather
     * than a parsed object.
     */
    private final Class<?> replyType;

    SchoolApi(String label, Class<?> replyType) {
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
