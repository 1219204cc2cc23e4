/*
 * Generic one-value callback; several classes here implement it as a raw type and cast the value.
 */
package com.fendedex.model;

/**
 * 1:带一个参数的回调
 */
public interface ArgCallback<T> {
    void callback(T arg);
}
