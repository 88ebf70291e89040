/*
 * Serves the login, registration, SMS-code, third-party binding, session and account web-page
 * calls from the shared JSON data that BackendServer holds, reading the domain, keys, salt and
 * route paths from config.properties once, when register runs. Most routes first compare the
 * request's pkey with an MD5 of that route's fields through signed(), which has already answered
 * 403 on a mismatch, so the handlers only return. Every successful login goes through login(),
 * which replaces the user's sid. session() then accepts only that latest sid, so the sid from an
 * earlier login fails USER_INFO and the heartbeat.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of login and sign-in, the login screens' web pages, and the user data the app refreshes
 * after a login.
 * Users are data().loginUsers (uid, userName, password, mobile, profile, locked, sid of the last login,
 * bindings of third-party union ids by platform). Signed calls are checked with the app's keys
 * (src/main/assets/config.properties) and answered 403 when the pkey is wrong.
 */
final class LoginHandlers {

    private static final String SETTINGS = "src/main/assets/config.properties";

    private LoginHandlers() {
    }

    static void register(BackendServer server) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        String domain = settings.getProperty("domain");
        String key1 = settings.getProperty("PERSONAL_KEY1");
        String key3 = settings.getProperty("PERSONAL_KEY3");
        String salt = settings.getProperty("salt");
        JsonObject data = server.data();

        // 账号登录：passwd为Base64，pkey = md5(username + domain + passwd + "android" + KEY1 + salt)。
        // 成功"0"并给新的sid；"-5"用户名不存在，"-4"密码错误，"-14"账号被锁定；没有绑定手机时bindCode为"-5"
        server.on(settings.getProperty("USER_LOGIN"), request -> {
            String name = request.param("username");
            String passwd = request.param("passwd");
            if (!signed(request, name + domain + passwd + "android" + key1 + salt)) {
                return;
            }
            JsonObject user = find(data, "userName", name);
            if (user == null) {
                request.json(answer("-5", "用户名不存在"));
            } else if (!user.get("password").getAsString().equals(decode(passwd))) {
                request.json(answer("-4", "密码错误"));
            } else if (user.get("locked").getAsBoolean()) {
                request.json(answer("-14", "账号被锁定"));
            } else {
                request.json(login(user, "0", request.param("mid")));
            }
        });

        // 用户名检查（ucChkExist）：XML，code "1"已存在、"-5"不存在；pkey = md5(KEY3 + time + "ucChkExist" + username)
        server.on("/api/index.php", request -> {
            String name = request.param("username");
            if (!signed(request, key3 + request.param("time") + "ucChkExist" + name)) {
                return;
            }
            boolean exists = find(data, "userName", name) != null;
            request.send(200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><code>"
                    + (exists ? "1" : "-5") + "</code><msg>" + (exists ? "用户名已存在" : "用户名不存在")
                    + "</msg><count>" + (exists ? 1 : 0) + "</count><domainlist>" + domain + "</domainlist></result>");
        });

        // 离线使用时长（分钟），按站点；没有该站点时code "0"
        server.on(settings.getProperty("OFFLINE_USE_TIME"), request -> {
            if (!signed(request, "2" + request.param("time") + request.param("version") + "OFFLINE_TIME_KEY_PLACEHOLDER")) {
                return;
            }
            JsonElement minutes = data.getAsJsonObject("loginOfflineUseTime").get(request.param("siteID"));
            JsonObject answer = answer(minutes == null ? "0" : "1", "");
            if (minutes != null) {
                answer.add("result", minutes);
            }
            request.json(answer);
        });

        // 第三方或手机登录：loginType为mobile、qq1、webchat1、weibo，unionID为手机号或第三方标识。
        // 找到绑定的用户时"0"，没有时"-4"（手机号未注册，或第三方账号未绑定）
        server.on(settings.getProperty("LOGIN_PLATFORM"), request -> {
            String type = request.param("loginType");
            String unionId = request.param("unionID");
            if (!signed(request, type + domain + unionId + key3 + salt)) {
                return;
            }
            JsonObject user = "mobile".equals(type) ? find(data, "mobile", unionId) : findBound(data, type, unionId);
            request.json(user == null ? answer("-4", "mobile".equals(type) ? "该手机号未注册" : "该账号未绑定")
                    : login(user, "0", request.param("mid")));
        });

