/*
 * 后台服务的替身 (stand-in for the app's backend): a small HTTP server on loopback that answers
 * the app's endpoints from memory, seeded from one data file (system property stub.seed).
 * Routes on the path alone; the text message of sendCode is a line "sendCode <phone> <code>" on its output.
 * GET /images/<name>.png answers a solid-colour PNG made here (the pictures the server would host);
 * /files/<prescription_id>.pdf a one-page PDF of the prescription made here; /uploads/<n>.jpg an uploaded image
 * (avatars as /uploads/avatar<user_id>_<n>.jpg).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    private static final String ROUTE_PREFIX = "index.php/admin/";
    private static final String DOWNLOAD_ROUTE = "download/app.apk";
    private static final byte[] APK_BYTES = "PK\u0003\u0004 stub apk".getBytes(StandardCharsets.ISO_8859_1);
    private static final String IMAGE_ROUTE = "images/";
    private static final String PDF_ROUTE = "files/";
    private static final String UPLOAD_ROUTE = "uploads/";
    private static final int[] IMAGE_COLORS = {0x4A90E2, 0x50C878, 0xF5A623, 0xD0021B, 0x9013FE, 0x00B8D4, 0xFF6F91, 0x8B572A};
    private static final int PAGE_SIZE = 10;
    /** 药品排行返回的条数 */
    private static final int RANK_SIZE = 10;
    /** 付费咨询自支付起可用的秒数 */
    private static final long CONSULT_SECONDS = 24 * 3600;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final String ALI_APP_ID = "YOUR_ALIPAY_APP_ID";
    /** 处方自开出起可支付的秒数，过期未付即取消 */
    private static final long PRESCRIPTION_PAY_SECONDS = 24 * 3600;
    /** 处方类型：7 中药处方，0 普通处方 */
    private static final String TYPE_TCM = "7";
    private static final String TYPE_STANDARD = "0";
    private static final String LOGISTICS_NAME = "顺丰速运";
    /** 签到积分：连续第 n 天得 5 + n - 1 分，最多 10 分 */
    private static final int SIGN_IN_CREDITS = 5;
    private static final int SIGN_IN_CREDITS_MAX = 10;
    /** 每积分兑换的积分币 */
    private static final String WRITE_OFF_RATE = "0.01";
    /** 邀请一位好友注册所得积分 */
    private static final int INVITE_POINTS = 50;
    /** 未认证 / 已认证 */
    private static final String AUTH_NONE = "0";
    private static final String AUTH_DONE = "1";
    /** getBasicUserInfo 的各字段 (缺少的为 "") */
    private static final String[] USER_INFO_KEYS = {"user_name", "hospital_name", "user_image", "introduce", "field", "name",
            "sex", "age", "phone", "idcard", "email", "nation", "province_id", "city_id", "area_id", "address", "height",
            "weight", "allergic_type", "smoke_type", "drink_type", "food_type", "train_type", "past", "auth_status"};
    private static final String[] HEALTH_KEYS = {"height", "weight", "allergic_type", "smoke_type", "drink_type", "food_type",
            "train_type", "past"};
    private static final String[] PROFILE_KEYS = {"age", "sex", "nation", "province_id", "city_id", "area_id", "address",
            "is_be_search"};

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
    private final Map<String, JSONObject> mHospitals = new LinkedHashMap<>();   // hospital_id -> hospital
    private final Map<String, JSONObject> mDepartments = new HashMap<>();       // department_id -> department
    private final Map<String, JSONObject> mDoctors = new LinkedHashMap<>();     // user_id -> doctor
    private final Map<String, Set<String>> mLikes = new HashMap<>();            // user_id -> doctor ids liked
    /**
     * user_id -> 订单 {order_id, kind (consult 咨询、otc、prescription 处方或自己上传的病例),
     * status (0 未付 1 已付 3 已完成 4 已取消), pay_way, prepay_id, amount, created_time, pay_time?, finish_time?, ...}
     */
    private final Map<String, List<JSONObject>> mOrders = new HashMap<>();
    private final Map<String, byte[]> mImages = new ConcurrentHashMap<>();      // image name -> png
    private final Map<String, JSONObject> mDiseases = new LinkedHashMap<>();    // id -> disease
    private final Map<String, JSONObject> mMedicines = new LinkedHashMap<>();   // id -> medicine
    private final Map<String, JSONObject> mGoods = new LinkedHashMap<>();       // id -> OTC goods
    private final Map<String, String> mRegionNames = new HashMap<>();           // province/city/area id -> name
    /** user_id -> 购物车 goods_id -> 数量 (按加入顺序) */
    private final Map<String, Map<String, Integer>> mCarts = new HashMap<>();
    /** user_id -> 收货地址 {delivery_address_id, name, phone, province_id, city_id, area_id, address, is_default} */
    private final Map<String, List<JSONObject>> mAddresses = new HashMap<>();
    private int mNextAddressId = 1;
    /** user_id -> 已申请加为好友的 user_id */
    private final Map<String, Set<String>> mFriendRequests = new HashMap<>();
    private int mNextOrderSeq = 1;
    /** 上传的图片 n -> 字节 (/uploads/<n>.jpg) */
    private final Map<String, byte[]> mUploads = new ConcurrentHashMap<>();
    private int mNextPrescriptionId = 1;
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
        JSONArray hospitals = mSeed.getJSONArray("hospitals");
        for (int i = 0; i < hospitals.size(); i++) {
            JSONObject hospital = hospitals.getJSONObject(i);
            mHospitals.put(hospital.getString("hospital_id"), hospital);
            JSONArray departments = hospital.getJSONArray("departments");
            for (int j = 0; j < departments.size(); j++) {
                mDepartments.put(departments.getJSONObject(j).getString("department_id"), departments.getJSONObject(j));
            }
        }
        JSONArray doctors = mSeed.getJSONArray("doctors");
        for (int i = 0; i < doctors.size(); i++) {
            mDoctors.put(doctors.getJSONObject(i).getString("user_id"), doctors.getJSONObject(i));
        }
        putById(mDiseases, mSeed.getJSONArray("diseases"), "id");
        putById(mMedicines, mSeed.getJSONArray("medicines"), "id");
        putById(mGoods, mSeed.getJSONArray("otc_goods"), "id");
        JSONArray provinces = mSeed.getJSONArray("cities");
        for (int i = 0; i < provinces.size(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            mRegionNames.put(province.getString("provinces_id"), province.getString("province_name"));
            JSONArray cities = province.getJSONArray("cities");
            for (int j = 0; j < cities.size(); j++) {
                JSONObject city = cities.getJSONObject(j);
                mRegionNames.put(city.getString("city_id"), city.getString("city_name"));
                JSONArray areas = city.getJSONArray("areas");
                for (int k = 0; k < areas.size(); k++) {
                    mRegionNames.put(areas.getJSONObject(k).getString("area_id"), areas.getJSONObject(k).getString("area_name"));
                }
            }
        }
        JSONArray addresses = mSeed.getJSONArray("addresses");
        for (int i = 0; i < addresses.size(); i++) {
            JSONObject address = addresses.getJSONObject(i);
            mAddresses.computeIfAbsent(address.getString("user_id"), k -> new ArrayList<>()).add(address);
            mNextAddressId = Math.max(mNextAddressId, address.getIntValue("delivery_address_id") + 1);
        }
        JSONArray prescriptions = mSeed.getJSONArray("prescriptions");
        for (int i = 0; i < prescriptions.size(); i++) {
            JSONObject prescription = seedTimes(prescriptions.getJSONObject(i)).fluentPut("kind", "prescription");
            mOrders.computeIfAbsent(prescription.getString("user_id"), k -> new ArrayList<>()).add(prescription);
            mNextPrescriptionId = Math.max(mNextPrescriptionId, prescription.getIntValue("prescription_id") + 1);
        }
        JSONArray otcOrders = mSeed.getJSONArray("otc_orders");
        for (int i = 0; i < otcOrders.size(); i++) {
            JSONObject order = seedTimes(otcOrders.getJSONObject(i)).fluentPut("kind", "otc");
            JSONArray items = order.getJSONArray("goods");
            JSONArray goodsList = new JSONArray();
            BigDecimal amount = BigDecimal.ZERO;
            for (int j = 0; j < items.size(); j++) {
                JSONObject goods = mGoods.get(items.getJSONObject(j).getString("goods_id"));
                int number = items.getJSONObject(j).getIntValue("goods_num");
                amount = amount.add(new BigDecimal(goods.getString("price")).multiply(BigDecimal.valueOf(number)));
                goodsList.add(orderGoods(goods, number));
            }
            order.fluentPut("goods", goodsList)
                    .fluentPut("amount", money(amount))
                    .fluentPut("subject", "OTC药品-" + goodsList.getJSONObject(0).getString("name") + (goodsList.size() > 1 ? "等" : ""));
            mOrders.computeIfAbsent(order.getString("user_id"), k -> new ArrayList<>()).add(order);
        }
        // 咨询订单 {user_id, doctor_id, hospital_id, department_id, type, status, pay_hours_ago}，种子中可缺省
        JSONArray consults = mSeed.getJSONArray("consult_orders");
        for (int i = 0; consults != null && i < consults.size(); i++) {
            JSONObject order = seedTimes(consults.getJSONObject(i)).fluentPut("kind", "consult");
            mOrders.computeIfAbsent(order.getString("user_id"), k -> new ArrayList<>()).add(order);
        }

        route("OpenRec/updateVersion", this::updateVersion);
        route("OpenRec/sendCode", this::sendCode);
        route("OpenRec/regist", this::regist);
        route("OpenRec/resetPassword", this::resetPassword);
        route("OpenRec/getCityList", p -> ok().fluentPut("data", mSeed.getJSONArray("cities")));
        route("login/login", this::login);
        route("User/removeUser", this::removeUser);
        // 个人中心
        route("User/getBasicUserInfo", this::getBasicUserInfo);
        route("MessageService/getUnreadCount", this::getUnreadCount);
        route("User/setBasicUserInfo", this::setBasicUserInfo);
        route("User/setUserIdCardNum", this::setUserIdCardNum);
        route("User/setUserHealth", this::setUserHealth);
        route("User/getPopularizeInfo", this::getPopularizeInfo);
        route("Common/getIndexContent", this::getIndexContent);
        route("User/getStarDoctor", this::getStarDoctor);
        route("User/getUserList", this::getUserList);
        route("User/point", this::point);
        route("User/getDoctorDetail", this::getDoctorDetail);
        route("User/payTreatmentFee", this::payTreatmentFee);
        route("User/payTreatmentFeeByAli", this::payTreatmentFeeByAli);
        // 药品页
        route("MedicineRank/getMedicineRankList", this::getMedicineRankList);
        route("Hospital/getStarHospital", this::getStarHospital);
        route("hospital/getHospitalList", this::getHospitalList);
        route("Medicine/getMedicineList", this::getMedicineList);
        route("Department/getHospitalDepartmentList", this::getHospitalDepartmentList);
        // OTC 商城与收货地址
        route("Api/get_brand_list", p -> brandTypeList(p, "otc_brands"));
        route("Api/get_goodstype_list", p -> brandTypeList(p, "otc_types"));
        route("Api/get_goods_list", this::getGoodsList);
        route("Api/get_goods_info", this::getGoodsInfo);
        route("Api/set_shoppingcart", this::setShoppingCart);
        route("Api/get_shoppingcart_list", this::getShoppingCartList);
        route("User/pay_ec_wx", p -> wxPayAnswer(createOtcOrder(p, "wx")));
        route("User/pay_ec_ali", p -> aliPayAnswer(createOtcOrder(p, "ali")));
        route("Delivery/getDeliveryAddressList", this::getDeliveryAddressList);
        route("Delivery/addDeliveryAddress", this::addDeliveryAddress);
        route("Delivery/setDeliveryAddress", this::setDeliveryAddress);
        route("Delivery/removeDeliveryAddress", this::removeDeliveryAddress);
        // 圈子
        route("User/getFriendList", this::getFriendList);
        route("User/getSearchUserList", this::getSearchUserList);
        route("User/applyFriend", this::applyFriend);
        // 钱包与常用药品
        route("CreditService/getCreditList", this::getCreditList);
        route("CreditService/signIn", this::signIn);
        route("v1/withdraw/init", this::withdrawInit);
        route("v1/corn/apply", this::cornApply);
        route("User/getUserMedicineList", this::getUserMedicineList);
        route("User/addUserMedicineList", this::addUserMedicineList);
        route("User/delUserMedicineList", this::delUserMedicineList);
        // 病例 (处方)、订单、物流与支付结果
        route("User/getPrescriptionList", this::getPrescriptionList);
        route("User/getPrescriptionInfo", this::getPrescriptionInfo);
        route("User/getTcmPrescriptionInfo", this::getTcmPrescriptionInfo);
        route("User/setSelfPrescription", this::setSelfPrescription);
        route("MessageService/readPrescriptionMessage", this::readPrescriptionMessage);
        route("Disease/getDiseaseList", this::getDiseaseList);
        route("Order/configReceipt", this::configReceipt);
        route("Order/cancleOrder", this::cancelOrder);
        route("Order/removeOrder", this::removeOrder);
        route("Order/thumbsUpByOrder", this::thumbsUpByOrder);
        route("Order/getOrderTrack", this::getOrderTrack);
        route("Api/get_user_ec_orders", this::getUserEcOrders);
        route("User/appPayUnifiedOrder", p -> wxPayAnswer(prescriptionToPay(p, "wx")));
        route("User/payPrescriptionFeeByAli", p -> aliPayAnswer(prescriptionToPay(p, "ali")));
        route("User/getAppPayResult", this::getAppPayResult);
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
            } else if (route.startsWith(IMAGE_ROUTE) && route.endsWith(".png")) {
                type = "image/png";
                body = image(route.substring(IMAGE_ROUTE.length(), route.length() - ".png".length()));
            } else if (route.startsWith(PDF_ROUTE) && route.endsWith(".pdf")) {
                type = "application/pdf";
                body = prescriptionPdf(route.substring(PDF_ROUTE.length(), route.length() - ".pdf".length()));
            } else if (route.startsWith(UPLOAD_ROUTE) && route.endsWith(".jpg")) {
                type = "image/jpeg";
                body = mUploads.get(route.substring(UPLOAD_ROUTE.length(), route.length() - ".jpg".length()));
            } else {
                Map<String, String> params = new HashMap<>();
                parseForm(question < 0 ? null : target.substring(question + 1), params);
                parseForm(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
                type = "application/json;charset=utf-8";
                body = dispatch(route, params).toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                return;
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

    /** 按名字取一张纯色 PNG，横幅 (banner*) 750x300，其余 120x120 */
    private byte[] image(String name) {
        return mImages.computeIfAbsent(name, n -> solidPng(n.startsWith("banner") ? 750 : 120,
                n.startsWith("banner") ? 300 : 120, IMAGE_COLORS[Math.floorMod(n.hashCode(), IMAGE_COLORS.length)]));
    }

    private static byte[] solidPng(int width, int height, int rgb) {
        return png(width, height, (x, y) -> rgb);
    }

    /** 8 位 RGB 的 PNG，rgbAt(x, y) 给出每个像素的颜色 */
    private static byte[] png(int width, int height, IntBinaryOperator rgbAt) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 3];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int rgb = rgbAt.applyAsInt(x, y);
                        row[1 + x * 3] = (byte) (rgb >> 16);
                        row[2 + x * 3] = (byte) (rgb >> 8);
                        row[3 + x * 3] = (byte) rgb;
                    }
                    deflater.write(row);
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.write(new byte[]{8, 2, 0, 0, 0});   // 8 bit RGB
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 137, 'P', 'N', 'G', '\r', '\n', 26, '\n'});
            pngChunk(out, "IHDR", header.toByteArray());
            pngChunk(out, "IDAT", pixels.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pngChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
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

    /** 以 "/" 开头的地址指向本服务 */
    private String absoluteUrl(String url) {
        return url.startsWith("/") ? "http://127.0.0.1:" + getPort() + url : url;
    }

    private static int intParam(Map<String, String> p, String key, int fallback) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** 参数缺省或为空时不作筛选 */
    private static boolean isAny(String value) {
        return value == null || value.isEmpty();
    }

    /** 地区参数：缺省、空或 "0" (全国 / 不分市区) 时不作筛选 */
    private static boolean isAnyRegion(String value) {
        return isAny(value) || "0".equals(value);
    }

    private static void putById(Map<String, JSONObject> map, JSONArray rows, String key) {
        for (int i = 0; i < rows.size(); i++) {
            map.put(rows.getJSONObject(i).getString(key), rows.getJSONObject(i));
        }
    }

    /** 第 pageCurrent 页 (每页 10 条) 及总页数 pageSum */
    private static JSONObject page(List<JSONObject> rows, Map<String, String> p) {
        int page = Math.max(1, intParam(p, "pageCurrent", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return ok().fluentPut("pageSum", String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE))
                .fluentPut("data", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)))));
    }

    private static String text(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key).trim();
    }

    private JSONObject requireDoctor(Map<String, String> p) {
        JSONObject doctor = p.get("doctor_id") == null ? null : mDoctors.get(p.get("doctor_id"));
        if (doctor == null) {
            throw new ApiError(1, "医生不存在");
        }
        return doctor;
    }

    /** 医生在该医院该科室的出诊设置，没有时 null */
    private static JSONObject doctorDepartment(JSONObject doctor, String hospitalId, String departmentId) {
        JSONArray departments = doctor.getJSONArray("departments");
        for (int i = 0; i < departments.size(); i++) {
            JSONObject department = departments.getJSONObject(i);
            if ((isAny(hospitalId) || hospitalId.equals(department.getString("hospital_id")))
                    && (isAny(departmentId) || departmentId.equals(department.getString("department_id")))) {
                return department;
            }
        }
        return null;
    }

    private String hospitalName(JSONObject department) {
        return mHospitals.get(department.getString("hospital_id")).getString("hospital_name");
    }

    private String departmentName(JSONObject department) {
        return mDepartments.get(department.getString("department_id")).getString("department_name");
    }

    /** 用户的好友 id 在其 friends 列表里 */
    private static String isFriend(JSONObject user, String userId) {
        JSONArray friends = user.getJSONArray("friends");
        return friends != null && friends.contains(userId) ? "1" : "0";
    }

    private List<JSONObject> ordersOf(JSONObject user) {
        return mOrders.computeIfAbsent(user.getString("user_id"), k -> new ArrayList<>());
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 已支付且未到期的咨询剩余秒数，没有时 0 */
    private long consultSecondsLeft(JSONObject user, String doctorId, JSONObject department, String type) {
        long left = 0;
        for (JSONObject order : ordersOf(user)) {
            if ("consult".equals(order.getString("kind")) && order.getIntValue("status") == 1
                    && doctorId.equals(order.getString("doctor_id")) && type.equals(order.getString("type"))
                    && department.getString("hospital_id").equals(order.getString("hospital_id"))
                    && department.getString("department_id").equals(order.getString("department_id"))) {
                left = Math.max(left, order.getLongValue("pay_time") + CONSULT_SECONDS - now());
            }
        }
        return left;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 按 key 排序拼成 k=v&k=v，encode 时值做 URL 编码 */
    private static String joinFields(TreeMap<String, String> fields, boolean encode) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=')
                    .append(encode ? URLEncoder.encode(field.getValue(), StandardCharsets.UTF_8) : field.getValue());
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- endpoints

    private JSONObject updateVersion(Map<String, String> p) {
        JSONObject version = mSeed.getJSONObject("version");
        String url = absoluteUrl(version.getString("download_url"));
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
        JSONObject inviter = inviterOf(user);
        if (inviter != null) {
            addPoints(inviter, "邀请好友奖励", INVITE_POINTS, "0");
        }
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

    private JSONObject getIndexContent(Map<String, String> p) {
        requireUser(p);
        JSONObject home = mSeed.getJSONObject("home");
        List<String> images = new ArrayList<>();
        for (String image : home.getString("info_images").split(",")) {
            images.add(absoluteUrl(image));
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("info_title", home.getString("info_title"))
                .fluentPut("info_content", home.getString("info_content"))
                .fluentPut("info_images", String.join(",", images)));
    }

    private JSONObject getStarDoctor(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONArray data = new JSONArray();
        for (JSONObject doctor : mDoctors.values()) {
            if (doctor.getIntValue("star") == 1) {
                data.add(new JSONObject()
                        .fluentPut("user_id", doctor.getString("user_id"))
                        .fluentPut("user_name", doctor.getString("user_name"))
                        .fluentPut("name", doctor.getString("name"))
                        .fluentPut("user_image", absoluteUrl(doctor.getString("user_image")))
                        .fluentPut("introduce", doctor.getString("introduce"))
                        .fluentPut("field", doctor.getString("field"))
                        .fluentPut("point", doctor.getString("point"))
                        .fluentPut("title_name", doctor.getString("title_name"))
                        .fluentPut("department_name", departmentName(doctor.getJSONArray("departments").getJSONObject(0)))
                        .fluentPut("isFriend", isFriend(user, doctor.getString("user_id"))));
            }
        }
        return ok().fluentPut("data", data);
    }

    /** 医生列表：按关键字 (姓名、擅长、简介、医院或科室名) 及医院、科室筛选，每页 10 条 */
    private JSONObject getUserList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String keyword = p.get("keyword") == null ? "" : p.get("keyword").trim();
        Set<String> liked = mLikes.getOrDefault(user.getString("user_id"), new HashSet<>());
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject doctor : mDoctors.values()) {
            JSONObject belong = doctorDepartment(doctor, p.get("hospital_id"), p.get("department_id"));
            if (belong == null) {
                continue;
            }
            StringBuilder text = new StringBuilder(doctor.getString("name")).append('\n')
                    .append(doctor.getString("field")).append('\n').append(doctor.getString("introduce"));
            JSONArray departments = doctor.getJSONArray("departments");
            for (int i = 0; i < departments.size(); i++) {
                text.append('\n').append(hospitalName(departments.getJSONObject(i)))
                        .append('\n').append(departmentName(departments.getJSONObject(i)));
            }
            if (!text.toString().contains(keyword)) {
                continue;
            }
            String doctorId = doctor.getString("user_id");
            rows.add(new JSONObject()
                    .fluentPut("name", doctor.getString("name"))
                    .fluentPut("user_id", doctorId)
                    .fluentPut("user_image", absoluteUrl(doctor.getString("user_image")))
                    .fluentPut("belong_hospital_name", hospitalName(belong))
                    .fluentPut("belong_department_name", departmentName(belong))
                    .fluentPut("introduce", doctor.getString("introduce"))
                    .fluentPut("field", doctor.getString("field"))
                    .fluentPut("point", doctor.getString("point"))
                    .fluentPut("is_point_flg", liked.contains(doctorId) ? "1" : "0")
                    .fluentPut("title_name", doctor.getString("title_name"))
                    .fluentPut("isFriend", isFriend(user, doctorId)));
        }
        return page(rows, p);
    }

    /** 点赞：每个用户对每位医生只算一次 */
    private JSONObject point(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject doctor = requireDoctor(p);
        if (!mLikes.computeIfAbsent(user.getString("user_id"), k -> new HashSet<>()).add(doctor.getString("user_id"))) {
            throw new ApiError(1, "您已经点过赞了");
        }
        doctor.put("point", doctor.getIntValue("point") + 1);
        return ok();
    }

    private JSONObject getDoctorDetail(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject doctor = requireDoctor(p);
        String doctorId = doctor.getString("user_id");
        JSONArray departments = doctor.getJSONArray("departments");
        JSONArray list = new JSONArray();
        for (int i = 0; i < departments.size(); i++) {
            JSONObject department = departments.getJSONObject(i);
            long textLeft = consultSecondsLeft(user, doctorId, department, "0");
            long videoLeft = consultSecondsLeft(user, doctorId, department, "1");
            list.add(new JSONObject()
                    .fluentPut("hospital_name", hospitalName(department))
                    .fluentPut("hospital_id", department.getString("hospital_id"))
                    .fluentPut("department_name", departmentName(department))
                    .fluentPut("department_id", department.getString("department_id"))
                    .fluentPut("isTextFree", department.getString("isTextFree"))
                    .fluentPut("isVideoFree", department.getString("isVideoFree"))
                    .fluentPut("isTextPay", textLeft > 0 ? "1" : "0")
                    .fluentPut("isVideoPay", videoLeft > 0 ? "1" : "0")
                    .fluentPut("textPayMoney", department.getString("textPayMoney"))
                    .fluentPut("videoPayMoney", department.getString("videoPayMoney"))
                    .fluentPut("payTextTime", String.valueOf(textLeft))
                    .fluentPut("payVideoTime", String.valueOf(videoLeft)));
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("doctor_name", doctor.getString("name"))
                .fluentPut("doctor_avatar", absoluteUrl(doctor.getString("user_image")))
                .fluentPut("introduction", doctor.getString("introduce"))
                .fluentPut("field", doctor.getString("field"))
                .fluentPut("hospital_name", hospitalName(departments.getJSONObject(0)))
                .fluentPut("department_list", list));
    }

    /** 记下一笔未支付的咨询订单 (type "0" 图文, "1" 视频)，金额为该科室的价格 */
    private JSONObject createConsultOrder(Map<String, String> p, String payWay) {
        JSONObject user = requireUser(p);
        JSONObject doctor = requireDoctor(p);
        String type = p.get("type");
        if (!"0".equals(type) && !"1".equals(type)) {
            throw new ApiError(1, "咨询类型错误");
        }
        JSONObject department = isAny(p.get("hospital_id")) || isAny(p.get("department_id")) ? null
                : doctorDepartment(doctor, p.get("hospital_id"), p.get("department_id"));
        if (department == null) {
            throw new ApiError(1, "该医生不在此科室出诊");
        }
        boolean text = "0".equals(type);
        if (department.getIntValue(text ? "isTextFree" : "isVideoFree") == 1) {
            throw new ApiError(1, "该咨询免费，无需支付");
        }
        JSONObject order = new JSONObject()
                .fluentPut("order_id", newOrderId())
                .fluentPut("kind", "consult")
                .fluentPut("status", 0)
                .fluentPut("pay_way", payWay)
                .fluentPut("amount", department.getString(text ? "textPayMoney" : "videoPayMoney"))
                .fluentPut("subject", (text ? "图文咨询-" : "视频咨询-") + doctor.getString("name"))
                .fluentPut("doctor_id", doctor.getString("user_id"))
                .fluentPut("hospital_id", department.getString("hospital_id"))
                .fluentPut("department_id", department.getString("department_id"))
                .fluentPut("type", type)
                .fluentPut("created_time", now());
        ordersOf(user).add(order);
        return order;
    }

    private String newOrderId() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", mNextOrderSeq++);
    }

    private JSONObject payTreatmentFee(Map<String, String> p) {
        return wxPayAnswer(createConsultOrder(p, "wx"));
    }

    private JSONObject payTreatmentFeeByAli(Map<String, String> p) {
        return aliPayAnswer(createConsultOrder(p, "ali"));
    }

    /** 微信 App 支付参数，prepay_id 由本服务生成并记在订单上 */
    private JSONObject wxPayAnswer(JSONObject order) {
        String prepayId = "wx" + randomToken();
        order.put("prepay_id", prepayId);
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("appid", WX_APP_ID);
        fields.put("partnerid", WX_PARTNER_ID);
        fields.put("prepayid", prepayId);
        fields.put("noncestr", randomToken());
        fields.put("timestamp", String.valueOf(now()));
        fields.put("package", "Sign=WXPay");
        StringBuilder sign = new StringBuilder();
        for (byte b : sha256(joinFields(fields, false))) {
            sign.append(String.format("%02X", b));
        }
        JSONObject data = new JSONObject();
        data.putAll(fields);
        return ok().fluentPut("data", data.fluentPut("sign", sign.toString()).fluentPut("orderId", order.getString("order_id")));
    }

    /** 支付宝 App 支付订单串，out_trade_no 即订单号 (也作 prepay_id) */
    private JSONObject aliPayAnswer(JSONObject order) {
        order.put("prepay_id", order.getString("order_id"));
        TreeMap<String, String> fields = new TreeMap<>();
        fields.put("app_id", ALI_APP_ID);
        fields.put("biz_content", new JSONObject()
                .fluentPut("timeout_express", "30m")
                .fluentPut("product_code", "QUICK_MSECURITY_PAY")
                .fluentPut("total_amount", order.getString("amount"))
                .fluentPut("subject", order.getString("subject"))
                .fluentPut("out_trade_no", order.getString("order_id")).toJSONString());
        fields.put("charset", "utf-8");
        fields.put("method", "alipay.trade.app.pay");
        fields.put("sign_type", "RSA2");
        fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        fields.put("version", "1.0");
        String sign = Base64.getEncoder().encodeToString(sha256(joinFields(fields, false)));
        return ok().fluentPut("data", new JSONObject().fluentPut("params",
                joinFields(fields, true) + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- 药品页: 医院、药品、科室

    /** 搜索次数最多的 10 种药品，pzwh 为药品图片地址 */
    private JSONObject getMedicineRankList(Map<String, String> p) {
        requireUser(p);
        List<JSONObject> medicines = new ArrayList<>(mMedicines.values());
        medicines.sort((a, b) -> Integer.compare(b.getIntValue("srchcnt"), a.getIntValue("srchcnt")));
        JSONArray data = new JSONArray();
        for (JSONObject medicine : medicines.subList(0, Math.min(RANK_SIZE, medicines.size()))) {
            data.add(new JSONObject()
                    .fluentPut("id", medicine.getString("id"))
                    .fluentPut("cpmc", medicine.getString("cpmc"))
                    .fluentPut("pzwh", absoluteUrl(medicine.getString("pzwh")))
                    .fluentPut("jx", medicine.getString("jx"))
                    .fluentPut("gg", medicine.getString("gg"))
                    .fluentPut("scdw", medicine.getString("scdw"))
                    .fluentPut("srchcnt", medicine.getString("srchcnt")));
        }
        return ok().fluentPut("data", data);
    }

    /** 所选地区 (provinceId/cityId/areaId，"" 或 "0" 为不限) 的全部医院与诊所 */
    private JSONObject getStarHospital(Map<String, String> p) {
        requireUser(p);
        JSONArray data = new JSONArray();
        for (JSONObject hospital : mHospitals.values()) {
            if (inRegion(hospital, p.get("provinceId"), p.get("cityId"), p.get("areaId"))) {
                data.add(hospitalRow(hospital).fluentPut("hospital_type", hospital.getString("hospital_type")));
            }
        }
        return ok().fluentPut("data", data);
    }

    /**
     * 医院列表：有 hospital_id 时只返回该医院；否则按类型 (1 医院 2 诊所)、关键字 (名称或地址)、
     * 有售药品 medicine_id 及地区筛选，每页 10 条
     */
    private JSONObject getHospitalList(Map<String, String> p) {
        requireUser(p);
        List<JSONObject> rows = new ArrayList<>();
        if (!isAny(p.get("hospital_id"))) {
            rows.add(hospitalRow(requireHospital(p.get("hospital_id"))));
            return page(rows, new HashMap<>());
        }
        String type = p.get("hospital_type");
        String keyword = text(p, "keyword");
        JSONObject medicine = isAny(p.get("medicine_id")) ? null : mMedicines.get(p.get("medicine_id"));
        for (JSONObject hospital : mHospitals.values()) {
            String hospitalId = hospital.getString("hospital_id");
            if ((isAnyRegion(type) || type.equals(hospital.getString("hospital_type")))
                    && (hospital.getString("hospital_name") + "\n" + hospital.getString("hospital_address")).contains(keyword)
                    && (isAny(p.get("medicine_id")) || medicine != null && medicine.getJSONArray("hospital_ids").contains(hospitalId))
                    && inRegion(hospital, p.get("province_id"), p.get("city_id"), p.get("area_id"))) {
                rows.add(hospitalRow(hospital));
            }
        }
        return page(rows, p);
    }

    /** 药品列表：hospital_id (缺省为全部) 有售的，药品名含 medicineName、生产单位含 enterpriseName，药品名或生产单位含 keyword，每页 10 条 */
    private JSONObject getMedicineList(Map<String, String> p) {
        requireUser(p);
        String hospitalId = p.get("hospital_id");
        String name = text(p, "medicineName");
        String enterprise = text(p, "enterpriseName");
        String keyword = text(p, "keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject medicine : mMedicines.values()) {
            if ((isAny(hospitalId) || medicine.getJSONArray("hospital_ids").contains(hospitalId))
                    && medicine.getString("cpmc").contains(name) && medicine.getString("scdw").contains(enterprise)
                    && (medicine.getString("cpmc").contains(keyword) || medicine.getString("scdw").contains(keyword))) {
                rows.add(new JSONObject()
                        .fluentPut("id", medicine.getString("id"))
                        .fluentPut("cpmc", medicine.getString("cpmc"))
                        .fluentPut("pzwh", absoluteUrl(medicine.getString("pzwh")))
                        .fluentPut("jx", medicine.getString("jx"))
                        .fluentPut("gg", medicine.getString("gg"))
                        .fluentPut("scdw", medicine.getString("scdw"))
                        .fluentPut("scdz", medicine.getString("scdz"))
                        .fluentPut("cplb", medicine.getString("cplb"))
                        .fluentPut("pzrq", medicine.getString("pzrq")));
            }
        }
        return page(rows, p);
    }

    /**
     * 科室列表：有 disease_ids ("a, b") 时为这些疾病对应的科室 (去重，不分页)；
     * 否则为 hospital_id 医院中名称含 keyword 的科室，每页 10 条
     */
    private JSONObject getHospitalDepartmentList(Map<String, String> p) {
        requireUser(p);
        List<JSONObject> rows = new ArrayList<>();
        if (!isAny(p.get("disease_ids"))) {
            Set<String> departmentIds = new LinkedHashSet<>();
            for (String diseaseId : p.get("disease_ids").split(",")) {
                JSONObject disease = mDiseases.get(diseaseId.trim());
                if (disease != null) {
                    departmentIds.addAll(disease.getJSONArray("department_ids").toJavaList(String.class));
                }
            }
            for (String departmentId : departmentIds) {
                rows.add(departmentRow(mDepartments.get(departmentId)));
            }
            return ok().fluentPut("data", new JSONArray(new ArrayList<Object>(rows)));
        }
        JSONArray departments = requireHospital(p.get("hospital_id")).getJSONArray("departments");
        for (int i = 0; i < departments.size(); i++) {
            if (departments.getJSONObject(i).getString("department_name").contains(text(p, "keyword"))) {
                rows.add(departmentRow(departments.getJSONObject(i)));
            }
        }
        return page(rows, p);
    }

    private JSONObject requireHospital(String hospitalId) {
        JSONObject hospital = hospitalId == null ? null : mHospitals.get(hospitalId);
        if (hospital == null) {
            throw new ApiError(1, "医院不存在");
        }
        return hospital;
    }

    private static boolean inRegion(JSONObject hospital, String provinceId, String cityId, String areaId) {
        return (isAnyRegion(provinceId) || provinceId.equals(hospital.getString("province_id")))
                && (isAnyRegion(cityId) || cityId.equals(hospital.getString("city_id")))
                && (isAnyRegion(areaId) || areaId.equals(hospital.getString("area_id")));
    }

    private JSONObject hospitalRow(JSONObject hospital) {
        return new JSONObject()
                .fluentPut("hospital_id", hospital.getString("hospital_id"))
                .fluentPut("hospital_name", hospital.getString("hospital_name"))
                .fluentPut("hospital_image", absoluteUrl(hospital.getString("hospital_image")))
                .fluentPut("hospital_phone", hospital.getString("hospital_phone"))
                .fluentPut("hospital_address", hospital.getString("hospital_address"))
                .fluentPut("hospital_introduction", hospital.getString("hospital_introduction"));
    }

    private static JSONObject departmentRow(JSONObject department) {
        return new JSONObject()
                .fluentPut("department_name", department.getString("department_name"))
                .fluentPut("department_id", department.getString("department_id"));
    }

    // ---------------------------------------------------------------- OTC 商城

    /** 品牌 (otc_brands) 或分类 (otc_types) */
    private JSONObject brandTypeList(Map<String, String> p, String seedKey) {
        requireUser(p);
        JSONArray rows = mSeed.getJSONArray(seedKey);
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.getJSONObject(i);
            data.add(new JSONObject()
                    .fluentPut("id", row.getString("id"))
                    .fluentPut("name", row.getString("name"))
                    .fluentPut("image_url", absoluteUrl(row.getString("image_url"))));
        }
        return ok().fluentPut("data", data);
    }

    /**
     * 商品列表，不分页：is_recommend="1" 只要推荐商品；type_id、brand_id、hospital_id 须相等，
     * keyword 在名称、生产厂家或适应症中；各条件缺省或为空时不作筛选
     */
    private JSONObject getGoodsList(Map<String, String> p) {
        requireUser(p);
        String keyword = text(p, "keyword");
        JSONArray data = new JSONArray();
        for (JSONObject goods : mGoods.values()) {
            if ((!"1".equals(p.get("is_recommend")) || goods.getIntValue("is_recommend") == 1)
                    && (isAny(p.get("type_id")) || p.get("type_id").equals(goods.getString("type_id")))
                    && (isAny(p.get("brand_id")) || p.get("brand_id").equals(goods.getString("brand_id")))
                    && (isAny(p.get("hospital_id")) || p.get("hospital_id").equals(goods.getString("hospital_id")))
                    && (goods.getString("name") + "\n" + goods.getString("manufacturer") + "\n" + goods.getString("indication")).contains(keyword)) {
                data.add(goodsRow(goods));
            }
        }
        return ok().fluentPut("data", data);
    }

    /** 商品详情，商品 id 取 goods_id (或 good_id、id)；shopping_cart_count 为购物车中商品总件数 */
    private JSONObject getGoodsInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String goodsId = !isAny(p.get("goods_id")) ? p.get("goods_id") : !isAny(p.get("good_id")) ? p.get("good_id") : p.get("id");
        JSONObject goods = requireGoods(goodsId);
        JSONObject hospital = mHospitals.get(goods.getString("hospital_id"));
        int count = 0;
        for (int number : cartOf(user).values()) {
            count += number;
        }
        return ok().fluentPut("data", goodsRow(goods)
                .fluentPut("hospital_id", hospital.getString("hospital_id"))
                .fluentPut("hospital_name", hospital.getString("hospital_name"))
                .fluentPut("hospital_logo", absoluteUrl(hospital.getString("hospital_image")))
                .fluentPut("shopping_cart_count", String.valueOf(count))
                .fluentPut("is_otc", goods.getString("is_otc")));
    }

    /** operate_flg "1" 加、"2" 减 (减到 0 即移出)、"0" 移出 goods_list 中的商品 */
    private JSONObject setShoppingCart(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String operate = p.get("operate_flg");
        if (!"0".equals(operate) && !"1".equals(operate) && !"2".equals(operate)) {
            throw new ApiError(1, "操作类型错误");
        }
        Map<String, Integer> cart = cartOf(user);
        for (Map.Entry<String, Integer> item : goodsListParam(p).entrySet()) {
            String goodsId = item.getKey();
            if ("1".equals(operate)) {
                requireGoods(goodsId);
                cart.merge(goodsId, item.getValue(), Integer::sum);
            } else if ("2".equals(operate)) {
                takeFromCart(cart, goodsId, item.getValue());
            } else {
                cart.remove(goodsId);
            }
        }
        return ok();
    }

    /** 购物车，按商品所属医院分组 */
    private JSONObject getShoppingCartList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> item : cartOf(user).entrySet()) {
            JSONObject goods = mGoods.get(item.getKey());
            JSONObject hospital = mHospitals.get(goods.getString("hospital_id"));
            groups.computeIfAbsent(hospital.getString("hospital_id"), k -> new JSONObject()
                    .fluentPut("hospital_id", hospital.getString("hospital_id"))
                    .fluentPut("hospital_name", hospital.getString("hospital_name"))
                    .fluentPut("goods_list", new JSONArray()))
                    .getJSONArray("goods_list").add(new JSONObject()
                            .fluentPut("id", goods.getString("id"))
                            .fluentPut("name", goods.getString("name"))
                            .fluentPut("image_url", absoluteUrl(goods.getString("image_url")))
                            .fluentPut("price", goods.getString("price"))
                            .fluentPut("spec", goods.getString("spec"))
                            .fluentPut("manufacturer", goods.getString("manufacturer"))
                            .fluentPut("number", String.valueOf(item.getValue())));
        }
        return ok().fluentPut("data", new JSONArray(new ArrayList<Object>(groups.values())));
    }

    /**
     * 记下一笔未支付的 OTC 订单 (带 order_id 时为该未支付订单重新下单)：商品、金额、收货地址，
     * 并从购物车中减去所买件数
     */
    private JSONObject createOtcOrder(Map<String, String> p, String payWay) {
        JSONObject user = requireUser(p);
        JSONObject address = findAddress(user, p.get("delivery_address_id"));
        Map<String, Integer> items = goodsListParam(p);
        if (items.isEmpty()) {
            throw new ApiError(1, "请选择商品");
        }
        JSONArray goodsList = new JSONArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            JSONObject goods = requireGoods(item.getKey());
            if (item.getValue() <= 0) {
                throw new ApiError(1, "商品数量错误");
            }
            amount = amount.add(new BigDecimal(goods.getString("price")).multiply(BigDecimal.valueOf(item.getValue())));
            goodsList.add(orderGoods(goods, item.getValue()));
        }
        JSONObject order = null;
        if (!isAny(p.get("order_id"))) {
            for (JSONObject old : ordersOf(user)) {
                if ("otc".equals(old.getString("kind")) && old.getIntValue("status") == 0 && p.get("order_id").equals(old.getString("order_id"))) {
                    order = old;
                }
            }
            if (order == null) {
                throw new ApiError(1, "订单不存在或已支付");
            }
        } else {
            order = new JSONObject()
                    .fluentPut("order_id", newOrderId())
                    .fluentPut("kind", "otc")
                    .fluentPut("status", 0)
                    .fluentPut("created_time", now());
            ordersOf(user).add(order);
        }
        String firstName = goodsList.getJSONObject(0).getString("name");
        order.fluentPut("pay_way", payWay)
                .fluentPut("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                .fluentPut("subject", "OTC药品-" + firstName + (goodsList.size() > 1 ? "等" : ""))
                .fluentPut("goods", goodsList)
                .fluentPut("delivery_address_id", address.getString("delivery_address_id"));
        Map<String, Integer> cart = cartOf(user);
        for (Map.Entry<String, Integer> item : items.entrySet()) {
            takeFromCart(cart, item.getKey(), item.getValue());
        }
        return order;
    }

    /** 订单中的一种商品 (下单时的名称、价格等) */
    private static JSONObject orderGoods(JSONObject goods, int number) {
        return new JSONObject()
                .fluentPut("goods_id", goods.getString("id"))
                .fluentPut("goods_num", number)
                .fluentPut("name", goods.getString("name"))
                .fluentPut("image_url", goods.getString("image_url"))
                .fluentPut("price", goods.getString("price"))
                .fluentPut("spec", goods.getString("spec"))
                .fluentPut("manufacturer", goods.getString("manufacturer"))
                .fluentPut("hospital_id", goods.getString("hospital_id"));
    }

    private Map<String, Integer> cartOf(JSONObject user) {
        return mCarts.computeIfAbsent(user.getString("user_id"), k -> new LinkedHashMap<>());
    }

    private static void takeFromCart(Map<String, Integer> cart, String goodsId, int number) {
        Integer left = cart.get(goodsId);
        if (left != null && left - number > 0) {
            cart.put(goodsId, left - number);
        } else {
            cart.remove(goodsId);
        }
    }

    private JSONObject requireGoods(String goodsId) {
        JSONObject goods = goodsId == null ? null : mGoods.get(goodsId);
        if (goods == null) {
            throw new ApiError(1, "商品不存在");
        }
        return goods;
    }

    /** goods_list 参数 [{"goods_id":..,"goods_num":n}] -> goods_id -> 件数 */
    private static Map<String, Integer> goodsListParam(Map<String, String> p) {
        JSONArray list;
        try {
            list = JSON.parseArray(p.get("goods_list"));
        } catch (RuntimeException e) {
            list = null;
        }
        if (list == null) {
            throw new ApiError(1, "商品参数错误");
        }
        Map<String, Integer> items = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            items.merge(list.getJSONObject(i).getString("goods_id"), list.getJSONObject(i).getIntValue("goods_num"), Integer::sum);
        }
        return items;
    }

    private JSONObject goodsRow(JSONObject goods) {
        List<String> subImages = new ArrayList<>();
        for (String image : goods.getString("sub_image_url").split(",")) {
            subImages.add(absoluteUrl(image));
        }
        return new JSONObject()
                .fluentPut("id", goods.getString("id"))
                .fluentPut("name", goods.getString("name"))
                .fluentPut("image_url", absoluteUrl(goods.getString("image_url")))
                .fluentPut("price", goods.getString("price"))
                .fluentPut("spec", goods.getString("spec"))
                .fluentPut("manufacturer", goods.getString("manufacturer"))
                .fluentPut("manufacturer_image", absoluteUrl(goods.getString("manufacturer_image")))
                .fluentPut("sub_image_url", String.join(",", subImages))
                .fluentPut("indication", goods.getString("indication"));
    }

    // ---------------------------------------------------------------- 收货地址

    /** 用户的收货地址 (order_id 不影响结果) */
    private JSONObject getDeliveryAddressList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONArray data = new JSONArray();
        for (JSONObject address : addressesOf(user)) {
            data.add(new JSONObject()
                    .fluentPut("delivery_address_id", address.getString("delivery_address_id"))
                    .fluentPut("name", address.getString("name"))
                    .fluentPut("phone", address.getString("phone"))
                    .fluentPut("province_id", address.getString("province_id"))
                    .fluentPut("province_name", mRegionNames.getOrDefault(address.getString("province_id"), ""))
                    .fluentPut("city_id", address.getString("city_id"))
                    .fluentPut("city_name", mRegionNames.getOrDefault(address.getString("city_id"), ""))
                    .fluentPut("area_id", address.getString("area_id"))
                    .fluentPut("area_name", mRegionNames.getOrDefault(address.getString("area_id"), ""))
                    .fluentPut("address", address.getString("address"))
                    .fluentPut("is_default", address.getString("is_default"))
                    .fluentPut("type", "0"));
        }
        return ok().fluentPut("data", data);
    }

    private JSONObject addDeliveryAddress(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject address = new JSONObject()
                .fluentPut("delivery_address_id", String.valueOf(mNextAddressId++))
                .fluentPut("user_id", user.getString("user_id"));
        addressesOf(user).add(address);
        editAddress(user, address, p);
        return ok();
    }

    private JSONObject setDeliveryAddress(Map<String, String> p) {
        JSONObject user = requireUser(p);
        editAddress(user, findAddress(user, p.get("delivery_address_id")), p);
        return ok();
    }

    /** 删除后若已无默认地址，第一条成为默认 */
    private JSONObject removeDeliveryAddress(Map<String, String> p) {
        JSONObject user = requireUser(p);
        List<JSONObject> addresses = addressesOf(user);
        addresses.remove(findAddress(user, p.get("delivery_address_id")));
        if (!addresses.isEmpty() && addresses.stream().noneMatch(a -> a.getIntValue("is_default") == 1)) {
            addresses.get(0).put("is_default", 1);
        }
        return ok();
    }

    /** 写入地址字段；默认地址只有一条：设为默认时取消其他的，没有默认时另一条 (没有则本条) 成为默认 */
    private void editAddress(JSONObject user, JSONObject address, Map<String, String> p) {
        for (String key : new String[]{"name", "phone", "province_id", "city_id", "area_id", "address"}) {
            if (p.get(key) != null || !address.containsKey(key)) {
                address.put(key, text(p, key));
            }
        }
        List<JSONObject> addresses = addressesOf(user);
        if ("1".equals(p.get("is_default"))) {
            for (JSONObject other : addresses) {
                other.put("is_default", 0);
            }
            address.put("is_default", 1);
        } else {
            address.put("is_default", 0);
            if (addresses.stream().noneMatch(a -> a.getIntValue("is_default") == 1)) {
                JSONObject first = addresses.stream().filter(a -> a != address).findFirst().orElse(address);
                first.put("is_default", 1);
            }
        }
    }

    private List<JSONObject> addressesOf(JSONObject user) {
        return mAddresses.computeIfAbsent(user.getString("user_id"), k -> new ArrayList<>());
    }

    private JSONObject findAddress(JSONObject user, String addressId) {
        for (JSONObject address : addressesOf(user)) {
            if (address.getString("delivery_address_id").equals(addressId)) {
                return address;
            }
        }
        throw new ApiError(1, "收货地址不存在");
    }

    // ---------------------------------------------------------------- 个人中心: 资料、认证、健康档案、推广

    /** 用户的全部资料字段，缺少的为 ""；头像为上传的或 /images/user<user_id>.png，auth_status 缺省 "0" */
    private JSONObject getBasicUserInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject data = new JSONObject();
        for (String key : USER_INFO_KEYS) {
            data.put(key, value(user, key));
        }
        if (value(user, "user_name").isEmpty()) {
            data.put("user_name", value(user, "phone"));
        }
        data.put("user_image", avatarOf(user));
        if (value(user, "auth_status").isEmpty()) {
            data.put("auth_status", AUTH_NONE);
        }
        return ok().fluentPut("data", data);
    }

    /** 未读消息数：未读的处方 (is_read 0) */
    private JSONObject getUnreadCount(Map<String, String> p) {
        JSONObject user = requireUser(p);
        int count = 0;
        for (JSONObject prescription : prescriptionsOf(user)) {
            if (prescription.getIntValue("is_read") == 0) {
                count++;
            }
        }
        return ok().fluentPut("data", new JSONObject().fluentPut("unread_count", String.valueOf(count)));
    }

    /** user_image 为头像的 Base64 (存为 /uploads/avatar<user_id>_<n>.jpg)，nick_name 即 name；缺省的字段不变 */
    private JSONObject setBasicUserInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String image = text(p, "user_image");
        if (!image.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                throw new ApiError(1, "图片格式错误");
            }
            String name = "avatar" + user.getString("user_id") + "_" + (mUploads.size() + 1);
            mUploads.put(name, bytes);
            user.put("user_image", "/" + UPLOAD_ROUTE + name + ".jpg");
        }
        if (p.get("nick_name") != null) {
            user.put("name", text(p, "nick_name"));
        }
        copyFields(user, p, PROFILE_KEYS);
        return ok();
    }

    /** 实名认证：身份证号为 17 位数字加一位数字或 X */
    private JSONObject setUserIdCardNum(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String name = text(p, "name");
        String idCard = text(p, "idcard");
        if (name.isEmpty()) {
            throw new ApiError(1, "请输入真实姓名");
        }
        if (idCard.isEmpty()) {
            throw new ApiError(1, "请输入身份证号");
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(1, "身份证号格式不正确");
        }
        user.put("name", name);
        user.put("idcard", idCard);
        user.put("auth_status", AUTH_DONE);
        return ok();
    }

    /** 健康档案：身高、体重、过敏、吸烟、饮酒、饮食、运动、既往史 */
    private JSONObject setUserHealth(Map<String, String> p) {
        copyFields(requireUser(p), p, HEALTH_KEYS);
        return ok();
    }

    /** 推广：邀请码、以该码注册的好友 (各得 INVITE_POINTS 积分) 及二维码 (data URI) */
    private JSONObject getPopularizeInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String code = invitationCode(user);
        List<JSONObject> invited = new ArrayList<>();
        for (JSONObject person : mUsers.values()) {
            if (inviterOf(person) == user) {
                invited.add(person);
            }
        }
        invited.sort((a, b) -> Integer.compare(a.getIntValue("user_id"), b.getIntValue("user_id")));
        JSONArray list = new JSONArray();
        for (JSONObject person : invited) {
            list.add(new JSONObject()
                    .fluentPut("name", userName(person))
                    .fluentPut("image_url", avatarOf(person))
                    .fluentPut("point", String.valueOf(INVITE_POINTS))
                    .fluentPut("type", 1));
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("code", code)
                .fluentPut("list", list)
                .fluentPut("qrcode_url", "data:image/png;base64," + Base64.getEncoder().encodeToString(invitationPng(code))));
    }

    private String avatarOf(JSONObject user) {
        String image = value(user, "user_image");
        return absoluteUrl(image.isEmpty() ? "/" + IMAGE_ROUTE + "user" + user.getString("user_id") + ".png" : image);
    }

    /** 请求中有的字段 (去掉首尾空白) 写入用户 */
    private static void copyFields(JSONObject user, Map<String, String> p, String[] keys) {
        for (String key : keys) {
            if (p.get(key) != null) {
                user.put(key, text(p, key));
            }
        }
    }

    /** 邀请码：由 user_id 一一对应的 6 位大写字母或数字 */
    private static String invitationCode(JSONObject user) {
        long n = Math.floorMod(user.getLongValue("user_id") * 1395433739L + 7654321L, 2176782336L);   // 36^6
        String code = Long.toString(n, 36).toUpperCase();
        return "000000".substring(code.length()) + code;
    }

    /** 注册时所填邀请码 (invitation_code) 的主人，没有时 null */
    private JSONObject inviterOf(JSONObject person) {
        String code = value(person, "invitation_code");
        if (code.isEmpty()) {
            return null;
        }
        for (JSONObject user : mUsers.values()) {
            if (user != person && invitationCode(user).equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    /**
     * 邀请二维码的替身 (stand-in: no QR library here): a 21x21 grid in the look of a QR code, its three
     * finder squares and timing lines, the other modules the code's ASCII bits in turn under a checker mask.
     * Not scannable; 8 px a module with a 4-module white margin.
     */
    private static byte[] invitationPng(String code) {
        int size = 21;
        int scale = 8;
        int margin = 4;
        byte[] bits = code.getBytes(StandardCharsets.US_ASCII);
        boolean[][] dark = new boolean[size][size];
        int bit = 0;
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                if ((r < 8 || r >= size - 8) && (c < 8 || c >= size - 8) && !(r >= size - 8 && c >= size - 8)) {
                    int d = Math.max(Math.abs((r < 8 ? r : r - (size - 7)) - 3), Math.abs((c < 8 ? c : c - (size - 7)) - 3));
                    dark[r][c] = d <= 3 && d != 2;
                } else if (r == 6 || c == 6) {
                    dark[r][c] = (r + c) % 2 == 0;
                } else {
                    boolean set = ((bits[(bit / 8) % bits.length] >> (7 - bit % 8)) & 1) == 1;
                    dark[r][c] = set ^ ((r + c) % 2 == 0);
                    bit++;
                }
            }
        }
        int side = (size + 2 * margin) * scale;
        return png(side, side, (x, y) -> {
            int c = x / scale - margin;
            int r = y / scale - margin;
            return r >= 0 && r < size && c >= 0 && c < size && dark[r][c] ? 0x000000 : 0xFFFFFF;
        });
    }

    // ---------------------------------------------------------------- 圈子: 好友、搜索用户、好友申请

    /** role_id ("3" 医生、"4" 患者即家人) 的好友，每页 10 条；friend_type 为好友的 role_id */
    private JSONObject getFriendList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String role = p.get("role_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject person : peopleOfRole(role)) {
            if ("0".equals(isFriend(user, person.getString("user_id")))) {
                continue;
            }
            JSONObject doctor = mDoctors.get(person.getString("user_id"));
            JSONObject belong = doctor == null ? null : doctor.getJSONArray("departments").getJSONObject(0);
            rows.add(personRow(person)
                    .fluentPut("friend_type", role)
                    .fluentPut("hospital_name", belong == null ? "" : hospitalName(belong))
                    .fluentPut("department_name", belong == null ? "" : departmentName(belong))
                    .fluentPut("title_name", value(person, "title_name")));
        }
        return page(rows, p);
    }

    /** role_id 的用户中姓名、用户名或手机号含 keyword 的，不含自己和不允许被搜索 (is_be_search "0") 的，不分页 */
    private JSONObject getSearchUserList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String keyword = text(p, "keyword");
        JSONArray data = new JSONArray();
        for (JSONObject person : peopleOfRole(p.get("role_id"))) {
            String userId = person.getString("user_id");
            if (!userId.equals(user.getString("user_id")) && !"0".equals(person.getString("is_be_search"))
                    && (value(person, "name") + "\n" + value(person, "user_name") + "\n" + phoneOf(person)).contains(keyword)) {
                data.add(personRow(person)
                        .fluentPut("isFriend", isFriend(user, userId))
                        .fluentPut("user_name", value(person, "user_name"))
                        .fluentPut("phone", phoneOf(person)));
            }
        }
        return ok().fluentPut("data", data);
    }

    /** 记下好友申请 (对方同意前不算好友) */
    private JSONObject applyFriend(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String friendId = p.get("friend_id");
        if (friendId == null || findPerson(friendId) == null) {
            throw new ApiError(1, "用户不存在");
        }
        if ("1".equals(isFriend(user, friendId))) {
            throw new ApiError(1, "对方已经是您的好友");
        }
        if (!mFriendRequests.computeIfAbsent(user.getString("user_id"), k -> new HashSet<>()).add(friendId)) {
            throw new ApiError(1, "已发送过好友申请");
        }
        return ok();
    }

    /** "3" 医生，"4" 患者 (医生以外的用户，按 user_id) */
    private List<JSONObject> peopleOfRole(String role) {
        if ("3".equals(role)) {
            return new ArrayList<>(mDoctors.values());
        }
        if ("4".equals(role)) {
            List<JSONObject> patients = new ArrayList<>(mUsers.values());
            patients.sort((a, b) -> Integer.compare(a.getIntValue("user_id"), b.getIntValue("user_id")));
            return patients;
        }
        throw new ApiError(1, "用户类型错误");
    }

    /** 医生或患者，没有时 null */
    private JSONObject findPerson(String userId) {
        if (mDoctors.containsKey(userId)) {
            return mDoctors.get(userId);
        }
        for (JSONObject user : mUsers.values()) {
            if (user.getString("user_id").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** 医生的手机号即其用户名 */
    private String phoneOf(JSONObject person) {
        return value(person, mDoctors.containsKey(person.getString("user_id")) ? "user_name" : "phone");
    }

    private JSONObject personRow(JSONObject person) {
        String image = value(person, "user_image");
        return new JSONObject()
                .fluentPut("user_id", person.getString("user_id"))
                .fluentPut("name", value(person, "name"))
                .fluentPut("user_image", image.isEmpty() ? "" : absoluteUrl(image))
                .fluentPut("sex", value(person, "sex"))
                .fluentPut("age", value(person, "age"))
                .fluentPut("introduce", value(person, "introduce"))
                .fluentPut("field", value(person, "field"));
    }

    private static String value(JSONObject row, String key) {
        return row.getString(key) == null ? "" : row.getString(key);
    }

    // ---------------------------------------------------------------- 钱包: 积分、签到、兑换积分币

    /** 积分与签到：list 为积分记录 (新的在前)，status "0" 得到、"1" 扣除 */
    private JSONObject getCreditList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        boolean signed = LocalDate.now().toString().equals(user.getString("last_signin"));
        int days = signInDays(user);
        JSONArray list = new JSONArray();
        for (JSONObject record : newestFirst(historyOf(user, "points_history"))) {
            list.add(new JSONObject()
                    .fluentPut("title", record.getString("title"))
                    .fluentPut("createdTime", record.getString("createdTime"))
                    .fluentPut("point", record.getString("point"))
                    .fluentPut("status", record.getString("type")));
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("total_credits", String.valueOf(user.getIntValue("points")))
                .fluentPut("continuous_signin_days", String.valueOf(days))
                .fluentPut("tomorrow_signin_credits", String.valueOf(signInCredits(days + (signed ? 1 : 2))))
                .fluentPut("is_today_signin", signed ? "1" : "0")
                .fluentPut("list", list));
    }

    /** 每天一次，连续签到的天数越多得分越多 */
    private JSONObject signIn(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String today = LocalDate.now().toString();
        if (today.equals(user.getString("last_signin"))) {
            throw new ApiError(1, "今天已经签到过了");
        }
        int days = signInDays(user) + 1;
        user.put("signin_days", days);
        user.put("last_signin", today);
        addPoints(user, "每日签到", signInCredits(days), "0");
        return ok();
    }

    /** 积分、兑换比例及提现、兑换、积分记录 (新的在前) */
    private JSONObject withdrawInit(Map<String, String> p) {
        JSONObject user = requireUser(p);
        BigDecimal cash = BigDecimal.ZERO;
        for (JSONObject withdraw : newestFirst(historyOf(user, "withdraw_history"))) {
            cash = cash.add(new BigDecimal(withdraw.getString("withdrawCash")));
        }
        JSONArray cronList = new JSONArray();
        for (JSONObject cron : newestFirst(historyOf(user, "cron_history"))) {
            cronList.add(new JSONObject()
                    .fluentPut("writeOffCorn", cron.getString("writeOffCorn"))
                    .fluentPut("writeOffPointForCorn", cron.getString("writeOffPointForCorn"))
                    .fluentPut("writeOffStatus", cron.getString("writeOffStatus"))
                    .fluentPut("writeOffRate", cron.getString("writeOffRate"))
                    .fluentPut("createTime", cron.getString("createTime"))
                    .fluentPut("arriveAccountTime", cron.getString("arriveAccountTime")));
        }
        JSONArray pointsList = new JSONArray();
        for (JSONObject record : newestFirst(historyOf(user, "points_history"))) {
            pointsList.add(new JSONObject()
                    .fluentPut("title", record.getString("title"))
                    .fluentPut("point", record.getString("point"))
                    .fluentPut("status", record.getString("type"))
                    .fluentPut("type", record.getString("type"))
                    .fluentPut("createdTime", record.getString("createdTime")));
        }
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("withdraw_cash_total", cash.setScale(2, RoundingMode.HALF_UP).toPlainString())
                .fluentPut("withdraw_point", String.valueOf(user.getIntValue("points")))
                .fluentPut("writeOffRate", WRITE_OFF_RATE)
                .fluentPut("withdrawList", new JSONArray(new ArrayList<Object>(newestFirst(historyOf(user, "withdraw_history")))))
                .fluentPut("cronList", cronList)
                .fluentPut("pointsList", pointsList));
    }

    /** 以 writeOffPoints 积分按比例兑换积分币到 coinAddress：扣除积分，记一笔处理中 (writeOffStatus "1") 的兑换 */
    private JSONObject cornApply(Map<String, String> p) {
        JSONObject user = requireUser(p);
        int points = user.getIntValue("points");
        int writeOff = intParam(p, "writeOffPoints", 0);
        if (points <= 0) {
            throw new ApiError(1, "没有可兑换的积分");
        }
        if (writeOff <= 0) {
            throw new ApiError(1, "兑换积分须大于 0");
        }
        if (writeOff > points) {
            throw new ApiError(1, "积分不足");
        }
        if (text(p, "coinAddress").isEmpty()) {
            throw new ApiError(1, "请输入钱包地址");
        }
        historyOf(user, "cron_history").add(new JSONObject()
                .fluentPut("writeOffCorn", new BigDecimal(WRITE_OFF_RATE).multiply(BigDecimal.valueOf(writeOff))
                        .setScale(2, RoundingMode.HALF_UP).toPlainString())
                .fluentPut("writeOffPointForCorn", String.valueOf(writeOff))
                .fluentPut("writeOffStatus", "1")
                .fluentPut("writeOffRate", WRITE_OFF_RATE)
                .fluentPut("createTime", nowText())
                .fluentPut("arriveAccountTime", "")
                .fluentPut("coinAddress", text(p, "coinAddress")));
        addPoints(user, "兑换积分币", writeOff, "1");
        return ok();
    }

    /** 连续签到天数：最后一次签到在今天或昨天时才算 */
    private static int signInDays(JSONObject user) {
        String last = user.getString("last_signin");
        LocalDate today = LocalDate.now();
        return today.toString().equals(last) || today.minusDays(1).toString().equals(last) ? user.getIntValue("signin_days") : 0;
    }

    private static int signInCredits(int day) {
        return Math.min(SIGN_IN_CREDITS + day - 1, SIGN_IN_CREDITS_MAX);
    }

    /** 记一笔积分 (type "0" 得到、"1" 扣除) 并改变用户积分 */
    private static void addPoints(JSONObject user, String title, int point, String type) {
        user.put("points", user.getIntValue("points") + ("1".equals(type) ? -point : point));
        historyOf(user, "points_history").add(new JSONObject()
                .fluentPut("title", title)
                .fluentPut("point", String.valueOf(point))
                .fluentPut("type", type)
                .fluentPut("createdTime", nowText()));
    }

    private static JSONArray historyOf(JSONObject user, String key) {
        if (user.getJSONArray(key) == null) {
            user.put(key, new JSONArray());
        }
        return user.getJSONArray(key);
    }

    private static List<JSONObject> newestFirst(JSONArray rows) {
        List<JSONObject> copy = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            copy.add(rows.getJSONObject(i));
        }
        return copy;
    }

    private static String nowText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- 常用药品

    /** 用户的常用药品 (新加入的在前)，名称或生产单位含 keyword，每页 10 条 */
    private JSONObject getUserMedicineList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String keyword = text(p, "keyword");
        List<JSONObject> rows = new ArrayList<>();
        JSONArray ids = medicinesOf(user);
        for (int i = 0; i < ids.size(); i++) {
            JSONObject medicine = mMedicines.get(ids.getString(i));
            if ((medicine.getString("cpmc") + "\n" + medicine.getString("scdw")).contains(keyword)) {
                rows.add(new JSONObject()
                        .fluentPut("medicine_id", medicine.getString("id"))
                        .fluentPut("medicine_name", medicine.getString("cpmc"))
                        .fluentPut("medicine_image", absoluteUrl(medicine.getString("pzwh")))
                        .fluentPut("medicine_function", medicine.getString("function"))
                        .fluentPut("medicine_instruction", medicine.getString("instruction"))
                        .fluentPut("medicine_taboo", medicine.getString("taboo"))
                        .fluentPut("firm", medicine.getString("scdw"))
                        .fluentPut("gg", medicine.getString("gg")));
            }
        }
        return page(rows, p);
    }

    private JSONObject addUserMedicineList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String medicineId = p.get("medicine_id");
        if (medicineId == null || !mMedicines.containsKey(medicineId)) {
            throw new ApiError(1, "药品不存在");
        }
        JSONArray ids = medicinesOf(user);
        if (ids.contains(medicineId)) {
            throw new ApiError(1, "已在常用药品中");
        }
        ids.add(0, medicineId);
        return ok();
    }

    private JSONObject delUserMedicineList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        if (!medicinesOf(user).remove(p.get("medicine_id"))) {
            throw new ApiError(1, "该药品不在常用药品中");
        }
        return ok();
    }

    private static JSONArray medicinesOf(JSONObject user) {
        if (user.getJSONArray("medicines") == null) {
            user.put("medicines", new JSONArray());
        }
        return user.getJSONArray("medicines");
    }

    // ---------------------------------------------------------------- 病例 (处方)、订单、物流与支付结果

    /** 种子中的 created/pay/finish_hours_ago 换算为 created_time/pay_time/finish_time (秒) */
    private static JSONObject seedTimes(JSONObject row) {
        for (String key : new String[]{"created", "pay", "finish"}) {
            if (row.containsKey(key + "_hours_ago")) {
                row.put(key + "_time", now() - Math.round(row.getDoubleValue(key + "_hours_ago") * 3600));
                row.remove(key + "_hours_ago");
            }
        }
        return row;
    }

    /**
     * 病例列表：type "0" 医生开的处方 (status 为 "" 时全部，否则按订单状态)，"1" 自己上传的 (不分状态)；
     * 每页 10 条，pay_count/unpay_count 为该类的已支付、未支付数
     */
    private JSONObject getPrescriptionList(Map<String, String> p) {
        JSONObject user = requireUser(p);
        boolean self = "1".equals(p.get("type"));
        String status = text(p, "status");
        int payCount = 0;
        int unpayCount = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject prescription : prescriptionsOf(user)) {
            if (isSelfUpload(prescription) != self) {
                continue;
            }
            int state = prescription.getIntValue("status");
            if (!self && state == 1) {
                payCount++;
            } else if (!self && state == 0) {
                unpayCount++;
            }
            if (self || status.isEmpty() || status.equals(String.valueOf(state))) {
                rows.add(prescriptionRow(user, prescription));
            }
        }
        return page(rows, p).fluentPut("pay_count", String.valueOf(payCount)).fluentPut("unpay_count", String.valueOf(unpayCount));
    }

    private JSONObject prescriptionRow(JSONObject user, JSONObject prescription) {
        JSONObject row = new JSONObject()
                .fluentPut("prescription_id", prescription.getString("prescription_id"))
                .fluentPut("order_id", prescription.getString("order_id"))
                .fluentPut("create_time", timeText(prescription.getLongValue("created_time"), "yyyy-MM-dd HH:mm"))
                .fluentPut("doctor_name", prescriberName(user, prescription))
                .fluentPut("type", prescription.getString("type"))
                .fluentPut("is_self_upload", isSelfUpload(prescription) ? "1" : "0")
                .fluentPut("is_read", String.valueOf(prescription.getIntValue("is_read")));
        if (!isSelfUpload(prescription)) {
            int state = prescription.getIntValue("status");
            row.fluentPut("order_state", String.valueOf(state))
                    .fluentPut("money", amountOf(prescription))
                    .fluentPut("remain_time", String.valueOf(state == 0 ? Math.max(0, remainSeconds(prescription)) : 0))
                    .fluentPut("is_pay_for_another", String.valueOf(prescription.getIntValue("is_pay_for_another")))
                    .fluentPut("is_thumbsup", String.valueOf(prescription.getIntValue("is_thumbsup")));
        }
        return row;
    }

    /** 普通处方或自己上传的病例的详情 (prescription_id) */
    private JSONObject getPrescriptionInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject prescription = findPrescription(user, "prescription_id", p.get("prescription_id"));
        if (TYPE_TCM.equals(prescription.getString("type"))) {
            throw new ApiError(1, "中药处方请查看中药处方详情");
        }
        JSONArray medicines = new JSONArray();
        JSONArray lines = prescription.getJSONArray("medicines");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject medicine = mMedicines.get(line.getString("medicine_id"));
            medicines.add(new JSONObject()
                    .fluentPut("medicine_name", medicine.getString("cpmc"))
                    .fluentPut("gg", medicine.getString("gg"))
                    .fluentPut("scdw", medicine.getString("scdw"))
                    .fluentPut("number", line.getString("number"))
                    .fluentPut("price", line.getString("price")));
        }
        List<String> images = new ArrayList<>();
        JSONArray uploads = prescription.getJSONArray("images");
        for (int i = 0; uploads != null && i < uploads.size(); i++) {
            images.add(absoluteUrl(uploads.getString(i)));
        }
        return ok().fluentPut("data", prescriptionHead(user, prescription)
                .fluentPut("opinion", value(prescription, "opinion"))
                .fluentPut("medicine_list", medicines)
                .fluentPut("prescription_images", String.join(",", images)));
    }

    /** 中药处方详情 (order_id) */
    private JSONObject getTcmPrescriptionInfo(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject prescription = findPrescription(user, "order_id", p.get("order_id"));
        if (!TYPE_TCM.equals(prescription.getString("type"))) {
            throw new ApiError(1, "该处方不是中药处方");
        }
        JSONArray herbs = new JSONArray();
        JSONArray lines = prescription.getJSONArray("herbs");
        for (int i = 0; i < lines.size(); i++) {
            herbs.add(new JSONObject()
                    .fluentPut("medicine_name", lines.getJSONObject(i).getString("medicine_name"))
                    .fluentPut("grammage", lines.getJSONObject(i).getString("grammage")));
        }
        return ok().fluentPut("data", prescriptionHead(user, prescription)
                .fluentPut("diff_of_disease", value(prescription, "diff_of_disease"))
                .fluentPut("discriminate", value(prescription, "discriminate"))
                .fluentPut("medicine_list", herbs)
                .fluentPut("total_copies", prescription.getString("total_copies"))
                .fluentPut("copies_per_day", prescription.getString("copies_per_day"))
                .fluentPut("times_per_copies", prescription.getString("times_per_copies"))
                .fluentPut("money_per_copies", prescription.getString("money_per_copies"))
                .fluentPut("should_total_money", money(tcmTotal(prescription)))
                .fluentPut("discount_money", prescription.getString("discount_money"))
                .fluentPut("reality_money", amountOf(prescription)));
    }

    /** 两种详情共有的医生、患者、科室与处方单 (PDF) 地址 */
    private JSONObject prescriptionHead(JSONObject user, JSONObject prescription) {
        JSONObject department = mDepartments.get(value(prescription, "department_id"));
        return new JSONObject()
                .fluentPut("doctor_name", prescriberName(user, prescription))
                .fluentPut("medicine_doctor_name", value(prescription, "medicine_doctor_name"))
                .fluentPut("review_doctor_name", value(prescription, "review_doctor_name"))
                .fluentPut("patient_name", value(prescription, "patient_name"))
                .fluentPut("patient_sex", value(prescription, "patient_sex"))
                .fluentPut("patient_age", value(prescription, "patient_age"))
                .fluentPut("patient_phone", value(prescription, "patient_phone"))
                .fluentPut("prescription_number", value(prescription, "prescription_number"))
                .fluentPut("department_name", department == null ? "" : department.getString("department_name"))
                .fluentPut("prescription_img_url", isSelfUpload(prescription) ? ""
                        : absoluteUrl("/" + PDF_ROUTE + prescription.getString("prescription_id") + ".pdf"));
    }

    /**
     * 自己上传病例：prescription_images 为逗号分隔的 Base64 图片 (存下后以 /uploads/<n>.jpg 提供)，
     * disease_ids 为 "a, b" (可缺省)
     */
    private JSONObject setSelfPrescription(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONArray diseaseIds = new JSONArray();
        for (String diseaseId : text(p, "disease_ids").split(",")) {
            if (diseaseId.trim().isEmpty()) {
                continue;
            }
            if (!mDiseases.containsKey(diseaseId.trim())) {
                throw new ApiError(1, "疾病不存在");
            }
            diseaseIds.add(diseaseId.trim());
        }
        List<byte[]> pictures = new ArrayList<>();
        for (String image : text(p, "prescription_images").split(",")) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image.trim());
            } catch (IllegalArgumentException e) {
                throw new ApiError(1, "图片格式错误");
            }
            if (bytes.length > 0) {
                pictures.add(bytes);
            }
        }
        if (pictures.isEmpty()) {
            throw new ApiError(1, "请上传处方图片");
        }
        JSONArray images = new JSONArray();
        for (byte[] picture : pictures) {
            String name = String.valueOf(mUploads.size() + 1);
            mUploads.put(name, picture);
            images.add("/" + UPLOAD_ROUTE + name + ".jpg");
        }
        ordersOf(user).add(new JSONObject()
                .fluentPut("prescription_id", String.valueOf(mNextPrescriptionId++))
                .fluentPut("order_id", newOrderId())
                .fluentPut("user_id", user.getString("user_id"))
                .fluentPut("kind", "prescription")
                .fluentPut("type", TYPE_STANDARD)
                .fluentPut("is_self_upload", 1)
                .fluentPut("is_read", 1)
                .fluentPut("disease_ids", diseaseIds)
                .fluentPut("images", images)
                .fluentPut("patient_name", userName(user))
                .fluentPut("patient_sex", "0".equals(user.getString("sex")) ? "男" : "1".equals(user.getString("sex")) ? "女" : "")
                .fluentPut("patient_age", value(user, "age"))
                .fluentPut("patient_phone", value(user, "phone"))
                .fluentPut("created_time", now()));
        return ok();
    }

    private JSONObject readPrescriptionMessage(Map<String, String> p) {
        JSONObject user = requireUser(p);
        findPrescription(user, "order_id", p.get("order_id")).put("is_read", 1);
        return ok();
    }

    /** 名称含 keyword 的疾病，每页 10 条 */
    private JSONObject getDiseaseList(Map<String, String> p) {
        requireUser(p);
        String keyword = text(p, "keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject disease : mDiseases.values()) {
            if (disease.getString("name").contains(keyword)) {
                rows.add(new JSONObject().fluentPut("id", disease.getString("id")).fluentPut("name", disease.getString("name")));
            }
        }
        return page(rows, p);
    }

    /** 确认收货：已支付 -> 已完成 */
    private JSONObject configReceipt(Map<String, String> p) {
        JSONObject order = findOrder(requireUser(p), p.get("order_id"), false);
        checkStatus(order, "只有已支付的订单可以确认收货", 1);
        order.fluentPut("status", 3).fluentPut("finish_time", now());
        return ok();
    }

    /** 取消：未支付 -> 已取消 */
    private JSONObject cancelOrder(Map<String, String> p) {
        JSONObject order = findOrder(requireUser(p), p.get("order_id"), false);
        checkStatus(order, "只有未支付的订单可以取消", 0);
        order.put("status", 4);
        return ok();
    }

    /** 删除已完成或已取消的订单 (或自己上传的病例) */
    private JSONObject removeOrder(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject order = findOrder(user, p.get("order_id"), true);
        if (!isSelfUpload(order)) {
            checkStatus(order, "只有已完成或已取消的订单可以删除", 3, 4);
        }
        ordersOf(user).remove(order);
        return ok();
    }

    /** 已完成订单的点赞 ("1") 或取消点赞 ("0") */
    private JSONObject thumbsUpByOrder(Map<String, String> p) {
        JSONObject order = findOrder(requireUser(p), p.get("order_id"), false);
        String thumbsUp = p.get("is_thumbsup");
        if (!"1".equals(thumbsUp) && !"0".equals(thumbsUp)) {
            throw new ApiError(1, "点赞参数错误");
        }
        checkStatus(order, "订单完成后才能点赞", 3);
        order.put("is_thumbsup", Integer.parseInt(thumbsUp));
        return ok();
    }

    /**
     * 物流：已支付或已完成的订单自支付起的各步 (到现在为止，已完成的到签收为止)，新的在前；
     * 从开方医院 (OTC 为商品所属医院) 所在市发往收货地址
     */
    private JSONObject getOrderTrack(Map<String, String> p) {
        JSONObject user = requireUser(p);
        JSONObject order = findOrder(user, p.get("order_id"), false);
        checkStatus(order, "订单尚未发货，暂无物流信息", 1, 3);
        JSONObject hospital = mHospitals.get(hospitalIdOf(order));
        String from = "【" + mRegionNames.getOrDefault(hospital.getString("city_id"), "") + "】";
        String city = "";
        String area = "";
        for (JSONObject address : addressesOf(user)) {
            if (address.getString("delivery_address_id").equals(order.getString("delivery_address_id"))) {
                city = mRegionNames.getOrDefault(address.getString("city_id"), "");
                area = mRegionNames.getOrDefault(address.getString("area_id"), "");
            }
        }
        String to = city.isEmpty() ? "" : "【" + city + "】";
        long paid = order.getLongValue("pay_time");
        boolean finished = order.getIntValue("status") == 3;
        long end = finished ? order.getLongValue("finish_time") : now();
        Object[][] steps = {
                {0L, from + hospital.getString("hospital_name") + " 已接单，正在配药"},
                {2L, from + LOGISTICS_NAME + " 已收取快件"},
                {6L, from + "快件已发往" + (city.isEmpty() ? "收货地" : city)},
                {20L, to + "快件已到达 " + city + area + "营业点"},
                {24L, to + "快递员正在派件"}};
        JSONArray data = new JSONArray();
        for (Object[] step : steps) {
            long time = paid + (Long) step[0] * 3600;
            if (step == steps[0] || time <= end) {
                data.add(0, new JSONObject()
                        .fluentPut("context", step[1])
                        .fluentPut("time", timeText(time, "yyyy-MM-dd HH:mm:ss")));
            }
        }
        if (finished) {
            data.add(0, new JSONObject()
                    .fluentPut("context", to + "已签收，签收人：本人")
                    .fluentPut("time", timeText(end, "yyyy-MM-dd HH:mm:ss")));
        }
        String orderId = order.getString("order_id");
        return ok().fluentPut("data", new JSONObject()
                .fluentPut("nu", "SF" + String.format("%012d", Math.floorMod(orderId.hashCode() * 2654435761L, 1_000_000_000_000L)))
                .fluentPut("logistics", LOGISTICS_NAME)
                .fluentPut("data", data));
    }

    /** OTC 订单 (新的在前)，order_status 为 "" 时全部，否则按订单状态；每页 10 条，医院为第一种商品所属医院 */
    private JSONObject getUserEcOrders(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String status = text(p, "order_status");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : newestOrdersFirst(ordersOf(user))) {
            if (!"otc".equals(order.getString("kind"))
                    || !status.isEmpty() && !status.equals(String.valueOf(order.getIntValue("status")))) {
                continue;
            }
            JSONObject hospital = mHospitals.get(hospitalIdOf(order));
            JSONArray goodsList = new JSONArray();
            JSONArray goods = order.getJSONArray("goods");
            for (int i = 0; i < goods.size(); i++) {
                JSONObject line = goods.getJSONObject(i);
                goodsList.add(new JSONObject()
                        .fluentPut("id", line.getString("goods_id"))
                        .fluentPut("name", line.getString("name"))
                        .fluentPut("image_url", absoluteUrl(line.getString("image_url")))
                        .fluentPut("price", line.getString("price"))
                        .fluentPut("spec", line.getString("spec"))
                        .fluentPut("manufacture", line.getString("manufacturer"))
                        .fluentPut("number", line.getString("goods_num")));
            }
            rows.add(new JSONObject()
                    .fluentPut("hospital_id", hospital.getString("hospital_id"))
                    .fluentPut("hospital_name", hospital.getString("hospital_name"))
                    .fluentPut("hospital_flag", hospital.getString("hospital_type"))
                    .fluentPut("order_id", order.getString("order_id"))
                    .fluentPut("created_at", timeText(order.getLongValue("created_time"), "yyyy-MM-dd HH:mm:ss"))
                    .fluentPut("order_status", String.valueOf(order.getIntValue("status")))
                    .fluentPut("goods_list", goodsList));
        }
        return page(rows, p);
    }

    /** 为未支付的处方下单：记下收货地址、金额，订单号不变 */
    private JSONObject prescriptionToPay(Map<String, String> p, String payWay) {
        JSONObject user = requireUser(p);
        JSONObject prescription = findPrescription(user, "prescription_id", p.get("prescription_id"));
        if (isSelfUpload(prescription)) {
            throw new ApiError(1, "自己上传的病例无需支付");
        }
        checkStatus(prescription, "只有未支付的处方可以支付", 0);
        JSONObject address = findAddress(user, p.get("delivery_address_id"));
        return prescription.fluentPut("pay_way", payWay)
                .fluentPut("amount", amountOf(prescription))
                .fluentPut("subject", (TYPE_TCM.equals(prescription.getString("type")) ? "中药处方-" : "处方药品-")
                        + prescriberName(user, prescription))
                .fluentPut("delivery_address_id", address.getString("delivery_address_id"));
    }

    /** 支付结果：prepayId 为微信 prepayid 或支付宝 out_trade_no (订单号)；未支付的订单记为已支付 */
    private JSONObject getAppPayResult(Map<String, String> p) {
        JSONObject user = requireUser(p);
        String prepayId = p.get("prepayId");
        expirePrescriptions(user);
        for (JSONObject order : ordersOf(user)) {
            if (prepayId != null && prepayId.equals(order.getString("prepay_id"))) {
                if (order.getIntValue("status") == 4) {
                    throw new ApiError(1, "订单已取消");
                }
                if (order.getIntValue("status") == 0) {
                    order.fluentPut("status", 1).fluentPut("pay_time", now());
                }
                return ok();
            }
        }
        throw new ApiError(1, "支付订单不存在");
    }

    /** 用户的处方与自己上传的病例，新的在前 */
    private List<JSONObject> prescriptionsOf(JSONObject user) {
        expirePrescriptions(user);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : newestOrdersFirst(ordersOf(user))) {
            if ("prescription".equals(order.getString("kind"))) {
                rows.add(order);
            }
        }
        return rows;
    }

    /** 过了支付期限仍未支付的处方即取消 */
    private void expirePrescriptions(JSONObject user) {
        for (JSONObject order : ordersOf(user)) {
            if ("prescription".equals(order.getString("kind")) && !isSelfUpload(order)
                    && order.getIntValue("status") == 0 && remainSeconds(order) <= 0) {
                order.put("status", 4);
            }
        }
    }

    private JSONObject findPrescription(JSONObject user, String key, String id) {
        for (JSONObject prescription : prescriptionsOf(user)) {
            if (prescription.getString(key).equals(id)) {
                return prescription;
            }
        }
        throw new ApiError(1, "处方不存在");
    }

    /** 处方或 OTC 订单 (自己上传的病例仅在 withSelfUpload 时) */
    private JSONObject findOrder(JSONObject user, String orderId, boolean withSelfUpload) {
        expirePrescriptions(user);
        for (JSONObject order : ordersOf(user)) {
            if (!"consult".equals(order.getString("kind")) && order.getString("order_id").equals(orderId)
                    && (withSelfUpload || !isSelfUpload(order))) {
                return order;
            }
        }
        throw new ApiError(1, "订单不存在");
    }

    private static void checkStatus(JSONObject order, String message, int... allowed) {
        for (int status : allowed) {
            if (order.getIntValue("status") == status) {
                return;
            }
        }
        throw new ApiError(1, message);
    }

    /** 按 created_time 新的在前，同一时刻后加入的在前 */
    private static List<JSONObject> newestOrdersFirst(List<JSONObject> orders) {
        List<JSONObject> copy = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            copy.add(orders.get(i));
        }
        copy.sort((a, b) -> Long.compare(b.getLongValue("created_time"), a.getLongValue("created_time")));
        return copy;
    }

    private static boolean isSelfUpload(JSONObject prescription) {
        return prescription.getIntValue("is_self_upload") == 1;
    }

    private static long remainSeconds(JSONObject prescription) {
        return prescription.getLongValue("created_time") + PRESCRIPTION_PAY_SECONDS - now();
    }

    /** 开方医生，自己上传的为上传者 */
    private String prescriberName(JSONObject user, JSONObject prescription) {
        return isSelfUpload(prescription) ? userName(user) : mDoctors.get(prescription.getString("doctor_id")).getString("name");
    }

    private static String userName(JSONObject user) {
        return value(user, "name").isEmpty() ? value(user, "phone") : value(user, "name");
    }

    /** 处方所属医院，OTC 订单为第一种商品所属医院 */
    private static String hospitalIdOf(JSONObject order) {
        return order.containsKey("hospital_id") ? order.getString("hospital_id")
                : order.getJSONArray("goods").getJSONObject(0).getString("hospital_id");
    }

    /** 应付金额：普通处方为各药数量 × 单价之和，中药处方为每剂价格 × 剂数减优惠 */
    private static String amountOf(JSONObject prescription) {
        if (TYPE_TCM.equals(prescription.getString("type"))) {
            return money(tcmTotal(prescription).subtract(new BigDecimal(prescription.getString("discount_money"))));
        }
        BigDecimal total = BigDecimal.ZERO;
        JSONArray lines = prescription.getJSONArray("medicines");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            total = total.add(new BigDecimal(lines.getJSONObject(i).getString("price"))
                    .multiply(new BigDecimal(lines.getJSONObject(i).getString("number"))));
        }
        return money(total);
    }

    private static BigDecimal tcmTotal(JSONObject prescription) {
        return new BigDecimal(prescription.getString("money_per_copies")).multiply(new BigDecimal(prescription.getString("total_copies")));
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String timeText(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    /** 医生开出的处方的处方单 PDF，没有时 null */
    private synchronized byte[] prescriptionPdf(String prescriptionId) {
        for (List<JSONObject> orders : mOrders.values()) {
            for (JSONObject order : orders) {
                if ("prescription".equals(order.getString("kind")) && !isSelfUpload(order)
                        && prescriptionId.equals(order.getString("prescription_id"))) {
                    return onePagePdf("Prescription " + value(order, "prescription_number") + "   issued "
                            + timeText(order.getLongValue("created_time"), "yyyy-MM-dd") + "   total " + amountOf(order) + " CNY");
                }
            }
        }
        return null;
    }

    /** 一页 A4、一行 Helvetica 文字 (ASCII) 的 PDF */
    private static byte[] onePagePdf(String line) {
        String content = "BT /F1 14 Tf 56 780 Td (" + line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET\n";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >> /Contents 4 0 R >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
