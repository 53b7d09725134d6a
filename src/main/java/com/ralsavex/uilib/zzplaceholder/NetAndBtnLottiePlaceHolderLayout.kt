/*
 * Placeholder layout, built on LottiePlaceHolderLayout, that adds a network image and a jump
 * button to its inflated layout. bindView finds both child views and routes the button's clicks to
 * a PlaceHolderClickListener for this layout. setState hides both views, lets the superclass apply
 * the state, then adjusts margins and button text. bindView must have found btnJump before
 * setState reaches the ERROR branch with showButton on, since that branch dereferences it as
 * non-null.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.placeholder.PlaceHolderClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.uilib.R
import com.ralsavex.uilib.common.CommonStyleButton
import com.ralsavex.uilib.image.ZZSimpleDraweeView

@NBSInstrumented
/**
 * 有图有按钮的Lottie网络状态占位图
 */
class NetAndBtnLottiePlaceHolderLayout : LottiePlaceHolderLayout {
    /**
     * 网络占位图
     */
    var sdvNetImg: ZZSimpleDraweeView? = null

    /**
     * 跳转按钮
     */
    var btnJump: CommonStyleButton? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * 重写该方法，根据不同的状态，统一控制子views的显示隐藏，以及属性赋值
     * @param state
     */
    override fun setState(state: IPlaceHolderLayout.State?) {

        // When the proxy reports the call as supported, the rest of the method is skipped.
        if (PatchProxy.proxy(arrayOf(state), this, changeQuickRedirect, false, 13370, arrayOf(IPlaceHolderLayout.State::class.java), Void.TYPE).isSupported) {
            return
        }
        // Both extra views are hidden before the superclass applies the state, so this method
        // itself never makes them visible.
        sdvNetImg?.visibility = View.GONE
        btnJump?.visibility = View.GONE
        super.setState(state)
        // Outside SUCCESS, when a header view exists, the content view's top margin is reset to 0;
        // the cast requires the content to sit in a ConstraintLayout.
        if (state !== IPlaceHolderLayout.State.SUCCESS && null != headerView) {
            val contentViewGp = contentView
            if (null != contentViewGp) {
                val lp = contentViewGp.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = 0
                contentViewGp.layoutParams = lp
            }
        }
        if (state === IPlaceHolderLayout.State.ERROR) {
            if (showButton) {
                val vo: IPlaceHolderVo? = placeHolderVo
                if (vo is NetAndBtnLottiePlaceHolderVo) {
                    // A null or empty btnText leaves the button's current text unchanged.
                    if (!vo.btnText.isNullOrEmpty()) {
                        btnJump!!.text = vo.btnText
                    }
                }
            }
        }
    }

    /**
     * 绑定View
     * @param view
     */
    override fun bindView(view: View?) {

        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 13369, arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The superclass binds first; a null view leaves both fields as they were.
        super.bindView(view)
        if (view != null) {
            sdvNetImg = view.findViewById(R.id.sdv_net_img)
            btnJump = view.findViewById(R.id.btn_jump)
            btnJump!!.setOnClickListener(PlaceHolderClickListener(this))
        }
    }

    /**
     * 获取布局id
     * @return
     */
    override fun getLayoutId(): Int {
        // The inflated layout must contain sdv_net_img and btn_jump, since bindView dereferences
        // btnJump non-null.
        return R.layout.layout_place_holder_lottie_net_btn
    }

    companion object {
        /**
         * One field shared by every instance and passed into each PatchProxy.proxy call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
