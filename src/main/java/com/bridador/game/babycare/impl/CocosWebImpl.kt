/*
 * Bridges an H5 page in a WebView to native code: setWebView sets up the view, registers JSBridge
 * as the nativeAndroid interface and loads the page. The page then calls callNative with a handler
 * name, a JSON message and a request id. callNative parses the message and rejects a wrong version
 * at once. Otherwise, on the main thread, it either answers through jsMsgDel or sends a command
 * string to the listener. Ad and payment requests store request_id (and ad_type), so that
 * onAdClickClose and paySuccess, called later from outside, can answer that same request.
 */
package com.bridador.game.babycare.impl

import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.bridador.game.babycare.base.BaseWebImpl
import com.bridador.game.babycare.base.Constants
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.game.babycare.utils.pLog_d
import com.bridador.game.babycare.web.JsErrorCode
import com.bridador.game.babycare.web.JsMsgBean
import com.bridador.sdk.core.util.log.Logger
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * H5启动通过WebView启动
 * 使用代理的方式实现JsMsgHandler的功能.针对接口的不同实现自定义的实现类。
 */
class CocosWebImpl : BaseWebImpl() {
    private val TAG = "CocosWebImpl"
    /**
     * Set by invokeBlhAd and invokeNoAd, so onAdClickClose and paySuccess answer the request that
     * started the ad or payment.
     */
    private var request_id: String? = null
    /**
     * Replaced with a fresh delegate on every callNative call; calling onAdClickClose or
     * paySuccess before the first callNative throws, because this lateinit property is still
     * unset.
     */
    lateinit var jsMsgDel: DelegateJsMsgHandler
    /**
     * Ad type of the last invokeBlhAd request that was not refused for removed ads, passed back in
     * onAdClickClose.
     */
    private var ad_type: String? = null

    override fun setWebView(webview: WebView,listener: (String) -> Unit) {
        webSetting(webview)
        val userAgentString = webview.settings.userAgentString
        // Appends a fixed suffix to the existing user agent rather than replacing it, so the page
        // sees the default string plus this marker.
        webview.settings.userAgentString = "$userAgentString/UbestKid100"
        webview.addJavascriptInterface(
            JSBridge(webview, bgmAudioSwitch, soundEffectSwitch,listener),
            "nativeAndroid"
        )
        // Loaded only after the interface is registered, so the page's first calls can reach
        // nativeAndroid.
        webview.loadUrl(Constants.H5_URL)
    }

    /**
     * isSuccess is forwarded as given, together with the ad type and request id stored by the last
     * accepted invokeBlhAd.
     */
    override fun onAdClickClose(isSuccess: String) {
        jsMsgDel.invokeBlhAd(webview, ad_type, request_id, isSuccess)
    }

    /**
     * Answers the request id stored by the last invokeNoAd (or invokeBlhAd) with the current
     * removeAd() result.
     */
    override fun paySuccess() {
        jsMsgDel.invokeNoAd(webview,request_id,RemoveAdManager.getInstance().removeAd())
    }


