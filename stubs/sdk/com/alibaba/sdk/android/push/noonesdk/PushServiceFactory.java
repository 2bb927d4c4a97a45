// Stand-in for the Aliyun push SDK: PushServiceFactory (the push service keeps the alias set in memory).
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.HashSet;
import java.util.Set;

/**
 * Both alias calls run the callback synchronously inside the call, with the alias as the response,
 * unlike the Aliyun SDK, which reports the server's answer later.
 */
public class PushServiceFactory {

    private static final CloudPushService sCloudPushService = new CloudPushService() {

        private final Set<String> mAliases = new HashSet<>();

        @Override
        public synchronized void addAlias(String alias, CommonCallback callback) {
            mAliases.add(alias);
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }

        @Override
        public synchronized void removeAlias(String alias, CommonCallback callback) {
            mAliases.remove(alias);
            if (callback != null) {
                callback.onSuccess(alias);
            }
        }
    };

    public static CloudPushService getCloudPushService() {
        return sCloudPushService;
    }
}
