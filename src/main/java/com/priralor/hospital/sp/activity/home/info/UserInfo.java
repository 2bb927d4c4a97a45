/*
 * Serializable profile holder with 25 string fields covering identity, contact, address, body
 * measurements, habits, history and an authentication status, each behind a plain getter and
 * setter pair. No field is transient, so serializing an instance writes every value into the
 * output, including phone number, ID card number and address. Nothing is parsed, checked or
 * derived here, and any field never set reads as null.
 */
package com.priralor.hospital.sp.activity.home.info;

import java.io.Serializable;

//用户信息实体类
public class UserInfo implements Serializable {
    /**
     * These fields use a str prefix instead of the m prefix used elsewhere in this package, and
     * their accessors follow it as getStrX and setStrX.
     */
    private String strUserImage;        //用户头像
    private String strUserName;         //用户ID
    private String strHospitalName;      //所在医院
    private String strIntroduce;        //自我介绍
    private String strField;            //擅长领域
    private String strName;             //姓名
    private String strSex;              //性别
    /**
     * Age is text, so comparing or sorting by age needs a parse step that handles null or
     * non-numeric values.
     */
    private String strAge;              //年龄
    private String strPhone;            //手机号码
    private String strIdCard;           //身份证号
    private String strEmail;            //邮箱
    private String strNation;           //国籍
    /**
     * Province, city, area and the detailed address are separate strings with no consistency check
     * between them.
     */
    private String strProvince;         //省
    private String strCity;             //城市
    private String strArea;             //区
    private String strAddress;          //详细地址
    /**
     * Height and weight are strings with no unit attached here; whatever unit and format the
     * setter receives is exactly what the getter returns.
     */
    private String strHeight;           //身高
    private String strWeight;           //体重
    /**
     * The habit fields from allergy through exercise are free strings rather than enums, so any
     * fixed set of allowed values has to be enforced outside this class.
     */
    private String strAllergicType;     //过敏类型
    private String strSmokeType;        //吸烟类型
    private String strDrinkType;        //饮酒类型
    private String strFoodType;         //饮食习惯
    private String strTrainType;        //运动类型
    private String strPast;             //过去病史
    /**
     * The status is a string rather than a flag, so code comparing it must match the exact text
     * stored by setStrAuthStatus, and null means it was never set.
     */
    private String strAuthStatus;       //认证状态

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrHospitalName() {
        return strHospitalName;
    }

    public void setStrHospitalName(String strHospitalName) {
        this.strHospitalName = strHospitalName;
    }

    public String getStrUserImage() {
        return strUserImage;
    }

    public void setStrUserImage(String strUserImage) {
        this.strUserImage = strUserImage;
    }

    public String getStrIntroduce() {
        return strIntroduce;
    }

    public void setStrIntroduce(String strIntroduce) {
        this.strIntroduce = strIntroduce;
    }

    public String getStrField() {
        return strField;
    }

    public void setStrField(String strField) {
        this.strField = strField;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrSex() {
        return strSex;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public String getStrAge() {
        return strAge;
    }

    public void setStrAge(String strAge) {
        this.strAge = strAge;
    }

    public String getStrPhone() {
        return strPhone;
    }

    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
    }

    public String getStrIdCard() {
        return strIdCard;
    }

    public void setStrIdCard(String strIdCard) {
        this.strIdCard = strIdCard;
    }

    public String getStrEmail() {
        return strEmail;
    }

    public void setStrEmail(String strEmail) {
        this.strEmail = strEmail;
    }

    public String getStrNation() {
        return strNation;
    }

    public void setStrNation(String strNation) {
        this.strNation = strNation;
    }

    public String getStrProvince() {
        return strProvince;
    }

    public void setStrProvince(String strProvince) {
        this.strProvince = strProvince;
    }

    public String getStrCity() {
        return strCity;
    }

    public void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    public String getStrArea() {
        return strArea;
    }

    public void setStrArea(String strArea) {
        this.strArea = strArea;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrHeight() {
        return strHeight;
    }

    public void setStrHeight(String strHeight) {
        this.strHeight = strHeight;
    }

    public String getStrWeight() {
        return strWeight;
    }

    public void setStrWeight(String strWeight) {
        this.strWeight = strWeight;
    }

    public String getStrAllergicType() {
        return strAllergicType;
    }

    public void setStrAllergicType(String strAllergicType) {
        this.strAllergicType = strAllergicType;
    }

    public String getStrSmokeType() {
        return strSmokeType;
    }

    public void setStrSmokeType(String strSmokeType) {
        this.strSmokeType = strSmokeType;
    }

    public String getStrDrinkType() {
        return strDrinkType;
    }

    public void setStrDrinkType(String strDrinkType) {
        this.strDrinkType = strDrinkType;
    }

    public String getStrFoodType() {
        return strFoodType;
    }

    public void setStrFoodType(String strFoodType) {
        this.strFoodType = strFoodType;
    }

    public String getStrTrainType() {
        return strTrainType;
    }

    public void setStrTrainType(String strTrainType) {
        this.strTrainType = strTrainType;
    }

    public String getStrPast() {
        return strPast;
    }

    public void setStrPast(String strPast) {
        this.strPast = strPast;
    }

    public String getStrAuthStatus() {
        return strAuthStatus;
    }

    public void setStrAuthStatus(String strAuthStatus) {
        this.strAuthStatus = strAuthStatus;
    }
}
