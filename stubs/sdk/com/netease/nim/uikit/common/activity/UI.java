// Stand-in for the NetEase IM UI kit: UI (base activity hosting kit fragments).
package com.netease.nim.uikit.common.activity;

import android.app.Activity;
import android.app.FragmentManager;

import com.netease.nim.uikit.common.fragment.TFragment;

public class UI extends Activity {

    /**
     * 把fragment加入它自己的容器
     */
    public TFragment addFragment(TFragment fragment) {
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction().add(fragment.getContainerId(), fragment).commitAllowingStateLoss();
        return fragment;
    }
}
