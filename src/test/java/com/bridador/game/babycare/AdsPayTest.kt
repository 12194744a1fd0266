/*
 * Drives the game screen under Robolectric as the page would, sending bridge requests and checking
 * what comes back: JSON replies, visible views and dialogs, started activities, and the logged
 * analytics and ad-loader calls. A MockWebServer serves the online config. That config decides
 * whether the remove-ads dialog comes before a rewarded ad and which loader call each ad type
 * uses. Purchases go through the billing service's product list and completePurchase. The pay
 * screen is built from the intent the game screen starts.
 */
package com.bridador.game.babycare

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.activity.PayActivity
import com.bridador.game.babycare.dialog.PayDialog
import com.bridador.game.babycare.dialog.RemoveAdDialog
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.game.babycare.utils.HmacMd5Helper
import com.bridador.sdk.core.util.sp.SPUtil
import com.ubestkid.google.billing.BillingSdk
import com.ubestkid.google.billing.i.util.CacheUtil
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Ads asked for by the game page, the remove-ads purchase and its screens.
 */
@RunWith(RobolectricTestRunner::class)
class AdsPayTest {

    /**
     * The JUnit rule starts and shuts down a fresh server for each test, so one test's queued
     * config never reaches another.
     */
    @get:Rule
    val server = MockWebServer()

    /**
     * Visibility of the overlay shown while an interstitial is requested; the !! fails the test if
     * the layout lacks that view.
     */
    private val MainActivity.loading get() = findViewById<View>(R.id.video_loading)!!.visibility
    /**
     * The layout holding the web view; tests count its children to see whether a banner container
     * was added.
     */
    private val MainActivity.root get() = webView.parent as RelativeLayout
    /**
     * Sends an ad request with request id "ad", the id that assertAdReply expects to find in the
     * reply.
     */
    private fun MainActivity.show(adType: String) = callNative("invokeBlhAd", """{"adType":"$adType"}""", "ad")
    /**
     * Checks that the last reply has id "ad" and that its result echoes the ad type together with
     * "success" or "fail".
     */
    private fun MainActivity.assertAdReply(adType: String, show: String) {
        assertEquals("ad", replyId)
        assertEquals("""{"adType":"$adType","show":"$show"}""", replyJson["result"].toString())
    }

