/*
 * Offers two ways past ads: buying through PayActivity, or watching an ad through the caller's
 * callback. Construction logs a "RewardWindowShow" analytics event and wires the buttons, then
 * makes the window immersive, transparent and centred. Back press and outside touches cannot
 * cancel it, so every exit goes through one of the three buttons, and each button dismisses before
 * doing anything else.
 */
package com.bridador.game.babycare.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import com.bridador.game.babycare.R
import com.bridador.game.babycare.activity.PayActivity
import com.bridador.game.babycare.databinding.DialogAdRemoveBinding
import com.bridador.game.babycare.utils.ActivityUtils
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil

/**
 * listenerWatchAd is a mutable property, so it can be replaced or cleared later; when null, the
 * watch button only closes the dialog.
 */
@SuppressLint("MissingInflatedId")
class RemoveAdDialog(private val activity: Activity, var listenerWatchAd: (() -> Unit)?) :
    Dialog(activity) {

    init {
        builder()
        dynamicAdapter()
    }

    private fun builder() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(DialogAdRemoveBinding.inflate(layoutInflater).root)
        // The event fires when the dialog is built, not when it is shown.
        AnalyticsUtil.getInstance().googleEvent("RewardWindowShow", null)
        findViewById<ConstraintLayout>(R.id.container_unlock)!!.setOnClickListener {
            dismiss()
            // The extra "source" = "s2" marks this entry point for PayActivity.
            ActivityUtils.openActivity(activity, PayActivity::class.java, Bundle().apply {
                putString("source", "s2")
            })
        }
        findViewById<ConstraintLayout>(R.id.container_watch)!!.setOnClickListener {
            dismiss()
            listenerWatchAd?.invoke()
        }
        findViewById<ImageView>(R.id.close_btn)!!.setOnClickListener {
            dismiss()
        }
        setCancelable(false)
    }

    private fun dynamicAdapter() {
        val window: Window? = this.window
        if (window == null) {
            return
        }
        // These are the same immersive flags as in the purchase dialog, but no size is set here,
        // so the layout keeps its own size and is centred.
        var flags: Int = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.decorView.systemUiVisibility = flags
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setGravity(Gravity.CENTER)
    }
}
