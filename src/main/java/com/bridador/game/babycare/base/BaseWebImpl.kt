package com.bridador.game.babycare.base

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.sdk.core.util.sp.SPreference

/**
 * Hosts the game page in a WebView; subclasses register the page's bridge and answer it.
 */
abstract class BaseWebImpl {

    /**
     * Set by webSetting, so the answers to ads and payments reach the page that was set up.
     */
    lateinit var webview: WebView

    var bgmAudioSwitch by SPreference(Constants.BGM_AUDIO_SWITCH, true)
    var soundEffectSwitch by SPreference(Constants.SOUND_EFFECT_SWITCH, true)

    /**
     * Loads the game page into webview; listener gets the page's requests that the screen handles.
     */
    abstract fun setWebView(webview: WebView, listener: (String) -> Unit)

    abstract fun onAdClickClose(isSuccess: String)

    abstract fun paySuccess()

    @SuppressLint("SetJavaScriptEnabled")
    fun webSetting(webview: WebView) {
        this.webview = webview
        webview.webViewClient = WebViewClient()
        webview.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // The game page and its files are bundled assets.
            allowFileAccess = true
            mediaPlaybackRequiresUserGesture = false
        }
    }

    fun isRemoveAd(): Boolean = RemoveAdManager.getInstance().removeAd()
}
