package com.pelvatix.base.utils

import android.content.Context
import com.kotlin.base.common.PreferenceStore
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept whole in the app's preferences, through PreferenceStore, under the given key:
 * the value is Java-serialized and stored as Base64 text. A missing key reads as the default.
 */
class PrefDelegate<T>(context: Context, private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val text = PreferenceStore.getString(key).ifEmpty { return default }
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use {
            return it.readObject() as T
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        PreferenceStore.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
    }
}
