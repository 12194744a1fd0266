/*
 * An interface with two hooks; initParam receives a Bundle that may be null.
 */
package com.bridador.game.babycare.base

import android.os.Bundle

/**
 * des:顶级View接口
 */
interface IBaseView {
    /**
     * 初始化界面传递参数
     */
    fun initParam(bundle: Bundle?)

    fun initViewObservable()

}
