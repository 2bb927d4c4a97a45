/*
 * Turns a "data" JSON array into a list of SearchUserInfo, one per element, copying user fields
 * and replacing the sex codes "0" and "1" with localized strings from the Context. Parsing happens
 * entirely in the constructor, after the base constructor, and getmFriendList returns the list.
 * The list stays null when mErrorCode is nonzero or "data" is missing; an empty array gives an
 * empty list.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.SearchUserInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchUserResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    // 搜索 好友 列表
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_IS_FRIEND = "isFriend";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_IMAGE = "user_image";
    private static final String KEY_FIELD = "field";
    private static final String KEY_AGE = "age";
    private static final String KEY_SEX = "sex";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_INTRODUCE = "introduce";

    /**
     * Null unless a "data" array was present; built once in the constructor and returned as the
     * same instance by the getter.
     */
    private ArrayList<SearchUserInfo> mFriendList;


    public SearchUserResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }
        if(jsonObject.has("data"))
        {
            // "data" must be an array here; if it is an object, getJSONArray throws JSONException.
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            mFriendList = new ArrayList<>();
            for(int i = 0; i < jsonArray.length(); ++i)
            {
                JSONObject json = jsonArray.getJSONObject(i);
                SearchUserInfo info = new SearchUserInfo();
                info.setmStrUserUid(json.getString(KEY_USER_ID));
                info.setmStrIsFriend(json.getString(KEY_IS_FRIEND));
                // This name is overwritten by the "name" value set a few lines below, yet
                // user_name must still be present because getString throws on a missing key.
                info.setmStrName(json.getString(KEY_USER_NAME));
                info.setmStrIntroduce(json.getString(KEY_INTRODUCE));
                info.setmStrUserImage(json.getString(KEY_USER_IMAGE));     // 用户头像
                info.setmStrField(json.getString(KEY_FIELD));
                info.setmStrName(json.getString(KEY_NAME));
                // Only the exact codes "0" and "1" are swapped for the register_009 and
                // register_010 strings; any other value, for example "2", is stored unchanged.
                String sex = json.getString(KEY_SEX);
                if(CommonUtils.isEqual(sex, "0")){
                    sex = context.getString(R.string.register_009);
                }else if(CommonUtils.isEqual(sex, "1")){
                    sex = context.getString(R.string.register_010);
                }
                info.setmStrSex(sex);
                info.setmStrAge(json.getString(KEY_AGE));
                info.setmStrPhone(json.getString(KEY_PHONE));         // 用户手机号

                mFriendList.add(info);
            }
        }
    }

    /**
     * Returns null for a failed reply or one without "data".
     */
    public ArrayList<SearchUserInfo> getmFriendList()
    {
        return mFriendList;
    }
}
