/*
 * Turns an endpoint constant into its full request URL.
 */
package com.obdera.accmobile.coursefree.net.api;

import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

/**
 * 选课中心接口的地址：courseapi加上与常量同名的路径key，参数拼在地址后
 */
public class CourseFreeUrlBuilder {

    public String buildUrl(CourseFreeApi api) {
        ConfigUtil config = ConfigUtil.getInstance();
        // For example, GET_COURSE_LIST reads the config keys courseapi and GET_COURSE_LIST, joins
        // the two values, and lets StringUtil.buildUrl append the constant's params.
        return StringUtil.buildUrl(config.getString("courseapi") + config.getString(api.name()), api.getParams());
    }
}
