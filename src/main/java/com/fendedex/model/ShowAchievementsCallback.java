/*
 * VoidCallback whose only action is an info log line when googleCalls signals it.
 */
package com.fendedex.model;

final class ShowAchievementsCallback implements VoidCallback {
    public final void callback() {
        AppUtils.logger.info("show achievements_show");
    }
}
