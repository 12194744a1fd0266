package com.bridador.game.babycare.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.telephony.TelephonyManager
import android.util.Log
import java.util.Locale
import java.util.Random
import java.util.TimeZone

/**
 * Debug log of the game screens, under the tag "pLog".
 */
fun pLog_d(msg: String) {
    Log.d("pLog", msg)
}

object Utils {

    /**
     * The SIM's country, else the locale's, in upper case (for example "US").
     */
    fun getCountry(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val simCountry = telephony?.simCountryIso
        val country = if (simCountry.isNullOrEmpty()) {
            Locale.getDefault().country
        } else {
            simCountry
        }
        return country.uppercase()
    }

    /**
     * Buckets a request's duration for analytics: "d0" under 1 s, "d1" under 2 s, ... "d10" from
     * 10 s on.
     */
    fun getTimeDiff(time: Long): String {
        return "d" + (time / 1000).coerceIn(0, 10)
    }

    /**
     * The push topic of the device's time zone, named by its standard offset from GMT: "GMT8",
     * "GMT-5", "GMT5.5". Only characters that topic names allow are used.
     */
    fun getTZShiqu(): String {
        val minutes = TimeZone.getDefault().rawOffset / 60000
        val hours = if (minutes % 60 == 0) (minutes / 60).toString() else (minutes / 60.0).toString()
        return "GMT$hours"
    }

    /**
     * A rounded placeholder of a random light colour, shown while an image loads.
     */
    fun getRandomColorDrawable(radius: Int): Drawable {
        val random = Random()
        return GradientDrawable().apply {
            setColor(
                0xFF000000.toInt() or ((160 + random.nextInt(96)) shl 16) or
                        ((160 + random.nextInt(96)) shl 8) or (160 + random.nextInt(96))
            )
            cornerRadius = radius.toFloat()
        }
    }
}
