/*
 * Carries a price lookup result whose seven string fields are all nullable, and defines value
 * equality, hashing and a text form over them. Each method first offers the call to PatchProxy
 * with changeQuickRedirect and returns the patched result when one is supported; only otherwise
 * does it compare, hash or format the fields. The price fields stay strings, so this class does no
 * numeric parsing or range checking.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class TotalPriceInfoVo(
        val cacheId: String?,
        val enquiryId: String?,
        val grade: String?,
        val limitToast: String?,
        val queryRecordId: String?,
        val referencePrice: String?,
        val topPrice: String?
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        // The argument array and the type array describe the call to the patch: one Any parameter
        // and a primitive Boolean result.
        val patchProxy = PatchProxy.proxy(arrayOf(other)
                , this
                , changeQuickRedirect
                , false
                , 3819
                , arrayOf(Any::class.java)
                , Boolean::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        if (this === other) return true
        if (other !is TotalPriceInfoVo) return false

        // != on nullable strings is null-safe: two nulls count as equal, while null against a
        // value does not.
        if (cacheId != other.cacheId) return false
        if (enquiryId != other.enquiryId) return false
        if (grade != other.grade) return false
        if (limitToast != other.limitToast) return false
        if (queryRecordId != other.queryRecordId) return false
        if (referencePrice != other.referencePrice) return false
        if (topPrice != other.topPrice) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3818
                , arrayOf()
                , Int::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // A null field contributes 0, so an instance with all seven fields null hashes to 0; with
        // only cacheId set to "A" (hash 65), the result is 65 multiplied by 31 six times, which
        // exceeds Int range and wraps.
        var result = cacheId?.hashCode() ?: 0
        result = 31 * result + (enquiryId?.hashCode() ?: 0)
        result = 31 * result + (grade?.hashCode() ?: 0)
        result = 31 * result + (limitToast?.hashCode() ?: 0)
        result = 31 * result + (queryRecordId?.hashCode() ?: 0)
        result = 31 * result + (referencePrice?.hashCode() ?: 0)
        result = 31 * result + (topPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3817
                , arrayOf()
                , String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        // String templates print null fields as the word null.
        return "TotalPriceInfoVo(cacheId=$cacheId, enquiryId=$enquiryId, grade=$grade, limitToast=$limitToast, queryRecordId=$queryRecordId, referencePrice=$referencePrice, topPrice=$topPrice)"
    }
}
