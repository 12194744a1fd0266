/*
 * Hosts a WebView game and turns the string commands it sends into ads, in-app review, purchases,
 * privacy forms and app recommendations. Consent is gathered first, and initAds starts the ad SDK
 * and its caches only after consent allows ad requests. initData sets up the banner, interstitial
 * and reward loaders unless ads are removed or banners are disabled. Ad outcomes go back to the
 * page as "success" or "fail" through webImpl.onAdClickClose, and a completed purchase calls
 * webImpl.paySuccess. Because webImpl is lateinit and assigned in initData, every listener that
 * reports to the page needs initData to have run first.
 */
package com.bridador.game.babycare.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.billingclient.api.Purchase
import com.bridador.game.babycare.MyApp
import com.bridador.game.babycare.base.BaseActivity
import com.bridador.game.babycare.base.BaseWebImpl
import com.bridador.game.babycare.bean.AppRecomBean
import com.bridador.game.babycare.bean.AppRecommnedBean
import com.bridador.game.babycare.bean.RecommendationList
import com.bridador.game.babycare.databinding.ActivityMainBinding
import com.bridador.game.babycare.dialog.AppRecommendDialog
import com.bridador.game.babycare.dialog.RecommendLocalData
import com.bridador.game.babycare.dialog.RemoveAdDialog
import com.bridador.game.babycare.dialog.ReviewAppDialog
import com.bridador.game.babycare.dialog.ReviewAppManager
import com.bridador.game.babycare.function.FunctionManager
import com.bridador.game.babycare.http.HttpDataService
import com.bridador.game.babycare.impl.CocosWebImpl
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.game.babycare.utils.ActivityUtils
import com.bridador.game.babycare.utils.ConfigUtils
import com.bridador.game.babycare.utils.Utils
import com.bridador.game.babycare.utils.pLog_d
import com.bridador.sdk.a.ads.BTAdsSdk
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.bridador.sdk.a.ads.banner.BannerLoader
import com.bridador.sdk.a.ads.banner.BannerSizeType
import com.bridador.sdk.a.ads.common.AdManager
import com.bridador.sdk.a.ads.interaction.InteractionLoader
import com.bridador.sdk.a.ads.interaction.cache.InteractionCacheManager
import com.bridador.sdk.a.ads.manager.GoogleMobileAdsConsentManager
import com.bridador.sdk.a.ads.reward.RewardLoader
import com.bridador.sdk.a.ads.reward.cache.RewardCacheManager
import com.bridador.sdk.core.appconfig.ConfigManager
import com.bridador.sdk.core.util.BaseRequestUtil
import com.bridador.sdk.core.util.CommonUtil
import com.bridador.sdk.core.util.sp.SPUtil
import com.bridador.sdk.core.util.sp.SPreference
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.ump.FormError
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

class MainActivity : BaseActivity<ActivityMainBinding>(false) {

