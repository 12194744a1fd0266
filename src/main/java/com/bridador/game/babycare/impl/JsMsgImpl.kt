/*
 * Handles calls from a WebView's JavaScript and answers each one through callbackJs. callbackJs
 * wraps a result map with an error code and message, serializes it with Gson, and passes it to the
 * page's androidCallJS function together with the request id. getRuntimeInfo builds app parameters
 * and audio-switch flags, and tongjiTa forwards tracking events. invokeGameAdConfig serves a
 * config string from SPUtils storage; when none is stored, it fetches the config online or falls
 * back to a packaged asset. The config_data key it writes is the only state shared between calls.
 */
package com.bridador.game.babycare.impl

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.bridador.game.babycare.adjust.AdjustEventToken
import com.bridador.game.babycare.utils.Utils
import com.bridador.game.babycare.utils.pLog_d
import com.bridador.game.babycare.web.JsErrorCode
import com.bridador.game.babycare.web.JsMsgBean
import com.bridador.game.babycare.web.JsMsgHandler
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.bridador.sdk.a.btsemtrack.BTSemTrackSdk
import com.bridador.sdk.core.appconfig.ConfigManager
import com.bridador.sdk.core.util.BaseRequestUtil
import com.bridador.sdk.core.util.CommonUtil
import com.bridador.sdk.core.util.file.LFFileUtil
import com.bridador.sdk.core.util.log.Logger
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import java.io.FileInputStream

class JsMsgImpl : JsMsgHandler {
    /**
     * Tag for the Logger calls in callbackJs and buildResponseJs.
     */
    private val TAG = "JsMsgImpl"

    override fun getRuntimeInfo(
        webView: WebView,
        jsMsgBean: JsMsgBean,
        bgmAudioSwitch: Boolean,
        soundEffectSwitch: Boolean,
        requestId: String
    ) {
        // Insertion-ordered, so result keys follow the order of the requested metrics; unknown
        // metric names are skipped, and a missing metrics list yields an empty result.
        val map: MutableMap<String, Any?> = linkedMapOf()
        jsMsgBean.data?.metrics?.let { metrics ->
            for (metric in metrics) {
                when (metric) {
                    "app" -> {
                        map[metric] = getAppInfo(webView)
                    }
                    "user" -> {
                        map[metric] = getUserInfo()
                    }
                    "extra" -> {
                        // Stored under "extraInfo", not under the requested name "extra".
                        map["extraInfo"] = getExtraInfo(bgmAudioSwitch, soundEffectSwitch)
                    }
                    else -> {
                    }
                }
            }
        }
        // Replies SUCCESS whether or not any metric matched.
        callbackJs(webView, JsErrorCode.SUCCESS, requestId, map)
    }

    override fun tongjiTa(webView: WebView, requestId: String, jsMsgBean: JsMsgBean) {
        val key: String? = jsMsgBean.data?.key
        val hashMap: HashMap<Any, Any>? = jsMsgBean.data?.value
        // Only these three keys fire a BTSemTrackSdk event; any key, including a null one, still
        // reaches the analytics event below.
        if (!TextUtils.isEmpty(key)) {
            when (key) {
                "baic_enter_item" -> {
                    BTSemTrackSdk.trackEvent(AdjustEventToken.baic_enter_item)
                }
                "bplay_item_s1" -> {
                    BTSemTrackSdk.trackEvent(AdjustEventToken.bplay_item_s1)
                }
                "bplay_item_s5" -> {
                    BTSemTrackSdk.trackEvent(AdjustEventToken.bplay_item_s5)
                }
            }
        }
        // A reply is sent to JS only when a value map is present; each entry is stringified with
        // toString, so a null value becomes the text "null".
        hashMap?.let {
            val bundle = Bundle()
            for (name in hashMap.keys) {
                bundle.putString(name.toString(), hashMap[name].toString())
            }
            AnalyticsUtil.getInstance().googleEvent(key, bundle)
            callbackJs(webView, JsErrorCode.SUCCESS, requestId, mapOf())
        }
    }

    override fun closeWindow(webView: WebView, requestId: String) {
        callbackJs(webView, JsErrorCode.SUCCESS, requestId, mapOf())
    }

    override fun invokeBlhAd(webView: WebView, adType: String?, requestId: String?, isSuccess: String?) {
        val map = mutableMapOf<String, Any?>()
        map["adType"] = adType
        map["show"] = isSuccess
        callbackJs(webView, JsErrorCode.SUCCESS, requestId ?: "", map)
    }

    /**
     * Logs a fixed PayResult event, then echoes isPay back; a null requestId is sent as an empty
     * string.
     */
    override fun invokeNoAd(webView: WebView, requestId: String?, isPay: Boolean?) {
        val bundle = Bundle()
        bundle.putString("cateid", "G205_zgxbb")
        bundle.putString("result", "r2")
        AnalyticsUtil.getInstance().googleEvent("PayResult", bundle)
        val map = mutableMapOf<String, Any?>()
        map["isPay"] = isPay
        callbackJs(webView, JsErrorCode.SUCCESS, requestId ?: "", map)
    }

