/*
 * Immutable pair of an SDK order id and a Google product id, set once in the constructor and read
 * through package-private getters.
 */
package com.fendedex.model;

/**
 * 1:验证过的谷歌订单：orderId 是发起支付时作为 developerPayload 传给谷歌的SDK订单号
 */
final class GoogleOrder {
    private final String orderId;
    private final String productId;

    GoogleOrder(String orderId, String productId) {
        this.orderId = orderId;
        this.productId = productId;
    }

    String getOrderId() {
        return orderId;
    }

    String getProductId() {
        return productId;
    }
}
