/*
 * Shows a reminder as a title-less popup over a transparent background, binding the incoming
 * message text into the layout. The notification id travels in the launching intent, and both
 * buttons cancel that notification before closing. Cancel simply finishes the popup, while OK
 * first brings the main screen forward.
 */
package com.torvoria.savingsapp.ui.schedule

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.torvoria.savingsapp.R
import app.schedule.ui.ClickListenerHolder
import app.ui.binding.SettingsBinding
import com.torvoria.savingsapp.ui.main.MainActivity

class ReminderPopup : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val window: Window? = window
        // Window features must be requested before any content is set, so this has to stay ahead
        // of the layout inflation below.
        window?.requestFeature(Window.FEATURE_NO_TITLE)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val binding = DataBindingUtil.setContentView<SettingsBinding>(this, R.layout.popup_reminder)
        binding.currency = intent.getStringExtra("EXTRA_MESSAGE")
        // A missing extra falls back to 0, so the buttons would then cancel the notification with
        // id 0.
        val requestCode = intent.getIntExtra("REQ_CODE", 0);
        binding.viewModel = ClickListenerHolder { view: View ->
            when (view.id) {
                R.id.buttonCancel -> {
                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(requestCode)
                    finish()
                }
                R.id.buttonOk -> {
                    val notificationManager =
                        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.cancel(requestCode)
                    val x = Intent(applicationContext, MainActivity::class.java)
                    // If the main screen already sits in the task, the activities above it are
                    // finished and it comes to the front instead of a second copy being stacked.
                    x.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(x)
                    finish()
                }
            }
        }
    }
}
