/*
 * A checked exception that carries only a message, with no cause attached.
 */
package com.fendedex.model;

/**
 * 1:加密的支付数据无效
 */
public class PayDataException extends Exception {
    public PayDataException(String message) {
        super(message);
    }
}
