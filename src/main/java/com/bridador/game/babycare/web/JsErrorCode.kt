/*
 * Maps each outcome reported back to the page to a numeric code and message.
 */
package com.bridador.game.babycare.web

enum class JsErrorCode(var code: Long, var msg: String) {
    SUCCESS(0L, "success"),
    ERROR(-1L, "未知错误"),
    INVALID_DEEP_LINK(990003L, "无效的路由"),
    INVALID_VERSION_CODE(990005L, "无效的js-sdk版本号"),
    INVALID_HANDLER_NAME(990006L, "无效的交互名称")
}
