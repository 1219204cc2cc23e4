package com.chartboost.sdk;

/**
 * Stand-in for Chartboost's delegate type (not served): what Chartboost reports to. The stand-in
 * shows no ads, so nothing is reported.
 */
public abstract class ChartboostDelegate {
}
