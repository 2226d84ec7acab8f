/*
 * Launches MainActivity on a 360 by 640 dp xhdpi screen, then prints the visible view tree and
 * saves a PNG. It does this once on the onboarding start and again after Skip. show lets the
 * looper run, lays the window out at 720 by 1280 pixels, prints the tree and draws it. print walks
 * the tree depth first, leaving out hidden views and ViewPager pages that are off screen.
 */
package com.torvoria.savingsapp.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torvoria.savingsapp.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * README's start command: launches MainActivity, prints each visible view (class, id, text) and
 * writes a screenshot, on the first start's onboarding and after its Skip (target/start.png). Run alone: it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        show(activity, "start-onboarding")
        // The first start shows the onboarding pages; Skip returns to the tabs.
        activity.findViewById<View>(R.id.buttonSkip)?.performClick()
        show(activity, "start")
    }

    private fun show(activity: MainActivity, name: String) {
        // Twenty rounds of 100 ms of looper time and 50 ms of real sleep: 2 seconds of delayed
        // work run, and background threads get 1 second of real time.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); Thread.sleep(50) }
        val root = activity.window.decorView
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi's factor of 2.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        print(root, "")
        // NATIVE graphics mode makes draw render real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/$name.png")
    }

    private fun print(view: View, indent: String) {
        val pager = view.parent as? androidx.viewpager.widget.ViewPager
        // A ViewPager lays its pages side by side, and only the page whose left edge equals the
        // pager's scrollX is on screen.
        if (!view.isShown || (pager != null && view.left != pager.scrollX)) return
        // Only positive ids are named; an id without a resource entry name prints as an empty
        // string.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName} $id$text")
        // Children print below their parent, indented two more spaces.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
