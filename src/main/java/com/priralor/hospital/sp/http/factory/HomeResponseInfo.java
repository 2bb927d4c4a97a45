/*
 * Parses home-tab info replies whose "data" is either an array of items or a single item. An array
 * yields one HomeInfo per element with title and content; a single object yields one HomeInfo plus
 * a slide list built from its comma-separated image string. Results are read through the two
 * getters, and nothing is parsed unless the inherited mErrorCode is 0.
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
 * description :首页tab咨询列表
 */
public class HomeResponseInfo extends BaseResponseInfo {
    private String KEY_INFO_TITLE = "info_title";
    private String KEY_INFO_CONTENT = "info_content";
    private String KEY_INFO_IMAGES = "info_images";
    private static final long serialVersionUID = 1L;

    private ArrayList<HomeInfo> mHomeList;
    /**
     * Only filled in the single-object branch; after an array reply, a missing "data" or an error
     * it stays null.
     */
    private ArrayList<SlideShowInfo> mSlideShowList;

    public HomeResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
        if (response.has("data")) {
            Object data = response.get("data");
            // Created as soon as "data" exists, so a data value that is neither an array nor an
            // object leaves an empty list rather than null.
            mHomeList = new ArrayList<>();

            if (data instanceof JSONArray) {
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
                // Each comma-separated piece becomes one slide, in order. For example,
                // "a.jpg,b.jpg" gives two SlideShowInfo entries. String.split drops trailing empty
                // pieces, so "a.jpg,b.jpg," also gives two, while "a.jpg,,b.jpg" gives three, the
                // middle one empty.
                List<String> mStrList = Arrays.asList(sStrImages.split(","));
                mSlideShowList = new ArrayList<>();
                for (int i = 0; i < mStrList.size(); i++) {
                    String strImageUrl = mStrList.get(i);
                    SlideShowInfo slideShowInfo = new SlideShowInfo();
                    slideShowInfo.setmStrImageUrl(strImageUrl);

                    mSlideShowList.add(slideShowInfo);
                }
                // The single object still lands in mHomeList, so callers read its title and
                // content from index 0 just as in the array case.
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
