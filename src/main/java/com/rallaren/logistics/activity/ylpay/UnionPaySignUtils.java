/*
 * Checks a UnionPay payment result: verifySign accepts data only if sign, once Base64-decoded, is
 * a valid SHA1withRSA signature of the data's UTF-8 bytes under the public key that mode selects.
 */
package com.rallaren.logistics.activity.ylpay;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 银联支付结果签名校验：result_data 中的 data 用银联公钥（SHA1withRSA）校验 sign
 */
public class UnionPaySignUtils {
    // 公钥 替换为银联分配的公钥（Base64，X.509），"00" 生产环境，"01" 测试环境
    private static final String PUBLIC_KEY_PRODUCT = "YOUR_UNIONPAY_PUBLIC_KEY";
    private static final String PUBLIC_KEY_TEST = "YOUR_UNIONPAY_TEST_PUBLIC_KEY";

    public static boolean verifySign(String data, String sign, String mode) {
        // Null or empty data or sign fails at once, before any key is decoded.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(sign)) {
            return false;
        }
        // Mode "00" picks the production key; any other mode, null included, picks the test key.
        String key = "00".equals(mode) ? PUBLIC_KEY_PRODUCT : PUBLIC_KEY_TEST;
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(data.getBytes(Charset.forName("UTF-8")));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            // Every failure in key decoding, key parsing or verification comes back as a plain
            // false, so a caller cannot tell a bad key from a bad signature.
            return false;
        }
    }
}
