/*
 * Mutable Serializable holder for three nullable strings, each starting as null.
 */
package com.bridador.game.babycare.bean

import java.io.Serializable

class RecommnedHomeBean:Serializable{
    var homeiconUrl:String?=null
    var homeJump:String?=null
    var homePackageName:String?=null
}
