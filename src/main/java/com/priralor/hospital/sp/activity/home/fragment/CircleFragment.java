/*
 * Shows the user's friends in a paged, pull-to-refresh XRecyclerView, loaded from the server with
 * online friends listed first. Server rows build up in mFriendsTempList, each row's online-state
 * text comes from the NIM UI kit, and getFriendsOnlineSort rebuilds mFriendsList, the list the
 * adapter shows, from them. The same rebuild runs when the kit reports online-state changes,
 * through an observer registered in resetLayout and removed in onDestroyView. After each server
 * response the host activity is notified through CircleCallBack.
 */
package com.priralor.hospital.sp.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseFragment;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XBaseAdapter;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.netease.nim.uikit.api.model.main.OnlineStateChangeObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.info.FriendsInfo;
import com.priralor.hospital.sp.activity.home.DoctorDetailActivity;
import com.priralor.hospital.sp.activity.home.adapter.FriendsAdapter;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.FriendListResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CircleFragment extends BaseFragment implements XBaseAdapter.OnItemClickListener, XRecyclerView.LoadingListener {

    public final int P2P_FLAG = 1000;

    /**
     * mRequestType is 1 for a refresh and 2 for a load-more. The callbacks use it to decide
     * whether to clear the lists or to undo the page step.
     */
    private int mPageCurrent = 1;
    private int mRequestType = 0;
    private int mTotalPage = 0;

    private CircleCallBack mCircleCallBack;

    private ArrayList<FriendsInfo> mFriendsList;

    private ArrayList<FriendsInfo> mFriendsTempList;

    private FriendsAdapter mFriendsAdapter;

    private XRecyclerView mRecyclerView;

    public interface CircleCallBack {
        public void onCircleCallBack();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host activity must implement CircleCallBack, or this cast throws ClassCastException.
        mCircleCallBack = (CircleCallBack) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_circle, container, false);
    }

    @Override
    protected void resetLayout(View view) {
        mRecyclerView = view.findViewById(R.id.xrv_circle_list_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(7);
        mRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);
        mRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreEnabled(true);
        mRecyclerView.setLoadingListener(this);

        mFriendsTempList = new ArrayList<>();
        mFriendsList = new ArrayList<>();
        mFriendsAdapter = new FriendsAdapter(mBaseActivity, mFriendsList);
        mFriendsAdapter.setIsAnimate(false);
        mRecyclerView.setAdapter(mFriendsAdapter);
        mRecyclerView.setRefreshing(true);

        mFriendsAdapter.setOnItemClickListener(this);

        registerOnlineStateChangeListener(true);
    }

    @Override
    public void onDestroyView() {
        // resetLayout registers again when the view is made anew
        registerOnlineStateChangeListener(false);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again reloads from page one.
        if (!hidden) {
            onRefresh();
        }
    }

    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {

        @Override
        public void onlineStateChange(Set<String> accounts) {
            if (mFriendsTempList == null) {
                return;
            }
            for (int i = 0; i < mFriendsTempList.size(); i++) {
                FriendsInfo item = mFriendsTempList.get(i);
                String account = item.getmStrFriendId();
                // Only friends whose account is in the changed set get a new state. The others
                // keep their earlier text.
                if (!accounts.contains(account)) {
                    continue;
                }
                item.setmStrOnlineState(displayOnlineState(account));
            }

            // Re-sorting moves friends who came online to the front and puts the rest back in
            // server order behind them.
            getFriendsOnlineSort();

            mFriendsAdapter.setmFriendsList(mFriendsList);
            mFriendsAdapter.notifyDataSetChanged();
            mFriendsAdapter.setFirstOnly(true);
        }
    };

    @Override
    public void onRefresh() {
        mRequestType = 1;
        mPageCurrent = 1;
        requestServer();
    }

    @Override
    public void onLoadMore() {
        mRequestType = 2;
        // More pages are requested only while the last reported total is larger than the current
        // page. For example, with 3 pages and page 3 loaded, the list is told there is nothing
        // more.
        if (mTotalPage > mPageCurrent) {
            mPageCurrent++;
            requestServer();
        } else {
            mRecyclerView.noMoreLoading();
        }
    }

    @Override
    public void onItemClick(XBaseAdapter.BaseViewHolder holder, View view, int position) {
        // position indexes the sorted mFriendsList, not the server-ordered temp list.
        FriendsInfo friendsInfo = mFriendsList.get(position);

        Intent intent = new Intent(mBaseActivity, DoctorDetailActivity.class);
        intent.putExtra("doctorId", friendsInfo.getmStrFriendId());
        baseStartActivityForResult(intent, P2P_FLAG);
    }

    private void requestServer() {
        // The dialog shown here is dismissed in both onError and onResponse.
        ProgressUtils.showProgressDialog(mBaseActivity);
        Map<String, String> map = new HashMap<>();
        map.put("token", mIDataSPManager.getStrToken());
        map.put("pageCurrent", mPageCurrent + "");
        map.put("role_id", "3");
        HttpRequestUtils.postDataRequest("https://admin.hospital.example/index.php/Admin/User/getFriendList", map, ApiID.API_ID_FRIEND_LIST, mBaseActivity, mRequestCallBack);
    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(mBaseActivity, message);
            ProgressUtils.dismissProgressDialog();
            // A failed load-more steps the page back, so the next attempt asks for the same page.
            // For example, if page 2 fails, mPageCurrent returns to 1.
            if (mRequestType == 2) {
                mPageCurrent -= 1;
            }
            // Both spinners are stopped, whichever kind of request failed.
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object data, HeadersResponse headersResponse) {
            if (data instanceof FriendListResponseInfo) {
                FriendListResponseInfo responseInfo = (FriendListResponseInfo) data;
                mTotalPage = responseInfo.getmTotalPage();
                ArrayList<FriendsInfo> friendsList = responseInfo.getmFriendList();
                // A refresh drops the earlier pages. A load-more appends the new page to the ones
                // already held.
                if (mRequestType == 1) {
                    mFriendsTempList.clear();
                    mFriendsList.clear();
                }
                mFriendsTempList.addAll(friendsList);

                // Online state is looked up for every friend held, not only the new page, so older
                // rows are updated too.
                for (int i = 0; i < mFriendsTempList.size(); i++) {
                    FriendsInfo info = mFriendsTempList.get(i);
                    String id = info.getmStrFriendId();
                    info.setmStrOnlineState(displayOnlineState(id));
                    mFriendsTempList.set(i, info);
                }

                getFriendsOnlineSort();

                mFriendsAdapter.setmFriendsList(mFriendsList);
                mFriendsAdapter.notifyDataSetChanged();
                mFriendsAdapter.setFirstOnly(true);
            } else {
                ToastShowUtils.showCommonErrorMsg(mBaseActivity);
            }

            // Called even when the data has an unexpected type.
            mCircleCallBack.onCircleCallBack();
            mRecyclerView.refreshComplete();
            mRecyclerView.loadMoreComplete();
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * Rebuilds mFriendsList from mFriendsTempList. Friends whose state text contains the
     * doctor_list_021 string go to the front and the rest are appended. Inserting at index 0
     * reverses the online friends among themselves: A online, B offline, C online gives C, A, B.
     */
    private void getFriendsOnlineSort() {

        if (mFriendsTempList == null) {
            return;
        }

        if (mFriendsList == null) {
            mFriendsList = new ArrayList<>();
        } else {
            mFriendsList.clear();
        }

        for (int i = 0; i < mFriendsTempList.size(); i++) {

            FriendsInfo info = mFriendsTempList.get(i);

            String mStrOnlineState = info.getmStrOnlineState();
            if (mStrOnlineState != null && mStrOnlineState.contains(mBaseActivity.getString(R.string.doctor_list_021))) {
                mFriendsList.add(0, info);
            } else {
                mFriendsList.add(info);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the list after any return from the detail screen, whatever the request or result
        // code.
        mRecyclerView.setRefreshing(true);
    }

    private void registerOnlineStateChangeListener(boolean register) {
        // When the kit has online state disabled, nothing is registered or removed, and the order
        // changes only when the list reloads.
        if (!NimUIKitImpl.enableOnlineState()) {
            return;
        }
        NimUIKitImpl.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, register);
    }

    private String displayOnlineState(String account) {
        // The text returned here is what getFriendsOnlineSort searches for the doctor_list_021
        // string.
        return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(account);
    }
}
