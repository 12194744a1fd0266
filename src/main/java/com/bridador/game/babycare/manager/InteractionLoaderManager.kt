/*
 * Wraps the ads SDK's interaction loader in a process-wide singleton so every screen shares one
 * loader. init must run first with an Activity: it creates the loader wired to
 * interactionAdListener and, depending on remote config, starts background caching. Screens
 * register one callback through setLoaderListener and then call a load variant. SDK events reach
 * that callback as AdLoaderListener values.
 */
package com.bridador.game.babycare.manager

import android.app.Activity
import com.bridador.sdk.a.ads.BTAdsSdk
import com.bridador.sdk.a.ads.interaction.InteractionLoader
import com.bridador.sdk.a.ads.interaction.cache.InteractionCacheManager
import com.bridador.sdk.core.appconfig.ConfigManager

class InteractionLoaderManager {

    /**
     * Null until init runs. While it is null, the load methods report onAdShowFailed instead of
     * loading.
     */
    var interactionLoader: InteractionLoader? = null
        private set
    /**
     * Only one callback is held, and each setLoaderListener call replaces the previous one.
     */
    private var listener: ((AdLoaderListener) -> Unit)? = null
    private var interactionCacheManager: InteractionCacheManager? = null

    fun init(activity: Activity) {
        interactionLoader =
            BTAdsSdk.createInteractionLoader(activity, interactionAdListener)

        interactionCacheManager = InteractionCacheManager.getInstance("interaction")
        val interactionLoadMode =
            ConfigManager.getInstance(activity).getConfigParams("InteractionLoadMode")
        // Any value other than "1", including a missing one, turns automatic caching on.
        if (interactionLoadMode != "1") {
            interactionCacheManager?.startAutoCacheAd(activity.application)
        }
    }

    fun setLoaderListener(listener: (AdLoaderListener) -> Unit) {
        this.listener = listener
    }

    /**
     * Only impression, close-after-click and failure events are forwarded. Loaded, request and
     * click events are ignored.
     */
    var interactionAdListener: InteractionLoader.InteractionAdListener = object :
        InteractionLoader.InteractionAdListener {
        override fun onAdLoaded() {
        }

        override fun onAdRequest() {

        }


        override fun onAdImpl() {
            listener?.invoke(AdLoaderListener.onAdImpl)
        }

        override fun onAdClick() {

        }

        override fun onAdClickClose() {
            listener?.invoke(AdLoaderListener.onAdClickClose)
        }

        // Load failures are reported with the same onAdShowFailed value as show failures, so
        // callers cannot tell them apart.
        override fun onAdloadFailed(msg: String) {
            listener?.invoke(AdLoaderListener.onAdShowFailed)
        }

        override fun onAdShowFailed(msg: String) {
            listener?.invoke(AdLoaderListener.onAdShowFailed)
        }
    }

    fun loadAdOnlyCache() {
        // When init has not run, the listener hears onAdShowFailed and the safe call on the next
        // line does nothing.
        interactionLoader ?: listener?.invoke(AdLoaderListener.onAdShowFailed)
        interactionLoader?.loadAdOnlyCache()
    }

    fun loadAdRealTime() {
        interactionLoader ?: listener?.invoke(AdLoaderListener.onAdShowFailed)
        interactionLoader?.loadAdRealTime()
    }

    fun loadAd() {
        interactionLoader ?: listener?.invoke(AdLoaderListener.onAdShowFailed)
        interactionLoader?.loadAd()
    }

    fun loadIgnoreInterval() {
        interactionLoader ?: listener?.invoke(AdLoaderListener.onAdShowFailed)
        interactionLoader?.loadIgnoreInterval()
    }

    /**
     * Don't forget to destroy
     */
    fun destroy() {
        interactionLoader?.destroy()
    }

    enum class AdLoaderListener {
        onAdImpl, onAdClickClose, onAdShowFailed,
    }

    companion object {
        /**
         * Creates the single instance lazily on the first call. Creation is synchronized, so
         * concurrent first calls get the same object.
         */
        fun getInstance(): InteractionLoaderManager {
            return lazyInstance.value
        }

        private val lazyInstance =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { InteractionLoaderManager() }
    }
}
