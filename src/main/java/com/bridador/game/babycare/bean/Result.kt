/*
 * The middle layer of AppRecomBean, holding an optional ResultData that defaults to null.
 */
package com.bridador.game.babycare.bean

data class Result(
    val result: ResultData? = null
)
