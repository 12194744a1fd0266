/*
 * A mutable recommendation entry whose url, jump and packageName are all nullable.
 */
package com.bridador.game.babycare.bean

class AppRecommnedBean {
    var url: String? = null
    var jump: String? = null
    var packageName: String? = null
}
