// Stand-in for the NetEase IM SDK: MessageBuilder.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * The SDK's MessageBuilder also offers other builders, such as createTextMessage, that are absent
 * here.
 */
public class MessageBuilder {

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new EmptyMessage(sessionId, sessionType, time);
    }

    private static class EmptyMessage implements IMMessage {

        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final long time;

        EmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.time = time;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return null;
        }
    }
}
