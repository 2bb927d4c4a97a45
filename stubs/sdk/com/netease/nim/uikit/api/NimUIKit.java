// Stand-in for the NetEase IM UI kit: NimUIKit (login, team provider).
package com.netease.nim.uikit.api;

import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.api.model.team.TeamProvider;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.model.Team;

public class NimUIKit {

    // 没有任何群
    private static final TeamProvider sTeamProvider = new TeamProvider() {
        @Override
        public Team getTeamById(String teamId) {
            return null;
        }
    };

    /**
     * 登录总是成功，结果异步回到主线程
     */
    public static void login(final LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The account and token in loginInfo are never checked and onFailed is never called,
        // unlike the kit, which authenticates them with the IM server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(loginInfo);
            }
        });
    }

    public static TeamProvider getTeamProvider() {
        return sTeamProvider;
    }
}
