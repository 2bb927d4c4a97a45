// Stand-in for the NetEase IM UI kit: OnlineStateContentProvider.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);
}
