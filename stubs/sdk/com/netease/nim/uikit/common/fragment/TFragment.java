// Stand-in for the NetEase IM UI kit: TFragment (fragment that knows its container).
package com.netease.nim.uikit.common.fragment;

import android.app.Fragment;

public class TFragment extends Fragment {

    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
