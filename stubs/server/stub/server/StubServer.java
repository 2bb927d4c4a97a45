/*
 * 后台服务的替身 (stand-in for the app's backend): a small HTTP server on loopback that answers
 * the app's endpoints from memory, seeded from one data file (system property stub.seed).
 * Routes on the path alone; the text message of sendCode is a line "sendCode <phone> <code>" on its output.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String ROUTE_PREFIX = "index.php/admin/";
    private static final String DOWNLOAD_ROUTE = "download/app.apk";
    private static final byte[] APK_BYTES = "PK\u0003\u0004 stub apk".getBytes(StandardCharsets.ISO_8859_1);

    private interface Handler {
        JSONObject handle(Map<String, String> p);
    }

    /** errCode 1 (or 2 for the token) with its message */
    private static class ApiError extends RuntimeException {
        final int mCode;

        ApiError(int code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    private final PrintStream mOut;
    private final JSONObject mSeed;
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private final Map<String, JSONObject> mUsers = new HashMap<>();      // phone -> user
    private final Map<String, JSONObject> mSessions = new HashMap<>();   // session token -> user
    private final Map<String, String> mCodes = new HashMap<>();          // phone -> last code sent
    private final Random mRandom = new Random();
    private int mNextUserId = 10001;
    private ServerSocket mServer;
    private ExecutorService mExecutor;

    public StubServer(PrintStream out) {
        mOut = out;
        try {
            mSeed = JSON.parseObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed", e);
        }
        JSONArray users = mSeed.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            mUsers.put(user.getString("phone"), user);
            mNextUserId = Math.max(mNextUserId, user.getIntValue("user_id") + 1);
        }

        route("OpenRec/updateVersion", this::updateVersion);
        route("OpenRec/sendCode", this::sendCode);
        route("OpenRec/regist", this::regist);
        route("OpenRec/resetPassword", this::resetPassword);
        route("OpenRec/getCityList", p -> ok().fluentPut("data", mSeed.getJSONArray("cities")));
        route("login/login", this::login);
        route("User/removeUser", this::removeUser);
    }

    public void start(int port) {
        try {
            mServer = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + port, e);
        }
        mExecutor = Executors.newCachedThreadPool();
        mExecutor.execute(() -> {
            while (!mServer.isClosed()) {
                try {
                    Socket socket = mServer.accept();
                    mExecutor.execute(() -> serve(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public void stop() {
        try {
            mServer.close();
        } catch (IOException e) {
            // ignore
        }
        mExecutor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer server = new StubServer(System.out);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server listening on http://127.0.0.1:" + server.getPort());
    }

    // ---------------------------------------------------------------- transport

    private void route(String path, Handler handler) {
        mRoutes.put(path.toLowerCase(), handler);
    }

    /**
     * 一个连接一个请求 (Connection: close). A plain socket rather than the JDK's HttpServer,
     * which refuses request targets starting with "//" (the app calls //v1/corn/apply).
     */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                return;
            }
            int length = 0;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                String name = colon < 0 ? line : line.substring(0, colon).trim();
                String value = colon < 0 ? "" : line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(value);
                } else if (name.equalsIgnoreCase("Expect") && value.equalsIgnoreCase("100-continue")) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
            }
            String target = request[1];
            int question = target.indexOf('?');
            String route = (question < 0 ? target : target.substring(0, question)).replaceFirst("^/+", "").toLowerCase();
            if (route.startsWith(ROUTE_PREFIX)) {
                route = route.substring(ROUTE_PREFIX.length()).replaceFirst("^/+", "");
            }
            String type;
            byte[] body;
            if (DOWNLOAD_ROUTE.equals(route)) {
                type = "application/vnd.android.package-archive";
                body = APK_BYTES;
            } else {
                Map<String, String> params = new HashMap<>();
                parseForm(question < 0 ? null : target.substring(question + 1), params);
                parseForm(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
                type = "application/json;charset=utf-8";
                body = dispatch(route, params).toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // client went away
        }
    }

    /** 读一行 (without CR LF), "" at the end of the stream */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private synchronized JSONObject dispatch(String route, Map<String, String> params) {
        Handler handler = mRoutes.get(route);
        try {
            if (handler == null) {
                throw new ApiError(1, "接口不存在：" + route);
            }
            return handler.handle(params);
        } catch (ApiError e) {
            return new JSONObject().fluentPut("errCode", e.mCode).fluentPut("errMsg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new JSONObject().fluentPut("errCode", 1).fluentPut("errMsg", "服务器错误");
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) {
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static JSONObject ok() {
        return new JSONObject().fluentPut("errCode", 0).fluentPut("errMsg", "");
    }

    /** 由 token 取得登录用户，未知或缺少 token 时 errCode 2 */
    private JSONObject requireUser(Map<String, String> p) {
        JSONObject user = p.get("token") == null ? null : mSessions.get(p.get("token"));
        if (user == null) {
            throw new ApiError(2, "登录已失效，请重新登录");
        }
        return user;
    }

    /** 验证码须为最后一次发往该手机号的验证码 */
    private void checkCode(Map<String, String> p) {
        String code = mCodes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) {
            throw new ApiError(1, "验证码错误");
        }
    }

    private String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject updateVersion(Map<String, String> p) {
        JSONObject version = mSeed.getJSONObject("version");
        String url = version.getString("download_url");
        if (url.startsWith("/")) {
            url = "http://127.0.0.1:" + getPort() + url;
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("version_code", version.getString("version_code"))
                .fluentPut("update_flag", version.getString("update_flag"))
                .fluentPut("description", version.getString("description"))
                .fluentPut("download_url", url));
    }

    private JSONObject sendCode(Map<String, String> p) {
        String phone = p.get("phone");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(phone, code);
        mOut.println("sendCode " + phone + " " + code);
        mOut.flush();
        return ok();
    }

    private JSONObject regist(Map<String, String> p) {
        checkCode(p);
        String phone = p.get("phone");
        if (mUsers.containsKey(phone)) {
            throw new ApiError(1, "该手机号已注册");
        }
        JSONObject user = new JSONObject();
        user.putAll(p);
        user.remove("code");
        user.remove("token");
        user.put("user_id", String.valueOf(mNextUserId++));
        user.put("nim_token", randomToken());
        mUsers.put(phone, user);
        mCodes.remove(phone);
        return ok();
    }

    private JSONObject resetPassword(Map<String, String> p) {
        checkCode(p);
        JSONObject user = mUsers.get(p.get("phone"));
        if (user == null) {
            throw new ApiError(1, "用户不存在");
        }
        user.put("password", p.get("password"));
        mCodes.remove(p.get("phone"));
        return ok();
    }

    private JSONObject login(Map<String, String> p) {
        JSONObject user = mUsers.get(p.get("user_name"));
        if (user == null) {
            throw new ApiError(1, "用户不存在");
        }
        if (!user.getString("password").equals(p.get("password"))) {
            throw new ApiError(1, "密码错误");
        }
        String token = randomToken();
        mSessions.put(token, user);
        return ok().fluentPut("token", token).fluentPut("data", new JSONObject()
                .fluentPut("user_id", user.getString("user_id"))
                .fluentPut("token", user.getString("nim_token"))
                .fluentPut("is_bind_medicine", user.getString("is_bind_medicine") == null ? "0" : user.getString("is_bind_medicine")));
    }

    private JSONObject removeUser(Map<String, String> p) {
        requireUser(p);
        mSessions.remove(p.get("token"));
        return ok();
    }
}
