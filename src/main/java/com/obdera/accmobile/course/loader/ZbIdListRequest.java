/*
 * Fetches the live rooms for a courseware with one GET and gives the callback exactly one outcome:
 * the first room as a ZbItem, or an error text. Parsing happens in the task's success handler. The
 * courseware is used only to fill in a missing room title from its chapter name.
 */
package com.obdera.accmobile.course.loader;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.home.entity.ZbItem;
import com.obdera.framework.network.task.StringRequestTask;

/**
 * 直播课件的直播间：取地址url（GETZBCODE）返回的{"code":"1","result":[直播间...]}中的第一个，
 * 取不到时回调服务器的提示
 */
public class ZbIdListRequest {

    private final String url;
    private final CourseDetail cware;
    private final ZbIdCallback callback;

    public ZbIdListRequest(String url, CourseDetail cware, ZbIdCallback callback) {
        this.url = url;
        this.cware = cware;
        this.callback = callback;
    }

    public void execute() {
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                JsonArray result = json.getAsJsonArray("result");
                // All three conditions must hold, so a code other than "1", a missing result array
                // or an empty one all go to the error branch.
                if ("1".equals(json.get("code").getAsString()) && result != null && result.size() > 0) {
                    // Only the first room is used; any later entries are ignored.
                    ZbItem item = new Gson().fromJson(result.get(0), ZbItem.class);
                    // A room with no title takes the courseware's chapter name, so the room still
                    // has a label.
                    if (item.getTitle() == null) {
                        item.setTitle(cware.getChapter());
                    }
                    callback.onZbItem(item);
                } else {
                    // The server's msg is used when present; otherwise a fixed no-live-room text
                    // is sent.
                    callback.onError(json.has("msg") ? json.get("msg").getAsString() : "暂无直播");
                }
            }

            @Override
            public void onFailure(String error) {
                // Every network failure maps to one fixed retry message, and the raw error text is
                // dropped.
                callback.onError("网络异常，请稍后重试");
            }
        }.execute();
    }

    public interface ZbIdCallback {
        void onZbItem(ZbItem zbItem);

        void onError(String message);
    }
}
