/*
 * Holds the full endpoint addresses, one public static final String each, which callers pass as
 * the url argument of the HttpRequestUtils request methods. Because the strings are compile-time
 * constants, Java inlines them into the classes that use them, so a changed value only takes
 * effect once those callers are recompiled.
 */
package com.priralor.hospital.sp.http;

/**
 * Endpoint addresses for the app's HTTP calls, kept as compile-time constants in one place; all
 * share one host, so moving the backend means editing every line here.
 */
public class ApiUrl {

    /**
     * Account entry: login sits under the login path segment, while registration, verification
     * code and password reset below share the OpenRec segment.
     */
    public static final String LOGIN_URL = "https://api.service.example/index.php/Admin/login/login";

    public static final String REGISTER_URL = "https://api.service.example/index.php/Admin/OpenRec/regist";

    public static final String SEND_CODE_URL = "https://api.service.example/index.php/Admin/OpenRec/sendCode";

    public static final String RESET_PASSWORD_URL = "https://api.service.example/index.php/Admin/OpenRec/resetPassword";

    /**
     * Both home-content endpoints live under the Common segment; the medicine one is a separate
     * call, not a parameter of the first.
     */
    public static final String HOME_URL = "https://api.service.example/index.php/Admin/Common/getIndexContent";

    public static final String MEDICINE_HOME_URL = "https://api.service.example/index.php/Admin/Common/getMedecineIndexContent";

    /**
     * List and detail lookups for diseases, hospitals, departments and doctors, each under its own
     * controller segment.
     */
    public static final String DISEASE_LIST_URL = "https://api.service.example/index.php/Admin/Disease/getDiseaseList";

    public static final String HOSPITAL_LIST_URL = "https://api.service.example/index.php/Admin/hospital/getHospitalList";

    public static final String OFFICES_URL = "https://api.service.example/index.php/Admin/Department/getHospitalDepartmentList";

    public static final String DOCTOR_LIST_URL = "https://api.service.example/index.php/Admin/User/getUserList";

    public static final String STAR_DOCTOR_URL = "https://api.service.example/index.php/Admin/User/getStarDoctor";

    public static final String STAR_HOSPITAL_URL = "https://api.service.example/index.php/Admin/Hospital/getStarHospital";

    public static final String DOCTOR_DETAIL_URL = "https://api.service.example/index.php/Admin/User/getDoctorDetail";

    public static final String MEDICINE_LIST_URL = "https://api.service.example/index.php/Admin/Medicine/getMedicineList";

    /**
     * These four addresses cover one resource: list, add, edit (a set path) and remove, all under
     * the Delivery segment.
     */
    public static final String ADDRESS_URL = "https://api.service.example/index.php/Admin/Delivery/getDeliveryAddressList";

    public static final String ADDRESS_ADD_URL = "https://api.service.example/index.php/Admin/Delivery/addDeliveryAddress";

    public static final String ADDRESS_EDIT_URL = "https://api.service.example/index.php/Admin/Delivery/setDeliveryAddress";

    public static final String ADDRESS_DELETE_URL = "https://api.service.example/index.php/Admin/Delivery/removeDeliveryAddress";

    /**
     * Payment endpoints split by channel: this and CHECK_PAY_URL use payTreatmentFee paths, while
     * the Ali variants below end in ByAli.
     */
    public static final String PAY_ORDER_URL = "https://api.service.example/index.php/Admin/User/payTreatmentFee";

    public static final String PAY_UNIFIED_ORDER_URL = "https://api.service.example/index.php/Admin/User/appPayUnifiedOrder";

    /**
     * The path here is payPrescriptionFeeByAli, so pick the constant by its path rather than by
     * its name.
     */
    public static final String PAY_ALI_UNIFIED_ORDER_URL = "https://api.service.example/index.php/Admin/User/payPrescriptionFeeByAli";

    public static final String PAY_ALI_ORDER_URL = "https://api.service.example/index.php/Admin/User/payTreatmentFeeByAli";

    public static final String CHECK_PAY_URL = "https://api.service.example/index.php/Admin/User/chkPayTreatmentFee";

    /**
     * Separate from CHECK_PAY_URL above: this path asks for an app pay result rather than checking
     * a treatment-fee payment.
     */
    public static final String PAY_RESULT_URL = "https://api.service.example/index.php/Admin/User/getAppPayResult";

    public static final String EXPRESS_URL = "https://api.service.example/index.php/Admin/Order/getOrderTrack";

    /**
     * In these paths a user "case" is a prescription: set, list and info, plus a Tcm variant for
     * the detail view.
     */
    public static final String ADD_CASE_URL = "https://api.service.example/index.php/Admin/User/setSelfPrescription";

    public static final String USER_CASE_URL = "https://api.service.example/index.php/Admin/User/getPrescriptionList";

    public static final String USER_CASE_DETAIL_URL = "https://api.service.example/index.php/Admin/User/getPrescriptionInfo";

    public static final String USER_CASE_DETAIL_CN_URL = "https://api.service.example/index.php/Admin/User/getTcmPrescriptionInfo";

    public static final String UPDATE_VERSION_URL = "https://api.service.example/index.php/Admin/OpenRec/updateVersion";

    public static final String POPULARIZE_INFO_URL = "https://api.service.example/index.php/Admin/User/getPopularizeInfo";

    public static final String USER_PHONE_URL = "https://api.service.example/index.php/Admin/User/setUserPhone";

