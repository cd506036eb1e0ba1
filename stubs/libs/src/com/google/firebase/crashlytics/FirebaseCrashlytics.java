// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): the crash reporter, which needs the app's Firebase project and Google's servers, neither of which can be had here.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.ArrayDeque;

/**
 * Keeps the app's last log lines and, once collection is turned on, reports each crash (an exception
 * that no thread caught) with the log lines kept before it. With no server to send it to, the report
 * goes to the device log.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    /** The log kept with a report is at most this many characters, the oldest lines going first. */
    private static final int LOG_LIMIT = 64 * 1024;

    private final ArrayDeque<String> log = new ArrayDeque<>();
    private int logLength;
    private boolean collectionEnabled;
    private boolean handlerInstalled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        log.addLast(message);
        logLength += message.length();
        while (logLength > LOG_LIMIT) logLength -= log.removeFirst().length();
    }

    /** Turns collection on or off; the first time on, crashes of every thread are watched (and still handed on). */
    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        if (enabled && !handlerInstalled) {
            handlerInstalled = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                report(thread, error);
                if (previous != null) previous.uncaughtException(thread, error);
            });
        }
    }

    private synchronized void report(Thread thread, Throwable error) {
        if (!collectionEnabled) return;
        StringBuilder lines = new StringBuilder("Crash in thread ").append(thread.getName()).append("; log:");
        for (String line : log) lines.append('\n').append(line);
        Log.e("FirebaseCrashlytics", lines.toString(), error);
    }
}
