/*
 * Backs a property with one SharedPreferences entry. getKey resolves the key, then readValue and
 * writeValue pick the typed getter or putter from the runtime type of the default or new value.
 * Only Long, String, Int, Boolean and Float are handled; any other type throws
 * IllegalArgumentException.
 */
package com.velreren.d.c.a.prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

/**
 * 基于 SharedPreferences 的属性委托，name 为空时使用属性名的小写作为 key
 */
class PrefsDelegate<T : Any>(
    private val context: Context,
    private val name: String,
    private val defaultValue: T,
    private val prefsName: String
) {
    /**
     * The SharedPreferences instance is created lazily on the first read or write, not when the
     * delegate is constructed.
     */
    private val prefs: SharedPreferences by lazy(SharedPrefsProvider(this))

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return readValue(getKey(property))
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        writeValue(getKey(property), value)
    }

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    private fun readValue(key: String): T {
        return with(prefs) {
            // The getter follows defaultValue's type, so a key stored with a different type makes
            // SharedPreferences throw ClassCastException.
            when (defaultValue) {
                is Long -> getLong(key, defaultValue)
                is String -> getString(key, defaultValue)
                is Int -> getInt(key, defaultValue)
                is Boolean -> getBoolean(key, defaultValue)
                is Float -> getFloat(key, defaultValue)
                else -> throw IllegalArgumentException("This type can't be fetched from Preferences")
            }
        } as T
    }

    /**
     * For example, an empty name with a property called lastSyncTime gives the key "lastsynctime".
     */
    private fun getKey(property: KProperty<*>): String = if (name.isEmpty()) property.name.toLowerCase() else name

    private fun writeValue(key: String, value: T) {
        // Each put returns the editor, and apply() then commits it asynchronously. An unsupported
        // type throws before anything is applied.
        prefs.edit().apply {
            when (value) {
                is Long -> putLong(key, value)
                is String -> putString(key, value)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                is Float -> putFloat(key, value)
                else -> throw IllegalArgumentException("This type can't be saved into Preferences")
            }.apply()
        }
    }

    companion object {
        // Bridges for SharedPrefsProvider, which opens the preferences file of a delegate.
        @JvmStatic
        fun accessContext(delegate: PrefsDelegate<*>): Context = delegate.context

        @JvmStatic
        fun accessPrefName(delegate: PrefsDelegate<*>): String = delegate.prefsName
    }
}
