/*
 * Parses the medicine search ranking: each element of the "data" array becomes a MedicineInfo with
 * id, name, logo value, jx, gg, scdw and the search count under "srchcnt". Unlike the paged lists
 * it reads no "pageSum", and it parses only when the inherited mErrorCode is 0.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.priralor.hospital.sp.activity.medicine.info.MedicineInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :搜索药品排行
 */
public class MedicineRankResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "cpmc";
    private static final String KEY_LOGO = "pzwh";
    private static final String KEY_JX = "jx";
    private static final String KEY_GG = "gg";
    private static final String KEY_SCDW = "scdw";
    /**
     * The search count is stored as the raw string; no numeric conversion happens here.
     */
    private static final String KEY_SEARCH_COUNT = "srchcnt";

    private ArrayList<MedicineInfo> mMedicineList;

    public MedicineRankResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
         // Without "data", or after an error, mMedicineList stays null; an empty array gives an
         // empty list.
         if (response.has("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            MedicineInfo mMedicine;
            JSONObject jsonObject;
            mMedicineList = new ArrayList<>();
            // Array order is kept as received, so callers see whatever ranking the server applies.
            // A missing key in any element throws and aborts the parse.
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

                //搜索指数
                mMedicine.setmStrSearchCount(jsonObject.getString(KEY_SEARCH_COUNT));

                mMedicineList.add(mMedicine);
            }
        }
    }

    public ArrayList<MedicineInfo> getmMedicineList() {
        return mMedicineList;
    }
}
