package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's response type (not served).
 */
public interface RequestResponse {
}
