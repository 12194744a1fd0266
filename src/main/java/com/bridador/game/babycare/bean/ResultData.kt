/*
 * The innermost payload; dataJson defaults to an empty string and the other fields are required.
 */
package com.bridador.game.babycare.bean

data class ResultData(
    var dataJson: String? = "",
    val id: Int,
    val os: String,
    val pageTitle: String,
    val subtabKey: String
)
