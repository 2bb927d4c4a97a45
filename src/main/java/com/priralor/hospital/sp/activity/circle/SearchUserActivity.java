/*
 * Shows a user search screen: pressing the keyboard's search action posts the typed keyword and
 * the session token to a search endpoint, and the results fill a list. resetLayout binds the views
 * and attaches an adapter over an empty list. onEditorAction calls requestServerData, which shows
 * a progress dialog before posting. mRequestCallBack then swaps in the new results or shows an
 * error toast, and it closes the dialog in both cases. The back icon closes the screen.
 */
package com.priralor.hospital.sp.activity.circle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.SupportDisplay;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.activity.circle.adapter.SearchUserAdapter;
import com.priralor.hospital.sp.activity.circle.info.SearchUserInfo;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.SearchUserResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 简介：搜索用户界面
 */
public class SearchUserActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private EditText mEtSearch;
    private ListView mLvContent;
    private SearchUserAdapter mUserAdapter;
    /**
     * Holds the last result list; once a search succeeds, this field and the adapter point at the
     * same list.
     */
    private ArrayList<SearchUserInfo> mUserList;

    /**
     * Shared by every search request. Both methods end by dismissing the dialog that
     * requestServerData showed, so no request leaves it open, whether it succeeds or fails.
     */
    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String ex) {
            ToastShowUtils.showErrorMessage(SearchUserActivity.this, ex);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object response, HeadersResponse resultInfo) {
            // A response of any other type counts as a failure: only a generic error toast is
            // shown, and the current results stay on screen.
            if (response instanceof SearchUserResponseInfo) {
                SearchUserResponseInfo responseInfo = (SearchUserResponseInfo) response;
                // The adapter is repointed at the new list instead of having items appended, so
                // each search fully replaces the previous results. notifyDataSetChanged is what
                // makes the ListView redraw.
                mUserList = responseInfo.getmFriendList();
                mUserAdapter.setmUserList(mUserList);
                mUserAdapter.notifyDataSetChanged();
            } else {
                ToastShowUtils.showCommonErrorMsg(SearchUserActivity.this);
            }
            ProgressUtils.dismissProgressDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
    }

    @Override
    protected void resetLayout() {
        RelativeLayout rlBackground = (RelativeLayout) findViewById(R.id.rl_search_user_background);
        SupportDisplay.resetAllChildViewParam(rlBackground);

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.friend_017);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);

        mEtSearch = (EditText) findViewById(R.id.et_search_user_search_content);
        mEtSearch.setOnEditorActionListener(this);

        mLvContent = (ListView) findViewById(R.id.lv_search_user_content);
        // Starts empty, so the list shows no rows (getCount returns 0) until the first search
        // answers.
        mUserList = new ArrayList<SearchUserInfo>();
        mUserAdapter = new SearchUserAdapter(this, mUserList);
        mLvContent.setAdapter(mUserAdapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_common_back) {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a request, and returning true marks it as handled. Any
        // other action returns false, so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 搜索请求
            requestServerData();
            return true;
        }
        return false;
    }

    private void requestServerData() {
        // Trimmed before sending, so "  ann " goes out as "ann". An empty keyword is still sent.
        String strKeyWord = mEtSearch.getText().toString().trim();
        ProgressUtils.showProgressDialog(this);
        Map<String, String> reqData = new HashMap<String, String>();
        reqData.put("token", mIDataSPManager.getStrToken());
        // The same fixed value is sent with every search.
        reqData.put("role_id", "4");
        reqData.put("keyword", strKeyWord);
        // Results do not come back as a return value; they arrive later in mRequestCallBack.
        HttpRequestUtils.postDataRequest("https://admin.care-portal.example/index.php/Admin/User/getSearchUserList", reqData, ApiID.API_ID_SEARCH_USER,
                this, mRequestCallBack);
    }
}
