/*
 * Holds the data for one Alipay order: title, amount, notify callback URL, order trade id and RSA
 * private key. All five are plain strings with getters and setters that do no checking or
 * conversion, so callers must fill every field before reading it.
 */
package com.priralor.hospital.sp.pay.info;

public class ALiPayOrderInfo {

    //订单的名称产品的名字 Title
    private String mStrTitle;
    //商品的金额
    private String mStrMoney;
    //回调地址
    private String mStrNotifyUrl;
    //订单号
    private String mStrOrderTradeId;

    //RSA Private
    private String mStrRSAPrivate;

    /**
     * Amount stays a string, never parsed here; null until setmStrMoney runs.
     */
    public String getmStrMoney() {
        return mStrMoney;
    }

    public void setmStrMoney(String mStrMoney) {
        this.mStrMoney = mStrMoney;
    }

    public String getmStrTitle() {
        return mStrTitle;
    }

    public void setmStrTitle(String mStrTitle) {
        this.mStrTitle = mStrTitle;
    }

    public String getmStrNotifyUrl() {
        return mStrNotifyUrl;
    }

    public void setmStrNotifyUrl(String mStrNotifyUrl) {
        this.mStrNotifyUrl = mStrNotifyUrl;
    }

    public String getmStrOrderTradeId() {
        return mStrOrderTradeId;
    }

    public void setmStrOrderTradeId(String mStrOrderTradeId) {
        this.mStrOrderTradeId = mStrOrderTradeId;
    }

    public String getmStrRSAPrivate() {
        return mStrRSAPrivate;
    }

    /**
     * Stores the key string exactly as given, replacing any earlier value.
     */
    public void setmStrRSAPrivate(String mStrRSAPrivate) {
        this.mStrRSAPrivate = mStrRSAPrivate;
    }
}
