/*
 * Numeric ids for the app's API requests, one public static final int per request, numbered 1 to
 * 67 with no gaps and no repeats. As compile-time constants, their values are copied into any
 * class that uses them, so changing a number requires recompiling those classes.
 */
package com.priralor.hospital.sp.http;

/**
 * Holds only constants. New ids go at the end with the next free value, 68, so existing numbers
 * keep their meaning.
 */
public class ApiID {

    /**
     * 更新
     */
    public static final int API_ID_UPDATE_VERSION = 1;
    /**
     * 登录
     */
    public static final int API_ID_LOGIN = 2;
    /**
     * 注册
     */
    public static final int API_ID_REGISTER = 3;
    /**
     * 首页
     */
    public static final int API_ID_HOME = 4;
    /**
     * 获取城市
     */
    public static final int API_ID_GET_CITY = 5;
    /**
     * 发送验证码
     */
    public static final int API_ID_SEND_CODE = 6;
    /**
     * 重置密码
     */
    public static final int API_ID_RESET_PASSWORD = 7;
    /**
     * 医生列表
     */
    public static final int API_ID_DOCTOR_LIST = 8;

    /**
     * Ids 9 to 12 continue the run after API_ID_DOCTOR_LIST without a gap.
     */
    public static final int API_ID_POINT = 9;
    public static final int API_ID_MEDICINE_HOME = 10;
    public static final int API_ID_HOSPITAL_LIST = 11;
    public static final int API_ID_MEDICINE_LIST = 12;
    /**
     * 好友列表
     */
    public static final int API_ID_FRIEND_LIST = 13;
    /**
     * 接收好友
     */
    public static final int API_ID_ACCEPT_FRIEND = 14;
    /**
     * 添加好友
     */
    public static final int API_ID_ADD_FRIEND = 15;
    /**
     * 删除好友
     */
    public static final int API_ID_DEL_FRIEND = 16;
    /**
     * Ids 17 to 25 follow the friend requests in one unbroken run; reusing any of these values for
     * another name would make the two ids compare equal.
     */
    public static final int API_ID_USER_INFO = 17;
    public static final int API_ID_USER_MEDICINE = 18;
    public static final int API_ID_DEL_USER_MEDICINE = 19;
    public static final int API_ID_ADD_USER_MEDICINE = 20;
    public static final int API_ID_USER_CASE = 21;
    public static final int API_ID_USER_DOCTOR = 22;
    public static final int API_ID_SER_USER_INFO = 23;
    public static final int API_ID_SER_HEALTH = 24;
    public static final int API_ID_USER_PHONE = 25;
    /**
     * 添加病历
     */
    public static final int API_ID_ADD_CASE = 26;
    public static final int API_ID_OFFICES = 27;
    public static final int API_ID_DISEASE_LIST = 28;
    /**
     * 医生星标搜索
     */
    public static final int API_ID_STAR_DOCTOR = 29;
    /**
     * 医院星标搜索
     */
    public static final int API_ID_STAR_HOSPITAL = 30;
    /**
     * 药品排行
     */
    public static final int API_ID_MEDICINE_RANK = 31;
    /**
     * Sits between API_ID_MEDICINE_RANK and API_ID_PAY_ORDER, which keeps the sequence contiguous
     * at 32.
     */
    public static final int API_ID_USER_CASE_DETAIL = 32;
    /**
     * 就诊订单
     */
    public static final int API_ID_PAY_ORDER = 33;
    /**
     * 支付结果
     */
    public static final int API_ID_PAY_RESULT = 34;
    /**
     * Ids 35 to 37 sit between the payment result id and the Alipay order id.
     */
    public static final int API_ID_CHECK_PAY = 35;
    public static final int API_ID_DOCTOR_DETAIL = 36;
    public static final int API_ID_SEARCH_USER = 37;
    /**
     * 支付宝支付订单
     */
    public static final int API_ID_PAY_ALI_ORDER = 38;
    /**
     * The last id before the shipping address group, which starts at 40.
     */
    public static final int API_ID_SYNCHRONIZE_FRIEND = 39;

    /**
     * 收货地址
     */
    public static final int API_ID_ADDRESS = 40;
    /**
     * 删除收货地址
     */
    public static final int API_ID_ADDRESS_DELETE = 41;
    /**
     * 添加收货地址
     */
    public static final int API_ID_ADDRESS_ADD = 42;
    /**
     * 编辑收货地址
     */
    public static final int API_ID_ADDRESS_EDIT = 43;
    /**
     * 确认订单
     */
    public static final int API_ID_CONFIRM = 44;
    /**
     * 取消订单
     */
    public static final int API_ID_ORDER_CANCEL = 45;
    /**
     * 删除订单
     */
    public static final int API_ID_ORDER_DEL = 46;
    /**
     * 查看快递
     */
    public static final int API_ID_EXPRESS = 47;
    /**
     *积分商城
     */
    public static final int API_ID_SCORE = 48;
    /**
     * 签到
     */
    public static final int API_ID_SIGN = 49;
    /**
     * 消息未读数量
     */
    public static final int API_ID_UNREAD_COUNT = 50;
    /**
     * 消息已读
     */
    public static final int API_ID_READ_MESSAGE = 51;
    /**
     * 推广信息
     */
    public static final int API_ID_POPULARIZE_INFO = 52;
    /**
     * 中文病案详情
     */
    public static final int API_ID_USER_CASE_DETAIL_CN = 53;
    /**
     * 根据医嘱点赞
     */
    public static final int API_ID_THUMBS_UP_BY_ORDER = 54;
    /**
     * 实名认证
     */
    public static final int API_ID_AUTH = 55;
    /**
     * 品牌分类
     */
    public static final int API_ID_OTC_BRAND = 56;
    /**
     * OTC分类
     */
    public static final int API_ID_OTC_TYPE = 57;
    /**
     * OTC商品
     */
    public static final int API_ID_OTC_GOODS = 58;
    /**
     * Follows API_ID_OTC_GOODS by one; values in this block rise by one per request.
     */
    public static final int API_ID_OTC_GOODS_INFO = 59;
    /**
     * 更新购物车
     */
    public static final int API_ID_SET_SHOPPING_CART = 60;
    public static final int API_ID_GET_SHOPPING_CART = 61;
    /**
     * otc下单
     */
    public static final int API_ID_OTC_ORDER = 62;
    /**
     * Ids 63 to 67 close the list, and 67 is the highest value in use.
     */
    public static final int API_ID_REMOVE_USER = 63;

    public static final int API_ID_SHOW_HIDE = 64;
    public static final int API_ID_WITHDRAW_INIT = 65;
    public static final int API_ID_WITHDRAW_APPLY = 66;
    /**
     * A switch over these ids would reject a repeated value as a duplicate case label, so a new id
     * must not reuse any of 1 to 67.
     */
    public static final int API_ID_CORN_APPLY = 67;
}
