/*
 * Robolectric tests that run the app from its splash to the game screen and back. A MockWebServer
 * stands in for the config and recommendation hosts once Config.CONFIG_HOST or Config.DATA_HOST
 * points at it. Results are read from log lines under tags such as AnalyticsUtil, from values
 * saved through SPUtils and SPUtil, and from the intents and dialogs Robolectric records. The
 * steps run in order: start the game, let its own config request end, then queue each answer
 * before the call that fetches it, since the server hands out queued answers first in, first out.
 */
package com.bridador.game.babycare

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bridador.game.babycare.activity.ADActivity
import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.base.Constants
import com.bridador.game.babycare.dialog.AppRecommendDialog
import com.bridador.sdk.core.appconfig.Config
import com.bridador.sdk.core.util.sp.SPUtil
import com.blankj.utilcode.util.SPUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.TimeZone

/**
 * The online config, the splash, app recommendations and the return to the app.
 */
@RunWith(RobolectricTestRunner::class)
class ReturnRecommendTest {

    /**
     * JUnit starts the server before each test and shuts it down after, so queued answers and
     * recorded requests never carry over between tests.
     */
    @get:Rule
    val server = MockWebServer()

    /**
     * One entry; the tests expect the pager to hold 100 pages for it and 200 for the two-entry
     * local list, so 100 pages per entry.
     */
    private val onlineList = """{"data":[{"url":"android.resource://com.bridador.game.babycare.a/2131492885","jump":"https://apps.example/a","packageName":"AppA"}]}"""

    /**
     * Gson turns dataJson into a quoted JSON string, so the list travels as text inside
     * result.result.dataJson rather than as nested JSON.
     */
    private fun recommendAnswer(dataJson: String) = MockResponse().setBody(
        """{"errorCode":0,"errorMessage":"","result":{"result":{"dataJson":${com.google.gson.Gson().toJson(dataJson)},
        "id":1,"os":"android","pageTitle":"p","subtabKey":"k"}}}"""
    )

    /** Starts the game with the recommendations served by server, then waits for their answer. */
    private fun startGameWithRecommendations(answer: MockResponse): ActivityController<MainActivity> {
        // Set before the start, so the start's recommendation request goes to
        // /api/v1/feature/recommend on this server.
        Config.DATA_HOST = server.url("/api").toString()
        server.enqueue(answer)
        // The start's own config request fails with r-101; the recommendations' answer logs another code.
        return startGame().also { waitFor { logs("AnalyticsUtil").any { it.startsWith("ReqTime") && "reqCode=r-101" !in it } } }
    }

    /**
     * If no dialog was shown, the latest dialog is null and the cast throws, so a missing dialog
     * fails the test here.
     */
    private fun showRecommendations(main: MainActivity): AppRecommendDialog {
        main.callNative("showH5Guide")
        idle()
        return ShadowDialog.getLatestDialog() as AppRecommendDialog
    }

    private val AppRecommendDialog.pager get() = findViewById<ViewPager2>(R.id.app_recommend_viewpage2)!!

    /** Leaves the app from the game screen and comes back, as with the home key. */
    private fun ActivityController<MainActivity>.leaveAndReturn() {
        // Pause and stop, then restart, as the home key does; the ad-screen return test shows that
        // a pause and resume alone is not treated as a return.
        pause().stop()
        // Lets some wall-clock time pass while the app is away, so the return comes strictly after
        // the leave.
        Thread.sleep(5)
        restart().resume()
        idle()
    }

