/*
 * Shows a paged list of the user's patient-role friends with pull-to-refresh and load-more, and
 * opens a one-to-one chat when a row is tapped. The refresh and load-more listeners set
 * mRequestType and mPageCurrent before calling requestServer. The shared callback reads those same
 * fields to decide whether to clear the list and whether to undo a page step on failure.
 * mFamilyList is changed in place, never replaced.
 */
package com.priralor.hospital.sp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.FriendsInfo;
import com.priralor.hospital.sp.activity.im.session.SessionHelper;
import com.priralor.hospital.sp.activity.personal.adapter.FamilyAdapter;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.FriendListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 家庭成员：患者角色的好友，显示未读消息数，点击进入单聊
 */
public class FamilyActivity extends BaseActivity implements View.OnClickListener,
        XBaseAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Moves only in onRefresh (back to 1), onLoadMore (plus one) and the load-more error path
     * (minus one).
     */
    private int mPageCurrent = 1;
    // 1 刷新，2 加载更多
    private int mRequestType = 0;
    /**
     * Stays 0 until the first reply, so a load-more before then finds 0 > mPageCurrent false and
     * just ends loading.
     */
    private int mTotalPage = 0;

    private XRecyclerView mRecyclerView;
    // 适配器一直持有这个列表，刷新时清空后再加入
    private ArrayList<FriendsInfo> mFamilyList;
    private FamilyAdapter mFamilyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
    }

    @Override
    protected void resetLayout() {
        TextView tvTitle = findViewById(R.id.tv_common_title);
        tvTitle.setText(R.string.family_000);
        findViewById(R.id.iv_common_back).setOnClickListener(this);

        mRecyclerView = findViewById(R.id.xrv_family_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);

        mFamilyList = new ArrayList<>();
        mFamilyAdapter = new FamilyAdapter(this, mFamilyList);
        mFamilyAdapter.setIsAnimate(false);
        mFamilyAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mFamilyAdapter);
        // No request is sent directly here; requestServer is reached only through onRefresh and
        // onLoadMore.
        mRecyclerView.setRefreshing(true);
    }

    @Override
    protected void onRestart() {
        // Only rebinds the rows already held; no new request is made on return.
        super.onRestart();
        // 从聊天返回，刷新未读数
        mFamilyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        mRequestType = 1;
        // Resetting to page 1 with type 1 makes the reply clear the list before adding, so a
        // refresh replaces rows rather than appending.
        mPageCurrent = 1;
        requestServer();
    }

    @Override
    public void onLoadMore() {
        mRequestType = 2;
        // With mTotalPage 3 and mPageCurrent 2 this asks for page 3; at mPageCurrent 3 it calls
        // noMoreLoading and sends nothing. mRequestType is set to 2 either way.
        if (mTotalPage > mPageCurrent) {
            mPageCurrent++;
            requestServer();
        } else {
            mRecyclerView.noMoreLoading();
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder holder, View view, int position) {
        // position indexes mFamilyList directly, the list the adapter draws from.
        FriendsInfo info = mFamilyList.get(position);
        SessionHelper.getInstance().startP2PSession(this, info.getmStrFriendId(), info.getmStrName(), null, false);
    }

    private void requestServer() {
        ProgressUtils.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        map.put("pageCurrent", mPageCurrent + "");
        // 患者角色
        map.put("role_id", "4");
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/User/getFriendList", map,
                ApiID.API_ID_FRIEND_LIST, this, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(FamilyActivity.this, message);
            ProgressUtils.dismissProgressDialog();
            // 加载更多失败，下次仍请求这一页
            if (mRequestType == 2) {
                // Example: load-more stepped from 2 to 3 and failed, so the page returns to 2 and
                // the next load-more asks for 3 again.
                mPageCurrent -= 1;
            }
            // Both end calls run because this path does not check which gesture is in progress.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object data, HeadersResponse headersResponse) {
            if (data instanceof FriendListResponseInfo) {
                FriendListResponseInfo responseInfo = (FriendListResponseInfo) data;
                mTotalPage = responseInfo.getmTotalPage();
                if (mRequestType == 1) {
                    mFamilyList.clear();
                }
                // A null friend list adds nothing, but the adapter is still notified, so a refresh
                // with no list leaves the screen empty.
                if (responseInfo.getmFriendList() != null) {
                    mFamilyList.addAll(responseInfo.getmFriendList());
                }
                mFamilyAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtils.showCommonErrorMsg(FamilyActivity.this);
            }
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };
}
