package app.routing

import app.platform.router.RouteTableBase
import com.ralsavex.module.im.business.contacts.bravo.MessageCenterFragmentBravo
import com.ralsavex.module.im.business.followerMsg.FollowerMsgFragment
import com.ralsavex.module.im.business.poke.PokeSettingFragment
import com.ralsavex.module.im.business.selectContacts.view.SelectContactsFragment
import com.ralsavex.module.im.business.chat.ChatFragment
import com.ralsavex.module.im.business.chatSm.ChatSmFragment
import com.ralsavex.module.im.quickreply.QuickReplySettingActivity
import com.ralsavex.login.page.LoginActivity
import com.ralsavex.module.im.rtc.view.CallingActivity
import com.ralsavex.module.im.rtc.view.ReceiveCallActivity
import com.ralsavex.login.page.WeChatLoginActivity
import lib.common.router.model.RouteAuth
import com.ralsavex.huntersopentandard.common.media.editpicture.EditPictureActivity
import com.ralsavex.huntersopentandard.common.media.selectpicture.SelectPictureActivityVersionTwo
import com.ralsavex.huntersopentandard.common.media.takepicture.CameraActivity
import com.ralsavex.huntersopentandard.common.media.videorecord.WBVideoRecordActivity
import com.ralsavex.login.page.BindActivity
import com.ralsavex.login.page.BindWechatActivity
import com.ralsavex.login.page.IdentityVerifyActivity
import com.ralsavex.login.page.SelectRoleActivity
import com.ralsavex.module.webview.MainActivity

/**
 * The routes of the @Route pages outside the app module's table (HunterRouteTable): the login,
 * media, chat and web modules. Every route uses group "core" and action "jump", as their @Route
 * annotations say. ZZRouterPlugin registers these lines after HunterRouteTable's.
 */
class ModuleRouteTable : RouteTableBase() {

    override fun registerAuth() {
        // loginVerify's @RouteAuth(auth = 1): only jumps from inside the app open it.
        val loginVerify = RouteAuth()
        loginVerify.group = "core"
        loginVerify.page = "loginVerify"
        loginVerify.authFlags = 1L
        routeAuths.add(loginVerify)
    }

    override fun getJumpPrefix(): String = ""

    override fun registerRoutes() {
        // the chat page is a fragment: its RouteJumper opens ChatActivity with the extras
        addRoute("core", "chat", "jump", ChatFragment::class.java, 1)
        // the sub-merchant chat page: its RouteJumper opens ChatSmActivity
        addRoute("core", "chatSm", "jump", ChatSmFragment::class.java, 1)
        // message center pages (fragments): their RouteJumper opens JumpingEntrancePublicActivity
        addRoute("core", "msgCenter", "jump", MessageCenterFragmentBravo::class.java, 1)
        addRoute("core", "pokeSetting", "jump", PokeSettingFragment::class.java, 1)
        addRoute("core", "selectContacts", "jump", SelectContactsFragment::class.java, 1)
        addRoute("core", "followerMsgList", "jump", FollowerMsgFragment::class.java, 1)
        addRoute("core", "quickReplySetting", "jump", QuickReplySettingActivity::class.java, 0)
        addRoute("core", "callingPage", "jump", CallingActivity::class.java, 0)
        addRoute("core", "receiveCallPage", "jump", ReceiveCallActivity::class.java, 0)
        addRoute("core", "WizCamera", "jump", CameraActivity::class.java, 0)
        addRoute("core", "editPicture", "jump", EditPictureActivity::class.java, 0)
        addRoute("core", "selectPic", "jump", SelectPictureActivityVersionTwo::class.java, 0)
        addRoute("core", "recordVideo", "jump", WBVideoRecordActivity::class.java, 0)
        addRoute("core", "loginVerify", "jump", LoginActivity::class.java, 0)
        addRoute("core", "loginWechat", "jump", WeChatLoginActivity::class.java, 0)
        addRoute("core", "loginBind", "jump", BindActivity::class.java, 0)
        addRoute("core", "loginSelectRole", "jump", SelectRoleActivity::class.java, 0)
        addRoute("core", "loginBindWechat", "jump", BindWechatActivity::class.java, 0)
        addRoute("core", "loginIdentityVerify", "jump", IdentityVerifyActivity::class.java, 0)
        addRoute("core", "Demo", "jump", MainActivity::class.java, 0)
    }
}
