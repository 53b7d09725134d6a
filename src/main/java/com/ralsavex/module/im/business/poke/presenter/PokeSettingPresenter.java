package com.ralsavex.module.im.business.poke.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralsavex.base.page.BaseFragment;
import com.ralsavex.im.module.ImTrace;
import com.ralsavex.module.im.business.poke.PokeTimeUtils;
import com.ralsavex.module.im.business.poke.view.PokeSettingView;
import com.ralsavex.module.im.view.TimeSelectView;
import com.ralsavex.module.im.vo.PokeMsgVo;
import com.ralsavex.module.im.vo.TemplateMessageVo;
import com.ralsavex.netcontroller.error.ReqError;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.im.request.PokeSettingRequest;
import app.im.request.PokeTemplateRequest;
import app.toast.ToastMaker;
import app.toast.ToastStyle;
import request.core.CancellableTask;
import request.core.ChildTask;
import request.impl.RegistryMarker;
import request.impl.RequestHub;

/**
 * 提醒设置：持有所选的原因、时间、提醒方式及接收人；原因取自服务端模板，发送时保存到服务端
 */
public class PokeSettingPresenter {

    /**
     * 页面参数：接收人uid与显示名
     */
    public static final String KEY_RECEIVER_UID = "receiverUid";
    public static final String KEY_SENDEE = "sendee";

    private static final String REASON_HINT = "请选择提醒原因";
    private static final String TIME_HINT = "请选择提醒时间";

    private final PokeSettingView view;

    private String receiverUid;
    private String selectedReason;
    private String selectedReasonId;
    private String selectedTime;
    private boolean messageSelected = true;
    private List<TemplateMessageVo> reasons = new ArrayList<>();

    public PokeSettingPresenter(PokeSettingView view) {
        this.view = view;
    }

    public String getSelectedReason() {
        return selectedReason;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    private CancellableTask tracker() {
        return view.getPageFragment() instanceof BaseFragment ? ((BaseFragment) view.getPageFragment()).tracker : null;
    }

    public void parseArguments(Bundle arguments) {
        if (arguments != null) {
            receiverUid = arguments.getString(KEY_RECEIVER_UID);
            view.setSendeeText(arguments.getString(KEY_SENDEE));
        }
        view.setReasonWithIcon(REASON_HINT, null);
        view.setTimeText(TIME_HINT);
        view.setMessageSelected(messageSelected);
        view.updateSendEnabled();
        loadReasons();
    }

    private void loadReasons() {
        RequestHub.create().resolve(PokeTemplateRequest.class).execute(tracker(), new IReqWithEntityCaller<PokeMsgVo>() {
            @Override
            public void onSuccess(PokeMsgVo data, ChildTask task) {
                reasons = data == null || data.getTemplateMessages() == null ? new ArrayList<TemplateMessageVo>() : data.getTemplateMessages();
            }

            @Override
            public void onError(ReqError error, ChildTask task) {
            }

            @Override
            public void onFail(RegistryMarker marker, ChildTask task) {
            }
        });
    }

    /**
     * 从模板中选一条原因
     */
    public void onReasonClick() {
        if (reasons.isEmpty() || view.getHostActivity() == null) {
            return;
        }
        final String[] items = new String[reasons.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = reasons.get(i).getContent();
        }
        new AlertDialog.Builder(view.getHostActivity()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedReasonId = reasons.get(which).getMessageId();
                selectedReason = items[which];
                view.setReasonText(selectedReason);
                view.updateSendEnabled();
            }
        }).show();
    }

    /**
     * 选提醒时间：在 TimeSelectView 中选时间段与时分，确定后保存
     */
    public void onTimeClick() {
        if (view.getHostActivity() == null) {
            return;
        }
        TimeSelectView.timeLabels = new ArrayList<>(Arrays.asList(PokeTimeUtils.periods));
        final TimeSelectView timeSelectView = new TimeSelectView(view.getHostActivity());
        timeSelectView.setSelectedTime(new TimeSelectView.SelectedTime());
        new AlertDialog.Builder(view.getHostActivity()).setView(timeSelectView).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TimeSelectView.SelectedTime time = timeSelectView.getCurrentSelectedDate();
                selectedTime = time.getPeriod() == 0 ? PokeTimeUtils.periods[0] : String.format(Locale.CHINA, "%s %02d:%02d",
                        PokeTimeUtils.periods[time.getPeriod()], time.getHour(), time.getMinute());
                view.setTimeText(selectedTime);
                view.updateSendEnabled();
            }
        }).show();
    }

    /**
     * @param message true 系统消息提醒，false 电话提醒
     */
    public void selectRemindWay(boolean message) {
        messageSelected = message;
        view.setMessageSelected(message);
    }

    public void send() {
        ImTrace.trace("pokeSetting", "sendPokeSetting", "remindWay", messageSelected ? "message" : "phone");
        RequestHub.create().resolve(PokeSettingRequest.class)
                .setReceiverUid(receiverUid)
                .setReasonId(selectedReasonId)
                .setReason(selectedReason)
                .setTime(selectedTime)
                .setRemindWay(messageSelected ? "message" : "phone")
                .execute(tracker(), new IReqWithEntityCaller<Object>() {
                    @Override
                    public void onSuccess(Object data, ChildTask task) {
                        ToastMaker.make("提醒已设置", ToastStyle.SUCCESS).show();
                        if (view.getHostActivity() != null) {
                            view.getHostActivity().finish();
                        }
                    }

                    @Override
                    public void onError(ReqError error, ChildTask task) {
                        ToastMaker.make("网络错误", ToastStyle.FAIL).show();
                    }

                    @Override
                    public void onFail(RegistryMarker marker, ChildTask task) {
                        ToastMaker.make(marker == null ? "设置失败" : marker.getErrMsg(), ToastStyle.FAIL).show();
                    }
                });
    }
}
