/*
 * Implemented by the game; pageTag comes back exactly as it was given with the request.
 */
package com.fendedex.model;

/**
 * 1:点赞页结果回调，带请求时的标记
 */
public interface LikePageCallback {
    void callback(boolean status, String pageTag);
}
