package com.bridador.game.babycare.utils

object DoubleClickUtil {

    private const val MIN_INTERVAL = 500L
    private var lastClickTime = 0L

    /**
     * True for a click less than 500 ms after the last one that counted.
     */
    fun isFastDoubleClick(): Boolean {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < MIN_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }
}
