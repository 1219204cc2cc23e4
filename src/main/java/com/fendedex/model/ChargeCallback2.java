/*
 * ChargeVerifyCallback adapts this four-value result to ChargeCallback.
 */
package com.fendedex.model;

/**
 * 1:支付结果回调：状态，产品ID，附加数据，订单号
 */
public interface ChargeCallback2 {
    void onChargeResult(boolean status, String productId, String payload, String orderId);
}
