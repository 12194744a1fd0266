// Replacement for the maker's core SDK (not served here): a property delegate over the shared
// preferences file that setContext names, typed as SPUtil does.
package com.bridador.sdk.core.util.sp

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SPreference<T>(private val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        private lateinit var prefs: SharedPreferences

        fun setContext(context: Context, fileName: String) {
            prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = SPUtil.get(prefs, name, default) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        SPUtil.put(prefs, name, value)
    }
}
