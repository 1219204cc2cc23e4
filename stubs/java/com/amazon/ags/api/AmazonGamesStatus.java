// Stand-in for Amazon GameCircle's service status (not served).
package com.amazon.ags.api;

public enum AmazonGamesStatus {
    CANNOT_INITIALIZE
}
