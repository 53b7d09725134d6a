/*
 * Wires a title bar in a BaseActivity's layout. The constructor looks up the root, the left and
 * right images, the title and the right text by id, and registers itself as click listener on the
 * left image, right image and right text. Each click passes through the instrumentation enter and
 * exit hooks and click tracking. Only the left image acts, by finishing the activity.
 */
package app.titlebar;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.uilib.common.ZZTextView;
import com.ralsavex.uilib.image.ZZImageView;

import app.ViewIds;

@NBSInstrumented
public class TitleBar
        implements View.OnClickListener {

    public BaseActivity activity;

    public ZZImageView leftImage, rightImage;

    public ZZTextView titleText, rightText;

    public View rootView;

    public TitleBar(BaseActivity activity) {
        this.activity = activity;

        //init
        rootView = activity.findViewById(ViewIds.layout_root);
        // findViewById returns null when the activity's layout lacks an id, and a missing
        // clickable view makes initListeners throw a NullPointerException.
        leftImage = activity.findViewById(ViewIds.img_head_bar_left);
        titleText = activity.findViewById(ViewIds.tv_head_bar_title);
        rightImage = activity.findViewById(ViewIds.img_head_bar_right);
        rightText = activity.findViewById(ViewIds.tv_head_bar_right);

        initListeners();
    }

    /**
     * 初始化控件监听
     */
    private void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 523, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Both return paths call onClickEventExit, so each enter hook is paired with an exit.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 528, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        // Clicks on the right image and right text are tracked but otherwise do nothing here.
        if (v.getId() == ViewIds.img_head_bar_left) {
            //点击左边的按钮结束当前页面
            if (activity != null) {
                activity.finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
