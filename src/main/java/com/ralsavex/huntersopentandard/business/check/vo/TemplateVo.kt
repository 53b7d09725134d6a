/*
 * Describes one template step, namely its number, name and property items, as an immutable value
 * whose equals, hashCode and toString can each be answered by a patch through PatchProxy before
 * the field logic runs. TemplateDataVo compares and hashes its template list through these
 * methods.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class TemplateVo(
        val properties: List<PropertiesItemVo>,
        val step: Int,
        val stepName: String
) {
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other)
                , this
                , changeQuickRedirect
                , false
                , 3814
                , arrayOf(Any::class.java)
                , Boolean::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        if (this === other) return true
        if (other !is TemplateVo) return false

        // Uses the same three fields as hashCode, which keeps equal objects hashing equally.
        if (properties != other.properties) return false
        if (step != other.step) return false
        if (stepName != other.stepName) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3813
                , arrayOf()
                , Int::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        var result = properties.hashCode()
        result = 31 * result + step
        // For properties hash p, step 1 and stepName "A" (hash 65) the result is 31*(31*p+1)+65 =
        // 961p+96.
        result = 31 * result + stepName.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3812
                , arrayOf()
                , String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "TemplateVo(properties=$properties, step=$step, stepName=$stepName)"
    }
}
