package com.bridador.game.babycare.web

import android.webkit.WebView

/**
 * 通用js交互方法
 *
 */
interface JsMsgHandler {
    /**
     * Reports a handler's outcome to the page: jsErrorCode carries success or failure, requestId
     * names the request being answered, and extraParam holds any returned
     * values. Each handler below takes a requestId for this reply.
     */
    fun callbackJs(
        webView: WebView,
        jsErrorCode: JsErrorCode,
        requestId: String,
        extraParam: Map<String, Any?>
    )

    /**
     * Firebase打点
     *
     * @param webView   webview
     * @param requestId requestId
     */
    fun tongjiTa(webView: WebView, requestId: String, jsMsgBean: JsMsgBean)

    /**
     * js 去除广告
     *
     * @param webView   webview
     * @param requestId requestId
     */
    fun invokeNoAd(webView: WebView, requestId: String?, isPay: Boolean?)

    /**
     * 不死鸟广告sdk
     *
     * @param webView   webview
     * @param adType    adType
     * @param requestId requestId
     */
    fun invokeBlhAd(webView: WebView, adType: String?, requestId: String?, isSuccess: String?)

    /**
     * 游戏相关配置
     *
     * @param webView   webview
     * @param requestId requestId
     */
    fun invokeGameAdConfig(webView: WebView, requestId: String, jsMsgBean: JsMsgBean)

    /**
     * 获取手机运行信息
     */
    fun getRuntimeInfo(
        webView: WebView,
        jsMsgBean: JsMsgBean,
        bgmAudioSwitch: Boolean,
        soundEffectSwitch: Boolean,
        requestId: String
    )

    /**
     * 关闭页面
     *
     * @param webView   webView
     * @param requestId requestId
     */
    fun closeWindow(webView: WebView, requestId: String)
}
