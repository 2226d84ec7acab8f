package com.torvoria.savingsapp.ui.main

import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Tests start the program as a user does: MainActivity, past the first start's onboarding unless asked. */
object Start {
    fun main(onboarded: Boolean = true): ActivityController<MainActivity> {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("OnBoarding", onboarded).commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** Runs the main looper while Room and the coroutines work in the background, until done() holds. */
    fun waitFor(done: () -> Boolean) {
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Dismisses the popups (tips, drop-downs, menus) left showing at a test's end: anchored to the
     * test's window, they would otherwise be laid out while Robolectric sets up the next test.
     */
    @JvmStatic
    fun dismissPopups() {
        idle()
        val windows = android.view.WindowManagerGlobal.getInstance()
        for (name in windows.viewRootNames) {
            val root = windows.getRootView(name) ?: continue
            if (root.javaClass.name != "android.widget.PopupWindow\$PopupDecorView") continue
            val popup = root.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(root) as android.widget.PopupWindow
            popup.dismiss()
        }
        idle()
    }

    /** Lays out the activity's window at a phone's size, so lists bind their rows. */
    fun layout(activity: MainActivity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        idle()
    }
}
