/*
 * Shows a full-screen purchase dialog with a price label, a pay area, a close icon and a restore
 * row. Construction first inflates the layout and wires the three clickable views, then sizes the
 * window and applies immersive flags. Tapping the pay area hands control to the caller's listener
 * without dismissing, closing dismisses, and restore spins an icon and reports from the cached
 * list of purchased product ids.
 */
package com.bridador.game.babycare.dialog

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.bridador.game.babycare.MyApp
import com.bridador.game.babycare.R
import com.bridador.game.babycare.databinding.DialogPayBinding
import com.bridador.sdk.core.util.CommonUtil
import com.bridador.sdk.core.util.toast.ToastUtils
import com.ubestkid.google.billing.i.util.CacheUtil

/**
 * texts is shown verbatim as the price text; listener runs on each tap of the pay area, and the
 * dialog stays open unless something else dismisses it.
 */
@SuppressLint("MissingInflatedId")
class PayDialog(mActivity: Activity, val texts: String, private val listener: () -> Unit) : Dialog(mActivity, R.style.DialogTheme), View.OnClickListener  {

    fun show(source: String) {
        show()
    }

    /**
     * onBuilder must run first, since requestWindowFeature is only accepted before content is set.
     */
    init {
        onBuilder()
        adaptWindow(mActivity)
    }

    private fun adaptWindow(mActivity: Activity) {
        val window = this.window
        // With no window there is nothing to size, so the theme defaults stay.
        if (window == null) {
            return
        }
        val params = window.attributes
        val screenSize = CommonUtil.getScreenSize(mActivity)
        val displayWidth = screenSize[0]
        val displayHeight = screenSize[1]
        // Width takes the larger screen dimension and height the smaller, giving a landscape size
        // whatever the current orientation: a 1080×2340 report gives a window 2340 wide and 1080
        // high.
        val windowWidth = displayWidth.coerceAtLeast(displayHeight)
        val windowHeight = displayWidth.coerceAtMost(displayHeight)
        params.height = windowHeight
        params.width = windowWidth
        // These flags hide the status and navigation bars and lay content out beneath them, so the
        // dialog covers the whole screen; an edge swipe shows the bars only briefly.
        var flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        flags = flags or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        flags = flags or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.decorView.systemUiVisibility = flags
        window.attributes = params
        // A transparent window background lets only the layout's own drawing show.
        window.setBackgroundDrawableResource(R.color.transparent)
    }

    private fun onBuilder() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(DialogPayBinding.inflate(layoutInflater).root)
        setCanceledOnTouchOutside(true)
        // Each !! throws at construction if the inflated layout lacks that id.
        val btnSub = findViewById<ConstraintLayout>(R.id.container_pay)!!
        val ivClose  = findViewById<ImageView>(R.id.iv_close)!!
        val priceTV = findViewById<TextView>(R.id.tv_price)!!
        val restore = findViewById<LinearLayout>(R.id.subscribe_restore)!!
        btnSub.setOnClickListener(this)
        ivClose.setOnClickListener(this)
        restore.setOnClickListener(this)
        priceTV.text = texts
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.container_pay -> listener()
            R.id.iv_close -> dismiss()
            R.id.subscribe_restore -> {
                val restoreIV = findViewById<View>(R.id.iv_restore)
                // Spins the restore icon one full turn in 500 ms at constant speed, on every tap.
                val animator = ObjectAnimator.ofFloat(restoreIV, "rotation", 0f, 360f)
                animator.duration = 500
                animator.interpolator = LinearInterpolator()
                animator.start()
                // Restore reads only the cached purchased product ids: an empty or missing entry
                // shows "No active order", anything else shows success.
                if (TextUtils.isEmpty(CacheUtil.getCache(MyApp.baseApplication, "user_purchased_pids"))) {
                    ToastUtils.showToast("No active order", Toast.LENGTH_SHORT)
                } else {
                    ToastUtils.showToast("Restore success", Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
