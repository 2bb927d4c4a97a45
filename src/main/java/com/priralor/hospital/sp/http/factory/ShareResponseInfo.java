/*
 * Parses a reply's "data" object into a ShareInfo carrying a code string, a QR code URL and a list
 * of ShareFriendsInfo built from its "list" array. The constructor does this in one pass after the
 * base constructor, and getmShareInfo returns the result, which stays null when mErrorCode is
 * nonzero.
 */
package com.priralor.hospital.sp.http.factory;

import android.content.Context;

import com.library.base.utils.CommonUtils;
import com.library.share.ShareFriendsInfo;
import com.library.share.ShareInfo;
import com.priralor.hospital.sp.http.base.BaseResponseInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareResponseInfo extends BaseResponseInfo
{
    private static final long serialVersionUID = 1L;

    private ShareInfo mShareInfo;

    private final String KEY_CODE = "code";
    private final String KEY_LIST = "list";
    private final String KEY_NAME = "name";
    private final String KEY_POINT = "point";
    private final String KEY_TYPE = "type";
    private final String KEY_IMAGE_URL = "image_url";
    private final String KEY_QR_CODE_URL = "qrcode_url";

    public ShareResponseInfo(JSONObject jsonObject , Context context) throws JSONException
    {
        super(jsonObject , context);
        if(mErrorCode != 0)
        {
            return;
        }

        // Unlike the list replies, "data" is not checked with has(): a successful reply without it
        // throws JSONException from the constructor.
        JSONObject json = jsonObject.getJSONObject("data");
        mShareInfo = new ShareInfo();
        mShareInfo.setmStrInvitationCode(json.getString(KEY_CODE));
        JSONArray array = json.getJSONArray(KEY_LIST);
        ArrayList<ShareFriendsInfo> mShareFriendList = new ArrayList<>();
        for(int i = 0; i < array.length(); ++i)
        {
            JSONObject friendJson = array.getJSONObject(i);
            ShareFriendsInfo info = new ShareFriendsInfo();
            info.setmStrName(friendJson.getString(KEY_NAME));
            info.setmImageUrl(friendJson.getString(KEY_IMAGE_URL));
            info.setmStrPoint(friendJson.getString(KEY_POINT));
            // The type arrives as a string and is converted to an int through
            // CommonUtils.convertInt.
            info.setmType(CommonUtils.convertInt(friendJson.getString(KEY_TYPE)));

            mShareFriendList.add(info);
        }

        mShareInfo.setmShareFriendList(mShareFriendList);
        // qrcode_url is read after the friend list is built, so a missing key still throws and no
        // ShareInfo is returned.
        mShareInfo.setmStrQrCode(json.getString(KEY_QR_CODE_URL));


    }

    /**
     * Null when mErrorCode was nonzero; otherwise every field above is filled.
     */
    public ShareInfo getmShareInfo()
    {
        return mShareInfo;
    }
}
