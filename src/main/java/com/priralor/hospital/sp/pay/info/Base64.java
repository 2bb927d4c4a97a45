/*
 * Thin wrapper over java.util.Base64 that passes null through instead of throwing.
 */
package com.priralor.hospital.sp.pay.info;

/**
 * 支付宝签名用的 Base64 编解码
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * 编码，不换行
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        // The basic encoder pads with = and emits a single line, so 3 bytes give 4 characters and
        // 4 bytes give 8.
        return java.util.Base64.getEncoder().encodeToString(binaryData);
    }

    /**
     * 解码，忽略换行和空白（密钥常带换行）
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        return java.util.Base64.getMimeDecoder().decode(encoded);
    }
}
