/*
 * Shows a per-state placeholder (loading, error, failure, empty) over content, using a model map
 * that holds an animation, texts and buttons for each state. showState makes the bound root
 * visible, and setView hides every child before showing only the parts the current state's model
 * fills in. handlePlaceMode then moves the content container vertically with ConstraintSet, and it
 * runs again on each layout change while the view is attached. bindView must set viewBinding
 * before showState, setView or handlePlaceMode run, and state and enabled are read from the base
 * class.
 */
package com.ralsavex.uilib.zzplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.info.locator.ServiceLocator
import app.ui.placeholder.PlaceHolderStateModel as PlaceHolderStateItem
import app.ui.placeholder.PlaceHolderStateModels
import app.common.ui.placeholder.PlaceholderColorRes
import app.common.ui.placeholder.PlaceholderLayoutRes
import app.common.ui.placeholder.PlaceholderRawRes
import app.common.ui.placeholder.PlaceholderStringRes
import app.ui.placeholder.applyConstraintSet as applyConstraint
import app.ui.placeholder.clearTopAndBottom
import com.ralsavex.uilib.zzplaceholder.databinding.LayoutZzPlaceHolderBinding

/**
 * 占位图组件
 *
 * 占位图, 默认背景为白色. 如果需要背景色可以通过 [setPlaceHolderBackgroundColor] 函数进行设置
 * 图标可通过资源文件进行配置 [PlaceHolderStateModels]
 *
 * @see PlaceMode
 * @see IPlaceHolderLayout.setPlaceHolderBackgroundColor
 */
class ZZPlaceholderLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : IPlaceHolderLayout(context,
    attrs, defStyleAttr), View.OnLayoutChangeListener {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : this(context, attrs, 0)

    /**
     * 配置展示占位图行为的模式, 默认是自动选择
     */
    var placeMode: PlaceMode = PlaceMode.AUTO
        set(value) {
            field = value
            // Repositions right away, using whatever heights the views have at the moment.
            handlePlaceMode()
        }


    /**
     * 占位图配置信息
     * 具体可参考 [PlaceHolderStateModels]
     */
    var placeholderModel: PlaceHolderStateModels = run {
        // 默认的各状态占位配置
        val appContext = ServiceLocator.context
        // EMPTY reuses this string, while FAILURE loads the same resource again on its own.
        val emptyText = appContext.getString(PlaceholderStringRes.zz_place_holder_empty_data)
        // SUCCESS has no entry, and the LOADING entry holds only an animation with no message.
        PlaceHolderStateModels(
            mutableMapOf(
                State.LOADING to PlaceHolderStateItem(PlaceholderRawRes.loading_placeholder),
                State.ERROR to PlaceHolderStateItem(
                    PlaceholderRawRes.network_not_available,
                    message = appContext.getString(PlaceholderStringRes.zz_place_holder_error_data)
                ),
                State.FAILURE to PlaceHolderStateItem(
                    PlaceholderRawRes.data_empty,
                    message = appContext.getString(PlaceholderStringRes.zz_place_holder_empty_data)
                ),
                State.EMPTY to PlaceHolderStateItem(PlaceholderRawRes.content_empty, message = emptyText),
            )
        )
    }
        set(value) {
            field = value
            // Replacing the whole model redraws the current state, unless that state is null or
            // SUCCESS or the view is disabled.
            showState(state)
        }

    /**
     * Reading this before bindView throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: LayoutZzPlaceHolderBinding


    init {
        // set background
        if (background == null) {
            val ctx = ServiceLocator.context
            // The white default applies only when nothing, such as an XML attribute, has already
            // set a background.
            setPlaceHolderBackgroundColor(ctx.getColor(PlaceholderColorRes.zzWhiteColorForBackground))
        }
    }

    override fun showState(state: State?) {
        // 没有控制权, 不处理
        if (state == null || state == State.SUCCESS || !enabled) {
            // Returning here leaves any placeholder already shown as it is. Nothing is hidden.
            return
        }

        viewBinding.root.isVisible = true
        setView(state)
    }

    override fun bindView(rootView: View) {
        viewBinding = LayoutZzPlaceHolderBinding.bind(rootView)
    }

    override fun setStateText(state: State?, showText: String?) {
        if (state == null || state == State.SUCCESS || showText == null) {
            return
        }
        // Changes the stored item in place, so the new text appears only on the next showState.
        // States with no entry are ignored.
        placeholderModel.stateModels[state]?.apply {
            message = showText
        }
    }


    override fun getLayoutId(): Int {
        return PlaceholderLayoutRes.layout_zz_place_holder
    }

    private fun setView(state: State) {
        // Hides everything first so views from the previous state do not linger.
        viewBinding.placeholderContainer.children.forEach {
            it.isGone = true
        }
        viewBinding.btnContainer.children.forEach {
            it.isGone = true
        }
        // With no model for the state, the root stays visible but all children stay gone, and no
        // repositioning happens.
        val modelScope = placeholderModel.stateModels[state] ?: return
        var showAnimation = false

        // A non-empty URL takes precedence over animationRes. An animationRes of 0 means no
        // animation.
        if (!modelScope.animationUrl.isNullOrEmpty()) {
            viewBinding.animationView.setAnimationFromUrl(modelScope.animationUrl)
            showAnimation = true
        } else if (modelScope.animationRes != 0) {
            viewBinding.animationView.setAnimation(modelScope.animationRes)
            showAnimation = true
        }
        if (showAnimation) {
            viewBinding.animationView.isVisible = true
            val layoutParams = viewBinding.animationView.layoutParams
            // LOADING uses a 50dp square and every other state a 150dp square.
            if (state == State.LOADING) {
                layoutParams.height = ServiceLocator.dpConverter.dpToPx(50f)
                layoutParams.width = ServiceLocator.dpConverter.dpToPx(50f)
            } else {
                layoutParams.height = ServiceLocator.dpConverter.dpToPx(150f)
                layoutParams.width = ServiceLocator.dpConverter.dpToPx(150f)
            }
            // Assigning the params back makes the view pick up the new size.
            viewBinding.animationView.layoutParams = layoutParams
        }
        if (!modelScope.title.isNullOrEmpty()) {
            viewBinding.titleView.isVisible = true
            viewBinding.titleView.text = modelScope.title
        }
        if (!modelScope.message.isNullOrEmpty()) {
            viewBinding.messageView.isVisible = true
            viewBinding.messageView.text = modelScope.message
        }

        if (!modelScope.positiveText.isNullOrEmpty()) {
            viewBinding.btnPositive.isVisible = true
            viewBinding.btnPositive.text = modelScope.positiveText
            // The listener comes straight from the model and may be null.
            viewBinding.btnPositive.setOnClickListener(modelScope.positiveClickListener)
        }

        if (!modelScope.negativeText.isNullOrEmpty()) {
            viewBinding.btnNegative.isVisible = true
            viewBinding.btnNegative.text = modelScope.negativeText
            viewBinding.btnNegative.setOnClickListener(modelScope.negativeClickListener)
        }

        // The button row shows only if at least one button was made visible above.
        viewBinding.btnContainer.isVisible =
            viewBinding.btnPositive.isVisible || viewBinding.btnNegative.isVisible
        handlePlaceMode()
    }


    fun handlePlaceMode() {
        // 只有可见状态才需要处理
        if (state == null || state == State.SUCCESS || !enabled) {
            return
        }

        // Before the first layout both heights are 0, so AUTO resolves to TOP_MARGIN_20, and the
        // later onLayoutChange call corrects it.
        val placeViewLayoutHeight = viewBinding.placeholderLayout.height
        val placeHolderViewHeight = viewBinding.placeholderContainer.height
        // An explicit mode wins. In AUTO with a layout height of 1000, a container height of 600
        // gives 1200 > 1000 and so CENTER, while 300 gives 600 ≤ 1000 and, with 1000 not below
        // 300, TOP_MARGIN_20.
        val finalPlaceMode = if (placeMode != PlaceMode.AUTO) {
            placeMode
        } else if (placeHolderViewHeight * 2 > placeViewLayoutHeight) {
            PlaceMode.CENTER
        } else if (placeViewLayoutHeight < placeHolderViewHeight) {
            PlaceMode.TOP
        } else {
            PlaceMode.TOP_MARGIN_20
        }
        // Loading is always centered, whatever placeMode says.
        val targetMode = if (state == State.LOADING) {
            PlaceMode.CENTER
        } else {
            finalPlaceMode
        }

        when (targetMode) {
            PlaceMode.CENTER -> viewBinding.placeholderLayout.applyConstraint {
                centerVertically(
                    viewBinding.placeholderContainer.id,
                    ConstraintSet.PARENT_ID,
                )
            }

            PlaceMode.TOP -> viewBinding.placeholderLayout.applyConstraint {
                // Clears the old top and bottom links first, so constraints left from centering do
                // not fight the new top anchor.
                clearTopAndBottom(viewBinding.placeholderContainer)
                connect(
                    viewBinding.placeholderContainer.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    0
                )
            }

            // 其他情况都走这个
            else -> viewBinding.placeholderLayout.applyConstraint {
                clearTopAndBottom(viewBinding.placeholderContainer)
                // Ties the container's top to the bottom of guideline20Percent with no margin.
                connect(
                    viewBinding.placeholderContainer.id,
                    ConstraintSet.TOP,
                    viewBinding.guideline20Percent.id,
                    ConstraintSet.BOTTOM,
                    0
                )
            }
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is registered only while attached, so each layout pass re-runs positioning.
        addOnLayoutChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing it on detach mirrors the add in onAttachedToWindow and stops callbacks for a
        // detached view.
        removeOnLayoutChangeListener(this)
    }


    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Any change in bounds recomputes the mode from the new heights.
        handlePlaceMode()
    }

}
