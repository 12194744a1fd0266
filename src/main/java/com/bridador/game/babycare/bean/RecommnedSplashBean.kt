/*
 * Three nullable strings, null by default, in a Java-serializable mutable holder.
 */
package com.bridador.game.babycare.bean

import java.io.Serializable

class RecommnedSplashBean:Serializable{
    var splashUrl:String?=null
    var splashJump:String?=null
    var splashPackageName:String?=null
}