        // 第三方账号绑定：type "1"以手机号和短信验证码（没有该手机号的用户时新建），type "2"以已有账号（手机号或用户名）和密码。成功"1"
        server.on(settings.getProperty("LOGIN_PLATFORM_BIND"), request -> {
            String phone = request.param("userBind");
            String unionId = request.param("unionID");
            String passwd = request.param("passwd");
            if (!signed(request, phone + unionId + domain + key3 + salt)) {
                return;
            }
            JsonObject user;
            if ("1".equals(request.param("type"))) {
                JsonElement code = data.getAsJsonObject("loginSmsCodes").get(phone);
                user = code == null || !code.getAsString().equals(passwd) ? null
                        : find(data, "mobile", phone) != null ? find(data, "mobile", phone) : newUser(data, phone, "");
            } else {
                user = find(data, "mobile", phone) != null ? find(data, "mobile", phone) : find(data, "userName", phone);
                user = user != null && user.get("password").getAsString().equals(passwd) ? user : null;
            }
            if (user == null) {
                request.json(answer("-1", "账号或验证码错误"));
                return;
            }
            user.getAsJsonObject("bindings").addProperty(request.param("bindType"), unionId);
            request.json(login(user, "1", request.param("mid")));
        });

        // 手机号注册（设置密码）：成功"1"，手机号已注册"-2"
        server.on(settings.getProperty("LOGIN_REGISTER"), request -> {
            String mobile = request.param("mobile");
            String passwd = request.param("passwd");
            if (!signed(request, mobile + domain + passwd + "android" + key3 + salt)) {
                return;
            }
            request.json(find(data, "mobile", mobile) != null ? answer("-2", "该手机号已注册")
                    : login(newUser(data, mobile, passwd), "1", request.param("mid")));
        });

        // 短信验证码：生成6位验证码记入loginSmsCodes（即"发出的短信"），回复其校验值md5(验证码 + USER_NOTIFY_KEY)
        // 和有效期（毫秒时间戳，5分钟）
        server.on(settings.getProperty("LOGIN_MESSAGE"), request -> {
            String phone = request.param("phone");
            if (!signed(request, phone + domain + key3 + salt)) {
                return;
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            data.getAsJsonObject("loginSmsCodes").addProperty(phone, code);
            JsonObject answer = answer("1", "验证码已发送");
            answer.addProperty("verifyCode", NetHandlers.md5(code + settings.getProperty("USER_NOTIFY_KEY")));
            answer.addProperty("time", String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000));
            request.json(answer);
        });

        // 微信授权码换用户的unionid
        server.on(settings.getProperty("LOGIN_ACCESS_TOKEN"), request -> {
            String retCode = request.param("retCode");
            if (!signed(request, retCode + domain + key3 + salt)) {
                return;
            }
            JsonElement unionId = data.getAsJsonObject("loginWechatCodes").get(retCode);
            JsonObject answer = answer(unionId == null ? "0" : "1", unionId == null ? "授权码无效" : "");
            if (unionId != null) {
                answer.add("unionid", unionId);
            }
            request.json(answer);
        });

        // 累计学员登录次数
        server.on(settings.getProperty("USER_LOGIN_TIMES"), request -> {
            String uid = request.param("userID");
            if (!signed(request, uid + "1" + request.param("version") + key3 + salt + request.param("time"))) {
                return;
            }
            if (find(data, "uid", uid) == null) {
                request.json(answer("0", "用户不存在"));
                return;
            }
            JsonObject times = data.getAsJsonObject("loginTimes");
            times.addProperty(uid, times.has(uid) ? times.get(uid).getAsInt() + 1 : 1);
            JsonObject answer = answer("1", "");
            answer.add("loginTimes", times.get(uid));
            request.json(answer);
        });

