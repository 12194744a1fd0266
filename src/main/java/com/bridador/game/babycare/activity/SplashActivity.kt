/*
 * Launch screen that sets up tracking, keeps the push topic in step with the device's time zone,
 * and moves on to MainActivity after two seconds. initView first reconciles the saved FCM topic
 * with Utils.getTZShiqu(), then initialises BTSemTrackSdk. It then starts the purchase query and
 * the timer, and finally reads the "vid" and "subcateId" extras. When the timer finishes, product
 * details are requested and gotoActivity sets the H5 URL before opening MainActivity and
 * finishing. The saved topic lives in preferences through fcmTopic and is written only after
 * Firebase reports a successful subscription.
 */
package com.bridador.game.babycare.activity

import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils

import com.bridador.game.babycare.MyApp
import com.bridador.game.babycare.base.BaseActivity
import com.bridador.game.babycare.base.Constants
import com.bridador.game.babycare.databinding.ActivitySplashBinding
import com.bridador.game.babycare.manager.RemoveAdManager
import com.bridador.game.babycare.utils.Utils
import com.bridador.sdk.a.btsemtrack.BTSemTrackSdk
import com.bridador.sdk.core.util.CommonUtil
import com.bridador.sdk.core.util.sp.SPreference
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

class SplashActivity : BaseActivity<ActivitySplashBinding>(false) {

    private var countDownTimer: CountDownTimer? = null
    private var subcateId: String? = null
    private var vid: String? = null
    /**
     * Persisted across launches; the default empty string means no topic has been subscribed yet.
     */
    private var fcmTopic by SPreference("fcm_topic_key", "")

    override fun initView() {
        setSubscribeTopic()
        initSemTrack()
        createTimer()
        fireBaseData()
    }

    private fun initSemTrack() {
        BTSemTrackSdk.init(
            MyApp.isdebugMode, MyApp.baseApplication, true,
            CommonUtil.getChannel(this), 1, "gw5k2v8mn6rk"
        )
    }

    private fun createTimer() {
        // In-app purchases are queried before the delay starts, so the two-second wait gives this
        // query time to run before the next screen opens.
        RemoveAdManager.getInstance().queryPurchasesForInapp()
        countDownTimer = object : CountDownTimer(2 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Product details are requested just before leaving, which lets PayActivity later
                // read them from RemoveAdManager.
                RemoveAdManager.getInstance().queryProductDetailsAsync(this@SplashActivity)
                gotoActivity()
            }
        }
        countDownTimer!!.start()
    }

    private fun setSubscribeTopic() {
        val tzShiqu = Utils.getTZShiqu()
        // There are three cases. With nothing saved, the current zone is subscribed. If the saved
        // topic differs from the current zone, for example old "A" and new "B", "A" is
        // unsubscribed and then "B" is subscribed. If they are equal, nothing is done.
        if (!TextUtils.isEmpty(fcmTopic)) {
            if (tzShiqu != fcmTopic) {
                unSubscribeToTopic(fcmTopic, tzShiqu)
            }
        } else {
            subscribeToTopic(tzShiqu)
        }
    }

    private fun subscribeToTopic(tzName: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(tzName)
            .addOnCompleteListener(object : OnCompleteListener<Void?> {
                override fun onComplete(task: Task<Void?>) {
                    if (task.isSuccessful) {
                        // The topic is saved only on success, so a failed subscription leaves the
                        // old value and the next launch tries again.
                        fcmTopic = tzName
                    }
                }
            })
    }

    private fun unSubscribeToTopic(oldTzName: String, newTzName: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTzName)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    subscribeToTopic(newTzName)
                }
            }
    }

    private fun gotoActivity() {
        countDownTimer?.cancel()
        // The H5 URL is set before MainActivity starts, so that screen sees the baby URL from its
        // first use.
        Constants.H5_URL = Constants.H5_URL_BABY
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun fireBaseData() {
        val intent = getIntent()
        if (intent == null) {
            return
        }
        // Both values are left null when the launch intent carries no extras.
        if (intent.extras != null) {
            vid = intent.getStringExtra("vid")
            subcateId = intent.getStringExtra("subcateId")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