    /**
     * Robolectric pops the intent it returns, so a second call gets the next one or null.
     * Activities started through the application context are recorded on the application, hence
     * the fallback.
     */
    private fun nextStarted(main: MainActivity): Intent? = shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    @Test
    fun startStoresTheBundledConfigAndTheReturnStoresTheOnlineOne() {
        val controller = startGame()
        // Waits until the start's config request, whose host can't be reached, has ended and
        // stored the bundled config.
        awaitStartConfig()
        val bundled = app.assets.open("com.bridador.game.babycare.a.config.json").reader().readText()
        assertEquals(bundled, SPUtils.getInstance().getString("config_data"))
        assertTrue(logs("AnalyticsUtil").any { it.startsWith("ReqTime") && "reqCode=r-101" in it })

        // The server is set as the config host only now, so the start's request has already failed
        // and only the return's request reaches the server.
        Config.CONFIG_HOST = server.url("/config").toString()
        server.enqueue(MockResponse().setBody("""{"AdLaunchTime":"300"}"""))
        controller.leaveAndReturn()
        waitFor { SPUtils.getInstance().getString("config_data") == """{"AdLaunchTime":"300"}""" }
        // A successful request logs r0, against r-101 for the start's failed one.
        assertTrue(logs("AnalyticsUtil").last().startsWith("ReqTime") && "reqCode=r0" in logs("AnalyticsUtil").last())
        assertEquals("/config/v100", server.takeRequest().path)
    }

