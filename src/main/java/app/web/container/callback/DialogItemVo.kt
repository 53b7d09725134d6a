/*
 * Holds one dialog list entry: a main text and an optional sub text. Equality, hash and the string
 * form are all built from exactly those two fields. Each of the three overrides first offers
 * itself to PatchProxy and returns the patched result when one is supported. Both fields are var,
 * so changing either after the item is stored in a hash-based collection changes its hash.
 */
package app.web.container.callback

import androidx.annotation.RestrictTo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * RestrictTo with LIBRARY_GROUP makes lint flag uses of this class from outside the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DialogItemVo(
    public var text: String?,
    public var subText: String? = null
) {

    public override fun equals(other: Any?): Boolean {

        val quickRedirectResult = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            8644,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType as Class<Boolean>
        )

        if (quickRedirectResult.isSupported) {
            return quickRedirectResult.result as Boolean
        }

        // Identity is checked first, then type, then each field with null-aware equality; two
        // items with both fields null are equal.
        return when {
            this === other -> true
            other !is DialogItemVo -> false
            this.text != other.text -> false
            this.subText != other.subText -> false
            else -> true
        }
    }


    public override fun hashCode(): Int {

        val quickRedirectResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8643,
            emptyArray(),
            Int::class.javaPrimitiveType as Class<Int>
        )

        if (quickRedirectResult.isSupported) {
            return quickRedirectResult.result as Int
        }

        // Example: text null and subText "b" give 31 * 0 + "b".hashCode() = 98. A null field
        // contributes 0, which is consistent with equals treating two nulls as equal.
        var hash = this.text?.hashCode() ?: 0
        val result = 31 * hash
        hash = this.subText?.hashCode() ?: 0
        return result + hash
    }

    public override fun toString(): String {

        val quickRedirectResult = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            8642,
            emptyArray(),
            String::class.java
        )

        if (quickRedirectResult.isSupported) {
            return quickRedirectResult.result as String
        }

        val textValue = this.text
        val subTextValue = this.subText
        // Null fields print as the word null, for example InternalDialogItemVo(text=a,
        // subText=null).
        return "InternalDialogItemVo(text=" + textValue + ", subText=" + subTextValue + ')'.toString()
    }

    companion object {

        /**
         * This is the patch hook shared by the three overrides above; PatchProxy receives it
         * before each body runs.
         */
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