    /*
     * JS Interface 名为：nativeAndroid
     * 需要通过 webview.addJavascriptInterface(Object,String)注册
     * */
    inner class JSBridge(
        private val webview: WebView,
        private val bgmAudioSwitch: Boolean,
        private val soundEffectSwitch: Boolean,
        private val listener: (String) -> Unit
    ) {
        //在 JavaBridge 线程中调用，UI 操作需要切换到主线程
        @JavascriptInterface
        fun callNative(handlerName: String, requestMsg: String, requestId: String) {
            pLog_d("callNative: $handlerName---$requestMsg--$requestId")
            Logger.i(TAG, "callNative: $handlerName---$requestMsg--$requestId")
            // A new delegate wrapping a new JsMsgImpl is built on each call and stored in the
            // outer jsMsgDel field, where the later ad and payment callbacks use it.
            jsMsgDel = DelegateJsMsgHandler(JsMsgImpl())
            // Gson maps the JSON message to JsMsgBean; data may be null, so its fields are read
            // with safe calls below.
            val bean = Gson().fromJson(requestMsg, JsMsgBean::class.java)
            val data = bean.data
            // The version check runs on the bridge thread before any dispatch; a mismatch gets
            // INVALID_VERSION_CODE with an empty map and nothing else happens.
            if (bean.version != Constants.JS_VERSION) {
                jsMsgDel.callbackJs(
                    webview,
                    JsErrorCode.INVALID_VERSION_CODE,
                    requestId,
                    mutableMapOf()
                )
                return
            }
            //切换到主线程处理消息
            CoroutineScope(Dispatchers.Main).launch {
                when (handlerName) {
                    "tongjiTa" -> {
                        jsMsgDel.tongjiTa(webview, requestId, bean)
                    }
                    "openVideoPlayer" -> {
                        listener.invoke("openVideoPlayer")
                    }
                    "showGDPR" -> {
                        listener.invoke("showGdpr")
                    }
                    "showH5Guide" -> {
                        listener.invoke("showH5Guide")
                    }
                    "getRuntimeInfo" -> {
                        jsMsgDel.getRuntimeInfo(
                            webview,
                            bean,
                            bgmAudioSwitch,
                            soundEffectSwitch,
                            requestId
                        )
                    }
                    "closeWindow" -> {
                        listener.invoke("exit_game")
                    }
                    "invokeGameConfig" -> {
                        jsMsgDel.invokeGameAdConfig(webview, requestId, bean)
                    }
                    "invokeBlhAd" -> {
                        // When ads are removed the request is answered with fail at once, and
                        // request_id and ad_type keep their earlier values.
                        if (isRemoveAd()) {
                            jsMsgDel.invokeBlhAd(webview, data?.adType, requestId, "fail")
                        } else {
                            ad_type = data?.adType
                            request_id = requestId
                            // For example, adType reward sends show_reward to the listener, and
                            // the answer comes later through onAdClickClose; an unknown or null
                            // type gets INVALID_HANDLER_NAME, with the stored ids already
                            // overwritten.
                            when (data?.adType) {
                                "interaction" -> {
                                    listener.invoke("show_interaction")
                                }
                                "reward" -> {
                                    listener.invoke("show_reward")
                                }
                                "banner" -> {
                                    // A banner request whose adOperate is neither show nor hide
                                    // sends nothing to the listener or the page.
                                    if (data.adOperate == "show") {
                                        listener.invoke("show_banner")
                                    } else if (data.adOperate == "hide") {
                                        listener.invoke("hide_banner")
                                    }
                                }
                                else -> {
                                    jsMsgDel.callbackJs(
                                        webview,
                                        JsErrorCode.INVALID_HANDLER_NAME,
                                        requestId,
                                        mutableMapOf()
                                    )
                                }
                            }
                        }
                    }
                    "showComment" -> {
                        listener.invoke("show_comment")
                    }
                    "invokeNoAd" -> {
                        // Stored before the branch so paySuccess can answer this request after the
                        // pay dialog.
                        request_id = requestId
                        if (data?.isShow == true) {
                            val bundle = Bundle()
                            bundle.putString("cateid", "G205_zgxbb")
                            AnalyticsUtil.getInstance().googleEvent("ClickNotAds", bundle)
                            listener.invoke("show_pay_dialog")
                        } else {
                            // With isShow false or missing, the page receives the current
                            // removeAd() result straight away.
                            jsMsgDel.invokeNoAd(webview, requestId,RemoveAdManager.getInstance().removeAd())
                        }
                    }
                    else -> {
                        // Any other handler name is answered with INVALID_HANDLER_NAME and an
                        // empty map.
                        jsMsgDel.callbackJs(
                            webview,
                            JsErrorCode.INVALID_HANDLER_NAME,
                            requestId,
                            mutableMapOf()
                        )
                    }
                }
            }
        }
    }
}
