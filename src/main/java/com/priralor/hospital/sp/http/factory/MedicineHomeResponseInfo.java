/*
 * Parses medicine home-page info whose "data" is either an array or a single object. An array
 * yields one HomeInfo per element with title and content; an object yields one HomeInfo plus a
 * slide list split from its comma-separated image string. Both lists are read through getters, and
 * nothing is parsed unless the inherited mErrorCode is 0.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.view.info.SlideShowInfo;
import com.priralor.hospital.sp.activity.home.info.HomeInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :药品首页信息
 */
public class MedicineHomeResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private String KEY_INFO_TITLE = "info_title";
    private String KEY_INFO_CONTENT = "info_content";
    private String KEY_INFO_IMAGES = "info_images";

    private ArrayList<HomeInfo> mHomeList;
    /**
     * Only assigned in the single-object branch; an array reply, a missing "data" or an error
     * leaves it null.
     */
    private ArrayList<SlideShowInfo> mSlideShowList;

    public MedicineHomeResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
        if (response.has("data")) {
            Object data = response.get("data");
            // Created whenever "data" is present, so a data value of any other type yields an
            // empty list instead of null.
            mHomeList = new ArrayList<>();

            if (data instanceof JSONArray) {
                // Each array element must carry both info_title and info_content, or getString
                // throws and the whole parse fails.
                JSONArray jsonArray = response.getJSONArray("data");
                HomeInfo mHome;
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    mHome = new HomeInfo();
                    //标题
                    mHome.setmStrTitle(jsonObject.getString(KEY_INFO_TITLE));
                    //内容
                    mHome.setmStrContent(jsonObject.getString(KEY_INFO_CONTENT));
                    mHomeList.add(mHome);
                }
            } else if (data instanceof JSONObject) {
                JSONObject jsonObject = response.getJSONObject("data");
                HomeInfo mHome = new HomeInfo();
                //标题
                mHome.setmStrTitle(jsonObject.getString(KEY_INFO_TITLE));
                //内容
                mHome.setmStrContent(jsonObject.getString(KEY_INFO_CONTENT));
                //轮播图
                String sStrImages = jsonObject.getString(KEY_INFO_IMAGES);
                // Splitting "x.png,y.png" gives two slides in that order; trailing empty pieces
                // are dropped by String.split, but an empty piece between two commas is kept as a
                // slide with an empty URL.
                List<String> mStrList = Arrays.asList(sStrImages.split(","));
                mSlideShowList = new ArrayList<>();
                for (int i = 0; i < mStrList.size(); i++) {
                    String strImageUrl = mStrList.get(i);
                    SlideShowInfo slideShowInfo = new SlideShowInfo();
                    slideShowInfo.setmStrImageUrl(strImageUrl);

                    mSlideShowList.add(slideShowInfo);
                }
                // The object case adds exactly one HomeInfo, at index 0.
                mHomeList.add(mHome);
            }
        }
    }

    public ArrayList<HomeInfo> getmHomeList() {
        return mHomeList;
    }

    public ArrayList<SlideShowInfo> getmSlideShowList() {
        return mSlideShowList;
    }
}
