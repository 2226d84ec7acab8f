package com.torvoria.savingsapp;

import android.app.Application;

import com.jakewharton.threetenabp.AndroidThreeTen;

import net.danlew.android.joda.JodaTimeInitializer;

/**
 * Application subclass whose onCreate runs the date-time setup before any other app code reads
 * time zones.
 */
public final class Thriv extends Application {
    private static boolean jodaInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // The threetenbp zone rules (TZDB.dat in the assets) are installed once: AndroidThreeTen reads
        // and sets its flag in one atomic step, so a second onCreate in the same process skips it.
        AndroidThreeTen.init(this);
        // This flag is a plain field, not atomic. The guard only keeps Joda's zone provider setup
        // from being repeated within this process; the receiver that the initializer registers on
        // the application context sees system time zone changes for the whole process.
        if (!jodaInitialized) {
            jodaInitialized = true;
            new JodaTimeInitializer().create(this);
        }
    }
}
