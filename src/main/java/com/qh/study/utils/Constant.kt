/*
 * Declares key names for string, boolean, int, parcelable and serializable values; being private,
 * they are visible only within this file.
 */
package com.qh.study.utils

private const val KEY_STRING = "key_string"

private const val KEY_BOOL = "key_bool"

private const val KEY_INT = "key_int"

private const val KEY_PARCELABLE = "key_parcelable"

private const val KEY_SERIALIZABLE = "key_serializable"
