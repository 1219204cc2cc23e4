/*
 * Verifies the signed purchase data against the key before trusting its contents, then returns a
 * GoogleOrder built from the developer payload and the product id. Every failure, from a bad key
 * or signature encoding to JSON that won't parse, comes out as PayException.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 1:检查谷歌支付数据的签名（SHA1withRSA，googleKey 为 Base64 的 X.509 公钥）并解析订单
 */
final class PayResultParser {
    private PayResultParser() {
    }

    static GoogleOrder parse(String googleKey, String signedData, String signature) throws PayException {
        boolean verified;
        JsonObject jo;
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Util.decode(googleKey)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            sig.update(signedData.getBytes("UTF-8"));
            verified = sig.verify(Base64Util.decode(signature));
            // The JSON is parsed inside the try, so a parse error also becomes "bad google
            // purchase".
            jo = JsonParser.parseString(signedData).getAsJsonObject();
        } catch (Exception ex) {
            throw new PayException("bad google purchase", ex);
        }
        if (!verified) {
            throw new PayException("signature does not match", null);
        }
        // A missing purchaseState is accepted; a present one must be 0. A missing developerPayload
        // or productId also rejects the purchase.
        if (!jo.has("developerPayload") || !jo.has("productId") || jo.has("purchaseState") && jo.get("purchaseState").getAsInt() != 0) {
            throw new PayException("not a completed purchase: " + signedData, null);
        }
        return new GoogleOrder(jo.get("developerPayload").getAsString(), jo.get("productId").getAsString());
    }
}
