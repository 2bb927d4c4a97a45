/*
 * Runs Alipay app payments and reports the outcome. An order string is either passed in ready-made
 * or built and RSA-signed from an ALiPayOrderInfo, then handed to the SDK's PayTask.payV2 on a new
 * thread. The result map is posted to mHandler, which handles it on the thread whose Looper
 * created the Handler. A success status leads to a POST of the trade number to the server, and
 * that reply finishes the calling Activity with RESULT_OK; other statuses show an error toast.
 * Both entry points store the Activity in the shared mContext, so a later call replaces the
 * Activity an earlier payment reports to.
 */
package com.priralor.hospital.sp.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.PayResultResponseInfo;
import com.priralor.hospital.sp.pay.info.ALiPayOrderInfo;
import com.priralor.hospital.sp.pay.info.AliPayResultInfo;
import com.priralor.hospital.sp.pay.info.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ALiPayUtils {

    /**
     * Set as msg.what on every result message. handleMessage does not check it, so every message
     * sent to mHandler is treated as a pay result.
     */
    private final int SDK_PAY_FLAG = 1;

    private final String ALGORITHM = "RSA";

    /**
     * SHA1WithRSA is used when rsa2 is false, paired with sign_type "RSA"; SHA256WithRSA pairs
     * with "RSA2".
     */
    private final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";

    private final String DEFAULT_CHARSET = "UTF-8";

    /**
     * The last Activity passed to aLiPayOrder. It is used for toasts, the token lookup, the server
     * request and finishing the screen.
     */
    private Activity mContext;

    private static ALiPayUtils mInstance;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            AliPayResultInfo payResult = new AliPayResultInfo((Map<String, String>) msg.obj);

            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();

            // 判断resultStatus 为9000则代表支付成功
            switch (resultStatus) {

                // Only on this status is the SDK's result string parsed and confirmed with the
                // server. The screen is finished only after that server reply, not here.
                case "9000": // 返回回拼接字符串 调后台接口

                    String result = payResult.getResult();

                    requestServer(result);

                    break;
                // Each remaining status maps to a toast string. 6004 and 8000 share alipay_002,
                // and any unlisted status falls through to alipay_007.
                case "4000":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_003);

                    break;
                case "6001":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_005);

                    break;
                case "6004":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_002);

                    break;
                case "5000":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_004);

                    break;
                case "6002":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_006);

                    break;
                case "8000":

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_002);

                    break;
                default:

                    ToastShowUtils.showErrorMessage(mContext, R.string.alipay_007);

                    break;
            }

        }
    };

    public ALiPayUtils() {

    }

    /**
     * Lazy creation that takes the lock only while no instance exists. mHandler is built in the
     * constructor, so its Looper comes from the thread of the first getInstance call.
     */
    public static ALiPayUtils getInstance() {

        if (mInstance == null) {

            synchronized (ALiPayUtils.class) {

                if (mInstance == null) {

                    mInstance = new ALiPayUtils();

                }
            }
        }

        return mInstance;

    }

    /**
     * Pays with an already complete order string. mContext is set before the thread starts, so the
     * handler reports to this Activity.
     */
    public void aLiPayOrder(final Activity context, final String strOrder) {

        mContext = context;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(context);

                // payV2 blocks until the payment flow ends, which is why it runs on this worker
                // thread rather than on the caller's.
                Map<String, String> result = alipay.payV2(strOrder, true);

                Message msg = new Message();

                msg.what = SDK_PAY_FLAG;

                msg.obj = result;

                // Posting to mHandler carries the result back to the Handler's thread, where the
                // toasts and Activity calls are made.
                mHandler.sendMessage(msg);
            }

        };

        // 必须异步调用

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    /**
     * Builds the order locally. The query part URL-encodes the pairs in map order, while the
     * signature covers the same pairs sorted by key and unencoded. The two parts are joined as
     * orderParam&sign=...
     */
    public void aLiPayOrder(final Activity context, ALiPayOrderInfo payInfo) {

        mContext = context;

        // Fixed to false, so this path always signs with SHA1WithRSA and declares sign_type "RSA".
        boolean rsa2 = false;

        // The same map feeds both buildOrderParam and getSign, so the timestamp in the signed text
        // matches the one sent.
        Map<String, String> params = buildOrderParamMap(payInfo, rsa2);

        // 构造支付订单参数信息
        String orderParam = buildOrderParam(params);

        // 对支付参数信息进行签名
        String sign = getSign(params, payInfo.getmStrRSAPrivate(), rsa2);

        // 订单信息
        final String strOrder = orderParam + "&" + sign;

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(context);

                Map<String, String> result = alipay.payV2(strOrder, true);

                Message msg = new Message();

                msg.what = SDK_PAY_FLAG;

                msg.obj = result;

                mHandler.sendMessage(msg);
            }

        };

        // 必须异步调用

        Thread payThread = new Thread(payRunnable);

        payThread.start();
    }

    /**
     * Expects result to be JSON containing alipay_trade_app_pay_response.out_trade_no. A parse
     * failure or missing key only prints the stack trace: no request is made and no message is
     * shown.
     */
    private void requestServer(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);

            String outTradeNo = jsonObject.getJSONObject("alipay_trade_app_pay_response").getString("out_trade_no");

            Map<String, String> param = new HashMap<>();

            // The stored login token and the trade number, sent under the name prepayId, identify
            // the payment to the server.
            param.put("token", DataManagerSPImpl.getInstance(mContext).getStrToken());

            param.put("prepayId", outTradeNo);

            HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/User/getAppPayResult",
                    param, ApiID.API_ID_PAY_RESULT, mContext, mRequestCallBack);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {

        @Override
        public void onError(String errorMsg) { // 失败

            ToastShowUtils.showErrorMessage(mContext, errorMsg);

        }

        @Override
        public void onResponse(Object object, HeadersResponse headersResponse) {

            // Only a PayResultResponseInfo reply counts as success: the Activity returns RESULT_OK
            // and finishes, then the toast uses it as context. Any other object type is ignored.
            if (object instanceof PayResultResponseInfo) {

                mContext.setResult(Activity.RESULT_OK);

                mContext.finish();

                ToastShowUtils.showErrorMessage(mContext, R.string.alipay_001);
            }
        }

    };

    /**
     * 创建订单信息
     */
    public Map<String, String> buildOrderParamMap(ALiPayOrderInfo payInfo, boolean rsa2) {

        // Holds seven fixed keys. biz_content is a JSON string built by concatenation, with money,
        // title and trade id inserted as plain text.
        Map<String, String> keyValues = new HashMap<>();

        keyValues.put("app_id", "YOUR_ALIPAY_APP_ID");

        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"" + payInfo.getmStrMoney()

                + "\",\"subject\":\"" + payInfo.getmStrTitle() + "\",\"out_trade_no\":\"" + payInfo.getmStrOrderTradeId() + "\"}");

        keyValues.put("charset", "utf-8");

        keyValues.put("method", "alipay.trade.app.pay");

        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");

        keyValues.put("timestamp", getCurrentTimeString());

        keyValues.put("version", "1.0");

        return keyValues;

    }

    /**
     * 构造支付订单参数列表
     */
    private String buildOrderParam(Map<String, String> map) {

        // Keys follow HashMap iteration order, not sorted order. The last pair is appended outside
        // the loop so no trailing & appears. With buildOrderParamMap's seven keys, the loop writes
        // six pairs each followed by &, then the seventh.
        List<String> keys = new ArrayList<>(map.keySet());

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < keys.size() - 1; i++) {

            String key = keys.get(i);

            String value = map.get(key);

            sb.append(buildKeyValue(key, value, true));

            sb.append("&");

        }

        String tailKey = keys.get(keys.size() - 1);

        String tailValue = map.get(tailKey);

        sb.append(buildKeyValue(tailKey, tailValue, true));

        return sb.toString();
    }

    /**
     * 拼接键值对
     */
    private String buildKeyValue(String key, String value, boolean isEncode) {

        StringBuilder sb = new StringBuilder();

        sb.append(key);

        sb.append("=");

        // URLEncoder turns a space into + and : into %3A, so the timestamp is sent in encoded
        // form.
        if (isEncode) {

            try {

                sb.append(URLEncoder.encode(value, DEFAULT_CHARSET));

            } catch (UnsupportedEncodingException e) {

                sb.append(value);

            }

        } else {

            sb.append(value);

        }

        return sb.toString();
    }

    /**
     * 对支付参数信息进行签名
     */
    private String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {

        // Sorting makes the signed text independent of HashMap order. For the built map that gives
        // app_id, biz_content, charset, method, sign_type, timestamp, version.
        List<String> keys = new ArrayList<>(map.keySet());

        // key排序
        Collections.sort(keys);

        StringBuilder authInfo = new StringBuilder();

        for (int i = 0; i < keys.size() - 1; i++) {

            String key = keys.get(i);

            String value = map.get(key);

            // Values are written unencoded here, unlike in buildOrderParam, so the signature
            // covers the raw values.
            authInfo.append(buildKeyValue(key, value, false));

            authInfo.append("&");

        }

        String tailKey = keys.get(keys.size() - 1);

        String tailValue = map.get(tailKey);

        authInfo.append(buildKeyValue(tailKey, tailValue, false));

        String oriSign = sign(authInfo.toString(), rsaKey, rsa2);

        String encodedSign = "";

        try {

            // A Base64 signature can contain +, / and =, so it is URL-encoded to travel inside the
            // query string.
            encodedSign = URLEncoder.encode(oriSign, DEFAULT_CHARSET);

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();

        }

        return "sign=" + encodedSign;
    }

    /**
     * 用 Base64 编码的 PKCS8 RSA 私钥对内容签名，失败时返回 null
     */
    private String sign(String content, String rsaKey, boolean rsa2) {

        try {

            // 此处的privateKey是私钥
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey)));

            // The key is always parsed with plain "RSA"; only the digest algorithm changes with
            // rsa2.
            Signature signature = Signature.getInstance(getAlgorithms(rsa2));

            signature.initSign(priKey);

            // The content is signed as UTF-8 bytes, matching the utf-8 charset declared in the
            // order map.
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            return Base64.encode(signed);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;
    }

    private String getCurrentTimeString() {

        // Uses the device's default time zone. A new SimpleDateFormat is created per call, so no
        // formatter instance is shared between calls.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

    }

    private String getAlgorithms(boolean rsa2) {

        return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;

    }

}