        // 用户信息、在线计时心跳：sid须是该用户最近一次登录的
        server.on(settings.getProperty("USER_INFO"), request -> {
            JsonObject user = session(data, request);
            JsonObject answer = answer(user == null ? "-1" : "1", user == null ? "请重新登录" : "");
            if (user != null) {
                answer.add("username", user.get("userName"));
                answer.add("nickName", user.get("nickName"));
                answer.add("iconUrl", user.get("iconUrl"));
                answer.add("sex", user.get("sex"));
                answer.add("mobilePhone", user.get("mobile"));
            }
            request.json(answer);
        });
        server.on("/user/heartbeat", request -> request.json(session(data, request) == null
                ? answer("-1", "账号已在其他设备登录") : answer("1", "")));

        // 登录页的网页。找回密码：手机号与账号的相符时改密码，完成页的链接含updatePasswordSuccess
        server.on(settings.getProperty("USER_FINDPASSWORD_INDEX"), request -> {
            String name = request.param("userName");
            if (name == null) {
                if (signed(request, "7" + request.param("version") + request.param("time") + key3)) {
                    page(request, "找回密码", "<form><input name=\"userName\" placeholder=\"用户名\"><input name=\"mobile\" "
                            + "placeholder=\"绑定的手机号\"><input name=\"passwd\" type=\"password\" placeholder=\"新密码\">"
                            + "<button>提交</button></form>");
                }
                return;
            }
            JsonObject user = find(data, "userName", name);
            if (user == null || !user.get("mobile").getAsString().equals(request.param("mobile"))) {
                page(request, "找回密码", "用户名与手机号不符");
            } else {
                user.addProperty("password", request.param("passwd"));
                page(request, "找回密码", "密码已修改，<a href=\"?updatePasswordSuccess=1\">返回登录</a>");
            }
        });

        // 注册：以手机号和密码新建用户（用户名为手机号），完成页经JS对象JavaScriptInterface把账号交给应用（pwd、mobile为Base64）
        server.on(settings.getProperty("USER_REGISTER"), request -> {
            String mobile = request.param("mobile");
            if (mobile == null) {
                if (signed(request, "71android" + request.param("mid") + "YOUR_MEMBER_KEY" + request.param("level")
                        + request.param("appKey") + key3)) {
                    page(request, "注册", "<form><input name=\"mobile\" placeholder=\"手机号\"><input name=\"passwd\" "
                            + "type=\"password\" placeholder=\"密码\"><button>注册</button></form>");
                }
                return;
            }
            if (find(data, "mobile", mobile) != null) {
                page(request, "注册", "该手机号已注册");
                return;
            }
            String passwd = request.param("passwd");
            JsonObject user = newUser(data, mobile, passwd);
            JsonObject result = answer("0", "");
            result.add("userName", user.get("userName"));
            result.addProperty("pwd", Base64.getEncoder().encodeToString(passwd.getBytes(StandardCharsets.UTF_8)));
            result.addProperty("mobile", Base64.getEncoder().encodeToString(mobile.getBytes(StandardCharsets.UTF_8)));
            result.add("ssouid", user.get("uid"));
            page(request, "注册", "注册成功<script>JavaScriptInterface.registerFinished('" + result + "')</script>");
        });

        // 注销设备：账号登录的设备过多时的说明页
        server.on(settings.getProperty("USER_RESET_DEVICE"), request -> {
            String name = request.param("username");
            if (signed(request, name + "1" + request.param("version") + request.param("time") + key3)) {
                page(request, "注销设备", find(data, "userName", name) == null ? "未找到该账号"
                        : name + "登录的设备过多，请在已登录的设备上退出后重新登录");
            }
        });

        // 绑定手机：以账号密码确认后记下手机号，完成页的链接含bindSuccess
        server.on("/mobilewap/wap/bangding/bindMobile.shtm", request -> {
            JsonObject user = find(data, "uid", request.param("uid"));
            String mobile = request.param("mobile");
            if (user == null) {
                page(request, "手机绑定", "未找到该账号");
            } else if (mobile == null || !user.get("password").getAsString().equals(request.param("passwd"))) {
                page(request, "手机绑定", (mobile == null ? "" : "密码错误") + "<form><input type=\"hidden\" name=\"uid\" value=\""
                        + request.param("uid") + "\"><input name=\"mobile\" placeholder=\"手机号\"><input name=\"passwd\" "
                        + "type=\"password\" placeholder=\"账号密码\"><button>绑定</button></form>");
            } else {
                user.addProperty("mobile", mobile);
                page(request, "手机绑定", "绑定成功，<a href=\"?bindSuccess=1\">继续登录</a>");
            }
        });
        server.on("/acc/service", request -> page(request, "服务条款", "使用本应用即表示同意本服务条款。"));

