/*
 * Wraps a nullable list of AppRecommnedBean that other code can read but not reassign.
 */
package com.bridador.game.babycare.bean

class RecommendationList {
    var data: ArrayList<AppRecommnedBean>? = null
        private set
}
