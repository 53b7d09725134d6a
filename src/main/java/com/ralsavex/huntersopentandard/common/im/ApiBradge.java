package com.ralsavex.huntersopentandard.common.im;

import androidx.annotation.Keep;

import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.utils.ValueParser;
import com.ralsavex.login.vo.UserLoginInfo;

import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;

/**
 * 主模块为消息模块提供的接口（main/ApiBradge）。登录时由 LoginInitializer 注册
 */
@ApiController(module = "main", controller = "ApiBradge")
public class ApiBradge {

    /**
     * 检查IM登录：已登录而长连接未连上时，以当前uid和ppu建连（消息中心等页面回到前台时发出）
     */
    @ApiAction(action = "apiBradgeCheckIMLogin", workThread = false)
    @Keep
    public void checkImLogin(ApiRequest request) {
        UserLoginInfo user = UserLoginInfo.getInstance();
        if (user.haveLogged() && !ConnectionModel.getInstance().isConnected()) {
            ConnectionModel.getInstance().login(ValueParser.toLong(user.getUid()), user.getPpu());
        }
    }
}
