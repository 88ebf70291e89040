package com.obdera.framework.utils;

import android.webkit.URLUtil;

/**
 * 网址校验
 */
public class UrlValidator {

    public static boolean isUrl(String url) {
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }
}
