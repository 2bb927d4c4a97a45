/*
 * Parses one page of the friend list: the top-level "pageSum" becomes mTotalPage, and each element
 * of the "data" array becomes a FriendsInfo that is filled from a fixed set of string keys. Both
 * results are read through the getters after construction. Nothing is parsed unless the inherited
 * mErrorCode is 0.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.activity.circle.info.FriendsInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description :获得好友列表
 */
public class FriendListResponseInfo extends BaseResponseInfo {
    private static final long serialVersionUID = 1L;
    private static final String KEY_PAGE_SUM = "pageSum";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FRIEND_TYPE = "friend_type";
    private static final String KEY_USER_NAME = "name";
    private static final String KEY_HOSPITAL_NAME = "hospital_name";
    private static final String KEY_USER_IMAGE = "user_image";
    private static final String KEY_SEX = "sex";
    private static final String KEY_AGE = "age";
    private static final String KEY_INTRODUCE = "introduce";
    private static final String KEY_FIELD = "field";
    private static final String KEY_DEPARTMENT_NAME = "department_name";
    private static final String KEY_TITLE_NAME = "title_name";

    /**
     * Stays 0 when the error code is nonzero, because the constructor returns before assigning it.
     */
    private int mTotalPage;//总页数
    /**
     * Null rather than empty when the reply has no "data" key or the error code is nonzero; an
     * empty array gives an empty list.
     */
    private ArrayList<FriendsInfo> mFriendList;

    public FriendListResponseInfo(JSONObject response, Context context) throws JSONException {
        super(response, context);
        if (mErrorCode != 0) {
            return;
        }
        //总页数
        mTotalPage = CommonUtils.convertInt(response.getString(KEY_PAGE_SUM));
        if (response.has("data")) {
            JSONArray jsonArray = response.getJSONArray("data");
            FriendsInfo mFriends;
            JSONObject jsonObject;
            mFriendList = new ArrayList<>();
            // Every key is read with getString, so an element missing any single field throws and
            // aborts the whole parse instead of skipping that friend.
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                mFriends = new FriendsInfo();
                //好友id
                mFriends.setmStrFriendId(jsonObject.getString(KEY_USER_ID));
                // friend_type is fetched as a string and stored as an int through
                // CommonUtils.convertInt.
                mFriends.setmFriendType(CommonUtils.convertInt(jsonObject.getString(KEY_FRIEND_TYPE)));
                //姓名
                mFriends.setmStrName(jsonObject.getString(KEY_USER_NAME));
                //医院
                mFriends.setmStrHospital(jsonObject.getString(KEY_HOSPITAL_NAME));
                //头像
                mFriends.setmStrAvatar(jsonObject.getString(KEY_USER_IMAGE));
                //性别
                mFriends.setmStrSex(jsonObject.getString(KEY_SEX));
                //年龄
                mFriends.setmStrAge(jsonObject.getString(KEY_AGE));
                //介绍
                mFriends.setmStrIntroduce(jsonObject.getString(KEY_INTRODUCE));
                //擅长领域
                mFriends.setmStrField(jsonObject.getString(KEY_FIELD));
                //科室
                mFriends.setmStrDepartmentName(jsonObject.getString(KEY_DEPARTMENT_NAME));
                //职称
                mFriends.setmStrTitleName(jsonObject.getString(KEY_TITLE_NAME));

                mFriendList.add(mFriends);
            }
        }
    }

    public int getmTotalPage() {
        return mTotalPage;
    }

    public ArrayList<FriendsInfo> getmFriendList() {
        return mFriendList;
    }
}
