// Stand-in for the NetEase IM SDK: NIMClient (service lookup and notification settings).
package com.netease.nimlib.sdk;

import android.content.Intent;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static boolean sNotificationToggle;
    private static StatusBarNotificationConfig sStatusBarNotificationConfig;

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    static {
        sServices.put(AuthService.class, new AuthService() {
            @Override
            public void logout() {
            }
        });
        // 没有任何消息
        sServices.put(MsgService.class, new MsgService() {
            @Override
            public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
                return new ArrayList<>();
            }

            @Override
            public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
                return null;
            }
        });
        sServices.put(MixPushService.class, new MixPushService() {
            @Override
            public boolean isFCMIntent(Intent intent) {
                return false;
            }

            @Override
            public String parseFCMPayload(Intent intent) {
                return null;
            }
        });
        // 没有用户资料
        sServices.put(UserService.class, new UserService() {
            @Override
            public NimUserInfo getUserInfo(String account) {
                return null;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) sServices.get(clazz);
    }

    public static void toggleNotification(boolean on) {
        sNotificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sStatusBarNotificationConfig = config;
    }
}
