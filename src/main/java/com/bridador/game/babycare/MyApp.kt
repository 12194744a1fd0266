/*
 * Sets up the app process: it starts the SDKs, points the config endpoints at their hosts and
 * installs a shared HTTP client before asking for the online config. The config result is cached
 * under "config_data"; if the request fails, a bundled asset is cached instead. Activity lifecycle
 * callbacks share countActivity, isBackground and stopMills to tell when the whole app leaves or
 * returns to the foreground. On a return after more than the ad launch interval, the app can set a
 * foreground flag and open ADActivity. The config is then fetched again.
 */
package com.bridador.game.babycare

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.multidex.MultiDex

import com.bridador.game.babycare.activity.ADActivity
import com.bridador.game.babycare.activity.MainActivity
import com.bridador.game.babycare.screen.ScreenAdapter
import com.bridador.game.babycare.utils.Utils
import com.bridador.sdk.a.ads.analytics.AnalyticsUtil
import com.bridador.sdk.a.ads.common.AdManager
import com.bridador.sdk.core.CoreSdk
import com.bridador.sdk.core.appconfig.Config
import com.bridador.sdk.core.appconfig.ConfigManager
import com.bridador.sdk.core.util.BaseRequestUtil
import com.bridador.sdk.core.util.CommonUtil
import com.bridador.sdk.core.util.file.LFFileUtil
import com.bridador.sdk.core.util.http.RetryInterceptor
import com.bridador.sdk.core.util.log.Logger
import com.bridador.sdk.core.util.sp.SPUtil
import com.bridador.sdk.core.util.sp.SPreference
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.zhy.http.okhttp.OkHttpUtils

