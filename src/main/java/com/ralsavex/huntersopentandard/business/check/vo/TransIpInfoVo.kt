/*
 * Holds an IP address with country, province, city and operator next to a second address field,
 * myIpAddress, all as nullable strings. Equality, hashing and the text form are written out field
 * by field, and each is first routed through PatchProxy so that a patch assigned to
 * changeQuickRedirect can supply the result instead.
 */
package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@Keep
data class TransIpInfoVo(
        val ipAddress: String?,
        val country: String?,
        val province: String?,
        val city: String?,
        val operator: String?,
        val myIpAddress: String?
){
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf(other)
                , this
                , changeQuickRedirect
                , false
                , 3824
                , arrayOf(Any::class.java)
                , Boolean::class.javaPrimitiveType)
        // The cast assumes the patch returns a Boolean; any other type throws ClassCastException
        // here.
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean
        }
        if (this === other) return true
        if (other !is TransIpInfoVo) return false

        // All six fields must match, so two records with the same ipAddress still differ when
        // myIpAddress differs.
        if (ipAddress != other.ipAddress) return false
        if (country != other.country) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (operator != other.operator) return false
        if (myIpAddress != other.myIpAddress) return false

        return true
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3823
                , arrayOf()
                , Int::class.javaPrimitiveType)
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // With every field null except city, whose hash is c, the result is 961c: the fields
        // before city leave result at 0, and operator and myIpAddress each multiply by 31 and add
        // 0.
        var result = ipAddress?.hashCode() ?: 0
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (province?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (operator?.hashCode() ?: 0)
        result = 31 * result + (myIpAddress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf()
                , this
                , changeQuickRedirect
                , false
                , 3822
                , arrayOf()
                , String::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as String
        }
        return "TransIpInfoVo(ipAddress=$ipAddress, country=$country, province=$province, city=$city, operator=$operator, myIpAddress=$myIpAddress)"
    }
}