    /**
     * USER_INFO_URL reads the basic user info and SER_USER_INFO_URL writes it through the matching
     * set path.
     */
    public static final String USER_INFO_URL = "https://api.service.example/index.php/Admin/User/getBasicUserInfo";

    public static final String SER_USER_INFO_URL = "https://api.service.example/index.php/Admin/User/setBasicUserInfo";

    /**
     * Despite the AUTH name, the path sets the user's ID card number.
     */
    public static final String AUTH_URL = "https://api.service.example/index.php/Admin/User/setUserIdCardNum";

    public static final String SER_HEALTH_URL = "https://api.service.example/index.php/Admin/User/setUserHealth";

    public static final String SCORE_URL = "https://api.service.example/index.php/Admin/CreditService/getCreditList";

    public static final String POINT_URL = "https://api.service.example/index.php/Admin/User/point";

    public static final String CONFIRM_URL = "https://api.service.example/index.php/Admin/Order/configReceipt";

    public static final String SHOW_HIDE_URL = "https://api.service.example/index.php/Admin/OpenRec/disp";

    public static final String MEDICINE_RANK_URL = "https://api.service.example/index.php/Admin/MedicineRank/getMedicineRankList";

    public static final String ORDER_CANCEL_URL = "https://api.service.example/index.php/Admin/Order/cancleOrder";

    public static final String ORDER_DEL_URL = "https://api.service.example/index.php/Admin/Order/removeOrder";

    /**
     * Per-user lists of doctors and medicines; the medicine list has matching add and delete
     * paths.
     */
    public static final String USER_DOCTOR_URL = "https://api.service.example/index.php/Admin/User/getUserDoctorList";

    public static final String USER_MEDICINE_URL = "https://api.service.example/index.php/Admin/User/getUserMedicineList";

    public static final String ADD_USER_MEDICINE_URL = "https://api.service.example/index.php/Admin/User/addUserMedicineList";

    public static final String DEL_USER_MEDICINE_URL = "https://api.service.example/index.php/Admin/User/delUserMedicineList";

    /**
     * Both message endpoints sit under MessageService: one marks a prescription message read, the
     * other returns an unread count.
     */
    public static final String READ_MESSAGE_URL = "https://api.service.example/index.php/Admin/MessageService/readPrescriptionMessage";

    public static final String THUMBS_UP_BY_ORDER_URL = "https://api.service.example/index.php/Admin/Order/thumbsUpByOrder";

    public static final String UNREAD_COUNT_URL = "https://api.service.example/index.php/Admin/MessageService/getUnreadCount";

    public static final String REMOVE_USER_URL = "https://api.service.example/index.php/Admin/User/removeUser";

    /**
     * Friend handling: list, accept, synchronize, search, apply and delete, all under the User
     * segment.
     */
    public static final String FRIEND_LIST_URL = "https://api.service.example/index.php/Admin/User/getFriendList";

    public static final String ACCEPT_FRIEND_URL = "https://api.service.example/index.php/Admin/User/acceptFriend";

    public static final String SYNCHRONIZE_FRIEND_URL = "https://api.service.example/index.php/Admin/User/synchronizeFriend";

    public static final String SEARCH_USER_URL = "https://api.service.example/index.php/Admin/User/getSearchUserList";

    public static final String APPLY_FRIEND_URL = "https://api.service.example/index.php/Admin/User/applyFriend";

    public static final String DEL_FRIEND_URL = "https://api.service.example/index.php/Admin/User/delFriend";

    public static final String GET_CITY_URL = "https://api.service.example/index.php/Admin/OpenRec/getCityList";

    public static final String SIGN_URL = "https://api.service.example/index.php/Admin/CreditService/signIn";

    /**
     * The shop endpoints under the Api segment use snake_case path names, unlike the camelCase
     * paths elsewhere.
     */
    public static final String OTC_TYPE_URL = "https://api.service.example/index.php/Admin/Api/get_goodstype_list";

    public static final String OTC_BRAND_URL = "https://api.service.example/index.php/Admin/Api/get_brand_list";

    public static final String OTC_GOODS_URL = "https://api.service.example/index.php/Admin/Api/get_goods_list";

    public static final String OTC_GOODS_DETAIL_URL = "https://api.service.example/index.php/Admin/Api/get_goods_info";

    public static final String SET_SHOPPING_CART_URL = "https://api.service.example/index.php/Admin/Api/set_shoppingcart";

    public static final String GET_SHOPPING_CART_URL = "https://api.service.example/index.php/Admin/Api/get_shoppingcart_list";

    public static final String OTC_ORDER_URL = "https://api.service.example/index.php/Admin/Api/get_user_ec_orders";

    public static final String OTC_PAY_WX_URL = "https://api.service.example/index.php/Admin/User/pay_ec_wx";

    public static final String OTC_PAY_ALI_URL = "https://api.service.example/index.php/Admin/User/pay_ec_ali";

    public static final String CORN_APPLY_URL = "https://api.service.example//v1/corn/apply";

    /**
     * These withdraw addresses use a v1 prefix instead of the index.php/Admin route the other
     * constants share.
     */
    public static final String WITHDRAW_APPLY_URL = "https://api.service.example/v1/withdraw/apply";

    public static final String WITHDRAW_INIT_URL = "https://api.service.example/v1/withdraw/init";

}
