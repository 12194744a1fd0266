/*
 * Starts the app through the launcher intent and checks that the splash hands over to the game
 * screen after two seconds and finishes itself. It also checks that the game screen loads the
 * bundled page with the nativeAndroid bridge registered, printing each stage along with the app's
 * log.
 */
package com.bridador.game.babycare

import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/**
 * The app's start, as a phone's launcher runs it; it prints what happened (the app's log).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensSplashThenGamePage() {
        // Routes every captured log line to standard output, so the app's own log prints with the
        // test's.
        ShadowLog.stream = System.out
        assertSame(app, MyApp.baseApplication)
        println("== MyApp created: ${app.javaClass.name}")

        val splashController = launchFromLauncher()
        val splash = splashController.get()
        println("== launched from the launcher: ${splash.javaClass.name}")
        assertTrue(splash is SplashActivity)
        // The handover must fall between 1.9 and 2 seconds of looper time.
        idle(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(Duration.ofMillis(100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // Pausing the splash before the game screen starts, and stopping it after, follows
        // Android's order.
        splashController.pause()
        println("== after 2 s: ${next.component!!.className}")

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        splashController.stop().destroy()
        val webView = shadowOf(main.webView)
        assertEquals("file:///android_asset/Baby/index.html", webView.lastLoadedUrl)
        assertNotNull(webView.getJavascriptInterface("nativeAndroid"))
        println("== game page loaded: ${webView.lastLoadedUrl} with nativeAndroid registered")
    }
}
