/*
 * Serializable holder of three mutable nullable strings, all null until assigned.
 */
package com.bridador.game.babycare.bean

import java.io.Serializable

class RecommnedHomeListBean:Serializable{
    var homelisticonUrl:String?=null
    var homelistJump:String?=null
    var homelistPackageName:String?=null
}
