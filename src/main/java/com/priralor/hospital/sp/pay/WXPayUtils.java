/*
 * Sends a WeChat Pay request through the Tencent OpenSDK. payOrder copies seven values from an
 * OrderInfo into a PayReq and passes it to the given IWXAPI: app id, partner id, prepay id, nonce,
 * timestamp, package and signature. No signing happens here, so the sign value must arrive already
 * computed.
 */
package com.priralor.hospital.sp.pay;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.priralor.hospital.sp.activity.personal.info.OrderInfo;

public class WXPayUtils {

    private static WXPayUtils mInstance;

    public WXPayUtils() {

    }

    public static WXPayUtils getInstance() {

        if (mInstance == null) {

            synchronized (WXPayUtils.class) {

                if (mInstance == null) {

                    mInstance = new WXPayUtils();
                }
            }
        }

        return mInstance;

    }

    /**
     * The boolean returned by sendReq is discarded. The payment outcome does not come back through
     * this method.
     */
    public void payOrder(OrderInfo orderInfo, IWXAPI wxapi) {

        PayReq req = new PayReq();

        req.appId = orderInfo.getmStrAppId();

        req.partnerId = orderInfo.getmStrPartnerId();

        req.prepayId = orderInfo.getmStrPrepayId();

        req.nonceStr = orderInfo.getmStrNonceStr();

        req.timeStamp = orderInfo.getmStrTimeStamp();

        req.packageValue = orderInfo.getmStrPackage();

        req.sign = orderInfo.getmStrSign();

        wxapi.sendReq(req);
    }
}
