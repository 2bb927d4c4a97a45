// Stand-in for the NetEase IM SDK: MsgAttachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
