package com.bridador.game.babycare.screen

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics

/**
 * Scales the density so that a design size in dp spans the screen: match(context, 375f, 0, 0)
 * makes the screen's shorter side 375dp wide on every phone.
 */
object ScreenAdapter {

    private lateinit var app: Application
    private var appDensity = 0f
    private var appScaledDensity = 0f

    /**
     * Records the system density and follows font-size changes, which alter the scaled density.
     */
    fun setup(application: Application) {
        app = application
        val metrics = application.resources.displayMetrics
        appDensity = metrics.density
        appScaledDensity = metrics.scaledDensity
        application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                if (newConfig.fontScale > 0) {
                    appScaledDensity = application.resources.displayMetrics.scaledDensity
                }
            }

            override fun onLowMemory() {}
        })
    }

    /**
     * @param designSize the design's size in dp along the matched side
     * @param base 0 matches the shorter side of the screen, any other value the longer one
     * @param unit 0 is dp, the only unit the designs use
     */
    fun match(context: Context, designSize: Float, base: Int, unit: Int) {
        val metrics = app.resources.displayMetrics
        val side = if (base == 0) minOf(metrics.widthPixels, metrics.heightPixels)
        else maxOf(metrics.widthPixels, metrics.heightPixels)
        val density = side / designSize
        val scaledDensity = density * (appScaledDensity / appDensity)
        apply(metrics, density, scaledDensity)
        apply(context.resources.displayMetrics, density, scaledDensity)
    }

    private fun apply(metrics: DisplayMetrics, density: Float, scaledDensity: Float) {
        metrics.density = density
        metrics.scaledDensity = scaledDensity
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
    }
}