        // 登录后刷新：该用户的已购课程和在其他设备上的听课记录
        server.on(settings.getProperty("SUBJECT_LIST_LOGIN"), request ->
                request.json(rows(data, "myCourses", request.param("uid"), "subjectList")));
        server.on(settings.getProperty("HISTORY_ONLINE"), request ->
                request.json(rows(data, "loginOnlineHistory", request.param("uid"), "history")));
    }

    private static boolean signed(BackendServer.Request request, String signed) throws IOException {
        if (NetHandlers.md5(signed).equals(request.param("pkey"))) {
            return true;
        }
        request.send(403, "text/plain; charset=utf-8", "pkey error");
        return false;
    }

    private static void page(BackendServer.Request request, String title, String body) throws IOException {
        request.send(200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    private static JsonObject answer(String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getDecoder().decode(base64 == null ? "" : base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static JsonObject find(JsonObject data, String field, String value) {
        for (JsonElement element : data.getAsJsonArray("loginUsers")) {
            JsonObject user = element.getAsJsonObject();
            if (value != null && !value.isEmpty() && value.equals(user.get(field).getAsString())) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject findBound(JsonObject data, String platform, String unionId) {
        for (JsonElement element : data.getAsJsonArray("loginUsers")) {
            JsonElement bound = element.getAsJsonObject().getAsJsonObject("bindings").get(platform);
            if (bound != null && bound.getAsString().equals(unionId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject session(JsonObject data, BackendServer.Request request) {
        JsonObject user = find(data, "uid", request.param("uid"));
        String sid = request.param("sid");
        return user != null && sid != null && !sid.isEmpty() && sid.equals(user.get("sid").getAsString()) ? user : null;
    }

    /** 新用户：用户名为手机号，uid为已有最大uid加1 */
    private static JsonObject newUser(JsonObject data, String mobile, String password) {
        JsonArray users = data.getAsJsonArray("loginUsers");
        int uid = 1000;
        for (JsonElement element : users) {
            uid = Math.max(uid, element.getAsJsonObject().get("uid").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid + 1));
        user.addProperty("userName", mobile);
        user.addProperty("password", password);
        user.addProperty("mobile", mobile);
        for (String field : new String[]{"fullName", "nickName", "sex", "schoolID", "iconUrl", "email", "sid"}) {
            user.addProperty(field, "");
        }
        user.addProperty("locked", false);
        user.add("bindings", new JsonObject());
        user.add("devices", new JsonObject());
        users.add(user);
        return user;
    }

    /** 登录成功：给用户新的sid，记下登录的设备（设备号mid及其最近登录的时间），回复用户的信息 */
    private static JsonObject login(JsonObject user, String code, String mid) {
        user.addProperty("sid", UUID.randomUUID().toString());
        user.getAsJsonObject("devices").addProperty(String.valueOf(mid), System.currentTimeMillis());
        JsonObject answer = answer(code, "");
        answer.addProperty("bindCode", user.get("mobile").getAsString().isEmpty() ? "-5" : "");
        answer.add("ssouid", user.get("uid"));
        answer.add("username", user.get("userName"));
        answer.add("sid", user.get("sid"));
        answer.add("fullname", user.get("fullName"));
        answer.add("schoolID", user.get("schoolID"));
        answer.add("iconUrl", user.get("iconUrl"));
        answer.add("nickName", user.get("nickName"));
        answer.add("sex", user.get("sex"));
        answer.add("mobilePhone", user.get("mobile"));
        answer.add("email", user.get("email"));
        answer.addProperty("notify", user.has("notify") ? user.get("notify").getAsString() : "");
        return answer;
    }

    private static JsonObject rows(JsonObject data, String key, String uid, String name) {
        JsonElement rows = uid == null ? null : data.getAsJsonObject(key).get(uid);
        JsonObject answer = answer("1", "");
        answer.add(name, rows == null ? new JsonArray() : rows);
        return answer;
    }
}
