/*
 * Base for activities that registers each instance with BaseApplication on creation and removes it
 * on destruction, and gives subclasses the shared preference store and the application object.
 * Overriding setContentView(int) runs resetLayout right after the layout is inflated, so
 * subclasses find their views there; only the int overload does this.
 */
package com.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.library.base.utils.sharedpreferences.impls.DataManagerSPImpl;
import com.library.base.utils.sharedpreferences.impls.IDataSPManager;

/**
 * Activity 基类：setContentView 之后立即调用 resetLayout 初始化控件
 */
public abstract class BaseActivity extends Activity {

    protected IDataSPManager mIDataSPManager;

    protected BaseApplication mApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIDataSPManager = DataManagerSPImpl.getInstance(this);
        // Throws ClassCastException unless the app's Application class is BaseApplication or a
        // subclass.
        mApplication = (BaseApplication) getApplication();
        mApplication.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout is inflated at this point, so findViewById inside resetLayout finds the
        // views.
        resetLayout();
    }

    /**
     * 查找控件、设置监听、发起首次请求
     */
    protected abstract void resetLayout();

    public void baseStartActivity(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void baseStartActivity(Intent intent) {
        startActivity(intent);
    }

    public void baseStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public int getResColor(int colorRes) {
        // Resolving against the activity theme lets colour resources that refer to theme
        // attributes resolve.
        return getResources().getColor(colorRes, getTheme());
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so finishAll no longer reaches an activity that is being
        // destroyed.
        mApplication.removeActivity(this);
        super.onDestroy();
    }
}
