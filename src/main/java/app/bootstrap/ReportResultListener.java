/*
 * Receives the outcome of a report request for MainActivity. Both callbacks reset the activity's
 * mStart to 0 and close the loading dialog. On failure it also posts a new CheckOrderVo on the
 * event bus and shows an error toast. On success it parses the JSON with the injected Gson and
 * routes to the report page with the parsed content.
 */
package app.bootstrap;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.business.check.vo.CheckResultReportVo;
import com.ralsavex.huntertools.listener.ReportListener;
import com.ralsavex.zzrouter.vo.RouteBus;

import app.dialog.helper.LoadingDialogHelper;
import app.event.EventBusUtils;
import f.k.f.t.a.model.CheckOrderVo;
import app.info.locator.ServiceLocator;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;
import app.router.UrlRouter;

/**
 * 报告数据回调
 */
public class ReportResultListener implements ReportListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MainActivity activity;
    public final Gson         gson;

    public ReportResultListener(MainActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void onFailed(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2485, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.mStart = 0L;
        // Posting happens before the dialog closes, so event subscribers run while the dialog may
        // still be showing.
        EventBusUtils.post(new CheckOrderVo());
        LoadingDialogHelper.INSTANCE.dismissLoadingDialog();
        // An empty message falls back to the default failure text. Otherwise the given message is
        // shown as is.
        ToastBuilder.make((message.isEmpty() ? "验机失败" : message), ToastStyle.ERROR).show();
    }

    @Override
    public void onSuccess(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2484, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.mStart = 0L;
        LoadingDialogHelper.INSTANCE.dismissLoadingDialog();
        // Gson returns null for null or empty input, and in that case no navigation happens.
        // Malformed JSON throws JsonSyntaxException instead.
        CheckResultReportVo resultVo = gson.fromJson(data, CheckResultReportVo.class);
        if (resultVo != null) {
            RouteBus e2 = UrlRouter.create();
            e2.module = "core";
            e2.page = "ios_report";
            e2.action = "jump";
            // The data part is serialized back to JSON with a new Gson, and the param string is
            // sent as report_force_data. The jump targets ServiceLocator's top activity, not the
            // stored one.
            e2
                .putString("reportData", new Gson().toJson(resultVo.getData()))
                .putString("report_force_data", resultVo.getParam())
                .jump(ServiceLocator.context.getTopActivity());
        }
    }

}
