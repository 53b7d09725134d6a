/*
 * Base activity that pairs a data binding layout with a ViewModel. onCreate calls initialize,
 * which sets the layout as content view, obtains the ViewModel, puts it into the layout variable,
 * registers it as a lifecycle observer, subscribes to its UI events and then calls initViews. The
 * optional hooks onBundleReceived, onPostInit and afterCreate then run in that order. Subclasses
 * supply the layout id, the binding variable id and the ViewModel class.
 */
package com.ralsavex.huntersopentandard.mvvm;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.huntersopentandard.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity {
    /**
     * 视图DataBinding对象
     */
    protected V binding;
    /**
     * 页面逻辑实现ViewModal
     */
    protected VM viewModel;
    /**
     * 视图DataBinding Id
     */
    private int variableId;
    /**
     * 初始化绑定DataBinding或者ViewModel
     */
    private void initBinding() {
        /**
         * 视图DataBinding对象
         */
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // The variable id names which layout variable receives the ViewModel set just below.
        variableId = getVariableId();
        /**
         * 页面逻辑实现ViewModal
         */
        viewModel = createViewModel();
        if (null != binding) {
            binding.setVariable(variableId, viewModel);
        }
        //生命周期感知
        getLifecycle().addObserver(viewModel);
    }

    /**
     * 创建 ViewModel
     */
    public VM createViewModel() {
        // Scoped to this activity, so the same instance comes back when the activity is recreated
        // for a configuration change; subclasses may override to build it another way.
        return ViewModelProviders.of(this).get(getViewModelClass());
    }

    /**
     * Class handed to the provider; it must match VM.
     */
    public abstract Class<VM> getViewModelClass();
    /**
     * 监听ViewModel
     */
    protected void observeViewModel() {
        // 监听忙状态
        viewModel.getUiChangeLiveData().getOnBusyEvent().observe(this, b -> setOnBusy(b));
        // 监听loading
        viewModel.getUiChangeLiveData().getBusyChangedEvent().observe(this, busy -> onBusyChanged(busy));
        // 监听finish()
        viewModel.getUiChangeLiveData().getFinishEvent().observe(this, aVoid -> finish());
        // 监听返回 onBackPressed()
        viewModel.getUiChangeLiveData().getBackPressedEvent().observe(this, aVoid -> onBackPressed());
    }
    /**
     * 获取布局 id
     *
     * @return 布局 id
     */
    @LayoutRes
    public abstract int getLayoutId();
    /***
     * 绑定视图DataBinding Id
     */
    public abstract int getVariableId();
    /**
     * 忙状态改变
     *
     * @param isBusy true：忙;false：非忙
     */
    protected void onBusyChanged(boolean isBusy) {
    }

    /**
     * Order matters: observeViewModel and initViews both use viewModel, so initBinding must run
     * first; the LiveData observers use this activity as owner and stop when it is destroyed.
     */
    public void initialize() {
        // 初始化 Binding 和 ViewModel
        initBinding();
        // 初始化监听
        observeViewModel();
        // 子类定义
        initViews();
    }

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化基础数据和视图
        initialize();
        // 初始化参数
        onBundleReceived(savedInstanceState);
        // 初始化后续逻辑
        onPostInit();
        // 初始化后执行
        afterCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding's listeners and view references once the activity is gone.
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * 接受参数
     *
     * @param savedInstanceState
     */
    public void onBundleReceived(Bundle savedInstanceState) {
    }

    /**
     * 初始化后续逻辑
     */
    public void onPostInit() {
    }
    /**
     * 创建后执行
     */
    public void afterCreate() {
    }
}
