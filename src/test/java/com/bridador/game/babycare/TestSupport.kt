package com.bridador.game.babycare

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.activity.SplashActivity
import com.bridador.game.babycare.impl.CocosWebImpl
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import java.time.Duration

val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

/** Idles the main looper until done holds, for answers that come from other threads. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
        idle()
    }
}

/** Launches the manifest's launcher activity, as a phone's launcher does. */
fun launchFromLauncher(): ActivityController<SplashActivity> {
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
    intent.setClassName(info.packageName, info.name)
    @Suppress("UNCHECKED_CAST")
    val clazz = Class.forName(info.name) as Class<SplashActivity>
    return Robolectric.buildActivity(clazz, intent).setup()
}

/** Splash, its 2 s timer, then the game screen that it opened. */
fun startGame(): ActivityController<MainActivity> {
    val splash = launchFromLauncher()
    idle(Duration.ofSeconds(2))
    val next = shadowOf(splash.get()).nextStartedActivity
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { idle() }
}

val MainActivity.webView: WebView get() = findViewById(R.id.webview)!!

/** Sends a message as the game page does, through the object registered as nativeAndroid. */
fun MainActivity.callNative(handler: String, data: String = "{}", requestId: String = "r1", version: Int = 100) {
    val bridge = shadowOf(webView).getJavascriptInterface("nativeAndroid") as CocosWebImpl.JSBridge
    bridge.callNative(handler, """{"version":$version,"data":$data}""", requestId)
    idle()
}

/** The last answer the page got: javascript:androidCallJS('<json>','<requestId>'). */
val MainActivity.reply: String get() = shadowOf(webView).lastLoadedUrl

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }
