// Stand-in for Anko's support-fragment helpers (not served on Maven Central), written from the app's callers.
@file:JvmName("SupportToasts")
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import android.widget.Toast

fun Fragment.toast(message: CharSequence): Toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).apply { show() }
fun Fragment.toast(message: Int): Toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).apply { show() }
