package com.torvoria.savingsapp;

import android.app.Application;
import android.content.IntentFilter;

import e.e.a.a;
import e.e.a.b;

import java.io.IOException;

import t.a.a.a.c;
import t.a.a.a.d;

import u.a.a.f;
import u.a.a.m_2;
import u.b.a.x.h;

/**
 * Application subclass whose onCreate runs the date-time setup before any other app code reads
 * time zones.
 */
public final class Thriv extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is read and set in one atomic step. A second onCreate in the same process skips
        // this block and does not try to install the initializer again.
        if (!a.a.getAndSet(true)) {
            // Zone rules initializer may be installed only once
            b initializer = new b(this, "org/threeten/bp/TZDB.dat");
            // Both checks throw rather than replace existing state. Time zone rules that are
            // already in use must not change under running code.
            if (h.a.get()) {
                throw new IllegalStateException("Already initialized");
            }
            if (!h.b.compareAndSet(null, initializer)) {
                throw new IllegalStateException("Initializer was already set, possibly with a default during initialization");
            }
        }
        // This flag is a plain field, not atomic. The guard only keeps the provider setup from
        // being repeated within this process.
        if (!t.a.a.a.a.a) {
            t.a.a.a.a.a = true;
            try {
                c provider = new c(this);
                // The permission check runs only when a SecurityManager is installed. Without one,
                // the provider is set directly.
                SecurityManager securityManager = System.getSecurityManager();
                if (securityManager != null) {
                    securityManager.checkPermission(new m_2("DateTimeZone.setProvider"));
                }
                f.r(provider);
                f.g.set(provider);
            } catch (IOException e) {
                // A failure to read the zone data is turned into an unchecked exception, so the
                // app does not go on starting without time zone data.
                throw new RuntimeException(
                        "Could not read ZoneInfoMap. "
                                + "You are probably using Proguard wrong.",
                        e);
            }
            // Registered on the application context so the receiver lives for the whole process
            // and sees system time zone changes.
            getApplicationContext().registerReceiver(
                    new d(),
                    new IntentFilter("android.intent.action.TIMEZONE_CHANGED"));
        }
    }
}
