/*
 * ChargeVerifyCallback feeds it, passing the payload as remark.
 */
package com.fendedex.model;

/**
 * 1:支付回调：状态，产品ID，备注
 */
public interface ChargeCallback {
    void callback(boolean status, String productId, String remark);
}
