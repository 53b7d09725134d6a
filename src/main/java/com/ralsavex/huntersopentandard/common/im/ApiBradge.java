package com.ralsavex.huntersopentandard.common.im;

import androidx.annotation.Keep;

import com.ralsavex.base.notification.permission.GrantNotificationPermissionDialogParam;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.im.sdk.core.model.ConnectionModel;
import com.ralsavex.im.sdk.utils.ValueParser;
import com.ralsavex.login.vo.UserLoginInfo;

import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiRequest;
import lib.common.util.helper.AppHelper;

import java.util.Arrays;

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

    /**
     * 消息中心通知授权弹窗的参数：通知未开启时答以标题与逐行提示；已开启则不答，不弹窗
     */
    @ApiAction(action = "getGrantNotificationPermissionDialogParam", workThread = false)
    @Keep
    public void getGrantNotificationPermissionDialogParam(ApiRequest request) {
        if (request.getCallback() == null || AppHelper.app().isNotificationEnabled()) {
            return;
        }
        GrantNotificationPermissionDialogParam param = new GrantNotificationPermissionDialogParam();
        param.title = AppHelper.app().getString(R.string.grant_notification_dialog_title);
        param.contents = Arrays.asList(AppHelper.app().getContext().getResources().getStringArray(R.array.grant_notification_dialog_contents));
        request.setResult(param);
    }
}
