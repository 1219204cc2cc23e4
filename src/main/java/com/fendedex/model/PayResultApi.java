/*
 * A thin static wrapper with no instances; it returns the ServerApi.sendPayResult reply unchanged.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * 1:向服务器发送保存的支付结果，服务器无法访问时返回 null
 */
final class PayResultApi {
    private PayResultApi() {
    }

    static JsonObject send(String orderId, String orderLog) {
        return ServerApi.sendPayResult(orderId, orderLog);
    }
}
