/*
 * Collects a user's name and ID card number, checks that both are filled in, and posts them with
 * the stored token to the real-name authentication endpoint. The click listeners wired in
 * resetLayout lead to commitClickListener, whose request reports back through mRequestCallBack,
 * and a progress dialog stays up between the two. On a successful response the activity returns
 * RESULT_OK to its caller and closes.
 */
package com.priralor.hospital.sp.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.CommonUtils;
import com.library.base.utils.ProgressUtils;
import com.library.base.utils.ToastShowUtils;
import com.priralor.hospital.sp.R;
import com.priralor.hospital.sp.http.ApiID;
import com.priralor.hospital.sp.http.HttpRequestUtils;
import com.priralor.hospital.sp.http.base.HeadersResponse;
import com.priralor.hospital.sp.http.factory.AuthResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证
 *
 */

public class AuthActivity extends BaseActivity implements View.OnClickListener {

    private TextView   mTvTitle;
    private ImageView  mIvBack;
    private EditText   mEtName;
    private EditText   mEtIdCard;
    private TextView   mTvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
    }

    @Override
    protected void resetLayout() {
        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.auth_000);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mEtName = (EditText) findViewById(R.id.et_auth_name);
        mEtIdCard = (EditText) findViewById(R.id.et_auth_idCard);
        mTvCommit = (TextView) findViewById(R.id.tv_auth_commit);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_auth_commit:
                commitClickListener();
                break;
        }
    }

    /**
     * 提交点击事件监听
     */
    private void commitClickListener(){
        // Both fields are trimmed first, so input made only of spaces counts as empty and is
        // rejected below.
        String strName = mEtName.getText().toString().trim();
        String strIdCard = mEtIdCard.getText().toString().trim();
        // The name is checked before the ID card, so when both are blank only the name error is
        // shown; either failure returns before any dialog appears or request is sent.
        if (CommonUtils.isStrEmpty(strName)){
            ToastShowUtils.showErrorMessage(this,R.string.auth_002);
            return;
        }
        if (CommonUtils.isStrEmpty(strIdCard)){
            ToastShowUtils.showErrorMessage(this,R.string.auth_006);
            return;
        }
        // The dialog shown here is dismissed on both callback paths, on error and on any response.
        ProgressUtils.showProgressDialog(this);
        Map<String,String> param = new HashMap<>();
        // The token comes from mIDataSPManager and identifies the user to the server alongside the
        // entered name and ID card number.
        param.put("token",mIDataSPManager.getStrToken());
        param.put("name",strName);
        param.put("idcard",strIdCard);
        // ApiID.API_ID_AUTH tags this request; the result arrives in mRequestCallBack as a parsed
        // object, which is checked there by type.
        HttpRequestUtils.postDataRequest("https://admin.app.example/index.php/Admin/User/setUserIdCardNum",param,ApiID.API_ID_AUTH,this,mRequestCallBack);

    }

    HttpRequestUtils.RequestCallBack mRequestCallBack = new HttpRequestUtils.RequestCallBack() {
        @Override
        public void onError(String message) {
            ToastShowUtils.showErrorMessage(AuthActivity.this,message);
            ProgressUtils.dismissProgressDialog();
        }

        @Override
        public void onResponse(Object responseInfo, HeadersResponse headersResponse) {
            ProgressUtils.dismissProgressDialog();
            // Only an AuthResponseInfo counts as success; any other response type just closes the
            // dialog and leaves the screen open for another try.
            if(responseInfo instanceof AuthResponseInfo){
                // The success text also goes through showErrorMessage; RESULT_OK then lets the
                // calling screen know that authentication went through.
                ToastShowUtils.showErrorMessage(AuthActivity.this,R.string.auth_009);
                setResult(RESULT_OK);
                finish();
            }
        }
    };
}
