/*
 * Loads the province, city and district tree from the area.json asset into nested Place objects
 * with Gson. Area holds one chosen province, city and district, each as an id and name pair.
 */
package com.obdera.accmobile.personal.view.area;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据（assets/area.json：省份列表，每个地区有id、name和下一级children）
 */
public class AreaModel {

    /** 一个地区和它的下一级 */
    public static class Place {
        public int id;
        public String name;
        /**
         * Starts as an empty list, so a Place built in code without children can be iterated
         * without a null check.
         */
        public List<Place> children = new ArrayList<Place>();
    }

    /** 选中的省、市、区 */
    public static class Area {
        public int provinceId;
        public String provinceName;
        public int cityId;
        public String cityName;
        public int areaId;
        public String areaName;
    }

    /** 全部省份；读不到时为空列表 */
    public static List<Place> load(Context context) {
        // Each call reads and parses the asset again; nothing is cached. try-with-resources closes
        // the reader even when parsing throws.
        try (Reader reader = new InputStreamReader(context.getAssets().open("area.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<Place>>() {
            }.getType());
        } catch (IOException e) {
            // Only an IOException, such as a missing asset, is turned into an empty list. Other
            // exceptions from Gson propagate to the caller.
            return new ArrayList<Place>();
        }
    }
}
