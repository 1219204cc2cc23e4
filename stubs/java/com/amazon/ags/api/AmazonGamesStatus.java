package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's service status (not served).
 */
public enum AmazonGamesStatus {
    CANNOT_INITIALIZE
}