    /**
     * Asks for the pay screen as the page does, then builds PayActivity from the intent the game
     * screen started, because Robolectric does not launch it by itself.
     */
    private fun openPayActivity(main: MainActivity): PayActivity {
        main.callNative("invokeNoAd", """{"isShow":true}""")
        return Robolectric.buildActivity(PayActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun interstitialShowsTheLoadingOverlayThenRepliesSuccess() {
        val main = startGame().get()
        // settle = false leaves the queued tasks unrun, so the overlay can be seen before the ad
        // finishes.
        main.callNative("invokeBlhAd", """{"adType":"interaction"}""", "ad", settle = false)
        shadowOf(Looper.getMainLooper()).runOneTask() // the page's request reaches the main thread
        shadowOf(Looper.getMainLooper()).runOneTask() // the ad is requested
        assertEquals(View.VISIBLE, main.loading)
        // Running the remaining tasks ends the ad, which hides the overlay and sends the reply.
        idle()
        assertEquals(View.GONE, main.loading)
        main.assertAdReply("interaction", "success")
        assertTrue(logs("AnalyticsUtil").contains("GameInteractionShow {}"))
        // With no InteractionLoadMode in the config, only a cached ad is asked for.
        assertEquals("interaction loadAdOnlyCache", logs("BTAdsSdk").last())
    }

    @Test
    fun interstitialLoaderCallFollowsInteractionLoadMode() {
        val main = startGame().get()
        // The same request switches its loader call as the fetched InteractionLoadMode goes from
        // "1" to "2".
        main.fetchConfig(server, """{"InteractionLoadMode":"1"}""")
        main.show("interaction")
        assertEquals("interaction loadAdRealTime", logs("BTAdsSdk").last())
        main.fetchConfig(server, """{"InteractionLoadMode":"2"}""")
        main.show("interaction")
        assertEquals("interaction loadAd", logs("BTAdsSdk").last())
    }

    @Test
    fun interstitialThatFailsRepliesFail() {
        val main = startGame().get()
        // With the network off the ad cannot load, so the page gets "fail" and the overlay is not
        // left showing.
        setNetwork(false)
        main.show("interaction")
        main.assertAdReply("interaction", "fail")
        assertEquals(View.GONE, main.loading)
    }

    @Test
    fun rewardedAdAfterTheRemoveAdsDialogRepliesSuccessWhenEarned() {
        val main = startGame().get()
        // RewardPopShow 1 puts the remove-ads dialog in front of the rewarded ad.
        main.fetchConfig(server, """{"RewardPopShow":1}""")
        main.show("reward")
        val dialog = ShadowDialog.getLatestDialog() as RemoveAdDialog
        assertTrue(dialog.isShowing)
        // The layout sizes itself in the wrap-content window: its parts show whole, apart, inside the content.
        val content = dialog.findViewById<ViewGroup>(android.R.id.content)!!
        val parts = listOf(R.id.container_top, R.id.close_btn, R.id.container_watch, R.id.container_unlock).map { id ->
            val view = dialog.findViewById<View>(id)!!
            // offsetDescendantRectToMyCoords moves each view's own rect into the content's
            // coordinates, so all four parts are compared in one space.
            Rect(0, 0, view.width, view.height).also { content.offsetDescendantRectToMyCoords(view, it) }
        }
        // Each part must be non-empty and inside the content. Each index is checked against every
        // lower one, so each pair is tested once for overlap.
        assertTrue(parts.all { !it.isEmpty && Rect(0, 0, content.width, content.height).contains(it) } &&
            parts.indices.all { i -> (0 until i).none { Rect.intersects(parts[i], parts[it]) } })
        // A tracking message while the ad shows leaves the ad's answer to the ad's request.
        main.callNative("tongjiTa", """{"key":"baic_enter_item","value":{}}""", "t1")
        // Choosing to watch closes the dialog and starts the rewarded ad.
        dialog.findViewById<ConstraintLayout>(R.id.container_watch)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        main.assertAdReply("reward", "success")
        assertTrue(logs("AnalyticsUtil").containsAll(listOf("WatchAdClick {}", "RewardSuccess {}", "WatchAdSuccess {}")))
        assertEquals("reward loadAdOnlyCache", logs("BTAdsSdk").last())
    }

    @Test
    fun removeAdsDialogUnlockOpensPayScreenAndCloseDoesNothing() {
        val main = startGame().get()
        // The string "1" opens the dialog just as the number 1 does in the previous test.
        main.fetchConfig(server, """{"RewardPopShow":"1"}""")
        main.show("reward")
        val first = ShadowDialog.getLatestDialog() as RemoveAdDialog
        first.findViewById<ImageView>(R.id.close_btn)!!.performClick()
        idle()
        assertFalse(first.isShowing)
        // Closing sends no ad reply and opens no screen, so the last reply is still the one to the
        // config fetch.
        assertEquals("config", main.replyId)
        assertNull(shadowOf(main).nextStartedActivity)

        main.show("reward")
        (ShadowDialog.getLatestDialog() as RemoveAdDialog).findViewById<ConstraintLayout>(R.id.container_unlock)!!.performClick()
        // Unlocking from the dialog starts the pay screen with source "s2", whereas the page's own
        // request gives "s1".
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals("s2", intent.getStringExtra("source"))
    }

    @Test
    fun rewardedLoaderCallFollowsRewardLoadModeWithoutTheDialog() {
        val main = startGame().get()
        // RewardPopShow "0" skips the dialog, so the ad is requested at once with the loader call
        // that RewardLoadMode names.
        main.fetchConfig(server, """{"RewardPopShow":"0","RewardLoadMode":"1"}""")
        main.show("reward")
        assertEquals("reward loadAdRealTime", logs("BTAdsSdk").last())
        main.assertAdReply("reward", "success")
        main.fetchConfig(server, """{"RewardPopShow":"0","RewardLoadMode":"2"}""")
        main.show("reward")
        assertEquals("reward loadAd", logs("BTAdsSdk").last())
    }

    @Test
    fun rewardedAdThatFailsRepliesFailWithAToast() {
        val main = startGame().get()
        main.fetchConfig(server, """{"RewardPopShow":"0"}""")
        setNetwork(false)
        main.show("reward")
        main.assertAdReply("reward", "fail")
        // A failed rewarded ad also shows a toast, and no success event is logged.
        assertEquals("No available video", latestToast())
        assertFalse(logs("AnalyticsUtil").contains("WatchAdSuccess {}"))
    }

    @Test
    fun bannerShowsAtTheTopHidesAndRestarts() {
        val main = startGame().get()
        main.callNative("invokeBlhAd", """{"adType":"banner","adOperate":"show"}""")
        // Index 2 is the banner container, added after the layout's two existing children.
        val banner = main.root.getChildAt(2) as FrameLayout
        assertEquals(View.VISIBLE, banner.visibility)
        // A zero top margin places the banner at the top of the layout.
        assertEquals(0, (banner.layoutParams as RelativeLayout.LayoutParams).topMargin)
        assertEquals("Ad", (banner.getChildAt(0) as TextView).text)
        main.callNative("invokeBlhAd", """{"adType":"banner","adOperate":"hide"}""")
        assertEquals(View.GONE, banner.visibility)
        main.callNative("invokeBlhAd", """{"adType":"banner","adOperate":"show"}""")
        assertEquals(View.VISIBLE, banner.visibility)
        // Showing again after a hide loads the banner anew, so two loads are logged.
        assertEquals(2, logs("BTAdsSdk").count { it.startsWith("banner loadAd") })
    }

    @Test
    fun invokeNoAdOpensThePayScreenOrRepliesIsPay() {
        val main = startGame().get()
        main.callNative("invokeNoAd", """{"isShow":true}""")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PayActivity::class.java.name, intent.component!!.className)
        assertEquals("s1", intent.getStringExtra("source"))
        assertTrue(logs("AnalyticsUtil").contains("ClickNotAds {cateid=G205_zgxbb}"))
        // isShow false only asks whether ads are removed; before any purchase the answer is isPay
        // false.
        main.callNative("invokeNoAd", """{"isShow":false}""", "n1")
        assertEquals("""{"isPay":false}""", main.replyJson["result"].toString())
    }

    @Test
    fun payScreenWithoutProductsShowsTheFallbackPriceAndCannotBuy() {
        val pay = openPayActivity(startGame().get())
        // With no product details from the store, the price falls back to "US 8.99" and paying
        // only shows a retry toast.
        assertEquals("US 8.99", pay.findViewById<TextView>(R.id.tv_price)!!.text)
        assertTrue(logs("AnalyticsUtil").contains("GotoProductDetail {source=s1}"))
        pay.findViewById<View>(R.id.container_pay)!!.performClick()
        assertTrue(logs("AnalyticsUtil").contains("ClickPay {cateid=G205_zgxbb}"))
        assertEquals("Please try again later", latestToast())
        pay.findViewById<LinearLayout>(R.id.subscribe_restore)!!.performClick()
        // Restoring with no purchase on record toasts "No active order".
        assertEquals("No active order", latestToast())
        pay.findViewById<ImageView>(R.id.iv_close)!!.performClick()
        assertTrue(pay.isFinishing)
    }

    @Test
    fun payScreenShowsTheProductPriceAndAPurchaseTheStoreCancels() {
        // Products added to the store's list are cleared in the finally block, so later tests see
        // an empty store.
        val products = BillingSdk.getBillingService().storeProducts
        try {
            products.add(ProductDetails("""{"productId":"com.bridador.game.babycare.unlockall",
                "oneTimePurchaseOfferDetails":{"formattedPrice":"€4,99"}}"""))
            val pay = openPayActivity(startGame().get())
            // The store's formatted price is shown exactly as given, currency sign and comma
            // included.
            assertEquals("€4,99", pay.findViewById<TextView>(R.id.tv_price)!!.text)
            pay.findViewById<View>(R.id.container_pay)!!.performClick()
            idle()
            // The purchase ends with result r1 and ads stay on.
            assertTrue(logs("AnalyticsUtil").contains("PayResult {cateid=G205_zgxbb, result=r1}"))
            assertFalse(RemoveAdManager.getInstance().removeAd())
        } finally {
            products.clear()
        }
    }

    @Test
    fun payDialogShowsThePriceAndActsOnItsButtons() {
        val main = startGame().get()
        var paid = 0
        // The dialog receives its price and a pay callback; the counter shows how often the
        // callback ran.
        val dialog = PayDialog(main, "US 1.99") { paid++ }
        dialog.show("s3")
        assertEquals("US 1.99", dialog.findViewById<TextView>(R.id.tv_price)!!.text)
        dialog.findViewById<View>(R.id.container_pay)!!.performClick()
        assertEquals(1, paid)
        // Paying leaves the dialog open; only the close button dismisses it.
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.subscribe_restore)!!.performClick()
        assertEquals("No active order", latestToast())
        dialog.findViewById<View>(R.id.iv_close)!!.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun completedPurchaseReachesThePageAndRemovesAds() {
        val main = startGame().get()
        // Request id "pay" stays pending until the purchase completes, so the late reply still
        // reaches it.
        main.callNative("invokeNoAd", """{"isShow":true}""", "pay")
        val payIntent = shadowOf(main).nextStartedActivity
        // completePurchase delivers the unlock product as bought; after idle, the pending request
        // gets isPay true.
        BillingSdk.getBillingService().completePurchase(Purchase("""{"productId":"com.bridador.game.babycare.unlockall"}""", ""))
        idle()
        assertEquals("pay", main.replyId)
        assertEquals("""{"isPay":true}""", main.replyJson["result"].toString())

        main.show("interaction")
        main.assertAdReply("interaction", "fail")
        // Once ads are removed, the interstitial replies "fail" without any loader call.
        assertFalse(logs("BTAdsSdk").any { it.startsWith("interaction load") })
        main.callNative("invokeNoAd", """{"isShow":true}""")
        // A second pay request only shows a toast and starts no screen.
        assertEquals("You have already purchased this item", latestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // The pay screen built from the earlier intent can now restore the purchase.
        val pay = Robolectric.buildActivity(PayActivity::class.java, payIntent).setup().get()
        pay.findViewById<LinearLayout>(R.id.subscribe_restore)!!.performClick()
        assertEquals("Restore success", latestToast())

        // The next game screen loads no banner or interstitial.
        val next = Robolectric.buildActivity(MainActivity::class.java, main.intent).setup().get()
        idle()
        // Two children means no banner container was added.
        assertEquals(2, next.root.childCount)
        next.show("interaction")
        next.assertAdReply("interaction", "fail")
    }

    @Test
    fun storedRecordsAloneDoNotRemoveAds() {
        // A stored preference under a key derived with HmacMd5Helper, and a cached purchased
        // product id, are written before the game starts.
        val key = HmacMd5Helper.hmacMd5Hex("com.bridador.game.babycare.a.btbuy".toByteArray(), "")
        SPUtil.setParam(app, key, "stored-record")
        CacheUtil.putCache(app, "user_purchased_pids", "com.bridador.game.babycare.unlockall")
        val main = startGame().get()
        // Neither record counts as a purchase: ads stay on, the banner container is added, and the
        // page hears isPay false.
        assertFalse(RemoveAdManager.getInstance().removeAd())
        assertEquals(3, main.root.childCount)
        main.callNative("invokeNoAd", """{"isShow":false}""")
        assertEquals("""{"isPay":false}""", main.replyJson["result"].toString())
    }
}
