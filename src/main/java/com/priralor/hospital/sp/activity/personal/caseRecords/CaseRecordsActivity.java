/*
 * Shows two paged, pull-to-refresh lists side by side: prescription case records and OTC orders,
 * both filtered by one shared order-status tab, with the case list also switched between
 * doctor-sourced and self-added records. Each list's LoadingListener sets its page counter and
 * request type (1 refresh, 2 load more) and then posts a request. One shared callback,
 * mRequestCallBack, tells responses apart by their class. It replaces or appends rows by request
 * type and updates the paid and unpaid badges. Row actions from the two adapters either open
 * another screen or post an order operation (confirm, delete, thumbs-up, cancel); a successful
 * operation reloads both lists. Two flags record which list request went out last, so a failed
 * load-more can roll back only that list's page counter.
 */
package com.priralor.hospital.sp.activity.personal.caseRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.library.refresh.XRecyclerview.XRecyclerView;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.otc.OrderDetailActivity;
import com.priralor.hospital.sp.activity.otc.info.ShoppingCartInfo;
import com.priralor.hospital.sp.activity.personal.ExpressActivity;
import com.priralor.hospital.sp.activity.personal.PayActivity;
import com.priralor.hospital.sp.activity.personal.adapter.CaseRecordsAdapter;
import com.priralor.hospital.sp.activity.personal.adapter.OTCOrderAdapter;
import com.priralor.hospital.sp.activity.personal.info.CaseRecordsInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.ConfirmResponseInfo;
import com.priralor.hospital.sp.http.factory.OTCOrderResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderCancelResponseInfo;
import com.priralor.hospital.sp.http.factory.OrderDelResponseInfo;
import com.priralor.hospital.sp.http.factory.ThumbsUpResponseInfo;
import com.priralor.hospital.sp.http.factory.UserCaseResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 病例记录列表
 */

public class CaseRecordsActivity extends BaseActivity implements View.OnClickListener, CaseRecordsAdapter.OnCaseItemClickListener, OTCOrderAdapter.OnOrderItemClickListener {

    private TextView mTvTitle;                              // 标题
    private ImageView mIvBack;                              // 返回键
    private ImageView mIvAdd;                               // 添加
    private TextView mTvDoctor;                             // 其他医生
    private TextView mTvMyself;                             // 自己
    private LinearLayout mLlOrderStateBg;                   // 订单状态的layout
    private LinearLayout mLlStateAllBg;                     // 全部
    private TextView mTvStateAll;                           // 全部
    private View mStateAllLine;                             // 全部下面的线
    private LinearLayout mLlStateNotPayBg;                  // 未支付
    private TextView mTvStateNotPay;                        // 未支付
    private View mStateNotPayLine;                          // 未支付下面的线
    private TextView mTvNotPayCount;                        // 未支付数量
    private LinearLayout mLlStatePayBg;                     // 已支付
    private TextView mTvStatePay;                           // 已支付
    private View mStatePayLine;                             // 已支付下面的线
    private TextView mTvPayCount;                           // 已支付数量
    private LinearLayout mLlStateFinishBg;                  // 已完成
    private TextView mTvStateFinish;                        // 已完成
    private View mStateFinishLine;                          // 已完成下面的线
    private LinearLayout mLlStateCancelBg;                  // 已取消
    private TextView mTvStateCancel;                        // 已取消
    private View mStateCancelLine;                          // 已取消下面的线
    private LinearLayout mLlRecordsAdd;                     // 自己添加病例

    private CaseRecordsAdapter mCaseRecordsAdapter;         // 病例记录适配器
    private List<CaseRecordsInfo> mCaseRecordsList;         // 病例记录信息的集合
    /**
     * Sent as the "type" field of every case request; mCaseType moves between these two values
     * only in doctorClickListener and myselfClickListener.
     */
    private final String TYPE_DOCTOR = "0";                 // 其他医生的病例
    private final String TYPE_MYSELF = "1";                 // 自己的病例
    private String mCaseType = TYPE_DOCTOR;                 // 病例类型
    /**
     * onActivityResult reloads the lists only for this code, so only case detail screens trigger a
     * reload on return; the OTC screens opened below use 1000 and do not.
     */
    private final int DETAIL_REQUEST_CODE = 1001;           // 详情的请求码
    private XRecyclerView mCaseRecyclerView;                // 病例列表

