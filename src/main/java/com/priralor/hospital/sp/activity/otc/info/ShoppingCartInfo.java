/*
 * Groups one hospital's goods, for use either as a cart section or as an order with an id, time
 * and status, in a Serializable bean with plain accessors. Fields that are never set keep Java
 * defaults: the strings and the list are null, the status is 0 and the group is unselected.
 */
package com.priralor.hospital.sp.activity.otc.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 购物车 / OTC订单：一家医院及其商品
 */
public class ShoppingCartInfo implements Serializable {

    private String mHospitalId;
    private String mHospitalName;
    private String mHospitalFlag;
    /**
     * Null until setGoodsList is called; the setter keeps the passed ArrayList itself, so edits
     * made through either reference are shared.
     */
    private ArrayList<OTCGoodsInfo> mGoodsList;
    private String mOrderId;
    private String mOrderTime;
    private int mOrderStatus; // 订单状态
    /**
     * This whole-group flag is stored apart from each OTCGoodsInfo's own selection flag; nothing
     * here keeps the two in agreement.
     */
    private boolean mIsSelected; // 购物车中是否全选

    public String getHospitalId() {
        return mHospitalId;
    }

    public void setHospitalId(String mHospitalId) {
        this.mHospitalId = mHospitalId;
    }

    public String getHospitalName() {
        return mHospitalName;
    }

    public void setHospitalName(String mHospitalName) {
        this.mHospitalName = mHospitalName;
    }

    public String getHospitalFlag() {
        return mHospitalFlag;
    }

    public void setHospitalFlag(String mHospitalFlag) {
        this.mHospitalFlag = mHospitalFlag;
    }

    public ArrayList<OTCGoodsInfo> getGoodsList() {
        return mGoodsList;
    }

    public void setGoodsList(ArrayList<OTCGoodsInfo> mGoodsList) {
        this.mGoodsList = mGoodsList;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public String getOrderTime() {
        return mOrderTime;
    }

    public void setOrderTime(String mOrderTime) {
        this.mOrderTime = mOrderTime;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(int mOrderStatus) {
        this.mOrderStatus = mOrderStatus;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
}