import java.io.FileInputStream
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class MyApp : Application() {
    private val TAG = "MyApp"
    companion object {
        /**
         * Reset to false in onCreate; when true, updateConfig returns at once and the FCM token is
         * logged instead.
         */
        var isdebugMode = false
        /**
         * Assigned in onCreate, so it is null until the process has created the application.
         */
        var baseApplication: MyApp? = null

        var isPlayShow: Boolean = false
    }
    
    /**
     * Written on every onActivityStarted, so it holds the activity started most recently.
     */
    private var currentActivity: Activity? = null
    private var isBackground: Boolean = false
    /**
     * Counts resumed activities: it goes up in onActivityResumed and down in onActivityPaused, so
     * zero or less means none is visible.
     */
    private var countActivity: Int = 0

    /********* app 进入后台的时间  */
    private var stopMills = -1L

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed in attachBaseContext so secondary dex files are loaded before onCreate runs
        // any code from them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // -1 marks that the app has not yet been in the background, which turns off both interval
        // checks in onAppForeground.
        stopMills = -1
        baseApplication = this
        isdebugMode = false
        // CoreSdk and ScreenAdapter are set up before preInit, which relies on the SDK's logger,
        // preferences and config classes.
        CoreSdk.init(this)
        ScreenAdapter.setup(this)
        preInit()
    }

    /**
     * 初始化
     */
    private fun preInit() {
        Logger.init(isdebugMode)
        SPreference.setContext(applicationContext, packageName)
        // Hosts must be set before updateConfig below issues the config request.
        settingConfigHost()
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(1500, TimeUnit.MILLISECONDS)
            .readTimeout(1500, TimeUnit.MILLISECONDS)
            .writeTimeout(1500, TimeUnit.MILLISECONDS)
            .addInterceptor(RetryInterceptor(3))
            .build()
        Logger.e("OKHTTP_APPLICATION", "" + okHttpClient.hashCode())
        // The shared client must be installed before updateConfig sends its first request; each
        // timeout is 1500 ms.
        OkHttpUtils.initClient(okHttpClient)
        AnalyticsUtil.init(this, "google")
        ConfigManager.setOnlineConfigSuffix("v100")
        // Sends the first config request at startup, once the hosts and the HTTP client are in
        // place.
        updateConfig()
        // Registered after the first config request; from then on each return to the foreground
        // fetches the config again.
        initActivityCallback()
        logMessageToken()
    }

    private fun settingConfigHost(){
        Config.DATA_HOST = "https://app-host.example/api"
        Config.CONFIG_HOST = "https://ac.app-host.example/api/config"
    }

    private fun logMessageToken() {
        if (isdebugMode) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                val token = task.result
                Log.d(TAG, token)
            }
        }
    }

    private fun initActivityCallback() {
        // Callbacks arrive on the main thread, so the counters shared here need no locking.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                Logger.i(TAG, "onActivityCreated" + activity::class.java.name)
            }

            override fun onActivityStarted(activity: Activity) {
                Logger.i(TAG, "onActivityStarted" + activity::class.java.name)
                currentActivity = activity
            }

            override fun onActivityResumed(activity: Activity) {
                Logger.i(TAG, "onActivityResumed" + activity::class.java.name)
                // Increments before checking isBackground, so the count is already 1 when
                // onAppForeground runs.
                countActivity++
                if (isBackground) {
                    //从后台切换到前台的操作
                    isBackground = false
                    onAppForeground(activity)
                }
            }

            override fun onActivityPaused(activity: Activity) {
                Logger.i(TAG, "onActivityPaused" + activity::class.java.name)
                countActivity--
            }

            override fun onActivityStopped(activity: Activity) {
                Logger.i(TAG, "onActivityStopped" + activity::class.java.name)
                // Switching activities runs A paused (1→0), B resumed (0→1), then A stopped with
                // the count at 1, so only leaving the app entirely counts as going to the
                // background.
                if (countActivity <= 0) { //切换到后台
                    // onAppBackground always returns true, so this records that the app has gone
                    // to the background.
                    isBackground = onAppBackground(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
                Logger.i(TAG, "onActivitySaveInstanceState" + activity::class.java.name)
            }

            override fun onActivityDestroyed(activity: Activity) {
                Logger.i(TAG, "onActivityDestroyed" + activity::class.java.name)
            }
        })
    }

    /**
     * app 进入后台
     *
     * @param activity 当前activity
     */
    private fun onAppBackground(activity: Activity): Boolean {
        Logger.i(TAG, "进入后台:${activity}")
        // 把 app 进入后台的时间记下来
        stopMills = System.currentTimeMillis()
        return true
    }

    /**
     * app 进入前台
     *
     * @param activity 当前activity
     */
    private fun onAppForeground(activity: Activity?) {
        Logger.i(TAG, "进入前台:${activity}---${activity?.javaClass?.name}")
        //在后台的时长大于广告启动间隔（秒）则广告标识打开
        val interval = AdManager.getInstance().adLaunchTime
        // The "foreground_app" flag is set only when the returning activity is MainActivity and
        // has not been destroyed.
        if (activity != null && !activity.isDestroyed
            && MainActivity::class.java.name == activity.javaClass.name && stopMills != -1L
            && System.currentTimeMillis() - stopMills > interval * 1000
        ) {
            SPUtil.setParam(this, "foreground_app", true)
        }
        // ADActivity is opened for any returning activity, but only when homeInteractionSwitch is
        // 1; a failed launch is swallowed.
        if (stopMills != -1L && System.currentTimeMillis() - stopMills > interval * 1000) {
            if (AdManager.getInstance().homeInteractionSwitch == 1) {
                try {
                    ActivityUtils.startActivity(ADActivity::class.java)
                } catch (e: Exception) {
                }
            }
        }
        updateConfig()
    }

    private fun updateConfig() {
        if (isdebugMode) {
            return
        }
        // One Bundle is shared by both callbacks; each adds its timing and result codes before
        // sending the "ReqTime" event.
        val params = Bundle() //用于打点统计的参数
        params.putString("reqCountry", Utils.getCountry(this))
        params.putString("netType", "t" + CommonUtil.getNetworkTypeInt(this))
        val startTime = System.currentTimeMillis()
        ConfigManager.getInstance(this)
            .updateOnlineConfig(
                this,
                BaseRequestUtil.getParams(applicationContext),
                object : ConfigManager.ConfigCallBack {
                    override fun onSuccess(info: String) { //配置更新成功，请根据程序设计做逻辑分支
                        // Stores the raw server response so the rest of the app can read the
                        // latest config from preferences.
                        SPUtils.getInstance().put("config_data", info)
                        val time = System.currentTimeMillis() - startTime
                        params.putString("reqTimeDiff", Utils.getTimeDiff(time))
                        params.putString("reqCode", "r0")
                        params.putString("reqState", "s0")
                        AnalyticsUtil.getInstance().googleEvent("ReqTime", params) //更新成功
                    }

                    override fun onError() {
                        // Falls back to the bundled asset, which can be an empty string if the
                        // asset is missing or cannot be read.
                        SPUtils.getInstance().put("config_data", getLocalConfig(this@MyApp))
                        val time = System.currentTimeMillis() - startTime
                        params.putString("reqTimeDiff", Utils.getTimeDiff(time))
                        params.putString("reqCode", "r-101")
                        params.putString("reqState", "s1")
                        AnalyticsUtil.getInstance().googleEvent("ReqTime", params) //更新失败
                    }
                })
    }

    /**
     * 取本地配置文件信息
     *
     * @param ctx 上下文
     * @return 配置内容，不存在或读取失败时为空字符串
     */
    fun getLocalConfig(ctx: Context): String {
        var config = ""
        // The asset name comes from the package name, so each package bundles its own config file.
        val fileName = CommonUtil.getPackageName(ctx) + ".config.json"
        val filePath = LFFileUtil.getResourcePath(ctx)
        val destFilePath = "$filePath/$fileName"
        if (!LFFileUtil.existAsset(ctx, fileName)) {
            return config
        }
        // Copies the asset to destFilePath first, then reads that copy rather than the asset
        // stream.
        LFFileUtil.copyFile(ctx, fileName, destFilePath, true)
        try {
            val fis = FileInputStream(destFilePath)
            // Sizes the buffer from available(), which for a local file is the bytes left to read,
            // and reads them in one call.
            val buffer = ByteArray(fis.available())
            fis.read(buffer)
            config = String(buffer)
            fis.close()
        } catch (e: Exception) {
            // A read error is only logged, so callers get whatever was read before the failure, at
            // least the empty string.
            Logger.e(e.toString())
        }
        return config
    }
}
