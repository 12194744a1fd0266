/*
 * Shows the remove-ads purchase screen, logging an analytics event with the caller's "source"
 * extra when it opens. The price shown comes from the product details RemoveAdManager has already
 * loaded. The pay button logs a click event and hands the purchase flow to RemoveAdManager.buy.
 * The close button finishes the screen. The restore button spins its icon and reports success or
 * no order from a cached purchase string.
 */
package com.bridador.game.babycare.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator

import com.bridador.game.babycare.MyApp
import com.bridador.game.babycare.R
import com.bridador.game.babycare.base.BaseActivity
import com.bridador.game.babycare.databinding.DialogPayBinding
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.bridador.sdk.core.util.toast.ToastUtils
import com.ubestkid.google.billing.i.util.CacheUtil

class PayActivity : BaseActivity<DialogPayBinding>() {

    private var source: String? = ""

    override fun initView() {
        initListener()
    }

    override fun initData() {
        if (intent == null) {
            finish()
        }
        source = intent.getStringExtra("source")
        val bundle = Bundle()
        bundle.putString("source", source)
        AnalyticsUtil.getInstance().googleEvent("GotoProductDetail", bundle)

        val productDetailsList = RemoveAdManager.getInstance().productDetailsList
        // If no product details are loaded yet, a fixed price text is shown. Otherwise the first
        // product's formatted one-time price is shown, or an empty label if that product has no
        // one-time offer.
        val price = if (productDetailsList.isNullOrEmpty()) {
            "US 8.99"
        } else {
            productDetailsList[0].oneTimePurchaseOfferDetails?.formattedPrice ?: ""
        }
        binding.tvPrice.text = price
    }

    private fun initListener() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.containerPay.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("cateid", "G205_zgxbb")
            AnalyticsUtil.getInstance().googleEvent("ClickPay", bundle)
            // Purchase results are handled inside RemoveAdManager, and nothing here waits on or
            // reads them.
            RemoveAdManager.getInstance().buy(this)
        }

        binding.subscribeRestore.setOnClickListener {
            val restoreAnimator =
                ObjectAnimator.ofFloat(findViewById<View>(R.id.iv_restore), "rotation", 0f, 360f)
            restoreAnimator.duration = 500
            restoreAnimator.interpolator = LinearInterpolator()
            restoreAnimator.start()
            // The message depends only on whether the cached "user_purchased_pids" value is empty;
            // no billing query is made here.
            if (TextUtils.isEmpty(
                    CacheUtil.getCache(
                        MyApp.baseApplication,
                        "user_purchased_pids"
                    )
                )
            ) {
                ToastUtils.showToast("No active order", 0)
            } else {
                ToastUtils.showToast("Restore success", 0)
            }
        }
    }
}
