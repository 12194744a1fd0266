/*
 * Sends each kind of request the game page can make through the bridge and checks the reply's
 * JSON, request id and error code. It also checks the side effects: analytics and tracking logs,
 * stored preferences, started intents, dialogs and the config fetch. The config tests wait for the
 * start-up fetch to finish. They then point Config.CONFIG_HOST at the MockWebServer, or at a port
 * with nothing listening.
 */
package com.bridador.game.babycare

import android.app.AlertDialog
import android.content.Intent
import android.widget.RelativeLayout
import com.bridador.game.babycare.base.Constants
import com.bridador.game.babycare.dialog.ReviewAppDialog
import com.bridador.sdk.core.appconfig.Config
import com.blankj.utilcode.util.SPUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.ServerSocket

/**
 * The game page's requests through nativeAndroid and the answers it gets.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {

    @get:Rule
    val server = MockWebServer()

    @Test
    fun tongjiTaLogsTheEventSendsTrackingTokensAndReplies() {
        val main = startGame().get()
        // The event's values are logged as a map, and the reply carries errorCode 0 with request
        // id "t1".
        main.callNative("tongjiTa", """{"key":"baic_enter_item","value":{"level":"3"}}""", "t1")
        assertTrue(logs("AnalyticsUtil").contains("baic_enter_item {level=3}"))
        assertEquals(0, main.replyJson["errorCode"].asInt)
        assertEquals("t1", main.replyId)
        main.callNative("tongjiTa", """{"key":"bplay_item_s1","value":{}}""")
        main.callNative("tongjiTa", """{"key":"bplay_item_s5","value":{}}""")
        // Three keys give three tracking calls, in the order the keys were sent.
        assertEquals(listOf("trackEvent w68ugt", "trackEvent 3h8kiz", "trackEvent 9gm92v"),
            logs("Adjust").filter { it.startsWith("trackEvent") })

        // A key without values is not answered.
        val before = main.reply
        // A request without "value" gets no reply, so the last reply is unchanged.
        main.callNative("tongjiTa", """{"key":"other"}""", "t2")
        assertEquals(before, main.reply)
    }

    @Test
    fun getRuntimeInfoGivesAppUserAndExtraWithTheSwitchesMapped() {
        // The off state is written straight into the preference file named after the package
        // before the screen starts, so the screen reads it at start.
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean(Constants.BGM_AUDIO_SWITCH, false).commit()
        val main = startGame().get()
        // Unknown metric names are dropped, and "extra" is answered under the key "extraInfo".
        main.callNative("getRuntimeInfo", """{"metrics":["app","user","extra","unknown"]}""")
        val result = main.replyJson["result"].asJsonObject
        assertEquals(setOf("app", "user", "extraInfo"), result.keySet())
        assertEquals("com.bridador.game.babycare.a", result["app"].asJsonObject["pkg"].asString)
        assertEquals(0, result["user"].asJsonObject.size())
        // A switch that is on is sent as "0", one that is off as "1".
        assertEquals("1", result["extraInfo"].asJsonObject["bgm_switch"].asString)
        assertEquals("0", result["extraInfo"].asJsonObject["sound_switch"].asString)
    }

    @Test
    fun invokeGameConfigRepliesTheCachedConfigAsItIs() {
        val main = startGame().get()
        // Waiting for the start-up fetch keeps it from overwriting the value put next.
        awaitStartConfig()
        val cached = """{"RewardPopShow":"0","note":"it's a \"test\"\n\\ok"}"""
        SPUtils.getInstance().put("config_data", cached)
        main.callNative("invokeGameConfig")
        // The cached text, with its quotes, backslash and newline, comes back unchanged as a
        // string, and the server is never asked.
        assertEquals(cached, main.replyJson["result"].asJsonObject["config"].asString)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun invokeGameConfigFetchesTheOnlineConfigWhenNoneIsCached() {
        val main = startGame().get()
        awaitStartConfig()
        SPUtils.getInstance().remove("config_data")
        Config.CONFIG_HOST = server.url("/api/config").toString()
        server.enqueue(MockResponse().setBody("""{"InteractionLoadMode":"1"}"""))
        // With no cached config the reply waits on the network, so the test polls until it
        // arrives.
        main.callNative("invokeGameConfig", requestId = "c1")
        waitFor { main.reply.startsWith("javascript:") }
        assertEquals("""{"InteractionLoadMode":"1"}""", main.replyJson["result"].asJsonObject["config"].asString)
        assertEquals("c1", main.replyId)
        assertEquals("""{"InteractionLoadMode":"1"}""", SPUtils.getInstance().getString("config_data"))
        // The fetch appends "/v100" to the configured host path.
        assertEquals("/api/config/v100", server.takeRequest().path)
        // A successful fetch logs ReqTime with reqCode r0.
        assertTrue(logs("AnalyticsUtil").last().matches(Regex("ReqTime \\{.*reqCode=r0.*")))
    }

    @Test
    fun invokeGameConfigFallsBackToTheBundledConfigWhenTheServerIsDown() {
        val main = startGame().get()
        awaitStartConfig()
        SPUtils.getInstance().remove("config_data")
        // Binding port 0 and then closing the socket yields a local port with nothing listening,
        // so the fetch cannot connect.
        Config.CONFIG_HOST = "http://localhost:" + ServerSocket(0).use { it.localPort }
        main.callNative("invokeGameConfig")
        waitFor { main.reply.startsWith("javascript:") }
        val bundled = app.assets.open("com.bridador.game.babycare.a.config.json").reader().readText()
        assertEquals(bundled, main.replyJson["result"].asJsonObject["config"].asString)
        // The bundled asset becomes both the reply and the new cache, and ReqTime logs reqCode
        // r-101.
        assertEquals(bundled, SPUtils.getInstance().getString("config_data"))
        assertTrue(logs("AnalyticsUtil").last().matches(Regex("ReqTime \\{.*reqCode=r-101.*")))
    }

    @Test
    fun closeWindowReleasesTheBannerAndFinishes() {
        val controller = startGame()
        val main = controller.get()
        val root = main.webView.parent as RelativeLayout
        // Three children while the banner container is attached; closeWindow removes it before
        // finishing.
        assertEquals(3, root.childCount)
        main.callNative("closeWindow")
        assertEquals(2, root.childCount)
        assertTrue(main.isFinishing)
    }

    @Test
    fun openVideoPlayerOpensTheTvSite() {
        val main = startGame().get()
        main.callNative("openVideoPlayer")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Constants.jump_tv, intent.dataString)
    }

    @Test
    fun wrongVersionAndUnknownRequestsGetTheirErrorCodes() {
        val main = startGame().get()
        // Version 99 gets 990005, while an unknown handler and an unknown ad type both get 990006.
        main.callNative("tongjiTa", """{"key":"k","value":{}}""", version = 99)
        assertEquals(990005, main.replyJson["errorCode"].asInt)
        main.callNative("noSuchHandler")
        assertEquals(990006, main.replyJson["errorCode"].asInt)
        main.callNative("invokeBlhAd", """{"adType":"video"}""")
        assertEquals(990006, main.replyJson["errorCode"].asInt)
    }

    @Test
    fun showCommentShowsTheReviewDialogUntilTheUserRates() {
        // Installed so the store link has an app that can open it.
        installBrowser()
        val main = startGame().get()
        main.callNative("showComment")
        val dialog = ShadowDialog.getLatestDialog() as ReviewAppDialog
        assertTrue(dialog.isShowing)
        assertTrue(logs("AnalyticsUtil").contains("ReviewAppReq {source=s1}"))

        // The cancel button is the one that rates: it opens the store page, stores jump_review and
        // logs success.
        dialog.findViewById<RelativeLayout>(R.id.cancel)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals("market://details?id=com.bridador.game.babycare.a", shadowOf(main).nextStartedActivity.dataString)
        assertTrue(SPUtils.getInstance().getBoolean("jump_review"))
        assertTrue(logs("AnalyticsUtil").contains("ReviewAppSucc {source=s1}"))

        // Once rated, a later screen shows no more prompts.
        val next = startGame().get()
        next.callNative("showComment")
        // The latest dialog is still the first one, so no new prompt was shown.
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }

    @Test
    fun reviewDialogsOtherButtonOnlyDismisses() {
        val main = startGame().get()
        main.callNative("showComment")
        val dialog = ShadowDialog.getLatestDialog() as ReviewAppDialog
        // The sure button only closes the dialog: no store page opens and jump_review stays false.
        dialog.findViewById<RelativeLayout>(R.id.sure)!!.performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(SPUtils.getInstance().getBoolean("jump_review"))
    }

    @Test
    fun showGdprShowsThePrivacyFormAndClosesIt() {
        val main = startGame().get()
        main.callNative("showGDPR")
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        // The positive button closes the form.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(form.isShowing)
        assertNull(latestToast())
    }

    @Test
    fun showGdprWithoutNetworkToastsTheFormError() {
        val main = startGame().get()
        setNetwork(false)
        main.callNative("showGDPR")
        idle()
        // Without network the form cannot load, and a toast shows instead.
        assertEquals("Please check your region or network", latestToast())
    }
}
