/*
 * Serves the USER_WEARING account-check page, signed with PERSONAL_KEY3 from the app's settings,
 * and supplies the md5() hex digest that the signature checks in LoginHandlers also use.
 */
package server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the network layer, and the account-check page (USER_WEARING) that its test loads.
 */
final class NetHandlers {

    /** The app's settings file: the server shares its signing keys. */
    private static final String SETTINGS = "src/main/assets/config.properties";

    private NetHandlers() {
    }

    static void register(BackendServer server) throws IOException {
        Properties settings = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(SETTINGS), StandardCharsets.UTF_8)) {
            settings.load(reader);
        }
        String key3 = settings.getProperty("PERSONAL_KEY3");

        // 账号检测页：pkey = md5(uid + "7" + version + time + PERSONAL_KEY3)；uid的账号状态和服务端见过的登录设备数
        server.on(settings.getProperty("USER_WEARING"), request -> {
            String uid = request.param("uid");
            String pkey = md5(uid + "7" + request.param("version") + request.param("time") + key3);
            if (!pkey.equals(request.param("pkey"))) {
                request.send(403, "text/plain; charset=utf-8", "pkey error");
                return;
            }
            JsonObject account = LoginHandlers.find(server.data(), "uid", uid);
            String body = account == null || !account.get("userName").getAsString().equals(request.param("userName"))
                    ? "未找到该账号"
                    : account.get("userName").getAsString() + "：" + (account.get("locked").getAsBoolean() ? "账号被锁定" : "账号正常")
                    + "，当前登录设备" + account.getAsJsonObject("devices").size() + "台";
            request.send(200, "text/html; charset=utf-8",
                    "<html><head><title>账号检测</title></head><body><p>" + body + "</p></body></html>");
        });
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
