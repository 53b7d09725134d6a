package com.ralsavex.module.core

import android.app.Application
import android.content.Context

/**
 * What the boot steps are given: the application, the debug flag and the params added by the
 * builder. A param is stored as it was added (String or Int) and every getter returns it as is,
 * so the caller's cast decides its type.
 */
class ModuleConfig private constructor(
    val application: Application,
    val debug: Boolean,
    private val params: Map<String, Any?>,
) {

    val isDebug: Boolean
        get() = debug

    val context: Context
        get() = application

    fun get(key: String): Any? = params[key]

    @Suppress("UNCHECKED_CAST")
    @JvmName("getAs")
    fun <T> get(key: String): T? = params[key] as T?

    fun getValue(key: String): Any? = params[key]

    fun getExtra(key: String): Any? = params[key]

    fun getString(key: String): Any? = params[key]

    class Builder {
        private var debug = false
        private var application: Application? = null
        private val params = LinkedHashMap<String, Any?>()

        fun setDebug(debug: Boolean): Builder = apply { this.debug = debug }

        fun setApplication(application: Application): Builder = apply { this.application = application }

        fun addParam(key: String, value: String?): Builder = apply { params[key] = value }

        fun addParam(key: String, value: Int): Builder = apply { params[key] = value }

        fun build(): ModuleConfig = ModuleConfig(requireNotNull(application), debug, LinkedHashMap(params))
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
