package com.bridador.game.babycare

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.activity.SplashActivity
import com.bridador.game.babycare.impl.CocosWebImpl
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bridador.sdk.core.appconfig.Config
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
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
    // What utilcodex's provider does at a real start; Robolectric starts no library providers.
    com.blankj.utilcode.util.Utils.init(app)
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
    intent.setClassName(info.packageName, info.name)
    @Suppress("UNCHECKED_CAST")
    val clazz = Class.forName(info.name) as Class<SplashActivity>
    return Robolectric.buildActivity(clazz, intent).setup()
}

/** Splash, its 2 s timer, then the game screen that it opened, in the order Android runs them. */
fun startGame(): ActivityController<MainActivity> {
    val splash = launchFromLauncher()
    idle(Duration.ofSeconds(2))
    val next = shadowOf(splash.get()).nextStartedActivity
    splash.pause()
    val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
    splash.stop().destroy()
    idle()
    return main
}

val MainActivity.webView: WebView get() = findViewById(R.id.webview)!!

/** Sends a message as the game page does, through the object registered as nativeAndroid. */
fun MainActivity.callNative(handler: String, data: String = "{}", requestId: String = "r1", version: Int = 100, settle: Boolean = true) {
    val bridge = shadowOf(webView).getJavascriptInterface("nativeAndroid") as CocosWebImpl.JSBridge
    bridge.callNative(handler, """{"version":$version,"data":$data}""", requestId)
    if (settle) idle()
}

/** Has the app fetch json as its online config from server: invokeGameConfig with nothing cached. */
fun MainActivity.fetchConfig(server: MockWebServer, json: String) {
    awaitStartConfig()
    SPUtils.getInstance().remove("config_data")
    Config.CONFIG_HOST = server.url("/config").toString()
    server.enqueue(MockResponse().setBody(json))
    callNative("invokeGameConfig", requestId = "config")
    waitFor { reply.startsWith("javascript:") && replyId == "config" }
}

/** The last answer the page got: javascript:androidCallJS('<json>','<requestId>'). */
val MainActivity.reply: String get() = shadowOf(webView).lastLoadedUrl

fun logs(tag: String): List<String> = ShadowLog.getLogsForTag(tag).map { it.msg }

/** The answer's JSON, read back from the JavaScript string literals it was escaped into. */
val MainActivity.replyJson: JsonObject
    get() {
        val call = reply.removePrefix("javascript:androidCallJS('").removeSuffix("')")
        return JsonParser.parseString(unescapeJs(call.substringBefore("','"))).asJsonObject
    }

val MainActivity.replyId: String get() = unescapeJs(reply.removeSuffix("')").substringAfterLast("','"))

private fun unescapeJs(text: String): String {
    val out = StringBuilder()
    var i = 0
    while (i < text.length) {
        val c = text[i++]
        if (c != '\\') {
            out.append(c)
            continue
        }
        when (val e = text[i++]) {
            'n' -> out.append('\n')
            'r' -> out.append('\r')
            'u' -> out.append(text.substring(i, i + 4).toInt(16).toChar()).also { i += 4 }
            else -> out.append(e)
        }
    }
    return out.toString()
}

/** The start's own config request (to hosts that can't be reached here) has ended. */
fun awaitStartConfig() = waitFor { SPUtils.getInstance().getString("config_data").isNotEmpty() }

fun setNetwork(connected: Boolean) {
    val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(cm).setActiveNetworkInfo(if (connected) cm.allNetworkInfo.first() else null)
}

/** A browser and store app that open http, https and market links. */
fun installBrowser() {
    val browser = ComponentName("com.example.browser", "com.example.browser.Main")
    shadowOf(app.packageManager).addActivityIfNotPresent(browser)
    shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
        addCategory(Intent.CATEGORY_DEFAULT)
        addDataScheme("http")
        addDataScheme("https")
        addDataScheme("market")
    })
}

/** The text of the last toast, a system one or utilcodex's own view. */
fun latestToast(): String? {
    val toast = ShadowToast.getLatestToast() ?: return null
    return toast.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()
}
