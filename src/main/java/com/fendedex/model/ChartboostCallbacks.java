package com.fendedex.model;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * 1:Chartboost 的回调（SDK 只启动 Chartboost、不从它展示广告，故无回调要处理）
 */
final class ChartboostCallbacks extends ChartboostDelegate {
}
