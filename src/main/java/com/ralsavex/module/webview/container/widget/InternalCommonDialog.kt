/*
 * Common dialog with a title, a message and up to two action buttons, all read from a
 * DialogBuilder. create builds the instance and sets a no-title style, and show adds it only while
 * the FragmentManager can still commit. onCreateView then inflates the layout, findViewById caches
 * the child views and wires their clicks, and setViewParams fills or hides them from the builder,
 * in that order. A button click runs the matching builder listener and then dismisses the dialog.
 * Lifecycle methods pass their events to the NBS instrumentation, and each patchable method first
 * asks PatchProxy whether a replacement should run instead.
 */
package com.ralsavex.module.webview.container.widget

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Nullable
import androidx.annotation.RestrictTo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.tracking.ListUtils
import app.web.container.callback.DialogBuilder
import app.module.web.container.resource.generated.DrawableIds
import app.module.web.container.resource.generated.WebContainerStyles
import app.module.web.container.resource.generated.ToolbarIds
import app.module.web.container.resource.generated.WebContainerLayouts
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.ralsavex.autotrack.sdk.AutoTrackClick
import app.util.LogUtil
import java.util.Objects

/**
 * Dialog通用实现。
 *
 */
@NBSInstrumented
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class InternalCommonDialog private constructor(override val dialogParam: DialogBuilder<*>) :
    InternalBaseDialogFragment(dialogParam), View.OnClickListener {
    /**
     * Root view inflated in onCreateView; the other view fields are looked up from it and stay
     * null until then.
     */
    private var contentView: View? = null

    //标题
    private var titleText: TextView? = null

    //内容
    private var contentText: TextView? = null

    //确定文字
    private var operateOneBtn: TextView? = null

    //取消文字
    private var operateTwoBtn: TextView? = null

    //关闭按钮
    private var closeBtn: ImageView? = null

    //两个按钮间的分隔线
    private var btnMiddleDivider: View? = null

    //按钮区的分隔线
    private var partLine: View? = null

    /**
     * Shows the text, or collapses the view with GONE when the text is null or empty so it takes
     * no space; a null view is ignored. Example: a title of "" hides the title view, while
     * "Notice" sets the text and makes it visible.
     */
    fun setTextOrHide(textView: TextView?, charSequence: CharSequence?) {
        if (PatchProxy.proxy(arrayOf(textView, charSequence), this, changeQuickRedirect, false, 8635, arrayOf(TextView::class.java, CharSequence::class.java), Void.TYPE).isSupported) return
        if (textView != null) {
            if (TextUtils.isEmpty(charSequence)) {
                textView.visibility = View.GONE
            } else {
                textView.text = charSequence
                textView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; the NBS enter and exit calls bracket every path,
     * including the early return when PatchProxy takes the call.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 8637, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit()
            return
        }
        // Reports the click to the auto-tracking SDK before any builder listener runs.
        AutoTrackClick.autoTrackOnClick(v)
        when (v?.id) {
            ToolbarIds.webcontainer_dialog_operate_one_btn -> {
                // A failure in the caller's listener is printed and swallowed, so the dialog is
                // still dismissed below.
                try {
                    dialogParam.positiveListener?.onClick()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                Objects.requireNonNull(dialogParam)
                // dismissAllowingStateLoss does not throw when the host's state is already saved,
                // unlike dismiss.
                dismissAllowingStateLoss()
            }

            ToolbarIds.webcontainer_dialog_operate_two_btn -> {
                try {
                    dialogParam.negativeListener?.onClick()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                Objects.requireNonNull(dialogParam)
                dismissAllowingStateLoss()
            }

            // The close button is hidden by findViewById; this branch calls no builder listener
            // and only dismisses.
            ToolbarIds.webcontainer_dialog_close_btn -> {
                try {
                    Objects.requireNonNull(dialogParam)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                dismissAllowingStateLoss()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Inflates the layout without attaching it to the container, because the dialog attaches the
     * returned view itself, then caches and fills the views. When PatchProxy supplies a view, that
     * view is returned and the local setup is skipped, but the NBS end call still runs on both
     * paths.
     */
    @Nullable
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog", container
        )
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 8633, arrayOf(
            LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            val patchedView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(
                InternalCommonDialog::class.java.name,
                "com.ralsavex.module.webview.container.widget.InternalCommonDialog"
            )
            return patchedView
        }
        contentView = inflater.inflate(WebContainerLayouts.webcontainer_dialog_common, container, false)
        // findViewById must run before setViewParams, which dereferences the cached views with !!.
        findViewById()
        setViewParams()
        val view = contentView!!
        NBSFragmentSession.fragmentOnCreateViewEnd(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog"
        )
        return view
    }

    /**
     * Caches the child views from contentView and routes all three clickable views to onClick. The
     * !! calls throw NullPointerException if the layout lacks either button or the close button.
     */
    private fun findViewById() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8634, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        titleText = contentView?.findViewById(ToolbarIds.webcontainer_dialog_title_text)
        contentText = contentView?.findViewById(ToolbarIds.webcontainer_dialog_content_text)
        operateOneBtn = contentView?.findViewById(ToolbarIds.webcontainer_dialog_operate_one_btn)
        operateTwoBtn = contentView?.findViewById(ToolbarIds.webcontainer_dialog_operate_two_btn)
        closeBtn = contentView?.findViewById(ToolbarIds.webcontainer_dialog_close_btn)
        btnMiddleDivider = contentView?.findViewById(ToolbarIds.webcontainer_dialog_btn_middle_divider)
        partLine = contentView?.findViewById(ToolbarIds.webcontainer_dialog_part_line)

        operateOneBtn!!.setOnClickListener(this)
        operateTwoBtn!!.setOnClickListener(this)
        closeBtn!!.setOnClickListener(this)

        //不显示关闭按钮
        closeBtn!!.visibility = View.GONE
    }

    /**
     * Fills the title and message, then picks a button arrangement from ListUtils.getButtonMode
     * over buttonTexts; a mode other than 0, 1 or 2 leaves the buttons as the layout defines them.
     */
    private fun setViewParams() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 8636, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        //设置title，content
        setTextOrHide(titleText, dialogParam.title)
        setTextOrHide(contentText, dialogParam.message)
        val mode: Int = ListUtils.getButtonMode(dialogParam.buttonTexts)

        when (mode) {
            // Mode 0 removes both buttons, the middle divider and the button-area line, leaving
            // only the title and message.
            0 -> {
                operateOneBtn!!.visibility = View.GONE
                operateTwoBtn!!.visibility = View.GONE
                btnMiddleDivider!!.visibility = View.GONE
                partLine!!.visibility = View.GONE
            }

            // Mode 1 reads only buttonTexts[0]; the second button and the middle divider are
            // hidden in both branches, while partLine stays visible. A lone first button gets the
            // bottom-button background drawable.
            1 -> {
                operateTwoBtn!!.visibility = View.GONE
                // Precondition for this mode: buttonTexts is non-null with at least one entry, or
                // the !! or the index throws.
                if (TextUtils.isEmpty(dialogParam.buttonTexts!![0])) {
                    operateOneBtn!!.visibility = View.GONE
                    btnMiddleDivider!!.visibility = View.GONE
                } else {
                    operateOneBtn!!.text = dialogParam.buttonTexts!![0]
                    operateOneBtn!!.setBackgroundResource(DrawableIds.webcontainer_dialog_bottom_button_background)
                    btnMiddleDivider!!.visibility = View.GONE
                }
            }

            // Mode 2 reads both entries. Example: ["OK", "Cancel"] keeps both buttons and the
            // divider; ["OK", ""] hides the second button and the divider and gives the first the
            // bottom background; ["", "Cancel"] does the mirror image with the second button.
            2 -> {
                if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(dialogParam.buttonTexts!![1])) {
                    operateOneBtn!!.text = dialogParam.buttonTexts!![0]
                    operateTwoBtn!!.text = dialogParam.buttonTexts!![1]
                } else if (!TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && TextUtils.isEmpty(
                        dialogParam.buttonTexts!![1]
                    )
                ) {
                    operateOneBtn!!.text = dialogParam.buttonTexts!![0]
                    operateOneBtn!!.setBackgroundResource(DrawableIds.webcontainer_dialog_bottom_button_background)
                    btnMiddleDivider!!.visibility = View.GONE
                    operateTwoBtn!!.visibility = View.GONE
                } else if (TextUtils.isEmpty(dialogParam.buttonTexts!![0]) && !TextUtils.isEmpty(
                        dialogParam.buttonTexts!![1]
                    )
                ) {
                    operateTwoBtn!!.text = dialogParam.buttonTexts!![1]
                    operateTwoBtn!!.setBackgroundResource(DrawableIds.webcontainer_dialog_bottom_button_background)
                    btnMiddleDivider!!.visibility = View.GONE
                    operateOneBtn!!.visibility = View.GONE
                }
            }

            else -> {}
        }
    }

    /**
     * Skips showing when the FragmentManager is destroyed or has saved its state, because
     * DialogFragment.show commits a fragment transaction, which throws IllegalStateException after
     * state is saved; the skip is only logged through LogUtil.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf(manager, tag), this, changeQuickRedirect, false, 8638, arrayOf(FragmentManager::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (manager.isDestroyed || manager.isStateSaved) {
            LogUtil.log(
                30,
                "CommonDialog.show() FragmentManager has been manager.isDestroyed:" + manager.isDestroyed + " ,manager.isStateSaved:" + manager.isStateSaved
            )
        } else {
            super.show(manager, tag)
        }
    }

    /**
     * onCreate, onPause, onResume, onStart and setUserVisibleHint each wrap the superclass call
     * with NBS session calls so the instrumentation sees this fragment's lifecycle; none of them
     * consults PatchProxy.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(InternalCommonDialog::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(InternalCommonDialog::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(InternalCommonDialog::class.java.name, this)
        super.onPause()
    }

    override fun onResume() {
        // The begin and end calls surround super, so the span they mark includes the superclass
        // work.
        NBSFragmentSession.fragmentSessionResumeBegin(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog"
        )
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog", this
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            InternalCommonDialog::class.java.name,
            "com.ralsavex.module.webview.container.widget.InternalCommonDialog"
        )
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, InternalCommonDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        /**
         * Shared by all instances; each patchable method passes it to PatchProxy at its start.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Only way to construct the dialog, since the constructor is private. STYLE_NO_TITLE drops
         * the platform title bar, since the layout has its own title view, and the base dialog
         * theme is applied here, before the fragment creates its dialog. A patched result is
         * returned as is, without this style call.
         */
        fun create(dialogParam: DialogBuilder<*>): InternalCommonDialog {
            val result = PatchProxy.proxy(arrayOf<Any>(dialogParam), this, changeQuickRedirect, false, 8639, arrayOf<Class<*>>(DialogBuilder::class.java), InternalCommonDialog::class.java)
            if (result.isSupported) {
                return result.result as InternalCommonDialog
            }
            val dialog = InternalCommonDialog(dialogParam)
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, WebContainerStyles.webcontainer_base_dialog_theme)
            return dialog
        }
    }
}
