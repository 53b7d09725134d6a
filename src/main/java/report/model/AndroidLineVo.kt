/*
 * Holds one device record as 21 non-null strings, with equality, hashing and text form written out
 * by hand over all of them. Each of the three overrides first asks PatchProxy using the shared
 * changeQuickRedirect field and returns its result when that result is reported supported;
 * otherwise the field code runs. equals and hashCode cover the same 21 fields, so, without a
 * redirect, equal records hash alike.
 */
package report.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * As a data class it also gets copy and componentN functions, while the explicit equals, hashCode
 * and toString below replace the generated ones.
 */
data class AndroidLineVo(
    val activation_time: String,
    val birth_time: String,
    val code: String,
    val country: String,
    val guarantee_status: String,
    val guarantee_time: String,
    val imei: String,
    val model: String,
    val repair_message: String,
    val small_model: String,
    val sn: String,
    val produceDate: String,
    val warrEndDate: String,
    val version: String,
    val color: String,
    val title: String,
    val ram: String,
    val network: String,
    val type_name: String,
    val model_name: String,
    val brand_name: String
) {
    override fun equals(other: Any?): Boolean {
        // The redirect's result is cast to Boolean, so a supported redirect has to supply one or
        // the cast throws.
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 3620,
            arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        // Also returns false for null; the class is final, so only AndroidLineVo instances reach
        // the field checks.
        if (other !is AndroidLineVo) {
            return false
        }
        // String == compares contents, and && stops at the first differing field.
        return activation_time == other.activation_time &&
            birth_time == other.birth_time &&
            code == other.code &&
            country == other.country &&
            guarantee_status == other.guarantee_status &&
            guarantee_time == other.guarantee_time &&
            imei == other.imei &&
            model == other.model &&
            repair_message == other.repair_message &&
            small_model == other.small_model &&
            sn == other.sn &&
            produceDate == other.produceDate &&
            warrEndDate == other.warrEndDate &&
            version == other.version &&
            color == other.color &&
            title == other.title &&
            ram == other.ram &&
            network == other.network &&
            type_name == other.type_name &&
            model_name == other.model_name &&
            brand_name == other.brand_name
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3619,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Folds fields in declaration order as hash = 31 * hash + fieldHash with Int wraparound;
        // e.g. if the first two fields hash to 1 and 2, the value is 31 * 1 + 2 = 33 before code
        // is added.
        var hash = activation_time.hashCode()
        hash = 31 * hash + birth_time.hashCode()
        hash = 31 * hash + code.hashCode()
        hash = 31 * hash + country.hashCode()
        hash = 31 * hash + guarantee_status.hashCode()
        hash = 31 * hash + guarantee_time.hashCode()
        hash = 31 * hash + imei.hashCode()
        hash = 31 * hash + model.hashCode()
        hash = 31 * hash + repair_message.hashCode()
        hash = 31 * hash + small_model.hashCode()
        hash = 31 * hash + sn.hashCode()
        hash = 31 * hash + produceDate.hashCode()
        hash = 31 * hash + warrEndDate.hashCode()
        hash = 31 * hash + version.hashCode()
        hash = 31 * hash + color.hashCode()
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + ram.hashCode()
        hash = 31 * hash + network.hashCode()
        hash = 31 * hash + type_name.hashCode()
        hash = 31 * hash + model_name.hashCode()
        hash = 31 * hash + brand_name.hashCode()
        return hash
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 3618,
            arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Every field appears in declaration order, including the imei and sn values in plain
        // text.
        return "AndroidLineVo(activation_time=$activation_time, birth_time=$birth_time, code=$code, country=$country, guarantee_status=$guarantee_status, guarantee_time=$guarantee_time, imei=$imei, model=$model, repair_message=$repair_message, small_model=$small_model, sn=$sn, produceDate=$produceDate, warrEndDate=$warrEndDate, version=$version, color=$color, title=$title, ram=$ram, network=$network, type_name=$type_name, model_name=$model_name, brand_name=$brand_name)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
