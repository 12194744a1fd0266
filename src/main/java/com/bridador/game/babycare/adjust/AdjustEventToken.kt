/*
 * Holds the Adjust app token and event token strings as compile-time constants.
 */
package com.bridador.game.babycare.adjust

object AdjustEventToken {

    const val AdjustAppToken = "YOUR_ADJUST_APP_TOKEN"

    /* 入口曝光*/
    const val baic_enter_item = "w68ugt"

    /* s1 开始播放(启动页)*/
    const val bplay_item_s1 = "3h8kiz"


    /* 闪屏页(新手)*/
    const val bplay_item_s5 = "9gm92v"


}
