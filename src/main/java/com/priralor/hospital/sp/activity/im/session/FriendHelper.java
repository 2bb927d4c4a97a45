/*
 * Sends a friend request for the logged-in user. It shows a progress dialog, posts the stored
 * token with the target id, and in every callback path shows one toast and dismisses the dialog.
 */
package com.priralor.hospital.sp.activity.im.session;

import android.app.Activity;

import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.FriendAddResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 好友操作
 */
public class FriendHelper {

    /**
     * 发送好友申请，提示发送成功或服务端的错误信息
     *
     * @param activity 当前界面
     * @param friendId 对方用户 id
     */
    public static void doAddFriend(final Activity activity, String friendId) {
        // The dialog opens before the request starts; both onResponse and onError close it, so it
        // never stays open after a reply or an error.
        ProgressUtils.showProgressDialog(activity);
        Map<String, String> map = new HashMap<>();
        // The requester is identified by the token kept in shared preferences; friendId is passed
        // on as given, without checks.
        map.put("token", DataManagerSPImpl.getInstance(activity).getStrToken());
        map.put("friend_id", friendId);
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/User/applyFriend", map, ApiID.API_ID_ADD_FRIEND,
                activity, new HttpRequestUtils.RequestCallBack() {
                    @Override
                    public void onResponse(Object obj, HeadersResponse headersResponse) {
                        // Success is judged only by the type of the parsed response. A
                        // FriendAddResponseInfo shows friend_018; any other object, including
                        // null, shows the generic error toast.
                        if (obj instanceof FriendAddResponseInfo) {
                            ToastShowUtils.showErrorMessage(activity, R.string.friend_018);
                        } else {
                            ToastShowUtils.showCommonErrorMsg(activity);
                        }
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onError(String errMsg) {
                        // errMsg comes from the request layer and is shown as is.
                        ToastShowUtils.showErrorMessage(activity, errMsg);
                        ProgressUtils.dismissProgressDialog();
                    }
                });
    }
}
