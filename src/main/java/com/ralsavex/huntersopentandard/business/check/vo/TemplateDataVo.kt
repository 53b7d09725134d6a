/*
 * Holds a template list with its id and version as an immutable value, with equality, hashing and
 * text form written out by hand. Each of the three methods first asks PatchProxy whether a patch
 * set in changeQuickRedirect handles the call, and if so returns the patch's result; otherwise it
 * falls through to the field-by-field logic.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class TemplateDataVo(
        val template: List<TemplateVo>,
        val templateId: Int,
        val templateVersion: Int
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
                , 3809
                , arrayOf(Any::class.java)
                , Boolean::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        if (this === other) return true
        if (other !is TemplateDataVo) return false

        // List equality compares the TemplateVo elements in order, so the result depends on
        // TemplateVo.equals.
        if (template != other.template) return false
        if (templateId != other.templateId) return false
        if (templateVersion != other.templateVersion) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3808
                , arrayOf()
                , Int::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        var result = template.hashCode()
        // With template hash h, templateId 2 and templateVersion 3 the result is 31*(31*h+2)+3 =
        // 961h+65; Int overflow wraps silently.
        result = 31 * result + templateId
        result = 31 * result + templateVersion
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3807
                , arrayOf()
                , String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "TemplateDataVo(template=$template, templateId=$templateId, templateVersion=$templateVersion)"
    }
}
