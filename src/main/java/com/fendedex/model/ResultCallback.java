/*
 * A generic status-plus-result callback; each use chooses the result type.
 */
package com.fendedex.model;

/**
 * 1:带状态的结果回调
 */
public interface ResultCallback<T> {
    void onResult(boolean status, T result);
}
