// Stand-in for slf4j's Android binding (slf4j-android has no AndroidLogger): an slf4j logger that
// writes to android.util.Log at or above one level for all loggers (android.util.Log priorities).
package org.slf4j.impl;

import android.util.Log;

import org.slf4j.Marker;
import org.slf4j.event.Level;
import org.slf4j.helpers.LegacyAbstractLogger;
import org.slf4j.helpers.MessageFormatter;

public final class AndroidLogger extends LegacyAbstractLogger {
    private static volatile int logLevel = Log.INFO;
    private final String tag;

    AndroidLogger(String name) {
        this.name = name;
        // The tag is the last dotted segment cut to 23 characters, so "a.b.Foo" gives "Foo".
        // slf4j-android's adapter instead keeps names of up to 23 characters whole and shortens
        // longer ones by abbreviating their package segments.
        String simple = name.substring(name.lastIndexOf('.') + 1);
        this.tag = simple.length() > 23 ? simple.substring(0, 23) : simple;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    private static int priority(Level level) {
        switch (level) {
            case TRACE:
                return Log.VERBOSE;
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARN:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }

    public boolean isTraceEnabled() {
        return logLevel <= Log.VERBOSE;
    }

    public boolean isDebugEnabled() {
        return logLevel <= Log.DEBUG;
    }

    public boolean isInfoEnabled() {
        return logLevel <= Log.INFO;
    }

    public boolean isWarnEnabled() {
        return logLevel <= Log.WARN;
    }

    public boolean isErrorEnabled() {
        return logLevel <= Log.ERROR;
    }

    protected String getFullyQualifiedCallerName() {
        return null;
    }

    protected void handleNormalizedLoggingCall(Level level, Marker marker, String pattern, Object[] args, Throwable t) {
        String msg = MessageFormatter.basicArrayFormat(pattern, args);
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority(level), tag, msg);
    }
}
