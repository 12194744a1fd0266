/*
 * Tracks whether the user has bought the remove-ads in-app product and drives that purchase
 * through the billing SDK. Constructing the singleton initializes BillingSdk with
 * onPurchasedUpdateListener, whose callbacks update the cached product details, the purchase list
 * and the removeAd flag. buy needs product details first, so an early call only triggers
 * queryProductDetailsAsync and asks the user to retry. removeAd answers from the cached flag
 * first, then from an encoded purchase list in shared preferences, then from the billing service's
 * locally stored product ids.
 */
package com.bridador.game.babycare.manager

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.bridador.game.babycare.MyApp
import com.bridador.game.babycare.function.FunctionManager
import com.bridador.game.babycare.utils.HmacMd5Helper
import com.bridador.game.babycare.utils.pLog_d
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.bridador.sdk.core.CoreSdk
import com.bridador.sdk.core.util.QzkkUtil
import com.bridador.sdk.core.util.sp.SPUtil
import com.bridador.sdk.core.util.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ubestkid.google.billing.BillingSdk
import com.ubestkid.google.billing.service.BillingService
import java.nio.charset.Charset

/**
 * 去除广告管理器
 */
class RemoveAdManager private constructor() {


    /**
     * Cached result of removeAd. A found or acknowledged purchase sets it to true, and the in-app
     * queryPurchasesAsync callback clears it.
     */
    private var removeAd = false
    private val REMOVE_AD_PID = "com.bridador.game.babycare.unlockall"

    private val VERIFY_SIGN_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY"
    private val REMOVE_AD_NOTIFY_SUBS = "remove_ad_notify_home"

    private lateinit var billingService: BillingService

    /**
     * Buys the first queried product. If the product list is empty or missing, this starts the
     * query and shows a retry toast instead, so the user must tap again after onProductDetails
     * fills the list.
     */
    fun buy(activity: Activity) {
        if (productDetailsList.isNullOrEmpty()) {
            getInstance().queryProductDetailsAsync(activity)
            ToastUtils.showToast("Please try again later", 0)
        } else {
            billingService?.launchBilling(activity, productDetailsList?.get(0), null)
        }
    }

    fun queryPurchasesForInapp() {
        // Auto queries keep running until onAcknowledgePurchaseSuccess or the in-app
        // queryPurchasesAsync callback cancels them.
        billingService?.startAutoQueryPurchases(30, "inapp")
    }

    fun queryProductDetailsAsync(activity: Activity) {
        billingService?.queryProductDetailsAsync(
            activity, REMOVE_AD_PID, "inapp"
        )
    }

    private var onPurchasedUpdateListener: BillingService.OnPurchasedUpdateListener =
        object : BillingService.OnPurchasedUpdateListener {
            override fun onAcknowledgePurchaseSuccess(purchase: Purchase) {

                // Replaces any earlier list so it holds just the acknowledged purchase, then
                // notifies the subscribers registered under REMOVE_AD_NOTIFY_SUBS.
                purchaseList = ArrayList()
                purchaseList?.add(purchase)
                FunctionManager.instance
                    .invokeFunction(REMOVE_AD_NOTIFY_SUBS, purchase)
                removeAd = true
                billingService.cancelAutoQueryPurchases()
            }

            override fun onProductDetails(productDetails: List<ProductDetails>) {
                productDetailsList = productDetails
            }

            // For in-app queries, drops the cached entitlement and removes REMOVE_AD_PID from the
            // service's local success list, then writes the remaining ids back. Other ids stay in
            // that list, so removeAd can still return true through its size check.
            override fun queryPurchasesAsync(skuType: String) {
                if (skuType == "inapp") {
                    removeAd = false
                    purchaseList = null
                    billingService.cancelAutoQueryPurchases()
                    val purchaseListLocal = billingService.inAppPidIsSuccessByLocal()
                    if (purchaseListLocal.contains(REMOVE_AD_PID)) {
                        pLog_d(
                            "清除本地会员缓存。。。$purchaseListLocal"
                        )
                        purchaseListLocal.remove(REMOVE_AD_PID)
                    }
                    billingService.updatePidSuccessByLocal(purchaseListLocal)
                }
            }

            // Records a cancelled payment as a PayResult analytics event before logging it.
            override fun onCancel() {
                val bundle = Bundle()
                bundle.putString("cateid", "G205_zgxbb")
                bundle.putString("result", "r1")
                AnalyticsUtil.getInstance().googleEvent("PayResult", bundle)
                pLog_d("取消支付了。。。")
            }
        }

    // 基于内购
    var productDetailsList: List<ProductDetails>? = null
        private set

    var purchaseList: MutableList<Purchase>? = null
        private set

    /**
     * Example: with the flag false and a stored list of ["x", REMOVE_AD_PID], the loop returns
     * true. With no stored list but service ids ["y"], it still returns true, because any local id
     * counts. Each true result is cached in removeAd, so later calls skip both lookups.
     */
    fun removeAd(): Boolean {
        if (removeAd) {
            return true
        }
        val purchaseListLocal = buyLocalData
        if (purchaseListLocal != null) {
            for (inapp in purchaseListLocal) {
                if (REMOVE_AD_PID == inapp) {
                    removeAd = true
                    return true
                }
            }
        }
        if (billingService.inAppPidIsSuccessByLocal().size > 0) {
            removeAd = true
            return true
        }
        return false
    }

    /**
     * Returns null when nothing is stored or when reading, decoding or parsing throws, so callers
     * treat any failure as no purchase.
     */
    private val buyLocalData: List<String>?
        get() {
            try {
                val context = CoreSdk.getApplication()
                // 用来生成本地存储的键名
                val magickey = context.packageName + ".btbuy"
                var temp = SPUtil.getParam(
                    context, HmacMd5Helper.hmacMd5Hex(
                        magickey.toByteArray(Charset.forName("utf-8")), ""
                    ), ""
                ) as String
                if (TextUtils.isEmpty(temp)) {
                    return null
                }
                // QzkkUtil.revertVideoMinfo turns the stored text back into JSON before Gson
                // parses it as a list of product ids.
                temp = QzkkUtil.revertVideoMinfo(temp) //解密
                val gson = Gson() //创建 Gson 对象
                return gson.fromJson(
                    temp, object : TypeToken<List<String>>() {}.type
                )
            } catch (e: Exception) {
            }
            return null
        }

    companion object {
        fun getInstance(): RemoveAdManager {
            return instanceLazy.value
        }

        /**
         * Created once, on the first getInstance call, which is also when BillingSdk gets
         * initialized.
         */
        private val instanceLazy =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RemoveAdManager() }
    }

    /**
     * Runs after the property initializers above, so onPurchasedUpdateListener is already set when
     * it is passed to BillingSdk. Placing this block above them would pass an uninitialized
     * listener.
     */
    init {
        BillingSdk.init(CoreSdk.getApplication(), MyApp.isdebugMode, VERIFY_SIGN_KEY, onPurchasedUpdateListener)
        billingService = BillingSdk.getBillingService()
    }



}
