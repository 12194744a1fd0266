/*
 * Shared keys and links: preference keys read by BaseActivity, a bundled HTML asset URL, an API
 * path and tracking links.
 */
package com.bridador.game.babycare.base

object Constants {
    /**
     * This is the only mutable member and it starts as an empty string.
     */
    var H5_URL: String = ""

    const val CONFIG_DATA = "config_data"

    const val BGM_AUDIO_SWITCH = "bgm_sound_switch_key"
    const val SOUND_EFFECT_SWITCH = "sound_effect_switch_key"
    const val FCM_TOPIC = "fcm_topic_key"


    const val H5_URL_BABY = "file:///android_asset/Baby/index.html"

    const val HOME_RECOMMEND = "/v1/feature/recommend"


    const val JUMP_H5 = "jump_h5"

    const val JS_VERSION = 100

    const val USER_LOAD_REWARDED = "user_load_rewarded"


    const val SMAATO_PUBLISHER_ID = "YOUR_SMAATO_PUBLISHER_ID"

    const val FOREGROUND_APP = "foreground_app"

    /**
     * 访问路径
     */
    const val SOURCE = "source"
    /**
     * This link and gp_splash differ only in their utm_campaign value.
     */
    const val jump_tv =
        "https://kids-tv.example/?utm_source=babycare-gp-home&utm_medium=app&utm_campaign=babycare-clicktv"

    const val JUMP_REVIEW = "jump_review"

    const val gp_splash =
        "https://kids-tv.example/?utm_source=babycare-gp-home&utm_medium=app&utm_campaign=babycare-gp-splash"
}