    override fun invokeGameAdConfig(webView: WebView, requestId: String, jsMsgBean: JsMsgBean) {
        // Once any branch below stores a non-empty config_data, later calls take the else branch
        // and skip the network request.
        val config = SPUtils.getInstance().getString("config_data")
        val map = mutableMapOf<String, Any?>()
        if (config.isNullOrEmpty()) {
            pLog_d("config sp失败")
            val bundle = Bundle()
            bundle.putString("reqCountry", Utils.getCountry(webView.context))
            bundle.putString("netType", "t" + CommonUtil.getNetworkTypeInt(webView.context))
            val startTime = System.currentTimeMillis()
            // The callback may run later; bundle, map and startTime are captured so the elapsed
            // request time can be measured when it returns.
            ConfigManager.getInstance(webView.context).updateOnlineConfig(webView.context, BaseRequestUtil.getParams(webView.context), object : ConfigManager.ConfigCallBack{
                override fun onSuccess(data: String) {
                    SPUtils.getInstance().put("config_data", data)
                    map["config"] = data
                    callbackJs(webView, JsErrorCode.SUCCESS, requestId,  map)
                    val endTime = System.currentTimeMillis()
                    val diff = endTime - startTime
                    // diff is in milliseconds and is formatted by Utils.getTimeDiff before
                    // logging.
                    bundle.putString("reqTimeDiff", Utils.getTimeDiff(diff))
                    bundle.putString("reqCode", "r0")
                    bundle.putString("reqState", "s0")
                    AnalyticsUtil.getInstance().googleEvent("ReqTime", bundle)
                    pLog_d("config成功")
                }

                override fun onError() {
                    // The packaged asset is cached instead; when the asset is missing this is an
                    // empty string, which isNullOrEmpty treats as absent, so the next call retries
                    // online. JS still receives SUCCESS, and only reqCode and reqState mark the
                    // failure in analytics.
                    SPUtils.getInstance().put("config_data", getLocalConfig(webView.context))
                    map["config"] = getLocalConfig(webView.context)
                    callbackJs(webView, JsErrorCode.SUCCESS, requestId, map)
                    val endTime = System.currentTimeMillis()
                    val diff = endTime - startTime
                    bundle.putString("reqTimeDiff", Utils.getTimeDiff(diff))
                    bundle.putString("reqCode", "r-101")
                    bundle.putString("reqState", "s1")
                    AnalyticsUtil.getInstance().googleEvent("ReqTime", bundle)
                    pLog_d("config失败")
                }

            })
        } else {
            pLog_d("config sp有值")
            map["config"] = config
            callbackJs(webView, JsErrorCode.SUCCESS, requestId, map)
        }
    }

    override fun callbackJs(
        webView: WebView,
        jsErrorCode: JsErrorCode,
        requestId: String,
        map: Map<String, Any?>
    ) {
        // Every reply uses this envelope, e.g.
        // {"errorCode":…,"errorMessage":…,"result":{"isPay":true}}, with the caller's map nested
        // under result.
        val resultMap = HashMap<String, Any?>()
        resultMap["errorCode"] = jsErrorCode.code
        resultMap["errorMessage"] = jsErrorCode.msg
        resultMap["result"] = map
        val result = Gson().toJson(resultMap)
        Logger.i(TAG, "callbackJs: $result")
        // loadUrl evaluates the javascript: URL in the page, so the page must define androidCallJS
        // to receive the reply.
        webView.loadUrl(buildResponseJs(requestId, result))
    }

    private fun getAppInfo(webView: WebView): Map<String, Any?> {
        return BaseRequestUtil.getParams(webView.context)
    }

    private fun getUserInfo(): Map<String, Any?> {
        return linkedMapOf()
    }

    private fun getExtraInfo(bgmAudioSwitch: Boolean, soundEffectSwitch: Boolean): Map<String, Any?> {
        return linkedMapOf<String, Any?>().also {
            // The mapping is inverted: a true switch is sent as "0" and a false one as "1". For
            // example, bgm on and sound off gives bgm_switch "0" and sound_switch "1".
            it["bgm_switch"] = if (bgmAudioSwitch) {
                "0"
            } else {
                "1"
            }
            it["sound_switch"] = if (soundEffectSwitch) {
                "0"
            } else {
                "1"
            }
        }
    }

    // Escapes the JSON and the request id so they can be embedded in single-quoted JS string literals
    private fun buildResponseJs(requestId: String?, json: String): String {
        val sb = StringBuilder()
        sb.append("javascript:androidCallJS('")
        sb.append(escapeJsString(json))
        sb.append("','")
        // requestId.toString() turns a null id into the text "null".
        sb.append(escapeJsString(requestId.toString()))
        sb.append("')")
        Logger.i(TAG, "buildResponseJs: $sb")
        return sb.toString()
    }

    private fun escapeJsString(value: String): String {
        // Backslashes are escaped first; otherwise the backslashes added for quotes would be
        // doubled, so ' would become \\' and end the literal early. U+2028 and U+2029 are escaped
        // because older JavaScript engines treat them as line breaks inside string literals.
        return value
            .replace("\\", "\\\\")
            .replace("\"", "\\\"")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u000C", "\\u000c")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    private fun getLocalConfig(ctx: Context): String {
        // The asset name comes from the package name; for example, package a.b looks for
        // "a.b.config.json".
        val fileName: String = CommonUtil.getPackageName(ctx) + ".config.json"
        val destFileName = LFFileUtil.getResourcePath(ctx) + "/" + fileName
        if (!LFFileUtil.existAsset(ctx, fileName)) {
            return ""
        }
        // The asset is copied to destFileName and that copy is read, not the asset itself.
        LFFileUtil.copyFile(ctx, fileName, destFileName, true)
        try {
            val fis = FileInputStream(destFileName)
            // The buffer is sized from available() and filled by a single read. The bytes are
            // decoded with the platform default charset, and any exception is logged and returns
            // "".
            val buffer = ByteArray(fis.available())
            fis.read(buffer)
            val config = String(buffer)
            fis.close()
            return config
        } catch (e: Exception) {
            Logger.e(e.toString())
            return ""
        }
    }

}
