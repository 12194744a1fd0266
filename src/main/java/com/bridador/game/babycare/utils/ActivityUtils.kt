package com.bridador.game.babycare.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bridador.game.babycare.R
import com.bridador.game.babycare.base.Constants

object ActivityUtils {

    fun openActivity(activity: Activity, clazz: Class<out Activity>, bundle: Bundle?) {
        val intent = Intent(activity, clazz)
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
    }

    /**
     * Opens the kids TV site in a browser.
     */
    fun openTv(activity: Activity) {
        openUrl(activity, Constants.jump_tv)
    }

    /**
     * Opens the promoted app's page; source 1 is the ad shown on the return to the app.
     */
    fun openGPIntent(activity: Activity, source: Int) {
        openUrl(activity, if (source == 1) Constants.gp_splash else Constants.jump_tv)
    }

    /**
     * Nothing opens when no app can show the link.
     */
    private fun openUrl(activity: Activity, url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            pLog_d("no app opens $url")
        }
    }
}