    /**
     * Stored through SPreference under "user_load_rewarded", so it survives a process restart. It
     * is cleared when a reward ad is shown, set when the SDK grants the reward, and read when the
     * ad closes to choose between "success" and "fail".
     */
    private var userEarnedReward by SPreference("user_load_rewarded", false)
    /**
     * initConsentManager can call initAds twice, once directly and once from the consent callback.
     * getAndSet lets only the first caller through, even when the calls come from different
     * threads.
     */
    private val isMobileAdsInitializeCalled = AtomicBoolean(false)
    private var interactionLoader: InteractionLoader? = null
    private var bannerLoader: BannerLoader? = null
    private var rewardLoader: RewardLoader? = null
    private var isInAppReview = false
    private var dialog: RemoveAdDialog? = null
    private var bannerAdLayout: FrameLayout? = null
    private lateinit var webImpl: BaseWebImpl
    /**
     * Stays false until the first "show_banner" command loads the banner. Later "show_banner"
     * commands restart the existing banner instead of loading it again.
     */
    private var bannerInit = false
    /**
     * The loading overlay appears when an interstitial is requested and is hidden once the ad is
     * shown, loads with an error or fails to show. Closing the ad reports "success" to the page,
     * and either failure reports "fail".
     */
    private var interactionAdListener = object : InteractionLoader.InteractionAdListener {
        override fun onAdRequest() {
            binding.videoLoading.visibility = View.VISIBLE
            pLog_d("onAdRequest")
        }

        override fun onAdLoaded() {
           pLog_d("onAdLoaded")
        }

        override fun onAdImpl() {
            binding.videoLoading.visibility = View.GONE
            AnalyticsUtil.getInstance().googleEvent(
                "GameInteractionShow",
                null
            )
            pLog_d("onAdImpl")
        }

        override fun onAdClick() {
            pLog_d("onAdClick")
        }

        override fun onAdClickClose() {
            webImpl.onAdClickClose("success")
            binding.videoLoading.visibility = View.GONE
            pLog_d("onAdClickClose")
        }

        override fun onAdloadFailed(msg: String?) {
            binding.videoLoading.visibility = View.GONE
            webImpl.onAdClickClose("fail")
            pLog_d("onAdloadFailed==$msg")
        }

        override fun onAdShowFailed(msg: String?) {
            binding.videoLoading.visibility = View.GONE
            webImpl.onAdClickClose("fail")
            pLog_d("onAdShowFailed")
        }
    }
    private var launch: Job? = null
    private var appRecommnedBeans: List<AppRecommnedBean>? = null
    private var appRecommendDialog: AppRecommendDialog? = null
    private var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager? = null
    /**
     * Registers the purchase listener before consent gathering starts, so a purchase callback can
     * reach the page.
     */
    override fun initView() {
        FunctionManager.instance.addFunction(functionListener)
        initConsentManager()
    }

