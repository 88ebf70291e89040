package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the Me tab and settings, and the users' action records (ActionRecordRequest).
 */
final class PersonalHandlers {

    private PersonalHandlers() {
    }

    static void register(BackendServer server) {
        // 我的信息（MYINFO_URL，uid）：该用户的账号、昵称、头像、手机号和设置昵称的时间
        server.on("/personal/myInfo", request -> request.json(userInfo(server, request.param("uid"))));

        // 设置昵称和性别（NICK_NAME，uid、nickName、sex）：改该用户的昵称和性别，记下设置的时间，回复新的用户信息
        server.on("/personal/nickName", request -> {
            JsonObject user = user(server, request.param("uid"));
            String nickName = request.param("nickName");
            if (user == null || nickName == null || nickName.trim().isEmpty()) {
                request.json(answer("0", user == null ? "用户不存在" : "请输入昵称"));
                return;
            }
            user.addProperty("nickName", nickName.trim());
            String sex = request.param("sex");
            if (sex != null && !sex.isEmpty()) {
                user.addProperty("sex", sex);
            }
            server.data().getAsJsonObject("personalNickNameTimes").addProperty(request.param("uid"),
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            request.json(userInfo(server, request.param("uid")));
        });

        // 邀请活动列表（GET_INVITE）
        server.on("/personal/invite", request -> {
            JsonObject answer = answer("1", "");
            answer.add("inviteList", server.data().get("personalInvites"));
            request.json(answer);
        });

        // 邀请活动页：邀请人f的邀请说明，“分享”按钮把页面上的分享内容交给应用（JavaScriptInterface.share）
        server.on("/personal/invitePage", request -> {
            JsonObject share = new JsonObject();
            share.addProperty("url", "http://127.0.0.1:" + BackendServer.PORT + "/personal/invitePage?f=" + request.param("f"));
            share.addProperty("title", "邀请好友一起学习");
            share.addProperty("content", "学员" + request.param("f") + "邀请你一起学习");
            JsonObject page = new JsonObject();
            page.add("share", share);
            request.send(200, "text/html; charset=utf-8", "<html><head><title>邀请好友</title></head><body>"
                    + "<p>" + share.get("content").getAsString() + "</p><button onclick='JavaScriptInterface.share(JSON.stringify("
                    + page + "))'>分享</button></body></html>");
        });

        // 应用推荐（REQUEST_RECOMMEND）
        server.on("/app/recommend", request -> {
            JsonObject answer = answer("1", "");
            answer.add("appList", server.data().get("personalRecommendApps"));
            request.json(answer);
        });

        // 上传日志（LOG_UPLOAD，POST uid、fileName、content）：记入personalLogs
        server.on("/personal/logUpload", request -> {
            String content = request.param("content");
            if (content == null || content.isEmpty()) {
                request.json(answer("0", "日志为空"));
                return;
            }
            JsonObject log = new JsonObject();
            log.addProperty("uid", request.param("uid"));
            log.addProperty("fileName", request.param("fileName"));
            log.addProperty("content", content);
            server.data().getAsJsonArray("personalLogs").add(log);
            request.json(answer("1", ""));
        });

        // 变速插件文件（SPEED_PLUGIN_URL）：存着的插件内容
        server.on("/personal/speedPlugin", request -> request.send(200, "application/octet-stream",
                server.data().get("personalSpeedPlugin").getAsString()));

        // 我的账户页（ACCOUNT_URL，uid）
        server.on("/personal/account", request -> {
            JsonObject user = user(server, request.param("uid"));
            request.send(200, "text/html; charset=utf-8", "<html><head><title>我的账户</title></head><body><p>"
                    + (user == null ? "请先登录" : user.get("userName").getAsString()) + "</p></body></html>");
        });

        // 行为记录（ACTION_RECORD）：每种行为每天给一次积分（actionPoints），记入该用户的actionRecords
        server.on("/app/actionRecord", request -> {
            String uid = request.param("uid");
            String action = request.param("actionCode");
            JsonObject answer = new JsonObject();
            JsonElement points = server.data().getAsJsonObject("actionPoints").get(action == null ? "" : action);
            if (uid == null || uid.isEmpty() || points == null) {
                answer.addProperty("code", "0");
                answer.addProperty("message", uid == null || uid.isEmpty() ? "请先登录" : "未知的行为");
                request.json(answer);
                return;
            }
            JsonObject records = server.data().getAsJsonObject("actionRecords");
            if (!records.has(uid)) {
                records.add(uid, new JsonArray());
            }
            JsonArray userRecords = records.getAsJsonArray(uid);
            String today = LocalDate.now().toString();
            int total = 0;
            boolean done = false;
            for (JsonElement element : userRecords) {
                JsonObject record = element.getAsJsonObject();
                total += record.get("points").getAsInt();
                done |= record.get("actionCode").getAsString().equals(action) && record.get("date").getAsString().equals(today);
            }
            if (done) {
                answer.addProperty("code", "2");
                answer.addProperty("message", "今天已记录");
            } else {
                JsonObject record = new JsonObject();
                record.addProperty("actionCode", action);
                record.addProperty("date", today);
                record.addProperty("points", points.getAsInt());
                userRecords.add(record);
                total += points.getAsInt();
                answer.addProperty("code", "1");
            }
            answer.addProperty("points", total);
            request.json(answer);
        });
    }

    private static JsonObject user(BackendServer server, String uid) {
        for (JsonElement element : server.data().getAsJsonArray("loginUsers")) {
            if (element.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject userInfo(BackendServer server, String uid) {
        JsonObject user = user(server, uid);
        if (user == null) {
            return answer("0", "用户不存在");
        }
        JsonObject answer = answer("1", "");
        answer.add("uid", user.get("uid"));
        answer.add("userName", user.get("userName"));
        answer.add("nickName", user.get("nickName"));
        answer.add("iconUrl", user.get("iconUrl"));
        answer.add("mobile", user.get("mobile"));
        answer.add("nickNameTime", server.data().getAsJsonObject("personalNickNameTimes").get(uid));
        return answer;
    }

    private static JsonObject answer(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
