/*
 * Answers the message, reply, praise, follow and IM-signature calls by filtering arrays of
 * server.data() on one field through rows(). Only saveReply writes, appending to messageReplies.
 * The route paths here are fixed strings, while LoginHandlers reads its paths from
 * config.properties.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of messages and chat: system notices, replies and praise, follows and fans, and the
 * IM login signature. Answers are {"code":1,"list":[...]} (or the fields themselves), or code 0 with a msg.
 */
final class MessageHandlers {

    private MessageHandlers() {
    }

    static void register(BackendServer server) {
        // 消息列表（MESSAGE_LIST，uid、from_row、end_row）：该用户的系统通知，第from_row到end_row条
        server.on("/message/list", request -> {
            JsonArray notices = rows(server, "messageNotices", "uid", request.param("uid"));
            int from = number(request.param("from_row"), 0);
            int end = Math.min(number(request.param("end_row"), notices.size()), notices.size());
            JsonArray page = new JsonArray();
            for (int i = from; i < end; i++) {
                page.add(notices.get(i));
            }
            request.json(list(page));
        });

        // 回复我的（type 1）、赞我的（0）：发给该用户的这类消息；我的圈子（4）：该用户自己发的
        server.on("/message/commentList", request -> {
            String type = request.param("type");
            JsonArray mine = new JsonArray();
            for (JsonElement row : rows(server, "messagePosts", "type", type)) {
                String owner = "4".equals(type) ? "senderId" : "receiverId";
                if (row.getAsJsonObject().get(owner).getAsString().equals(request.param("uid"))) {
                    mine.add(row);
                }
            }
            request.json(list(mine));
        });

        // 一条消息（msID）的回复、赞
        server.on("/message/replyList", request ->
                request.json(list(rows(server, "messageReplies", "msID", request.param("msID")))));
        server.on("/message/goodList", request ->
                request.json(list(rows(server, "messagePraises", "msID", request.param("msID")))));

        // 回复一条消息（POST uid、msID、content）：内容为空或没有这条消息时失败
        server.on("/message/saveReply", request -> {
            String content = request.param("content");
            if (content == null || content.trim().isEmpty()
                    || rows(server, "messagePosts", "extra", request.param("msID")).size() == 0) {
                request.json(answer(0, content == null || content.trim().isEmpty() ? "回复内容为空" : "没有这条消息"));
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("msID", request.param("msID"));
            reply.addProperty("senderId", request.param("uid"));
            JsonArray users = rows(server, "loginUsers", "uid", request.param("uid"));
            reply.addProperty("senderName", users.size() == 0 ? request.param("uid")
                    : users.get(0).getAsJsonObject().get("fullName").getAsString());
            reply.addProperty("content", content.trim());
            reply.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            server.data().getAsJsonArray("messageReplies").add(reply);
            request.json(answer(1, "回复成功"));
        });

        // 我关注的人、我的粉丝（uid）
        server.on("/message/followList", request ->
                request.json(list(rows(server, "messageFollows", "uid", request.param("uid")))));
        server.on("/message/fansList", request ->
                request.json(list(rows(server, "messageFans", "uid", request.param("uid")))));

        // IM登录签名（uid）：已注册的用户以uid为IM账号，签名由账号算出
        server.on("/message/imSig", request -> {
            String uid = request.param("uid");
            if (uid == null || rows(server, "loginUsers", "uid", uid).size() == 0) {
                request.json(answer(0, "用户不存在"));
                return;
            }
            JsonObject answer = answer(1, "");
            answer.addProperty("loginAccount", uid);
            answer.addProperty("tlsSig", sha256("im-sig:" + uid));
            request.json(answer);
        });
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject answer = answer(1, "");
        answer.add("list", rows);
        return answer;
    }

    /** The rows of the data's table whose key equals value */
    private static JsonArray rows(BackendServer server, String table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.data().getAsJsonArray(table)) {
            JsonElement field = row.getAsJsonObject().get(key);
            if (field != null && field.getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
