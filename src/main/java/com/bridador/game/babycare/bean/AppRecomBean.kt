/*
 * A response envelope holding an error code, an error message and an optional nested Result.
 */
package com.bridador.game.babycare.bean

data class AppRecomBean(
    val errorCode: Int,
    val errorMessage: Any,
    val result: Result? = null
)
