/*
 * Parses one page of the medicine search list: "pageSum" becomes mTotalPage, and each "data"
 * element becomes a MedicineInfo filled from keys such as cpmc, pzwh, jx, gg, scdw, scdz, cplb and
 * pzrq. Parsing happens only when the inherited mErrorCode is 0; otherwise the page count stays 0
 * and the list stays null.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :药品列表
 */
public class MedicineListResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private static final String KEY_PAGE_SUM = "pageSum";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "cpmc";
    /**
     * The value under "pzwh" is what setmStrImageLogo receives below.
     */
    private static final String KEY_LOGO = "pzwh";
    private static final String KEY_JX = "jx";
    private static final String KEY_GG = "gg";
    private static final String KEY_SCDW = "scdw";
    private static final String KEY_SC_ADDRESS = "scdz";
    private static final String KEY_CP_TYPE = "cplb";
    private static final String KEY_DATE = "pzrq";

    private int mTotalPage;//总页数
    private ArrayList<MedicineInfo> mMedicineList;

    public MedicineListResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
        //总页数
        mTotalPage = CommonUtils.convertInt(response.getString(KEY_PAGE_SUM));
        // A reply with no "data" key leaves mMedicineList null; an empty array yields an empty
        // list.
        if (response.has("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            MedicineInfo mMedicine;
            JSONObject jsonObject;
            mMedicineList = new ArrayList<>();
            // All nine keys are read with getString, so an element lacking any one of them throws
            // and discards the whole page.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                mMedicine = new MedicineInfo();
                //药品名字
                mMedicine.setmStrMedicineName(jsonObject.getString(KEY_NAME));
                //药品logo
                mMedicine.setmStrImageLogo(jsonObject.getString(KEY_LOGO));

                //ID
                mMedicine.setmStrMedicineId(jsonObject.getString(KEY_ID));
                //剂型
                mMedicine.setmStrJX(jsonObject.getString(KEY_JX));
                //规格
                mMedicine.setmStrGG(jsonObject.getString(KEY_GG));
                //生产单位
                mMedicine.setmStrSCDW(jsonObject.getString(KEY_SCDW));
                //生产地址
                mMedicine.setmStrSCAddress(jsonObject.getString(KEY_SC_ADDRESS));
                //药品分类
                mMedicine.setmStrCPType(jsonObject.getString(KEY_CP_TYPE));
                //批准文号日期
                mMedicine.setmStrDate(jsonObject.getString(KEY_DATE));

                mMedicineList.add(mMedicine);
            }
        }
    }

    public int getmTotalPage() {
        return mTotalPage;
    }

    public ArrayList<MedicineInfo> getmMedicineList() {
        return mMedicineList;
    }
}
