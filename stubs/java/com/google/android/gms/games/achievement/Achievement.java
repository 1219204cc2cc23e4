// Stand-in for Play Games' Achievement: id, state and current steps.
package com.google.android.gms.games.achievement;

/**
 * A concrete class here; in Play Games, Achievement is an interface.
 */
public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;

    private final String achievementId;
    int state = STATE_HIDDEN;
    int currentSteps;

    Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getState() {
        return state;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }
}
