// Stand-in for Chartboost's delegate type (not served): what Chartboost reports to. The stand-in
// shows no ads, so nothing is reported.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {
}
