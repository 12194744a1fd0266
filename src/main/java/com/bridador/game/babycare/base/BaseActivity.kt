/*
 * A generic base activity for screens built on ViewBinding. In onCreate it applies screen scaling
 * and immersive flags before the framework create step. It then inflates the subclass's binding by
 * reflection, sets it as the content view and calls initView, then initData. The sound switches
 * are kept in persisted preferences. Immersive mode is applied again on each resume, and
 * HttpUtil.cancel receives this activity on destroy.
 */
package com.bridador.game.babycare.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.bridador.game.babycare.R
import com.bridador.game.babycare.screen.ScreenAdapter
import com.bridador.sdk.core.util.http.HttpUtil
import com.bridador.sdk.core.util.sp.SPreference
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VB : ViewBinding>(private var isPlayBGM: Boolean = true) : AppCompatActivity() {

    lateinit var binding: VB
    /**
     * Both switches go through SPreference under keys from Constants and default to true.
     */
    var bgmAudioSwitch by SPreference(Constants.BGM_AUDIO_SWITCH, true)
    var soundEffectSwitch by SPreference(Constants.SOUND_EFFECT_SWITCH, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate, so they also run before the binding below is inflated.
        setScreenAdapter()
        setUpImmersionBar()
        super.onCreate(savedInstanceState)
        createViewBind()
        initView()
        initData()
    }

    // Inflates the ViewBinding type given as the subclass's generic argument
    private fun createViewBind() {

        // This reads only the direct superclass's type argument, as in class Main :
        // BaseActivity<ActivityMainBinding>(). If that is not a ParameterizedType, nothing is
        // inflated and reading binding later throws UninitializedPropertyAccessException.
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType){
            val aClass = superclass.actualTypeArguments[0]
            // Generated binding classes have a static inflate(LayoutInflater), so invoke is called
            // with a null receiver.
            val method = (aClass as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            binding = method.invoke(null, layoutInflater) as VB
            setContentView(binding.root)
        }
    }

    open fun initView() {}

    open fun initData() {}

    fun setUpImmersionBar() {
        // Sticky immersive mode hides the status and navigation bars, and the layout flags let
        // content draw behind them.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    fun openActivity(
        clazz: Class<out Activity?>,
        bundle: Bundle? = null,
        enterAnim: Int = R.anim.activity_alpha_in,
        outAnim: Int = R.anim.activity_alpha_out,
    ) {
        // A failed launch, such as an activity missing from the manifest, is only printed and not
        // rethrown.
        try {
            val intent = Intent(this, clazz)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            startActivity(intent)
            overridePendingTransition(enterAnim, outAnim)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This is open, so subclasses can replace or skip the call; the default passes 375f and two
     * zeros to ScreenAdapter.match.
     */
    open fun setScreenAdapter() {
        ScreenAdapter.match(this, 375f, 0, 0)
    }


    override fun onResume() {
        super.onResume()
        // The flags are applied again on every resume, so the bars are hidden again after the user
        // returns to this screen.
        setUpImmersionBar()
    }

    override fun onDestroy() {
        HttpUtil.cancel(this)
        super.onDestroy()
    }

    /**
     * It finishes and then sets the given transition, which defaults to the alpha animations;
     * being private, only this class can call it.
     */
    private fun finish(
        enterAnim: Int = R.anim.activity_alpha_in,
        outAnim: Int = R.anim.activity_alpha_out,
    ) {
        super.finish()
        overridePendingTransition(enterAnim, outAnim)
    }

    /**
     * If no app can handle the URL, the exception is swallowed and nothing happens.
     */
    fun openBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
        }
    }


}
