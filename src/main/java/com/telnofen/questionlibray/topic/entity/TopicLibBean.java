/*
 * A question library with an id and a name. TopicFragment and TopicListAdapter show the name, and
 * it is TopicParser's default item type.
 */
package com.telnofen.questionlibray.topic.entity;

/**
 * 题库（话题）：id和名称
 */
public class TopicLibBean {

    private String topicID;
    private String topicName;

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
