/*
 * Formats and parses dates with a new SimpleDateFormat on every call, so no formatter is shared
 * between threads; both use the default locale and time zone.
 */
package com.obdera.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    /** 格式为yyyy-MM-dd HH:mm:ss，SQLite的julianday可以解析 */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /** 按给定格式解析，解析不了返回null */
    public static Date parse(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            // DateFormat.parse(String) need not consume the whole text, so text after a valid date
            // is ignored.
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
