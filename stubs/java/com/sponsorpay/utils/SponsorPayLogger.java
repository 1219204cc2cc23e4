// Stand-in for SponsorPay's (Fyber's) logger switch (not served): keeps whether logging is on.
package com.sponsorpay.utils;

public final class SponsorPayLogger {
    private static boolean enabled;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }
}
