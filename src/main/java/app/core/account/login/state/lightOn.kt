package app.core.account.login.state

import app.login.LoginManager

/**
 * Login state kept beside the stored user. On logout the page clears the stored user, then calls
 * [reset] so that no earlier failed attempt asks the next user to log in again.
 */
class lightOn private constructor() {

    companion object {
        @JvmField
        val instance = lightOn()
    }

    fun reset() {
        LoginManager.getInstance().setNeedRelogin(false)
    }
}
