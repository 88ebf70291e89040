/*
 * Builds a request's URL from the courseapi base plus the path configured under the constant's
 * name, then appends its parameters as a query.
 */
package com.obdera.accmobile.course.net.api;

import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

/**
 * 课程接口的地址：配置文件中courseapi加上与接口同名的路径key，参数拼在地址后
 */
public class ApiUrlBuilder {

    public String build(RequestParams params) {
        ConfigUtil config = ConfigUtil.getInstance();
        return StringUtil.buildUrl(config.getString("courseapi") + config.getString(params.name()), params.getParams());
    }
}
