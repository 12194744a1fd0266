/*
 * Wraps another JsMsgHandler and passes each call, with its arguments unchanged, to that handler,
 * adding no behaviour of its own. CocosWebImpl builds one around a JsMsgImpl on each bridge call
 * and makes its calls through it.
 */
package com.bridador.game.babycare.impl

import android.webkit.WebView
import com.bridador.game.babycare.web.JsErrorCode
import com.bridador.game.babycare.web.JsMsgBean
import com.bridador.game.babycare.web.JsMsgHandler

/**
 * 将所有 JsMsgHandler 调用转发给被代理的实现
 */
class DelegateJsMsgHandler(private val jsMsgHandler: JsMsgHandler) : JsMsgHandler {
    /**
     * CocosWebImpl uses this for its INVALID_VERSION_CODE and INVALID_HANDLER_NAME replies, each
     * with an empty map.
     */
    override fun callbackJs(
        webView: WebView,
        jsErrorCode: JsErrorCode,
        requestId: String,
        map: Map<String, Any?>
    ) {
        jsMsgHandler.callbackJs(webView, jsErrorCode, requestId, map)
    }

    override fun getRuntimeInfo(
        webView: WebView,
        jsMsgBean: JsMsgBean,
        bgmAudioSwitch: Boolean,
        soundEffectSwitch: Boolean,
        requestId: String
    ) {
        jsMsgHandler.getRuntimeInfo(
            webView,
            jsMsgBean,
            bgmAudioSwitch,
            soundEffectSwitch,
            requestId
        )
    }

    override fun closeWindow(webView: WebView, requestId: String) {
        jsMsgHandler.closeWindow(webView, requestId)
    }

    /**
     * requestId is nullable because CocosWebImpl passes its stored request_id field here.
     */
    override fun invokeNoAd(webView: WebView, requestId: String?, isPay: Boolean?) {
        jsMsgHandler.invokeNoAd(webView, requestId,isPay)
    }

    override fun invokeGameAdConfig(webView: WebView, requestId: String, jsMsgBean: JsMsgBean) {
        jsMsgHandler.invokeGameAdConfig(webView, requestId, jsMsgBean)
    }

    /**
     * adType, requestId and isSuccess are nullable since they come from stored fields or optional
     * message data.
     */
    override fun invokeBlhAd(
        webView: WebView,
        adType: String?,
        requestId: String?,
        isSuccess: String?
    ) {
        jsMsgHandler.invokeBlhAd(webView, adType, requestId, isSuccess)
    }

    override fun tongjiTa(webView: WebView, requestId: String, jsMsgBean: JsMsgBean) {
        jsMsgHandler.tongjiTa(webView, requestId, jsMsgBean)
    }
}
