/*
 * Base for framework (android.app) fragments hosted by a BaseActivity. onAttach caches the host,
 * the preference store and the application, and onViewCreated passes the root view to the
 * subclass's resetLayout. Activities are started through the fragment itself, so results for
 * requests made here come back to this fragment.
 */
package com.library.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;

/**
 * Fragment 基类：子类 onCreateView 返回的根视图交给 resetLayout 初始化
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;

    protected IDataSPManager mIDataSPManager;

    protected BaseApplication mApplication;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not extend BaseActivity.
        mBaseActivity = (BaseActivity) activity;
        // getInstance keeps only the application context, so passing the activity here holds no
        // reference to it.
        mIDataSPManager = DataManagerSPImpl.getInstance(activity);
        mApplication = (BaseApplication) activity.getApplication();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is the root returned by onCreateView, so resetLayout looks up its widgets with
        // view.findViewById.
        resetLayout(view);
    }

    /**
     * 查找控件、设置监听、发起首次请求
     */
    protected abstract void resetLayout(View view);

    public void baseStartActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void baseStartActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 通过 Fragment 启动，结果回到本 Fragment 的 onActivityResult
     */
    public void baseStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