    @Test
    fun splashSubscribesTheTimeZoneTopicTracksAndQueriesBilling() {
        val zone = TimeZone.getDefault()
        // GMT+05:30 is 5.5 hours ahead, which the topic writes as GMT5.5.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"))
        try {
            launchFromLauncher()
            idle()
            assertEquals(listOf("subscribeToTopic GMT5.5"), logs("FirebaseMessaging"))
            assertEquals("GMT5.5", SPUtil.getParam(app, Constants.FCM_TOPIC, ""))
            assertTrue(logs("Adjust").contains("onCreate appToken=gw5k2v8mn6rk environment=production kidsApp=true"))
            assertTrue(logs("BillingService").contains("no inapp purchases found"))
            // The product query comes later than the purchase check, so the test idles two seconds
            // before looking for it.
            idle(Duration.ofSeconds(2))
            assertTrue(logs("BillingService").contains("queryProductDetails com.bridador.game.babycare.unlockall"))
        } finally {
            // TimeZone.setDefault changes the whole JVM, so the zone is put back even when an
            // assertion fails.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun splashMovesTheSubscriptionWhenTheTimeZoneChanged() {
        // A stored topic that differs from the current zone's makes the splash unsubscribe from it
        // before subscribing to the new one.
        SPUtil.setParam(app, Constants.FCM_TOPIC, "GMT9")
        launchFromLauncher()
        idle()
        // Computed from the JVM's zone, which varies between machines, so it is not written out.
        val topic = com.bridador.game.babycare.utils.Utils.getTZShiqu()
        assertEquals(listOf("unsubscribeFromTopic GMT9", "subscribeToTopic $topic"), logs("FirebaseMessaging"))
        assertEquals(topic, SPUtil.getParam(app, Constants.FCM_TOPIC, ""))

        // With the current topic stored, the next start changes nothing.
        launchFromLauncher()
        idle()
        assertEquals(2, logs("FirebaseMessaging").size)
    }

    @Test
    fun onlineRecommendationsFillTheDialog() {
        val main = startGameWithRecommendations(recommendAnswer(onlineList)).get()
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/api/v1/feature/recommend", request.path)
        assertTrue(request.body.readUtf8().contains("\"sectionName\":\"babycare\""))
        // One online entry gives 100 pages, in place of the local list's 200.
        assertEquals(100, showRecommendations(main).pager.adapter!!.itemCount)
        // An event with no values prints as an empty map.
        assertTrue(logs("AnalyticsUtil").contains("AppsMoreShow {}"))
    }

    @Test
    fun failedOrEmptyRecommendationsLeaveTheLocalList() {
        // A 500 answer is logged as r500 and leaves the dialog with the local list.
        val failed = startGameWithRecommendations(MockResponse().setResponseCode(500)).get()
        assertTrue(logs("AnalyticsUtil").any { it.startsWith("ReqTime") && "reqCode=r500" in it })
        assertEquals(200, showRecommendations(failed).pager.adapter!!.itemCount)

        // A second game screen in the same test, answered with an empty dataJson.
        val empty = startGameWithRecommendations(recommendAnswer("")).get()
        val dialog = showRecommendations(empty)
        assertEquals(200, dialog.pager.adapter!!.itemCount)
        // The local list's images are the two pinned resources, loaded by number.
        val recycler = dialog.pager.getChildAt(0) as RecyclerView
        // Page 100 is the one the pager shows first.
        val image = recycler.findViewHolderForAdapterPosition(100)!!.itemView.findViewById<ImageView>(R.id.item_recommend_img)!!
        // The placeholder stays unless the image decodes.
        waitFor { image.drawable is android.graphics.drawable.BitmapDrawable }
    }

    @Test
    fun recommendationDialogPagesOpensAnItemAndCloses() {
        installBrowser()
        val main = startGame().get()
        val dialog = showRecommendations(main)
        // The pager opens in the middle of its 200 pages, so both arrows have a page to move to.
        assertEquals(100, dialog.pager.currentItem)
        dialog.findViewById<ImageView>(R.id.recommend_right)!!.performClick()
        assertEquals(101, dialog.pager.currentItem)
        dialog.findViewById<ImageView>(R.id.recommend_left)!!.performClick()
        idle()
        assertEquals(100, dialog.pager.currentItem)

        val recycler = dialog.pager.getChildAt(0) as RecyclerView
        recycler.findViewHolderForAdapterPosition(100)!!.itemView.performClick()
        assertFalse(dialog.isShowing)
        assertTrue(logs("AnalyticsUtil").contains("AppsIconClick {netStatus=n1, packagename=Videoh5, source=home}"))
        assertEquals(true, SPUtil.getParam(app, Constants.JUMP_H5, false))
        assertTrue(nextStarted(main)!!.dataString!!.startsWith("https://kids-videos.example/"))

        // Closing with adCloseProb 0 only dismisses.
        val again = showRecommendations(main)
        again.findViewById<LinearLayout>(R.id.app_recommend_close)!!.performClick()
        assertFalse(again.isShowing)
        // This is also null because nextStarted above already took the click's intent.
        assertNull(nextStarted(main))
    }

    @Test
    fun closingTheDialogOpensTheShownItemWhenAdCloseProbSaysSo() {
        installBrowser()
        val main = startGame().get()
        // AdCloseProb 100 makes closing open the entry on screen.
        main.fetchConfig(server, """{"AdCloseProb":"100"}""")
        val dialog = showRecommendations(main)
        dialog.findViewById<ImageView>(R.id.recommend_right)!!.performClick()
        idle()
        dialog.findViewById<LinearLayout>(R.id.app_recommend_close)!!.performClick()
        assertFalse(dialog.isShowing)
        // One step right shows page 101, which the test expects to be the second local entry's
        // store page.
        assertTrue(nextStarted(main)!!.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.bridador.collection.a"))
        // An empty list shows no pages, and closing it only dismisses.
        val empty = AppRecommendDialog(main, emptyList()) { _, _ -> fail() }
        empty.show()
        empty.findViewById<LinearLayout>(R.id.app_recommend_close)!!.performClick()
        assertFalse(empty.isShowing)
    }

    @Test
    fun returnAfterTheLaunchTimeShowsTheAdScreenThenTheRecommendationsOnce() {
        val controller = startGame()
        val main = controller.get()
        // AdLaunchTime 0, so any return counts as late enough for the ad screen.
        main.fetchConfig(server, """{"AdLaunchTime":"0"}""")
        // The return fetches the config again, so it needs its own queued answer.
        server.enqueue(MockResponse().setBody("""{"AdLaunchTime":"0"}"""))
        controller.leaveAndReturn()
        val adIntent = nextStarted(main)!!
        assertEquals(ADActivity::class.java.name, adIntent.component!!.className)
        assertTrue((ShadowDialog.getLatestDialog() as AppRecommendDialog).isShowing)
        assertEquals(1, logs("AnalyticsUtil").count { it == "AppsMoreShow {}" })

        val ad = Robolectric.buildActivity(ADActivity::class.java, adIntent).setup().get()
        val jump = ad.findViewById<TextView>(R.id.tv_jump)!!
        // A three-second countdown: each second of idling takes one off the label, and the screen
        // finishes after the third second.
        assertEquals("3s Skip", jump.text)
        idle(Duration.ofSeconds(1))
        assertEquals("2s Skip", jump.text)
        idle(Duration.ofSeconds(1))
        assertEquals("1s Skip", jump.text)
        assertFalse(ad.isFinishing)
        idle(Duration.ofSeconds(1))
        assertTrue(ad.isFinishing)

        // A resume that is no return to the app shows nothing more.
        controller.pause().resume()
        idle()
        assertEquals(1, logs("AnalyticsUtil").count { it == "AppsMoreShow {}" })
    }

    @Test
    fun adScreenSkipClosesOrOpensThePromotedAppAndItsPictureOpensIt() {
        installBrowser()
        val closes = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        Thread.sleep(600)
        closes.findViewById<TextView>(R.id.tv_jump)!!.performClick()
        assertTrue(closes.isFinishing)

        val main = startGame().get()
        // The config saved by this fetch is read by ad screens built afterwards.
        main.fetchConfig(server, """{"AdCloseProb":"100"}""")
        val opens = Robolectric.buildActivity(ADActivity::class.java).setup().get()
        Thread.sleep(600)
        opens.findViewById<TextView>(R.id.tv_jump)!!.performClick()
        // With AdCloseProb 100, skip opens the promoted app's store link and leaves the ad screen
        // open.
        assertEquals(Constants.gp_splash, shadowOf(opens).nextStartedActivity.dataString)
        assertFalse(opens.isFinishing)
        Thread.sleep(600)
        opens.findViewById<ImageView>(R.id.iv_picture)!!.performClick()
        assertEquals(Constants.gp_splash, shadowOf(opens).nextStartedActivity.dataString)
    }

    @Test
    fun returnWithinTheLaunchTimeOrAfterARecommendationShowsNothing() {
        installBrowser()
        val controller = startGame()
        val main = controller.get()
        Config.CONFIG_HOST = server.url("/config").toString()
        // An empty config sets no AdLaunchTime, so this return falls within the launch time and
        // shows neither the ad screen nor the dialog.
        server.enqueue(MockResponse().setBody("{}"))
        controller.leaveAndReturn()
        assertNull(nextStarted(main))
        assertNull(ShadowDialog.getLatestDialog())
        // Waits until the return's request has taken its answer, because the server serves queued
        // answers in order and fetchConfig queues the next one.
        waitFor { SPUtils.getInstance().getString("config_data") == "{}" }

        main.fetchConfig(server, """{"AdLaunchTime":"0"}""")
        // A recommendation is clicked before leaving; after that, the return shows the ad screen
        // but no dialog.
        showRecommendations(main).pager.let { (it.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(100)!!.itemView.performClick() }
        // Discards the click's intent, so the next nextStarted call gets the return's.
        nextStarted(main)
        server.enqueue(MockResponse().setBody("""{"AdLaunchTime":"0"}"""))
        controller.leaveAndReturn()
        assertEquals(ADActivity::class.java.name, nextStarted(main)!!.component!!.className)
        // The one show counted is the dialog opened by hand above, none from the return.
        assertEquals(1, logs("AnalyticsUtil").count { it == "AppsMoreShow {}" })
    }

    @Test
    fun switchesOffShowNoAdScreenRecommendationsOrBanner() {
        val controller = startGame()
        val main = controller.get()
        val config = """{"HomeInteractionSwitch":"0","AdLaunchTime":"0","ShowBanner":"0"}"""
        main.fetchConfig(server, config)
        server.enqueue(MockResponse().setBody(config))
        controller.leaveAndReturn()
        assertNull(nextStarted(main))

        // Takes the two config requests already answered, so the count below covers only the new
        // screen.
        server.takeRequest()
        server.takeRequest()
        Config.DATA_HOST = server.url("/api").toString()
        val requests = server.requestCount
        val next = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
        idle()
        // No request reached the server, so the new screen asked for no recommendations.
        assertEquals(requests, server.requestCount)
        assertEquals(2, (next.webView.parent as android.view.ViewGroup).childCount)
        val shown = ShadowDialog.getLatestDialog()
        next.callNative("showH5Guide")
        // The latest dialog stays the same object, null or an earlier one, so showH5Guide showed
        // nothing new.
        assertTrue(ShadowDialog.getLatestDialog() === shown)
    }
}
