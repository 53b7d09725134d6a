/*
 * Base fragment that pairs a data binding layout with a ViewModel, following the same pattern as
 * the activity base. onCreateView inflates the layout, then initialize gets the ViewModel from the
 * host activity's scope, puts it into the layout variable, registers it as a lifecycle observer
 * and subscribes to busy, finish and back events. After that initLogic, initArguments,
 * initViewsFromView, initData and initListeners run in that order. The ViewModel is shared with
 * anything else that asks the same activity for the same class.
 */
package com.ralsavex.huntersopentandard.mvvm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.ralsavex.huntersopentandard.common.neko.CheckBaseFragment;
import com.ralsavex.huntersopentandard.mvvm.viewmodel.BaseViewModel;

public abstract class BaseMvvmFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends CheckBaseFragment {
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
         * 页面逻辑实现ViewModal
         */
        viewModel = createViewModel();
        /**
         * 视图DataBinding Id
         */
        variableId = getVariableId();
        // binding is already inflated by onCreateView at this point, because initialize runs after
        // the inflate.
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
        // Keyed by the host activity rather than this fragment, so fragments of one activity that
        // ask for the same class share one instance.
        return ViewModelProviders.of(activity).get(getViewModelClass());
    }

    public abstract Class<VM> getViewModelClass();

    /**
     * 监听ViewModel
     */
    protected void observeViewModel() {
        // 监听忙状态
        viewModel.getUiChangeLiveData().getOnBusyEvent().observe(this, busy -> setOnBusy(busy));
        // 监听finish
        viewModel.getUiChangeLiveData().getFinishEvent().observe(this, aVoid -> {
            // Finish and back events act on the host activity and are skipped when it is null.
            if (activity != null) {
                activity.finish();
            }
        });
        // 监听返回动作
        viewModel.getUiChangeLiveData().getBackPressedEvent().observe(this, aVoid -> {
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void initialize() {
        // 初始化 Binding 和 ViewModel
        initBinding();
        // 初始化监听
        observeViewModel();
        // 子类定义
        initLogic();
    }

    /**
     * Inflates with attachToParent false because the framework adds the returned root to container
     * itself; every init hook has run before the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //通过DataBinding获取View对象
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), getLayoutId(), container, false);
        // 初始化基础数据和视图
        initialize();
        // 接受参数
        initArguments(savedInstanceState);
        // 初始化视图
        initViewsFromView(binding.getRoot());
        // 初始化数据
        initData();
        // 初始化监听
        initListeners();
        return binding.getRoot();
    }

    /**
     * 初始化逻辑和监听
     */
    public abstract void initLogic();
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
     * 初始化监听
     */
    public void initListeners() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 接受参数
     *
     * @param savedInstanceState
     */
    public void initArguments(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 初始化视图
     *
     * @param rootView
     */
    public void initViewsFromView(View rootView) {

    }

}
