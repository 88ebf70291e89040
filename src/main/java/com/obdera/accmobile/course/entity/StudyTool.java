/*
 * Describes one toolbar entry: the constructor fixes the title, icons and type, and setAction
 * returns this, so a tool can be built and tagged in one expression.
 */
package com.obdera.accmobile.course.entity;

/**
 * 学习工具栏里的一个工具：名称、图标（常态、按下）、类型（"1"应用内功能，按action区分；
 * "2"联系方式；"3"网页）。图片地址、网址、电话、提示语为服务器配置的工具所用。
 */
public class StudyTool {

    /**
     * Public and mutable, so it can also be read or changed directly; it is 0 until setAction is
     * called.
     */
    public int action;
    private final String title;
    private final int normalIcon;
    private final int pressedIcon;
    private final String type;
    /**
     * This class has no setters for these fields, and the constructor leaves them null.
     */
    private String imageUrl;
    private String url;
    private String phone;
    private String message;

    public StudyTool(String title, int normalIcon, int pressedIcon, String type) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.pressedIcon = pressedIcon;
        this.type = type;
    }

    public StudyTool setAction(int action) {
        this.action = action;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getPressedIcon() {
        return pressedIcon;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPhone() {
        return phone;
    }

    public String getMessage() {
        return message;
    }
}
