/*
 * An immutable product and payload pair; GooglePayCalls keeps the latest one so it can report
 * failures.
 */
package com.fendedex.model;

/**
 * 1:支付请求：产品ID，附加数据
 */
final class PayRequest {
    final String productId;
    final String payload;

    PayRequest(String productId, String payload) {
        this.productId = productId;
        this.payload = payload;
    }
}
