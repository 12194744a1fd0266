/*
 * A lazily created singleton that posts recommendation requests through HttpUtil and hands parsed
 * AppRecomBean results to the caller's callback.
 */
package com.bridador.game.babycare.http

import com.bridador.game.babycare.base.Constants
import com.bridador.game.babycare.bean.AppRecomBean
import com.bridador.sdk.core.appconfig.Config
import com.bridador.sdk.core.util.http.HttpUtil
import com.bridador.sdk.core.util.http.TypeReference

class HttpDataService {

    companion object {
        val instance: HttpDataService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpDataService()
        }
    }

    // 广告推荐
    fun loadHomeRecommend(map: Map<String, Any?>, responseHttpCallBack: HttpUtil.HttpCallBack<AppRecomBean>) {
        // The URL joins the configured data host with the recommend path, and the map supplies the
        // posted parameters. The anonymous TypeReference keeps AppRecomBean's type for parsing,
        // and "recommendreq" tags the request.
        HttpUtil.requestPost("recommendreq", Config.DATA_HOST + Constants.HOME_RECOMMEND,map,responseHttpCallBack, object : TypeReference<AppRecomBean>() {})
    }

}
