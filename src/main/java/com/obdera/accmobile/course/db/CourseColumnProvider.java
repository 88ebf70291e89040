/*
 * Serves the first-level columns from the home cache under one key, and falls back to the bundled
 * asset when nothing has been cached; the result is filtered by id and name. What saveFirstColumns
 * writes is what later reads return.
 */
package com.obdera.accmobile.course.db;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.course.data.CourseURLS;
import com.obdera.accmobile.home.entity.FirstLevelBean;
import com.obdera.accmobile.home.net.cache.HomeDataCache;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地的第一层课程栏目：最近一次从服务端取到的，还没有取到过时用应用自带的默认栏目（assets/home_columns.json）
 */
public class CourseColumnProvider {

    /**
     * Resolves to "cache_FirstColumn".
     */
    private static final String CACHE_KEY = CourseURLS.getCacheKey("FirstColumn");

    /**
     * 本地栏目中id为columnId、名称为columnName的；参数为""时不按它筛选
     */
    public static List<FirstLevelBean> getFirstColumns(String columnId, String columnName) {
        // Only null triggers the fallback; a cached empty list returns no columns.
        List<FirstLevelBean> columns = new HomeDataCache<FirstLevelBean>().getCachedList(CACHE_KEY);
        if (columns == null) {
            columns = defaultColumns();
        }
        List<FirstLevelBean> result = new ArrayList<FirstLevelBean>();
        for (FirstLevelBean column : columns) {
            // Both arguments must be non-null. For example, ("", "X") keeps every column named X,
            // and ("", "") keeps them all.
            if ((columnId.isEmpty() || columnId.equals(column.getColumnID()))
                    && (columnName.isEmpty() || columnName.equals(column.getColumnName()))) {
                result.add(column);
            }
        }
        return result;
    }

    public static void saveFirstColumns(List<FirstLevelBean> columns) {
        new HomeDataCache<FirstLevelBean>().save(CACHE_KEY, columns);
    }

    /**
     * Reads and parses the asset on every call; a read failure is logged and gives an empty list.
     */
    private static List<FirstLevelBean> defaultColumns() {
        try (Reader reader = new InputStreamReader(
                BaseVolleyApplication.appContext.getAssets().open("home_columns.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<FirstLevelBean>>() {
            }.getType());
        } catch (IOException e) {
            Logger.error("CourseColumnProvider", e.toString());
            return new ArrayList<FirstLevelBean>();
        }
    }
}
