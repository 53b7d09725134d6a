/*
 * Holds whitelist configuration lists and an error-handling mode. The setters are private and
 * nothing in the class assigns them, so outside code can fill them only through reflection, such
 * as JSON deserialization.
 */
package com.ralsavex.module.webview.container.buz.whitelist

import androidx.annotation.Keep

@Keep
class WebDomainWhiteVo {
    var urlDomainWhiteList: List<String>? = null
        private set

    var urlDomainWhitePaths: List<String>? = null
        private set

    var urlAppendQueryParamsWhiteList: List<String>? = null
        private set

    var cookies: List<String>? = null
        private set

    var banCookies: List<String>? = null
        private set

    var mixValidateErrorType: String? = null
        private set

    var hosts: List<String>? = null
        private set

    /**
     * A null mode or any value other than "1" means a failed cloud check is not let through.
     */
    fun canPassWhenCloudVerifyError() = "1" == mixValidateErrorType
}
