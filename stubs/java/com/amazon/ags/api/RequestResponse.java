// Stand-in for Amazon GameCircle's response type (not served).
package com.amazon.ags.api;

public interface RequestResponse {
}
