/*
 * A checked exception; PayResultParser passes null as the cause when it rejects data.
 */
package com.fendedex.model;

/**
 * 1:支付结果无效（签名或数据不对）
 */
public class PayException extends Exception {
    public PayException(String message, Throwable cause) {
        super(message, cause);
    }
}
