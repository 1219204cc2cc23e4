// Stand-in for Amazon GameCircle's features (not served).
package com.amazon.ags.api;

public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync
}
