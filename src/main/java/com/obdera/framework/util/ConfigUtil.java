/*
 * Loads the bundled properties file once, lazily, and serves its entries to the URL builders and
 * request tasks; the application context must already be set before the first getInstance() call.
 */
package com.obdera.framework.util;

import com.obdera.framework.BaseVolleyApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets/config.properties（接口地址、各接口路径、签名用的key）
 */
public class ConfigUtil {

    private static ConfigUtil instance;
    private final Properties properties = new Properties();

    private ConfigUtil() {
        try (InputStream in = BaseVolleyApplication.context.getAssets().open("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file fails the caller with an unchecked exception, and
            // instance stays null, so the next call tries to load again.
            throw new IllegalStateException("config.properties not readable", e);
        }
    }

    public static synchronized ConfigUtil getInstance() {
        if (instance == null) {
            instance = new ConfigUtil();
        }
        return instance;
    }

    public Properties getProperties() {
        return properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