    private fun initConsentManager() {
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(
            MyApp.baseApplication
        )
        // The lambda runs after the consent flow finishes, whether or not consentError is set, and
        // starts ads only if requests are now allowed.
        googleMobileAdsConsentManager?.gatherConsent(
            this,
            MyApp.isdebugMode, "17087F58A5B84DF8EE438CB7821717FD", true
        ) { consentError ->
            if (googleMobileAdsConsentManager?.canRequestAds() == true) {
                initAds()
            }
            // Adjust the option in the settings page depending on whether the privacy form is required.
            if (googleMobileAdsConsentManager?.isPrivacyOptionsRequired == true) {
                // Rebuilds the options menu so it can reflect that a privacy options entry is
                // required.
                invalidateOptionsMenu()
            }
        }

        // Check if you can initialize the Google Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (googleMobileAdsConsentManager?.canRequestAds() == true) {
            // Consent saved in an earlier session can already allow requests, so ads may start
            // here without waiting for the callback. The atomic flag keeps the second call from
            // running again.
            initAds()
        }
    }

    private fun initAds() {

        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return
        }
        // The init flag is already set at this point, so once ads are removed no later call
        // retries initialization either.
        if (RemoveAdManager.getInstance().removeAd()) {
            return
        }
        // SDK init runs on a new thread, and the two cache starters below run right away on the
        // calling thread without waiting for it to finish.
        Thread {
            BTAdsSdk.init(
                this,
                true,
                "YOUR_APP_ID",
                MyApp.isdebugMode,
                "509B9F41482FB3C7F5EE27ADEC4B97C3",
                "758A198262F99541C1E3D6271438E99F",
                "6283F51231B70E4F50FF5D5CDDF50F7F",
                "8D26611CBD9D3D044D8E018E328ADD51",
                "B941EDE528B81A1303C07E7CFD72B311"
            )
        }.start()
        initInteractionCache()
        initRewardCache()
    }

    private fun initInteractionCache() {
        // Auto-caching is skipped only for mode "1", which showInterActionAd maps to real-time
        // loading. A null mode is not "1", so caching does start.
        val interactionCacheManager =
            InteractionCacheManager.getInstance("interaction2")
        val interactionLoadMode =
            ConfigManager.getInstance(this).getConfigParams("InteractionLoadMode")
        if (interactionLoadMode != "1") {
            pLog_d("InterAction开始缓存")
            interactionCacheManager?.startAutoCacheAd(application)
        }
    }

    private fun initRewardCache() {
        val rewardCacheManager =
            RewardCacheManager.getInstance()
        val rewardLoadMode = ConfigManager.getInstance(this).getConfigParams("RewardLoadMode")
        // Follows the same rule as the interstitial cache: "1" means real-time reward loading in
        // loadReward, so no cache is kept for that mode.
        if (rewardLoadMode != "1") {
            pLog_d("RewardCache开始缓存")
            rewardCacheManager.startAutoCacheAd(application)
        }
    }

    override fun initData() {
        val interactionSwitch = AdManager.getInstance().homeInteractionSwitch
        // Recommendation data is only prepared when the home interstitial switch equals 1.
        // Otherwise appRecommnedBeans stays null and later recommendation requests show nothing.
        if (interactionSwitch == 1) {
            initRecommend()
        }
        AnalyticsUtil.getInstance().googleEvent("GameClick", null)
        // An empty click listener makes the overlay clickable, so it consumes taps while visible
        // and they never reach the WebView beneath it.
        binding.videoLoading.setOnClickListener { }
        webImpl = CocosWebImpl()
        // Each string the page sends is matched here. Strings that match no branch are only
        // logged.
        webImpl.setWebView(binding.webview) { s: String ->
            pLog_d(s)
            when (s) {
                "exit_game" -> {
                    // Banner and interstitial are torn down before finish(). onDestroy later calls
                    // destroy on the same loaders again.
                    if (bannerAdLayout != null) {
                        bannerAdLayout!!.clearFocus()
                        bannerAdLayout!!.removeAllViews()
                        binding.root.removeView(bannerAdLayout)
                    }
                    if (null != bannerLoader) {
                        bannerLoader!!.destroy()
                    }
                    if (null != interactionLoader) {
                        interactionLoader!!.destroy()
                    }
                    finish()
                }
                "openVideoPlayer" -> {
                    ActivityUtils.openTv(this@MainActivity)
                }

                "show_comment"->{
                    // Nothing in this class sets isInAppReview back to false, so the review flow
                    // runs at most once per activity instance.
                    if (isInAppReview) {
                        return@setWebView
                    }
                    if (SPUtils.getInstance()
                            .getBoolean("jump_review", false)
                    ) {
                        return@setWebView
                    }
                    // Starts the store review flow and also queues ReviewAppDialog with argument
                    // 1. Any exception from either call is only logged.
                    try {
                        isInAppReview = true
                        ReviewAppManager.getInstance()
                            .autoGoogleReviewApp(this@MainActivity)
                        ReviewAppManager.getInstance()
                            .showReviewAppDialog(
                                ReviewAppDialog(
                                    this@MainActivity
                                ), 1
                            ) {
                            }
                    } catch (e: java.lang.Exception) {
                        pLog_d(e.toString())
                    }
                }
                "show_banner" -> {
                    pLog_d("显示banner")
                    // The first command loads a SizeType1x2W banner, and later ones restart it. If
                    // bannerLoader is null because ads are removed, nothing loads, but bannerInit
                    // still becomes true.
                    if (bannerInit) resumeAd() else {
                        bannerLoader?.loadAd(BannerSizeType.SizeType1x2W)
                        bannerInit = true
                    }
                }
                "show_reward" -> {
                    showRewardAd()
                }
                "show_interaction" -> {
                    showInterActionAd()
                }

                "hide_banner" -> {
                    hideAd()
                }
                "show_pay_dialog" -> {
                    // 判断是否可订阅
                    if (RemoveAdManager.getInstance().removeAd()) {
                        ToastUtils.showShort("You have already purchased this item")
                        return@setWebView
                    }
                    // The "source" value "s1" tells PayActivity where the purchase flow was opened
                    // from.
                    val bundle = Bundle()
                    bundle.putString("source", "s1")
                    ActivityUtils.openActivity(
                        this@MainActivity, PayActivity::class.java,
                        bundle
                    )
                }
                "showGdpr"->{
                    showGDPR()
                }
                "showH5Guide"->{
                    // Shows whichever list is currently held: the local data, or the server data
                    // if that request has already succeeded.
                    loadRecommendData(appRecommnedBeans)
                }
            }
        }
        // When ads are removed or banners are disabled, no loader is created and the overlay is
        // hidden at once. Later commands then find null loaders.
        if (!isRemoveAd()) {
            loadBanner()
            loadInterActionAd()
            loadRewardedVideo()
        } else {
            binding.videoLoading.visibility = View.GONE
        }
    }

    /**
     * 恢复广告
     */
    private fun resumeAd() {
        // Restart is only meaningful after the first load, so the same guard as in initData is
        // applied here.
        if (bannerInit) bannerLoader?.restart()
    }

    /**
     * 隐藏
     */
    private fun hideAd() {
        bannerLoader?.hide()
    }

    private fun loadBanner() {
        val metrics = CommonUtil.getScreenSize(this)
        // Takes the longer screen side, so the height is the same in both orientations. That side
        // divided by 15 is clamped to the pixel sizes of 50dp and 55dp. Example at density 3:
        // 1920/15 = 128 is raised to 150, while 2400/15 = 160 stays as it is.
        val width = metrics[0].coerceAtLeast(metrics[1])
        val dp = width / 15
        val min = CommonUtil.dp2px(this, 50f)
        val max = CommonUtil.dp2px(this, 55f)

        var heightPixels = dp.coerceAtLeast(min)
        if (heightPixels > max) heightPixels = max
        // A full-width container pinned to the top of the root layout. The banner loader fills it,
        // and exit_game removes it again.
        bannerAdLayout = FrameLayout(this)
        binding.root.addView(
            bannerAdLayout, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPixels, Gravity.TOP
            )
        )
        bannerLoader = BTAdsSdk.createBanner2Loader(
            this,
            bannerAdLayout,
            object : BannerLoader.BannerAdListener {
                override fun onAdRequest() {
                    pLog_d("banner------onAdRequest()")
                }

                override fun onAdLoaded() {
                    pLog_d("banner------onAdLoaded()")
                }

                override fun onAdImpl() {
                    pLog_d("banner------onAdImpl()")
                }

                override fun onAdClick() {
                    pLog_d("banner------onAdClick()")
                }

                override fun onAdClickClose() {
                    pLog_d("banner------onAdClickClose()")
                }

                override fun onAdFailed(s: String?) {
                    pLog_d("banner------onAdFailed()==$s")
                }
            })
    }

    private fun loadInterActionAd() {
        interactionLoader = BTAdsSdk.createInteraction2Loader(
            this,
            interactionAdListener
        )
    }
    private fun loadRewardedVideo() {
        rewardLoader = BTAdsSdk.createRewardLoader(
            this,
            object : RewardLoader.RewardAdListener {
                override fun onAdRequest() {
                    binding.videoLoading.visibility = View.VISIBLE
                    pLog_d("rewardLoader------onAdRequest()")
                }

                override fun onAdLoaded() {
                    pLog_d("rewardLoader------onAdLoaded()")
                }

                override fun onAdImpl() {
                    binding.videoLoading.visibility = View.GONE
                    // Clears any grant left over from a previous ad, so only a grant during this
                    // showing counts when the ad closes.
                    userEarnedReward = false
                    pLog_d("rewardLoader------onAdImpl()")
                }

                override fun onAdClickClose() {
                    binding.videoLoading.visibility = View.GONE
                    pLog_d("rewardLoader------onAdClickClose()")

                    // 广告最后一帧展示的时候，播放完成
                    // 回调用户已经获得了奖励
                    if (userEarnedReward) {
                        webImpl.onAdClickClose("success")
                        AnalyticsUtil.getInstance()
                            .googleEvent("WatchAdSuccess", null)
                    } else {
                        webImpl.onAdClickClose("fail")
                        ToastUtils.showShort("Reward failed, please try again later")
                    }
                }

                override fun onAdClick() {}
                override fun onAdFailed(s: String) {
                    binding.videoLoading.visibility = View.GONE
                    // A load failure also answers the page with "fail", so the game does not wait
                    // forever for a result.
                    webImpl.onAdClickClose("fail")
                    pLog_d("rewardLoader------onAdFailed()$s")
                    ToastUtils.showShort("No available video")
                }

                override fun onUserEarnedReward() {
                    binding.videoLoading.visibility = View.GONE
                    pLog_d("rewardLoader------onUserEarnedReward()")
                    userEarnedReward = true
                    AnalyticsUtil.getInstance()
                        .googleEvent("RewardSuccess", null)
                }

            })
    }

    private fun showRewardAd() {
        //判断是弹dialog还是直接播放
        val rewardPopShow = ConfigUtils.getRewardPopShow(this)
        // With RewardPopShow equal to 1, a RemoveAdDialog appears first and its callback plays the
        // ad. Any other value plays the ad directly.
        if (rewardPopShow == 1) {
            // Prevents a dialog from being attached to an activity whose window is going away.
            if (isDestroyed() || isFinishing) {
                return
            }
            // Dismisses an open dialog before a new one replaces the reference, so two dialogs
            // never stack.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            dialog = RemoveAdDialog(this) {
                rewardLoaderShow()
            }
            dialog!!.show()
        } else {
            rewardLoaderShow()
        }
    }

    private fun rewardLoaderShow() {
        // Both branches request the ad through loadReward. Only when loading has finished is the
        // WatchAdClick event logged. With no loader, one is created and nothing plays on this
        // call.
        if (rewardLoader != null) {
            if (rewardLoader!!.isLoadingFinish) {
                pLog_d("rewardLoader.loadAd();")
                loadReward()
                AnalyticsUtil.getInstance()
                    .googleEvent("WatchAdClick", null)
            } else {
                pLog_d("rewardLoader.isLoadingFinish()==false")
                loadReward()
            }
        } else { // 加载reward
            loadRewardedVideo()
            pLog_d("rewardLoader==null")
        }
    }

    private fun loadReward() {
        // Maps RewardLoadMode to a loading strategy: "1" loads in real time, "2" uses loadAd, and
        // any other value or null plays only from cache. For example, "3" falls through to
        // loadAdOnlyCache.
        val rewardLoadMode = ConfigManager.getInstance(this).getConfigParams("RewardLoadMode")
        if (rewardLoadMode != null) {
            if (rewardLoadMode == "1") {
                rewardLoader?.loadAdRealTime()
            } else if (rewardLoadMode == "2") {
                rewardLoader?.loadAd()
            } else {
                rewardLoader?.loadAdOnlyCache()
            }
        } else {
            rewardLoader?.loadAdOnlyCache()
        }
    }

    private fun showInterActionAd() {
        // Uses the same mode mapping as loadReward, but with InteractionLoadMode and the
        // interstitial loader. A null loader makes every branch do nothing.
        val interactionLoadMode = ConfigManager.getInstance(this).getConfigParams("InteractionLoadMode")
        if (interactionLoadMode != null) {
            if (interactionLoadMode == "1") {
                interactionLoader?.loadAdRealTime() //实时加载
            } else if (interactionLoadMode == "2") {
                interactionLoader?.loadAd() //缓存加载
            } else {
                interactionLoader?.loadAdOnlyCache()
            }
        } else {
            interactionLoader?.loadAdOnlyCache()
        }
    }

    private val functionListener = object : FunctionManager.FunctionListener {
        // The purchase callback may arrive off the main thread, and WebView calls belong on the UI
        // thread, hence runOnUiThread. pid and purchase are not read.
        override fun function(pid: String, purchase: Purchase) {
            runOnUiThread { webImpl.paySuccess() }
        }
    }

    /**
     * True when the ad removal is purchased or AdManager disables banners. Either condition alone
     * stops all three loaders from being created in initData.
     */
    private fun isRemoveAd() =
        RemoveAdManager.getInstance().removeAd() ||
                !AdManager.getInstance().showBanner()

    override fun onDestroy() {
        binding.webview.apply {
            // Loads a blank page before tearing the WebView down, so the game content stops before
            // destroy() runs.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            removeAllViews()
            clearHistory()
            clearCache(true)
            clearView()
            destroy()
        }
        binding.root.removeAllViews()
        // Unregisters the purchase listener so FunctionManager does not keep calling into a
        // destroyed activity.
        FunctionManager.instance.removeFunction()
        launch?.cancel()
        bannerLoader?.destroy()
        interactionLoader?.destroy()
        super.onDestroy()
    }
    /// ------应用推荐----
    private fun initRecommend() {
        // Resets both flags that onResume checks. The local list is assigned first so a dialog has
        // data before the network answers.
        SPUtil.setParam(this, "foreground_app", false)
        SPUtil.setParam(this, "jump_h5", false)
        appRecommnedBeans = RecommendLocalData.getRecommnedData(this)
        val params = BaseRequestUtil.getParams(this)
        params["sectionName"] = "babycare"
        val bundle = Bundle()
        val country = Utils.getCountry(this)
        bundle.putString("reqCountry", country)
        bundle.putString("netType", "t" + CommonUtil.getNetworkTypeInt(this))
        val beginTime = System.currentTimeMillis()
        // Success requires code 0 and a non-null result, and is logged as r0/s0 with the elapsed
        // time. Any other outcome is logged as "r" plus the code with s1, for example a code of
        // 404 gives "r404". The local list stays unless the server sends a non-empty dataJson.
        HttpDataService.instance.loadHomeRecommend(params)
        { appRecomBean: AppRecomBean?, code: Int, errormsg: String? ->
            if (code == 0 && appRecomBean != null && appRecomBean.result != null) {
                val timeDiff = System.currentTimeMillis() - beginTime
                bundle.putString("reqTimeDiff", Utils.getTimeDiff(timeDiff))
                bundle.putString("reqCode", "r0")
                bundle.putString("reqState", "s0")
                AnalyticsUtil.getInstance().googleEvent("ReqTime", bundle)
                val dataSource = appRecomBean.result?.result
                if (dataSource != null) {
                    val dataJson = dataSource.dataJson
                    if (dataJson != null && dataJson.isNotEmpty()) {
                        appRecommnedBeans = GsonUtils.fromJson(
                            dataJson,
                            RecommendationList::class.java
                        ).data
                        pLog_d("获取到线上弹窗数据")
                    }
                } else {
                    pLog_d("接口成功，result=null,本地弹窗数据")
                }
            } else {
                val timeDiff = System.currentTimeMillis() - beginTime
                bundle.putString("reqTimeDiff", Utils.getTimeDiff(timeDiff))
                bundle.putString("reqCode", "r$code")
                bundle.putString("reqState", "s1")
                AnalyticsUtil.getInstance().googleEvent("ReqTime", bundle)
                pLog_d("接口失败，本地弹窗数据")
            }
        }
    }

    /**
     * 加载推荐APP
     */
    private fun loadRecommendData(recommendBeans: List<AppRecommnedBean>?) {
        // Returns quietly when there is nothing to show or the activity is closing.
        if (isDestroyed || isFinishing) return
        if (recommendBeans == null || recommendBeans.isEmpty()) {
            return
        }
        if (appRecommendDialog != null && appRecommendDialog!!.isShowing) {
            appRecommendDialog!!.dismiss()
        }
        // Each icon click logs AppsIconClick with the network state n1 or n0, then opens the url
        // with ACTION_VIEW if some app can handle it. It also sets jump_h5 so onResume does not
        // show the dialog again. Exceptions from parsing or launching are dropped.
        appRecommendDialog =
            AppRecommendDialog(
                this, recommendBeans
            ) { url, packageName ->
                val bundle = Bundle()
                bundle.putString("packagename", packageName)
                bundle.putString("source", "home")
                bundle.putString(
                    "netStatus",
                    if (CommonUtil.isNetworkConnected(this)) "n1" else "n0"
                )
                AnalyticsUtil.getInstance().googleEvent("AppsIconClick", bundle)
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    if (intent.resolveActivity(packageManager) != null) {
                        SPUtil.setParam(this, "jump_h5", true)
                        startActivity(intent)
                    }
                } catch (e: java.lang.Exception) {
                }
            }
        appRecommendDialog?.show()
        AnalyticsUtil.getInstance().googleEvent("AppsMoreShow", null)
    }

    /**
     * 弹出GDPR更新框
     */
    private fun showGDPR() {
        // Opens the consent privacy options form. A non-null FormError shows a toast, and
        // otherwise the result is only logged.
        googleMobileAdsConsentManager?.showPrivacyOptionsForm(
            this
        ) { formError: FormError? ->
            if (formError != null) {
                ToastUtils.showShort("Please check your region or network")
            } else {
                pLog_d("更新ump,$formError")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenAdapter()
        // The dialog reopens on resume only while foreground_app is true and jump_h5 is false.
        // This class itself only ever writes false to foreground_app.
        if ((SPUtil.getParam(
                this,
                "foreground_app",
                false
            ) as Boolean) && !(SPUtil.getParam(this, "jump_h5", false) as Boolean)
        ) {
            // Clears the flag before showing, so each time it is set the dialog appears once.
            SPUtil.setParam(this, "foreground_app", false)
            loadRecommendData(appRecommnedBeans)
        }
    }
}