    private final String ORDER_STATE_ALL = "";              // 全部
    private final String ORDER_STATE_NOT_PAY = "0";         // 未支付
    private final String ORDER_STATE_PAY = "1";             // 已支付
    private final String ORDER_STATE_FINISH = "3";          // 已完成
    private final String ORDER_STATE_CANCEL = "4";          // 已取消
    /**
     * One value filters both lists: it is sent as "status" in case requests and as "order_status"
     * in OTC requests, and only the five tab click handlers change it.
     */
    private String mOrderState = ORDER_STATE_NOT_PAY;       // 订单的状态
    /**
     * Set by whichever list request was sent last and cleared by every order action; onError reads
     * them with the request types to choose which page counter to roll back.
     */
    private boolean mIsCaseListRequest = false;             // 是否是病例列表的请求
    private boolean mIsOTCListRequest = false;              // 是否是OTC药品列表的请求

    /**
     * Stays 0 until the first case response arrives, so a load-more before that fails the check in
     * onLoadMore and only calls noMoreLoading.
     */
    private int mCaseTotalPage = 0;                         // 病例的总页码
    private int mCasePageCurrent = 1;                       // 病例当前的页码
    /**
     * After a load-more this stays 2 until the next onRefresh sets it back to 1; onResponse reads
     * it to decide between appending and replacing.
     */
    private int mCaseRequestType = 1;                       // 病例中请求数据时的类型（1刷新，2加载更多）

