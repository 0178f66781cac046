/*
 * Builds a UserSig string on the device from a fixed app id, a fixed key and a lifetime of 604800
 * seconds. genTLSSignature puts the version, identifier, app id, expiry and current Unix time into
 * a JSON document. It then adds an HMAC-SHA256 over a newline-separated text of four of those
 * fields. Finally it deflates the JSON and encodes it with Base64 using swapped characters. Any
 * exception during this yields an empty string instead of a signature.
 */
package com.ixvevel.qqsd.bye.live.new11;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 腾讯云TRTC进房用的 UserSig（TLS 2.0 签名）：
 * 用 SDKAppID + 密钥对 "TLS.identifier/sdkappid/time/expire" 做 HMAC-SHA256，
 * 与这些字段一起写成 JSON，deflate 压缩后做 URL 安全的 Base64。
 * 密钥放在客户端只适合调试，正式环境应由服务器签发。
 */
public class LiveUserSig {
    /** TRTC SDKAppID placeholder（与 LiveHelperv2 中的 sdkAppId 保持一致） */
    private static final long SDKAPPID = 0;
    /** 签名有效期（秒）：7天 */
    private static final long EXPIRETIME = 604800;
    /** TRTC 签名密钥 placeholder */
    private static final String SECRETKEY = "YOUR_TRTC_SECRETKEY";

    public static String genTestUserSig(String userId) {
        return genTLSSignature(SDKAPPID, userId, EXPIRETIME, SECRETKEY);
    }

    private static String genTLSSignature(long sdkappid, String userId, long expire, String priKeyContent) {
        // This is in seconds, not milliseconds. The same value goes into both the JSON and the
        // signed text, and the two must agree for the signature to check out.
        long currTime = System.currentTimeMillis() / 1000;
        try {
            JSONObject sigDoc = new JSONObject();
            sigDoc.put("TLS.ver", "2.0");
            sigDoc.put("TLS.identifier", userId);
            sigDoc.put("TLS.sdkappid", sdkappid);
            sigDoc.put("TLS.expire", expire);
            sigDoc.put("TLS.time", currTime);
            sigDoc.put("TLS.sig", hmacsha256(sdkappid, userId, currTime, expire, priKeyContent));

            Deflater compressor = new Deflater();
            compressor.setInput(sigDoc.toString().getBytes(Charset.forName("UTF-8")));
            compressor.finish();
            // The compressed document must fit in these 2048 bytes, because deflate is called only
            // once. Only the bytes it reports as written are encoded.
            byte[] compressedBytes = new byte[2048];
            int compressedBytesLength = compressor.deflate(compressedBytes);
            // end() frees the native compression memory held by the Deflater.
            compressor.end();
            return base64EncodeUrl(Arrays.copyOfRange(compressedBytes, 0, compressedBytesLength));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hmacsha256(long sdkappid, String userId, long currTime, long expire, String priKeyContent) throws Exception {
        // The field order and the trailing newline after each line are part of the signed text,
        // and changing either produces a different signature.
        String contentToBeSigned = "TLS.identifier:" + userId + "\n"
                + "TLS.sdkappid:" + sdkappid + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + expire + "\n";
        byte[] byteKey = priKeyContent.getBytes(Charset.forName("UTF-8"));
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(new SecretKeySpec(byteKey, "HmacSHA256"));
        byte[] byteSig = hmac.doFinal(contentToBeSigned.getBytes(Charset.forName("UTF-8")));
        return Base64.encodeToString(byteSig, Base64.NO_WRAP);
    }

    /** Base64 后把 + / = 换成 * - _（腾讯云约定的 URL 安全写法） */
    private static String base64EncodeUrl(byte[] input) {
        String base64 = Base64.encodeToString(input, Base64.NO_WRAP);
        // The swaps run after standard Base64 encoding. For example, "ab+c/d==" becomes
        // "ab*c-d__".
        return base64.replace('+', '*').replace('/', '-').replace('=', '_');
    }
}
