/*
 * Keeps the user id, token and token suffix in companion fields shared by every instance, DEFAULT
 * included. setUid derives tokenSuffix from the token held at that moment, so setToken must run
 * first for the suffix to reflect a new token.
 */
package f.k.f.c0.b.whitelist

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SessionState {

    companion object {
        /**
         * 存储用户id.
         */
        @JvmField
        var uid: String = "0"

        /**
         * 存储用户的 t 参.
         */
        @JvmField
        var token: String = ""

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmField
        var tokenSuffix = ""


        @JvmField
        val DEFAULT = SessionState()
    }

    fun setToken(newToken: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(newToken), this, changeQuickRedirect, false, 4762,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // Null or empty clears the token. Otherwise its first four characters are dropped, so
            // a non-empty value shorter than four characters makes substring throw.
            token = if (newToken.isNullOrEmpty()) {
                ""
            } else {
                newToken.substring(4)
            }
        }
    }

    fun setUid(newUid: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(newUid), this, changeQuickRedirect, false, 4763,
                arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        } else {
            uid = newUid

            // tokenSuffix drops four more characters from the stored token: setToken("abcd1234xy")
            // stores "1234xy", and a later setUid gives "xy".
            tokenSuffix = if (token.isEmpty()) {
                ""
            } else {
                token.substring(4)
            }
        }
    }

}
