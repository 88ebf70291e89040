/*
 * Builds a key by prefixing a name, e.g. "FirstColumn" gives "cache_FirstColumn".
 */
package com.obdera.accmobile.course.data;

/**
 * 本地缓存的key
 */
public class CourseURLS {

    /** 名为name的数据的缓存key */
    public static String getCacheKey(String name) {
        return "cache_" + name;
    }
}
