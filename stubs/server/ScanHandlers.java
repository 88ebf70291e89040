package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of scan results.
 */
final class ScanHandlers {

    private ScanHandlers() {
    }

    static void register(BackendServer server) {
        // 扫一扫（SCAN_RESULT）：二维码编号code对应的书页；每次查询该页的扫描次数加一，scanCount为本次是第几次
        server.on("/scan/result", request -> {
            JsonObject answer = new JsonObject();
            for (JsonElement row : server.data().getAsJsonArray("scanPages")) {
                JsonObject page = row.getAsJsonObject();
                if (page.get("code").getAsString().equals(request.param("code"))) {
                    page.addProperty("scanCount", page.get("scanCount").getAsInt() + 1);
                    answer.addProperty("code", 1);
                    answer.add("result", page);
                    request.json(answer);
                    return;
                }
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "未找到该二维码对应的内容");
            request.json(answer);
        });
    }
}
