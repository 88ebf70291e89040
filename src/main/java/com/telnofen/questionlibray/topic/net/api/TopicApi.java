/*
 * Each constant names one library endpoint and carries the bean class that its result list holds.
 * TopicRequest casts its params back to TopicApi to read that class when it builds the parser.
 */
package com.telnofen.questionlibray.topic.net.api;

import com.obdera.framework.net.request.RequestParams;
import com.telnofen.questionlibray.phone.entity.ExpertBean;
import com.telnofen.questionlibray.phone.entity.QuestionBean;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;

/**
 * 题库的接口；地址为配置文件中mobileapi加上与常量同名的路径key，itemType为返回列表条目的类型
 */
public enum TopicApi implements RequestParams {
    GetTopicList("题库列表", TopicLibBean.class),
    GetRecommendList("推荐问题", QuestionBean.class),
    GetExpertList("专家列表", ExpertBean.class);

    private final String label;
    private final Class<?> itemType;

    TopicApi(String label, Class<?> itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    /**
     * This is what lets one generic request class parse all three endpoints.
     */
    public Class<?> getItemType() {
        return itemType;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
