// Stand-in for Play Games' Achievements API: the achievements are kept in memory (steps only grow,
// unlocking also reveals); the achievements screen is an intent. Needs a connected client.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Achievements {
    private final Map<String, Achievement> achievements = new TreeMap<String, Achievement>();

    private Achievement get(GoogleApiClient client, String id) {
        client.getAccount();
        Achievement achievement = achievements.get(id);
        // Unknown ids are created on first use, where Play Games only accepts configured
        // achievements.
        if (achievement == null) {
            achievement = new Achievement(id);
            achievements.put(id, achievement);
        }
        return achievement;
    }

    /**
     * With no total steps kept, increments never unlock, unlike Play Games incremental
     * achievements.
     */
    public synchronized void increment(GoogleApiClient client, String id, int numSteps) {
        get(client, id).currentSteps += numSteps;
    }

    public synchronized void setSteps(GoogleApiClient client, String id, int numSteps) {
        Achievement achievement = get(client, id);
        achievement.currentSteps = Math.max(achievement.currentSteps, numSteps);
    }

    public synchronized void reveal(GoogleApiClient client, String id) {
        Achievement achievement = get(client, id);
        achievement.state = Math.min(achievement.state, Achievement.STATE_REVEALED);
    }

    public synchronized void unlock(GoogleApiClient client, String id) {
        get(client, id).state = Achievement.STATE_UNLOCKED;
    }

    public synchronized List<Achievement> load(GoogleApiClient client) {
        client.getAccount();
        return new ArrayList<Achievement>(achievements.values());
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        client.getAccount();
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
