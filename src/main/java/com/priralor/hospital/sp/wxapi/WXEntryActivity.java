/*
 * Takes all its WeChat callback handling from WXCallbackActivity and adds no code of its own.
 */
package com.priralor.hospital.sp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
