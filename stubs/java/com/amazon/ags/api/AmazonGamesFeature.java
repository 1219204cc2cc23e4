package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's features (not served).
 */
public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync
}
