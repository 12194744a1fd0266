/*
 * Carries a message passed to the handlers, holding a version number and an optional Data payload
 * of keys, values, ad settings and display flags.
 */
package com.bridador.game.babycare.web

import java.util.HashMap

class JsMsgBean {
    val version = 0

    var data: Data? = null

    class Data {
        val keys: List<String>? = null
        val key: String? = null
        val value: HashMap<Any, Any>? = null
        var adOperate: String? = null
        var metrics: List<String>? = null
        var adType: String? = null
        var show: String = ""
        var isShow: Boolean? = false
    }
}
