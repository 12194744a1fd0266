package com.bridador.game.babycare.utils

import android.content.Context
import com.bridador.game.babycare.base.Constants
import com.blankj.utilcode.util.SPUtils
import org.json.JSONObject

object ConfigUtils {

    /**
     * RewardPopShow of the stored config (online, else bundled): 1 shows the remove-ads dialog
     * before a rewarded ad. 0 when the config has no such value.
     */
    fun getRewardPopShow(context: Context): Int {
        return try {
            JSONObject(SPUtils.getInstance().getString(Constants.CONFIG_DATA)).optInt("RewardPopShow", 0)
        } catch (e: Exception) {
            0
        }
    }
}
