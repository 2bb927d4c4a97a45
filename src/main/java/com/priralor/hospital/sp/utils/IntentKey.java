/*
 * String constants used as keys for Intent extras passed between screens. The sending and
 * receiving screens must use the same constant for a value to arrive. Keys are matched exactly and
 * case-sensitively. Several stored strings differ from their constant names, so searching for a
 * literal key must use the value rather than the name.
 */
package com.priralor.hospital.sp.utils;

/**
 * Description： Intent传值的key
 */

public class IntentKey {
    //医院列表的key_keyword
   public static final String KEY_KEYWORD = "keyword";//查询的关键字
   /**
    * Its sibling key on the previous line is kept alongside it for the hospital list screen.
    */
   public static final String KEY_HOSPITAL_LIST = "hospitalList";//医院的列表

    //选择科室的key
    public static final String KEY_HOSPITAL_INFO = "hospitalInfo";//医院详细信息
    public static final String KEY_USER_INFO = "userInfo";//用户信息
    public static final String KEY_DOCTOR_INFO = "doctorInfo";//医生信息
    /**
     * The stored value starts with a capital letter ("AddressInfo"), unlike most neighbouring
     * keys; a lowercase literal would not match.
     */
    public static final String KEY_ADDRESS_INFO = "AddressInfo";//地址选择信息

    //医生列表的key
    public static final String KEY_OFFICES_ID  = "officesId";//科室ID

   //病历处方界面传值key
    public static final String KEY_DOCTOR_ID = "doctorId";//选择医生ID
    public static final String KEY_DISEASE_INFO = "diseaseInfo";//选择病症信息
    public static final String KEY_MEDICINE_INFO = "medicineInfo";//选择处方信息
    public static final String KEY_CASE_RECORDS_INFO = "caseRecordsInfo";//选择病例记录
    /**
     * The stored value is "mStrPrescriptionId", not "prescriptionId".
     */
    public static final String KEY_PRESCRIPTION_ID = "mStrPrescriptionId";//处方单号

    /**
     * These two use snake_case values while most keys are camelCase; readers must use the
     * constant, not a guessed spelling.
     */
    public static final String KEY_IS_BIND_MEDICINE = "is_bind_medicine";//病历与处方是否绑定
    public static final String KEY_IS_SELF_UPLOAD = "is_self_upload";//处方是否为自传

    //加入购物车
    public static final String KEY_SHOPPING_CART_LIST = "mShoppingCartList";//购物车信息

    //开方前台新增病例key
    public static final String KEY_DISEASE_ID = "diseaseId";
    public static final String KEY_DISEASE_NAME = "diseaseName";
    public static final String KEY_HOSPITAL_ID = "hospitalId";

    //点评key
   public static final String KEY_BRAND_ID = "brand_id";//品牌ID
   public static final String KEY_GOOD_ID = "good_id";//用品ID

   //地址状态key
   public static final String KEY_PAGE_FLAG = "page_flag";//地址状态

   //朋友圈、系统消息、处方key
   public static final String KEY_EXTRA_ID = "EXTRA_ID";//仅在请求处方的时候，代表处方单号

   //登录方式传递参数key
   public static final String KEY_IS_FRIEND = "isFriend";
   /**
    * The stored value is capitalised "FriendInfo".
    */
   public static final String KEY_FRIEND_INFO = "FriendInfo";
   public static final String KEY_FRIEND_NAME = "strFriendName";
   /**
    * The stored value "office_flag" is singular, unlike the constant's OFFICES.
    */
   public static final String KEY_OFFICES_FLAG = "office_flag";//科室界面和星级医院界面区分标识
   public static final String KEY_STAR_DOCTOR_INFO = "StarDoctorInfo";

   //排队界面跳入详情页面key
   public static final String KEY_MEDICINE_FLAG = "medicineFlag";
   public static final String KEY_CREATE_TIME = "createTime";

   //扫码支付 state跳转pdf界面需重新登录key
   public static final String KEY_IS_PAY = "isPay";
   public static final String KEY_MONEY = "money";
   public static final String KEY_PDF_PATH = "pdfPath";//pdf地址

   /**
    * The order id and state are passed as separate extras under distinct keys.
    */
   public static final String KEY_ORDER_ID = "orderId";//订单ID
   public static final String KEY_ORDER_STATE = "orderState";//订单状态

   //修改院内展示内容key
   public static final String KEY_IS_ADD = "isAdd";

   //我的积分界面key
   public static final String KEY_SCORE_INFO = "scoreMoneyInfo";

   //系统消息界面key
   public static final String KEY_MSG_CONTENT = "msgContent";
}
