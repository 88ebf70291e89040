/*
 * Gson-mapped pop-up ad stored by AdvertisementCache. The counts and hours are kept as strings, so
 * callers must parse them before doing arithmetic. Only lastTime, remainTimes and showTimes have
 * setters, so the display-tracking fields can be updated and saved back, while the image, link and
 * interval come only from deserialization.
 */
package com.obdera.accmobile.home.entity;

/**
 * 首页弹出广告：图片、点开的H5地址，剩余轮数、每轮显示次数、间隔小时数，上次显示时间（yyyy-MM-dd HH:mm:ss）
 */
public class Advertisement {

    private String imgUrl;
    private String h5Url;
    private String lastTime;
    private String remainTimes;
    private String showTimes;
    private String intervalHours;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getShowTimes() {
        return showTimes;
    }

    public void setShowTimes(String showTimes) {
        this.showTimes = showTimes;
    }

    public String getIntervalHours() {
        return intervalHours;
    }
}
