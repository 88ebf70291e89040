/*
 * Builds the parser for home-page requests, choosing from the HomeUrl given to the constructor how
 * the JSON body becomes a list of S. The column-update endpoint yields a one-element list and its
 * code is never checked. The other endpoints need code "1", and each element of result is mapped
 * to Advertisement or DisplayItem. The display-item endpoint also writes the finished list to
 * HomeDataCache. When code is not "1", the parser returns null instead of a list.
 */
package com.obdera.accmobile.home.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.course.data.CourseURLS;
import com.obdera.accmobile.home.entity.Advertisement;
import com.obdera.accmobile.home.entity.DisplayItem;
import com.obdera.accmobile.home.entity.gson.FourLevelUpdateBean;
import com.obdera.accmobile.home.forum.HomeUrl;
import com.obdera.accmobile.home.net.cache.HomeDataCache;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的请求：GET mobileapi + 与HomeUrl同名的路径。
 * 栏目更新（GET_COLUMN_BREAK）返回的对象本身是一条FourLevelUpdateBean；其余返回{"code":"1","result":[...]}，
 * result按接口解析为展示项（DisplayItem）或首页广告（Advertisement），code不为"1"时失败。
 * 展示项请求成功后存入本地缓存（key为CourseURLS.getCacheKey(disID)）。
 */
public class HomeDataRequest<S> extends BaseRequest<S> {

    public HomeDataRequest(HomeUrl url, ResponseCallback<S> callback) {
        super(url, callback);
    }

    @Override
    public ResponseParser<S> createParser() {
        // params holds the HomeUrl passed to the constructor; it is read once here so the parser
        // closure can branch on it.
        final HomeUrl url = (HomeUrl) params;
        return new BaseJsonParser<S>() {
            @SuppressWarnings("unchecked")
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                Gson gson = new Gson();
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                List<S> list = new ArrayList<S>();
                // This runs before the code check because the column-update body is itself the
                // bean, so the whole object is wrapped.
                if (url == HomeUrl.GET_COLUMN_BREAK) {
                    list.add((S) gson.fromJson(json, FourLevelUpdateBean.class));
                    return list;
                }
                if (!"1".equals(json.get("code").getAsString())) {
                    return null;
                }
                // Only GET_HOME_ACTIVITY results are advertisements; every other URL is read as
                // DisplayItem.
                Class<?> itemType = url == HomeUrl.GET_HOME_ACTIVITY ? Advertisement.class : DisplayItem.class;
                for (JsonElement item : json.getAsJsonArray("result")) {
                    list.add((S) gson.fromJson(item, itemType));
                }
                // The cache write happens after the full list is built and is keyed by the disID
                // parameter of the URL.
                if (url == HomeUrl.GET_ESSEL_DISPLAY_ITEM) {
                    new HomeDataCache<S>().save(CourseURLS.getCacheKey(url.getParams().get("disID")), list);
                }
                return list;
            }
        };
    }
}
