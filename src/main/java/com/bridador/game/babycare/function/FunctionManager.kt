/*
 * Forwards a purchased product id and its Purchase to one registered listener through a
 * process-wide instance. addFunction replaces any earlier listener, removeFunction clears it, and
 * invokeFunction does nothing while none is set.
 */
package com.bridador.game.babycare.function

import com.android.billingclient.api.Purchase

class FunctionManager {

    private var functionListener: FunctionListener? = null


    fun addFunction(functionListener: FunctionListener) {
        this.functionListener = functionListener
    }

    fun removeFunction (){
        functionListener = null
    }

    fun invokeFunction(pid: String, purchase: Purchase) {
        functionListener?.function(pid, purchase)
    }


    interface FunctionListener {
        fun function(pid: String, purchase: Purchase)
    }

    companion object {
        val instance: FunctionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FunctionManager()
        }
    }

}
