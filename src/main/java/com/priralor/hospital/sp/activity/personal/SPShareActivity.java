/*
 * Loads and shows the user's promotion details on a share screen inherited from BaseShareActivity.
 * requestServerData posts the stored token, and the callback passes the ShareInfo from a
 * ShareResponseInfo to refreshView. refreshView fills the inherited invitation code text, QR code
 * image and friend list views.
 */
package com.priralor.hospital.sp.activity.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.share.BaseShareActivity;
import com.library.share.ShareInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ShareResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务商推荐
 */
public class SPShareActivity extends BaseShareActivity {

    // 邀请推广信息
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String strErrorMessage) {
            ToastShowUtils.showErrorMessage(SPShareActivity.this, strErrorMessage);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object object, HeadersResponse headers) {
            // Any other response class leaves the views untouched and only shows a generic error.
            if (object instanceof ShareResponseInfo) {
                ShareInfo shareInfo = ((ShareResponseInfo) object).getmShareInfo();
                refreshView(shareInfo);
            } else {
                ToastShowUtils.showCommonErrorMsg(SPShareActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    protected void requestServerData() {
        // 显示对话框
        ProgressUtils.showProgressDialog(this);

        String url = "https://admin.hospital.example/index.php/Admin/User/getPopularizeInfo";
        Map<String, String> requestParameterMap = new HashMap<>();
        requestParameterMap.put("token",
                mIDataSPManager.getStrToken());
        // 请求
        HttpRequestUtils.postDataRequest(url, requestParameterMap,
                ApiID.API_ID_POPULARIZE_INFO, this, mRequestCallBack);
    }

    private void refreshView(ShareInfo shareInfo) {
        // A null ShareInfo leaves every view as it was.
        if (shareInfo != null) {
            mTvInvitationCode.setText(shareInfo.getmStrInvitationCode());

            // 跳过前 22 个字符的 data URI 前缀后解码 Base64 二维码图片
            byte[] byteArray = Base64.decode(shareInfo.getmStrQrCode().substring(22),
                    Base64.DEFAULT);
            // The decoded bytes become the bitmap that is set on the inherited mIvQrCode.
            Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            mIvQrCode.setImageBitmap(qrCodeBitmap);

            // 好友列表信息
            mShareFriendList = shareInfo.getmShareFriendList();
            // A null or empty list shows the no-friend text and hides the list view. Otherwise the
            // adapter receives the list and notifyDataSetChanged redraws it.
            if (mShareFriendList != null && mShareFriendList.size() > 0) {
                mTvShareNoFriend.setVisibility(View.GONE);
                mRlvShareFriend.setVisibility(View.VISIBLE);

                mFriendsAdapter.setmShareFriendList(mShareFriendList);
                mFriendsAdapter.notifyDataSetChanged();
            } else {
                mTvShareNoFriend.setVisibility(View.VISIBLE);
                mRlvShareFriend.setVisibility(View.GONE);
            }
        }
    }
}
