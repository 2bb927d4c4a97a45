/*
 * Holds one OTC goods item, the hospital or pharmacy selling it, and its per-item cart state in a
 * Serializable bean that can travel in Intent extras. Fields are read and written only through
 * plain getters and setters without checks, so any of them may be unset. The cart quantity and the
 * selection flag sit beside the catalogue data, so one object carries both what the item is and
 * how it stands in a cart or order.
 */
package com.priralor.hospital.sp.activity.otc.info;

import com.library.view.info.SlideShowInfo;
import java.io.Serializable;
import java.util.List;

/**
 * OTC商品
 */
public class OTCGoodsInfo implements Serializable {

    private String mId;
    private String mName;
    private String mImageUrl;
    /**
     * Stored as a float and defaults to 0.0 when never set.
     */
    private float mPrice;
    private String mSpec; // 规格
    private String mManufacturer; // 厂家
    private String mManufacturerImage;
    /**
     * Null until setSubImageList is called; the setter keeps the given list object itself, so
     * later changes to that list show through getSubImageList.
     */
    private List<SlideShowInfo> mSubImageList; // 商品图片
    private String mIndication; // 适应症
    private String mHospitalId;
    private String mHospitalName;
    private String mHospitalLogo;
    private String mHospitalFlag;
    /**
     * Defaults to 0; nothing here keeps it positive or in step with any cart total.
     */
    private int mShoppingCartCount; // 购物车 / 订单中的数量
    /**
     * Kept as an int rather than a boolean and defaults to 0; this class gives its values no
     * meaning.
     */
    private int mIsOTC;
    /**
     * Defaults to false, so a new item starts unselected.
     */
    private boolean mIsSelected; // 购物车中是否选中

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public float getPrice() {
        return mPrice;
    }

    public void setPrice(float mPrice) {
        this.mPrice = mPrice;
    }

    public String getSpec() {
        return mSpec;
    }

    public void setSpec(String mSpec) {
        this.mSpec = mSpec;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public void setManufacturer(String mManufacturer) {
        this.mManufacturer = mManufacturer;
    }

    public String getManufacturerImage() {
        return mManufacturerImage;
    }

    public void setManufacturerImage(String mManufacturerImage) {
        this.mManufacturerImage = mManufacturerImage;
    }

    public List<SlideShowInfo> getSubImageList() {
        return mSubImageList;
    }

    public void setSubImageList(List<SlideShowInfo> mSubImageList) {
        this.mSubImageList = mSubImageList;
    }

    public String getIndication() {
        return mIndication;
    }

    public void setIndication(String mIndication) {
        this.mIndication = mIndication;
    }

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

    public String getHospitalLogo() {
        return mHospitalLogo;
    }

    public void setHospitalLogo(String mHospitalLogo) {
        this.mHospitalLogo = mHospitalLogo;
    }

    public String getHospitalFlag() {
        return mHospitalFlag;
    }

    public void setHospitalFlag(String mHospitalFlag) {
        this.mHospitalFlag = mHospitalFlag;
    }

    public int getShoppingCartCount() {
        return mShoppingCartCount;
    }

    public void setShoppingCartCount(int mShoppingCartCount) {
        this.mShoppingCartCount = mShoppingCartCount;
    }

    public int getIsOTC() {
        return mIsOTC;
    }

    public void setIsOTC(int mIsOTC) {
        this.mIsOTC = mIsOTC;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }
}
