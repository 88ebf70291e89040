/*
 * Defines the request-type contract shared by the URL factories and the request tasks.
 */
package com.obdera.framework.net.request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个接口调用的类型及其参数；各模块的请求枚举（LoginType、HomeUrl……）实现它，
 * URL工厂按类型拼出地址，请求按它取参数。
 * 默认方法把参数存放在常量上（STORED_PARAMS里一个常量一个表），各次请求共用，同名参数覆盖
 */
public interface RequestParams {

    /** 各常量存入的参数，只由下面的默认方法读写 */
    Map<RequestParams, Map<String, String>> STORED_PARAMS = new ConcurrentHashMap<RequestParams, Map<String, String>>();

    /** 枚举常量名，URL工厂和配置文件中的路径key按它对应 */
    String name();

    /** 说明文字 */
    String getLabel();

    default String getExtra() {
        return "";
    }

    /** 已存入的参数 */
    default Map<String, String> getParams() {
        // The first call for a constant creates its map and later calls return that same map, so a
        // parameter added for one request stays for every later request of that type until it is
        // overwritten.
        return STORED_PARAMS.computeIfAbsent(this, k -> new HashMap<String, String>());
    }

    /** 存入一个参数，已有的键会被覆盖 */
    default void addParam(String key, String value) {
        getParams().put(key, value);
    }
}
