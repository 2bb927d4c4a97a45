/*
 * Copies three entries out of the payment SDK's result map once, at construction; later changes to
 * the map do not reach this object.
 */
package com.priralor.hospital.sp.pay.info;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果：resultStatus、result、memo
 */
public class AliPayResultInfo {

    // 结果码，9000 为支付成功
    private String resultStatus;
    // 支付成功时的返回内容（JSON）
    private String result;
    // 结果说明
    private String memo;

    public AliPayResultInfo(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so getResultStatus returns null and toString
        // gives resultStatus={null};memo={null};result={null}.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
