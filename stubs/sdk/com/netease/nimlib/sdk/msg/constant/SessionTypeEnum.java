// Stand-in for the NetEase IM SDK: SessionTypeEnum.
package com.netease.nimlib.sdk.msg.constant;

/**
 * Unlike the SDK, omits ChatRoom and System.
 */
public enum SessionTypeEnum {
    P2P(0),
    Team(1);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return P2P;
    }
}
