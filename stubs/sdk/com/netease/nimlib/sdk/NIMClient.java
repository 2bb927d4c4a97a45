// Stand-in for the NetEase IM SDK: NIMClient (service lookup and notification settings). No messages
// exist; a chat counts as a recent contact once its screen has been opened. User profiles stand for the
// accounts the backend registers with the IM cloud: the users and doctors of the backend stand-in's data
// file (system property stub.seed, else stubs/server/seed.json), doctors with the extension role "3".
package com.netease.nimlib.sdk;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

    private static boolean sNotificationToggle;
    private static StatusBarNotificationConfig sStatusBarNotificationConfig;

    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /** 最近会话，最新的在前；属于 sRecentOwner 这台手机上的应用 */
    private static final List<RecentContact> sRecentContacts = new ArrayList<>();
    private static Application sRecentOwner;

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
                synchronized (sRecentContacts) {
                    for (RecentContact recent : recentContacts()) {
                        if (recent.getContactId().equals(account) && recent.getSessionType() == sessionType) {
                            return recent;
                        }
                    }
                }
                return null;
            }

            @Override
            public List<RecentContact> queryRecentContactsBlock() {
                synchronized (sRecentContacts) {
                    return new ArrayList<>(recentContacts());
                }
            }

            /**
             * 已有的会话移到最前
             */
            @Override
            public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
                // tag, time and saveToDB are ignored: the contact keeps no time and lives only in
                // memory, whereas the SDK writes it to its local database when saveToDB is true.
                RecentContact recent = new SimpleRecentContact(contactId, sessionType);
                synchronized (sRecentContacts) {
                    recentContacts().remove(queryRecentContact(contactId, sessionType));
                    recentContacts().add(0, recent);
                }
                return recent;
            }
        });
        sServices.put(MixPushService.class, new MixPushService() {
            @Override
            public boolean isFCMIntent(Intent intent) {
                // No intent is ever taken for an FCM push and no payload is parsed, unlike the
                // SDK, which checks the intent.
                return false;
            }

            @Override
            public String parseFCMPayload(Intent intent) {
                return null;
            }
        });
        sServices.put(UserService.class, new UserService() {
            @Override
            public NimUserInfo getUserInfo(String account) {
                return findUserInfo(account);
            }
        });
    }

    /**
     * 会话存在本机：应用实例变了（如测试中重建）就从空开始
     */
    private static List<RecentContact> recentContacts() {
        Application app = ActivityThread.currentApplication();
        if (app != sRecentOwner) {
            sRecentOwner = app;
            sRecentContacts.clear();
        }
        return sRecentContacts;
    }

    /**
     * 数据文件中的用户（role_id，缺省为 "4"）和医生（"3"）；找不到时为 null
     */
    private static NimUserInfo findUserInfo(String account) {
        JSONObject seed;
        try {
            // The data file is reread on every lookup, and any read or parse error gives null,
            // where the SDK answers from its local user cache.
            seed = JSON.parseObject(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
        JSONArray doctors = seed.getJSONArray("doctors");
        for (int i = 0; doctors != null && i < doctors.size(); i++) {
            JSONObject doctor = doctors.getJSONObject(i);
            if (doctor.getString("user_id").equals(account)) {
                return new SimpleUserInfo(doctor.getString("name"), "3");
            }
        }
        JSONArray users = seed.getJSONArray("users");
        for (int i = 0; users != null && i < users.size(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("user_id").equals(account)) {
                String role = user.getString("role_id");
                return new SimpleUserInfo(user.getString("name"), role == null ? "4" : role);
            }
        }
        return null;
    }

    private static class SimpleUserInfo implements NimUserInfo {
        private final String name;
        private final String extension;

        SimpleUserInfo(String name, String role) {
            this.name = name;
            this.extension = new JSONObject().fluentPut("role", role).toJSONString();
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getExtension() {
            return extension;
        }
    }

    /**
     * 没有消息的会话：未读为 0
     */
    private static class SimpleRecentContact implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum sessionType;

        SimpleRecentContact(String contactId, SessionTypeEnum sessionType) {
            this.contactId = contactId;
            this.sessionType = sessionType;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return null;
        }

        @Override
        public int getUnreadCount() {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        // Only the four services registered above resolve; any other class gives null, unlike the
        // SDK, which supplies each of its service interfaces.
        return (T) sServices.get(clazz);
    }

    public static void toggleNotification(boolean on) {
        // This flag and the config below are only stored, never read, so no status bar
        // notification is shown, unlike the SDK.
        sNotificationToggle = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sStatusBarNotificationConfig = config;
    }
}