    /**
     * Requests are sent only from this listener's two methods. So each reload elsewhere in the
     * class calls setRefreshing(true) on the list rather than calling requestCaseServerData
     * directly.
     */
    XRecyclerView.LoadingListener mCaseLoadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // 刷新病例数据
            mCaseRequestType = 1;
            mCasePageCurrent = 1;
            requestCaseServerData();
        }

        @Override
        public void onLoadMore() {
            // Example: with 3 total pages and current page 2, the counter moves to 3 and page 3 is
            // requested; at page 3 the check fails and the list is told there is nothing more.
            if (mCaseTotalPage > mCasePageCurrent) {
                mCaseRequestType = 2;
                mCasePageCurrent++;
                requestCaseServerData();
            } else {
                mCaseRecyclerView.noMoreLoading();
            }
        }
    };

    private OTCOrderAdapter mOTCOrderAdapter;               // OTC订单适配器
    private ArrayList<ShoppingCartInfo> mOTCOrderList;      // OTC订单信息的集合
    private XRecyclerView mOTCRecyclerView;                 // OTC订单列表

    private int mOTCTotalPage = 0;                          // OTC药品记录的总页码
    private int mOTCPageCurrent = 1;                        // OTC药品记录当前的页码
    private int mOTCRequestType = 1;                        // OTC药品记录中请求数据时的类型（1刷新，2加载更多）

    /**
     * Mirrors mCaseLoadingListener for the OTC list, with its own counter, request type and total
     * page count.
     */
    XRecyclerView.LoadingListener mOTCLoadingListener = new XRecyclerView.LoadingListener() {

        @Override
        public void onRefresh() {
            // 刷新OTC药品数据
            mOTCRequestType = 1;
            // Resetting to page 1 here is what makes a refresh start over after earlier
            // load-mores; the tab handlers leave the counters alone and rely on this.
            mOTCPageCurrent = 1;
            requestOTCServerData();
        }

        @Override
        public void onLoadMore() {
            // The rule is the same as for cases; mOTCTotalPage comes from each OTC order response.
            if (mOTCTotalPage > mOTCPageCurrent) {
                mOTCRequestType = 2;
                mOTCPageCurrent++;
                requestOTCServerData();
            } else {
                mOTCRecyclerView.noMoreLoading();
            }
        }
    };

    /**
     * Only sets the content view; the views are looked up and wired in resetLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_records);
    }

    /**
     * Binds every view, wires clicks, and builds both lists with their adapters and loading
     * listeners; the click and callback code assumes all of these fields are set.
     */
    @Override
    protected void resetLayout() {
        // 标题
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.case_records_000);
        // 返回键
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        // 右侧的添加按钮
        mIvAdd = (ImageView) findViewById(R.id.iv_common_right);
        // The header add icon is hidden but still routed to the same handler as mLlRecordsAdd, so
        // both would open CaseRecordsAddActivity.
        mIvAdd.setVisibility(View.GONE);
        mIvAdd.setOnClickListener(this);
        mIvAdd.setImageResource(R.drawable.icon_add);
        // 其他医生的病例
        mTvDoctor = (TextView) findViewById(R.id.tv_case_records_doctor);
        mTvDoctor.setOnClickListener(this);
        // 自己的病例
        mTvMyself = (TextView) findViewById(R.id.tv_case_records_myself);
        mTvMyself.setOnClickListener(this);
        // 订单状态的layout
        mLlOrderStateBg = (LinearLayout) findViewById(R.id.ll_case_records_state_bg);
        // 全部的背景
        mLlStateAllBg = (LinearLayout) findViewById(R.id.ll_case_records_all_bg);
        mLlStateAllBg.setOnClickListener(this);
        // 全部
        mTvStateAll = (TextView) findViewById(R.id.tv_case_records_all);
        // 全部下面的线
        mStateAllLine = findViewById(R.id.view_case_records_all_line);
        // 未支付的背景
        mLlStateNotPayBg = (LinearLayout) findViewById(R.id.ll_case_records_not_pay_bg);
        mLlStateNotPayBg.setOnClickListener(this);
        // 未支付
        mTvStateNotPay = (TextView) findViewById(R.id.tv_case_records_not_pay);
        // 未支付下面的线
        mStateNotPayLine = findViewById(R.id.view_case_records_not_pay_line);
        // 未支付数量
        mTvNotPayCount = (TextView) findViewById(R.id.tv_case_records_not_pay_count);
        // The two count badges stay hidden until a case response reports a count above zero.
        mTvNotPayCount.setVisibility(View.INVISIBLE);
        // 已支付
        mLlStatePayBg = (LinearLayout) findViewById(R.id.ll_case_records_pay_bg);
        mLlStatePayBg.setOnClickListener(this);
        mTvStatePay = (TextView) findViewById(R.id.tv_case_records_pay);
        mStatePayLine = findViewById(R.id.view_case_records_pay_line);
        // 已支付数量
        mTvPayCount = (TextView) findViewById(R.id.tv_case_records_pay_count);
        mTvPayCount.setVisibility(View.INVISIBLE);
        // 已完成
        mLlStateFinishBg = (LinearLayout) findViewById(R.id.ll_case_records_finish_bg);
        mLlStateFinishBg.setOnClickListener(this);
        mTvStateFinish = (TextView) findViewById(R.id.tv_case_records_finish);
        mStateFinishLine = findViewById(R.id.view_case_records_finish_line);
        // 已取消
        mLlStateCancelBg = (LinearLayout) findViewById(R.id.ll_case_records_cancel_bg);
        mLlStateCancelBg.setOnClickListener(this);
        mTvStateCancel = (TextView) findViewById(R.id.tv_case_records_cancel);
        mStateCancelLine = findViewById(R.id.view_case_records_cancel_line);
        // 自己添加的病例
        mLlRecordsAdd = (LinearLayout) findViewById(R.id.ll_case_records_add_bg);
        mLlRecordsAdd.setOnClickListener(this);

        // 处方信息RecyclerView
        mCaseRecyclerView = (XRecyclerView) findViewById(R.id.xrv_case_records_case_content);
        LinearLayoutManager personalLayoutManager = new LinearLayoutManager(this);
        personalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCaseRecyclerView.setLayoutManager(personalLayoutManager);
        mCaseRecyclerView.setRefreshProgressStyle(22);                                      // 设置下拉刷新的方式
        mCaseRecyclerView.setLoadingMoreProgressStyle(7);                                   // 设置上拉加载更多的方式
        mCaseRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);                 // 设置箭头
        mCaseRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);               // 设置列表项的动画
        mCaseRecyclerView.setPullRefreshEnabled(true);                                      // 设置是否是下拉刷新
        mCaseRecyclerView.setLoadingMoreEnabled(true);                                      // 设置是否是上拉加载更多
        mCaseRecyclerView.setLoadingListener(mCaseLoadingListener);
        // 实例化病例适配器
        mCaseRecordsList = new ArrayList<>();
        // The cast works because the list was created as an ArrayList just above; giving
        // mCaseRecordsList another List type would throw ClassCastException here.
        mCaseRecordsAdapter = new CaseRecordsAdapter(this, (ArrayList<CaseRecordsInfo>) mCaseRecordsList);
        mCaseRecordsAdapter.setIsAnimate(false);
        mCaseRecyclerView.setAdapter(mCaseRecordsAdapter);
        mCaseRecyclerView.setRefreshing(true);
        mCaseRecordsAdapter.setOnCaseItemClickListener(this);

        // OTC药品订单RecyclerView
        mOTCRecyclerView = (XRecyclerView) findViewById(R.id.xrv_case_records_otc_content);
        LinearLayoutManager otcLayoutManager = new LinearLayoutManager(this);
        otcLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOTCRecyclerView.setLayoutManager(otcLayoutManager);
        mOTCRecyclerView.setRefreshProgressStyle(22);                                       // 设置下拉刷新的方式
        mOTCRecyclerView.setLoadingMoreProgressStyle(7);                                    // 设置上拉加载更多的方式
        mOTCRecyclerView.setArrowImageView(R.drawable.icon_font_downgrey);                  // 设置箭头
        mOTCRecyclerView.setItemAnimator(XRecyclerView.ItemType.FadeInLeft);                // 设置列表项的动画
        mOTCRecyclerView.setPullRefreshEnabled(true);                                       // 设置是否是下拉刷新
        mOTCRecyclerView.setLoadingMoreEnabled(true);                                       // 设置是否是上拉加载更多
        mOTCRecyclerView.setLoadingListener(mOTCLoadingListener);
        // 实例化OTC订单适配器
        mOTCOrderList = new ArrayList<>();
        mOTCOrderAdapter = new OTCOrderAdapter(this, mOTCOrderList);
        mOTCRecyclerView.setAdapter(mOTCOrderAdapter);
        mOTCRecyclerView.setRefreshing(true);
        mOTCOrderAdapter.setOnOrderItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The header add icon and the add row share one branch; the doctor/myself toggle and the
        // five status tabs each call their own handler.
        switch (v.getId()) {
            case R.id.iv_common_back:
                onBackPressed();
                break;

            case R.id.iv_common_right:
            case R.id.ll_case_records_add_bg:
                // 添加自己的病例
                baseStartActivity(this, CaseRecordsAddActivity.class);
                break;

            case R.id.tv_case_records_doctor:
                // 其他医生的病例
                doctorClickListener();
                break;

            case R.id.tv_case_records_myself:
                //自己的病例
                myselfClickListener();
                break;

            case R.id.ll_case_records_all_bg:
                allClickListener();
                break;

            case R.id.ll_case_records_not_pay_bg:
                notPayClickListener();
                break;

            case R.id.ll_case_records_pay_bg:
                payClickListener();
                break;

            case R.id.ll_case_records_finish_bg:
                finishClickListener();
                break;

            case R.id.ll_case_records_cancel_bg:
                cancelClickListener();
                break;

            default:
                break;
        }
    }

    /**
     * 重写返回键的方法
     */
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, so the caller
        // always gets RESULT_OK when the user backs out, whether or not anything changed.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 已取消的点击事件
     */
    private void cancelClickListener() {
        // Only the case list is emptied at once; the old OTC rows stay until the OTC refresh
        // response replaces them.
        clearPageData();
        // The five tab handlers differ only in this state value and in which tab is turned to the
        // highlight colour with its underline shown; in each one exactly one tab ends up
        // highlighted.
        mOrderState = ORDER_STATE_CANCEL;
        mTvStateAll.setTextColor(getResColor(R.color.black));
        mStateAllLine.setVisibility(View.INVISIBLE);
        mTvStateNotPay.setTextColor(getResColor(R.color.black));
        mStateNotPayLine.setVisibility(View.INVISIBLE);
        mTvStatePay.setTextColor(getResColor(R.color.black));
        mStatePayLine.setVisibility(View.INVISIBLE);
        mTvStateFinish.setTextColor(getResColor(R.color.black));
        mStateFinishLine.setVisibility(View.INVISIBLE);
        mTvStateCancel.setTextColor(getResColor(R.color.color_3CCFD6));
        mStateCancelLine.setVisibility(View.VISIBLE);
        // 刷新病例和OTC数据
        mCaseRecyclerView.setRefreshing(true);
        // Both lists are reloaded because the same mOrderState filters both requests.
        mOTCRecyclerView.setRefreshing(true);
    }

    /**
     * 已完成的点击事件
     */
    private void finishClickListener() {
        clearPageData();
        mOrderState = ORDER_STATE_FINISH;
        mTvStateAll.setTextColor(getResColor(R.color.black));
        mStateAllLine.setVisibility(View.INVISIBLE);
        mTvStateNotPay.setTextColor(getResColor(R.color.black));
        mStateNotPayLine.setVisibility(View.INVISIBLE);
        mTvStatePay.setTextColor(getResColor(R.color.black));
        mStatePayLine.setVisibility(View.INVISIBLE);
        mTvStateFinish.setTextColor(getResColor(R.color.color_3CCFD6));
        mStateFinishLine.setVisibility(View.VISIBLE);
        mTvStateCancel.setTextColor(getResColor(R.color.black));
        mStateCancelLine.setVisibility(View.INVISIBLE);
        // 刷新病例和OTC数据
        mCaseRecyclerView.setRefreshing(true);
        mOTCRecyclerView.setRefreshing(true);
    }

    /**
     * 已支付的点击事件
     */
    private void payClickListener() {
        clearPageData();
        mOrderState = ORDER_STATE_PAY;
        mTvStateAll.setTextColor(getResColor(R.color.black));
        mStateAllLine.setVisibility(View.INVISIBLE);
        mTvStateNotPay.setTextColor(getResColor(R.color.black));
        mStateNotPayLine.setVisibility(View.INVISIBLE);
        mTvStatePay.setTextColor(getResColor(R.color.color_3CCFD6));
        mStatePayLine.setVisibility(View.VISIBLE);
        mTvStateFinish.setTextColor(getResColor(R.color.black));
        mStateFinishLine.setVisibility(View.INVISIBLE);
        mTvStateCancel.setTextColor(getResColor(R.color.black));
        mStateCancelLine.setVisibility(View.INVISIBLE);
        // 刷新病例和OTC数据
        mCaseRecyclerView.setRefreshing(true);
        mOTCRecyclerView.setRefreshing(true);
    }

    /**
     * 未支付的点击事件
     */
    private void notPayClickListener() {
        clearPageData();
        mOrderState = ORDER_STATE_NOT_PAY;
        mTvStateAll.setTextColor(getResColor(R.color.black));
        mStateAllLine.setVisibility(View.INVISIBLE);
        mTvStateNotPay.setTextColor(getResColor(R.color.color_3CCFD6));
        mStateNotPayLine.setVisibility(View.VISIBLE);
        mTvStatePay.setTextColor(getResColor(R.color.black));
        mStatePayLine.setVisibility(View.INVISIBLE);
        mTvStateFinish.setTextColor(getResColor(R.color.black));
        mStateFinishLine.setVisibility(View.INVISIBLE);
        mTvStateCancel.setTextColor(getResColor(R.color.black));
        mStateCancelLine.setVisibility(View.INVISIBLE);
        // 刷新病例和OTC数据
        mCaseRecyclerView.setRefreshing(true);
        mOTCRecyclerView.setRefreshing(true);
    }

    /**
     * 全部的点击事件
     */
    private void allClickListener() {
        clearPageData();
        mOrderState = ORDER_STATE_ALL;
        mTvStateAll.setTextColor(getResColor(R.color.color_3CCFD6));
        mStateAllLine.setVisibility(View.VISIBLE);
        mTvStateNotPay.setTextColor(getResColor(R.color.black));
        mStateNotPayLine.setVisibility(View.INVISIBLE);
        mTvStatePay.setTextColor(getResColor(R.color.black));
        mStatePayLine.setVisibility(View.INVISIBLE);
        mTvStateFinish.setTextColor(getResColor(R.color.black));
        mStateFinishLine.setVisibility(View.INVISIBLE);
        mTvStateCancel.setTextColor(getResColor(R.color.black));
        mStateCancelLine.setVisibility(View.INVISIBLE);
        // 刷新病例和OTC数据
        mCaseRecyclerView.setRefreshing(true);
        mOTCRecyclerView.setRefreshing(true);
    }

    /**
     * 自己的病例的点击事件
     */
    private void myselfClickListener() {
        // Only the case list is reloaded here, since mCaseType is not sent with OTC requests; the
        // OTC list keeps its current rows.
        clearPageData();
        // 改变前后背景和颜色
        mTvDoctor.setTextColor(getResColor(R.color.color_3CCFD6));
        mTvDoctor.setBackgroundResource(R.drawable.oval_3ccfd6_left_bg);
        mTvMyself.setTextColor(getResColor(R.color.color_white));
        mTvMyself.setBackgroundResource(R.drawable.oval_3ccfd6_full_right_bg);
        // 设置类型，刷新数据
        mCaseType = TYPE_MYSELF;
        // The status bar is hidden, but mOrderState keeps its last tab value and is still sent as
        // "status" with the self-added case requests.
        mLlOrderStateBg.setVisibility(View.GONE);
        mCaseRecyclerView.setRefreshing(true);
        // 显示病例的插入按钮
        mLlRecordsAdd.setVisibility(View.VISIBLE);
    }

    /**
     * 清除页面数据
     */
    private void clearPageData() {
        // The null check covers a call made before resetLayout has created the list; the adapter
        // is created right after the list, so it is set whenever the list is.
        if (mCaseRecordsList != null) {
            mCaseRecordsList.clear();
            mCaseRecordsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 其他医生的点击事件
     */
    private void doctorClickListener() {
        clearPageData();
        // 改变前后背景和颜色
        mCaseType = TYPE_DOCTOR;
        mTvDoctor.setTextColor(getResColor(R.color.color_white));
        mTvDoctor.setBackgroundResource(R.drawable.oval_3ccfd6_full_left_bg);
        mTvMyself.setTextColor(getResColor(R.color.color_3CCFD6));
        mTvMyself.setBackgroundResource(R.drawable.oval_3ccfd6_right_bg);
        // 设置类型，刷新数据
        mLlOrderStateBg.setVisibility(View.VISIBLE);
        mCaseRecyclerView.setRefreshing(true);
        // 隐藏病例的插入按钮
        mLlRecordsAdd.setVisibility(View.GONE);
    }

    /**
     * 请求服务器数据
     */
    private void requestCaseServerData() {
        // Marks this as the latest list request, so that if it fails onError rolls back only
        // mCasePageCurrent and leaves mOTCPageCurrent alone.
        mIsCaseListRequest = true;
        mIsOTCListRequest = false;
        // The dialog is dismissed in both onError and onResponse, so every request that shows it
        // depends on the callback to close it.
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        // The page goes as a decimal string, for example page 3 becomes "3".
        dataMap.put("pageCurrent", mCasePageCurrent + "");
        dataMap.put("type", mCaseType);
        dataMap.put("status", mOrderState);
        // The ApiID tags the request, but mRequestCallBack picks its branch by the class of the
        // parsed response object.
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/User/getPrescriptionList", dataMap,
                ApiID.API_ID_USER_CASE, this, mRequestCallBack);
    }

    /**
     * 请求服务器数据
     */
    private void requestOTCServerData() {
        // Same pattern as requestCaseServerData, but it sends no "type" field, so the
        // doctor/myself toggle does not filter OTC orders.
        mIsOTCListRequest = true;
        mIsCaseListRequest = false;
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("pageCurrent", mOTCPageCurrent + "");
        dataMap.put("order_status", mOrderState);
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Api/get_user_ec_orders", dataMap,
                ApiID.API_ID_OTC_ORDER, this, mRequestCallBack);
    }

    @Override
    public void onCaseItemClick(int position) {
        // The position indexes mCaseRecordsList directly, so it must match the adapter's row order
        // in that list.
        CaseRecordsInfo info = mCaseRecordsList.get(position);
        Intent intent;
        // A record of type 7 opens CaseRecordsCNDetailActivity; any other type opens
        // CaseRecordsDetailActivity.
        if (info.getmType() == 7) {
            intent = new Intent(this, CaseRecordsCNDetailActivity.class);
        } else {
            intent = new Intent(this, CaseRecordsDetailActivity.class);
        }
        // 将病例消息标记为已读
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", info.getmStrOrderId());
        // The read-mark is posted without waiting for it; no onResponse branch handles its
        // response, which only dismisses the progress dialog.
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/MessageService/readPrescriptionMessage", dataMap,
                ApiID.API_ID_READ_MESSAGE, CaseRecordsActivity.this, mRequestCallBack);

        // 传递处方Id和日期到病例的详情界面
        intent.putExtra("mStrPrescriptionId", info.getmStrPrescriptionId());
        intent.putExtra("createTime", info.getmStrTime());
        intent.putExtra("is_self_upload", info.getmIsSelfUpload());
        intent.putExtra("orderState", info.getmOrderState());
        intent.putExtra("orderId", info.getmStrOrderId());
        // Started for result with DETAIL_REQUEST_CODE, so returning from either detail screen
        // reloads both lists.
        baseStartActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    @Override
    public void onCasePayClick(int position) {
        Intent intent = new Intent(this, PayActivity.class);
        CaseRecordsInfo info = mCaseRecordsList.get(position);
        intent.putExtra("mStrPrescriptionId", info.getmStrPrescriptionId());
        intent.putExtra("money", info.getmMoney());
        intent.putExtra("orderId", info.getmStrOrderId());
        // Started without a result code, so coming back from payment does not reload the lists
        // from this class.
        baseStartActivity(intent);
    }

    @Override
    public void onCaseExpressClick(int position) {
        Intent intent = new Intent(this, ExpressActivity.class);
        intent.putExtra("orderId", mCaseRecordsList.get(position).getmStrOrderId());
        baseStartActivity(intent);
    }

    /**
     * Marks the subject order as received by its order id; on success the ConfirmResponseInfo
     * branch shows a message and reloads both lists.
     */
    @Override
    public void onCaseConfirmClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        CaseRecordsInfo info = mCaseRecordsList.get(position);
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", info.getmStrOrderId());
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/configReceipt", dataMap,
                ApiID.API_ID_CONFIRM, this, mRequestCallBack);
    }

    /**
     * Deletes the order behind this case by its order id; success takes the OrderDelResponseInfo
     * branch, which reloads both lists.
     */
    @Override
    public void onCaseDelClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        CaseRecordsInfo info = mCaseRecordsList.get(position);
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", info.getmStrOrderId());
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/removeOrder", dataMap,
                ApiID.API_ID_ORDER_DEL, this, mRequestCallBack);
    }

    @Override
    public void onThumbsUpClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        CaseRecordsInfo info = mCaseRecordsList.get(position);
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", info.getmStrOrderId());
        // Sends the opposite of the current state: a record with value 1 sends "0", and any other
        // value, such as 0, sends "1".
        dataMap.put("is_thumbsup", info.getIsThumbsUp() != 1 ? "1" : "0");
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/thumbsUpByOrder", dataMap,
                ApiID.API_ID_THUMBS_UP_BY_ORDER, this, mRequestCallBack);
    }

    /**
     * 请求回调
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        // The callback does not know which request failed, so it relies on the flags and request
        // types to roll back, and it ends every refresh and load-more indicator on both lists.
        @Override
        public void onError(String errStr) {
            // 显示错误信息
            ToastShowUtils.showErrorMessage(CaseRecordsActivity.this, errStr);
            ProgressUtils.dismissProgressDialog();

            // Example: a load-more moved mCasePageCurrent from 2 to 3 and then failed; it goes
            // back to 2, so the next load-more asks for page 3 again.
            if ((mCaseRequestType == 2) && mIsCaseListRequest) {
                mCasePageCurrent--;
            }
            if ((mOTCRequestType == 2) && mIsOTCListRequest) {
                mOTCPageCurrent--;
            }
            // 刷新完成
            mCaseRecyclerView.refreshComplete();
            mCaseRecyclerView.loadMoreComplete();
            mOTCRecyclerView.refreshComplete();
            mOTCRecyclerView.loadMoreComplete();
        }

        @Override
        public void onResponse(Object response, HeadersResponse headersResponse) {
            // Responses are told apart by class: case lists, OTC lists and the four order-action
            // results each have their own branch.
            if (response instanceof UserCaseResponseInfo) {
                // 处方信息
                UserCaseResponseInfo responseInfo = (UserCaseResponseInfo) response;
                // The total is taken from every response, including load-more pages, so the
                // onLoadMore check always uses the latest value from the server.
                mCaseTotalPage = responseInfo.getmTotalPage();
                ArrayList<CaseRecordsInfo> recordsList = responseInfo.getmCaseRecordsList();
                // 上拉加载更多
                if (mCaseRequestType != 2) {
                    mCaseRecordsList.clear();
                }
                mCaseRecordsList.addAll(recordsList);
                mCaseRecordsAdapter.notifyDataSetChanged();
                mCaseRecordsAdapter.setFirstOnly(true);
                // 已支付的订单显示
                int payCount = responseInfo.getmPayCount();
                if (payCount > 0) {
                    mTvPayCount.setVisibility(View.VISIBLE);
                    String strPayCount = CommonUtils.max99(payCount);
                    mTvPayCount.setText(strPayCount);
                } else {
                    mTvPayCount.setVisibility(View.INVISIBLE);
                }
                // 未支付的订单显示
                int notPayCount = responseInfo.getmUnPayCount();
                if (notPayCount > 0) {
                    mTvNotPayCount.setVisibility(View.VISIBLE);
                    String strNotPayCount = CommonUtils.max99(notPayCount);
                    mTvNotPayCount.setText(strNotPayCount);
                } else {
                    mTvNotPayCount.setVisibility(View.INVISIBLE);
                }
                // 刷新完成
                mCaseRecyclerView.refreshComplete();
                mCaseRecyclerView.loadMoreComplete();
            } else if (response instanceof OTCOrderResponseInfo) {
                // 获取商品列表的请求
                OTCOrderResponseInfo orderResponseInfo = (OTCOrderResponseInfo) response;
                mOTCTotalPage = orderResponseInfo.getmTotalPage();
                ArrayList<ShoppingCartInfo> shoppingCartList = orderResponseInfo.getShoppingCartList();
                // 上拉加载更多
                if (mOTCRequestType != 2) {
                    mOTCOrderList.clear();
                }
                mOTCOrderList.addAll(shoppingCartList);
                // The adapter is handed the list again before notifyDataSetChanged, so it draws
                // the rows just merged.
                mOTCOrderAdapter.setOTCOrderList(mOTCOrderList);
                mOTCOrderAdapter.notifyDataSetChanged();

                mOTCRecyclerView.refreshComplete();
                mOTCRecyclerView.loadMoreComplete();
            } else if ((response instanceof ConfirmResponseInfo) ||
                    (response instanceof OrderDelResponseInfo) ||
                    (response instanceof ThumbsUpResponseInfo) ||
                    (response instanceof OrderCancelResponseInfo)) {
                // 显示提示信息
                ToastShowUtils.showErrorMessage(CaseRecordsActivity.this, R.string.case_records_056);
                // 刷新数据
                mCaseRecyclerView.setRefreshing(true);
                mOTCRecyclerView.setRefreshing(true);
            }
            // Runs for every response type, including those no branch above handles, such as the
            // read-mark response.
            ProgressUtils.dismissProgressDialog();
        }
    };

    /**
     * The result code is ignored; returning from a case detail screen always reloads both lists,
     * while request code 1000 from the OTC screens falls through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新数据
        if (requestCode == DETAIL_REQUEST_CODE) {
            mCaseRecyclerView.setRefreshing(true);
            mOTCRecyclerView.setRefreshing(true);
        }
    }

    /**
     * OrderDetailActivity gets the single order wrapped in a one-item list plus its order id.
     * Putting the list in the Intent as a Serializable needs each ShoppingCartInfo to be
     * serializable when the Intent is delivered.
     */
    @Override
    public void onChangeAddressClick(int position) {
        // 传递订单信息到OTC订单详情界面
        ArrayList<ShoppingCartInfo> shoppingCartList = new ArrayList<>();
        ShoppingCartInfo info = mOTCOrderList.get(position);
        shoppingCartList.add(info);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("mShoppingCartList", shoppingCartList);
        intent.putExtra("orderId", info.getOrderId());
        // Request code 1000 does not match DETAIL_REQUEST_CODE, so returning from this screen does
        // not reload the lists.
        baseStartActivityForResult(intent, 1000);
    }

    /**
     * Cancels an OTC order by its order id; success takes the OrderCancelResponseInfo branch,
     * which shows a message and reloads both lists.
     */
    @Override
    public void onCancelClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        String orderCodeId = mOTCOrderList.get(position).getOrderId();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", orderCodeId);
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/cancleOrder", dataMap,
                ApiID.API_ID_ORDER_CANCEL, this, mRequestCallBack);
    }

    /**
     * Builds the same Intent as onChangeAddressClick, opening OrderDetailActivity with the one
     * order and its id under request code 1000.
     */
    @Override
    public void onPayClick(int position) {
        // 传递订单信息到OTC订单详情界面
        ArrayList<ShoppingCartInfo> shoppingCartList = new ArrayList<>();
        ShoppingCartInfo info = mOTCOrderList.get(position);
        shoppingCartList.add(info);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("mShoppingCartList", shoppingCartList);
        intent.putExtra("orderId", info.getOrderId());
        baseStartActivityForResult(intent, 1000);
    }

    @Override
    public void onExpressClick(int position) {
        // The express screen gets only the order id, the same extra key that onCaseExpressClick
        // uses.
        Intent intent = new Intent(this, ExpressActivity.class);
        intent.putExtra("orderId", mOTCOrderList.get(position).getOrderId());
        baseStartActivity(intent);
    }

    /**
     * Uses the same URL, ApiID and "order_id" field as onCaseConfirmClick, but reads the id from
     * the OTC order list.
     */
    @Override
    public void onConfirmClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        String orderCodeId = mOTCOrderList.get(position).getOrderId();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", orderCodeId);
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/configReceipt", dataMap,
                ApiID.API_ID_CONFIRM, this, mRequestCallBack);
    }

    /**
     * OTC counterpart of onCaseDelClick: same URL and ApiID, with the id taken from mOTCOrderList
     * at the tapped position.
     */
    @Override
    public void onDelClick(int position) {
        // 不需要活动界面的刷新数据
        mIsCaseListRequest = false;
        mIsOTCListRequest = false;

        String orderCodeId = mOTCOrderList.get(position).getOrderId();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("token", mIDataSPManager.getStrToken());
        dataMap.put("order_id", orderCodeId);
        HttpRequestUtils.postDataRequest("https://admin.clinic-service.example/index.php/Admin/Order/removeOrder", dataMap,
                ApiID.API_ID_ORDER_DEL, this, mRequestCallBack);
    }
}
