// Stand-in for MVVMHabit's BaseActivity: a data-binding activity that builds its binding and view
// model through the subclass hooks and drives the view model's lifecycle.
package me.goldze.mvvmhabit.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import me.goldze.mvvmhabit.bus.Messenger;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView());
        viewModel = initViewModel();
        binding.setVariable(initVariableId(), viewModel);
        initData();
        initViewObservable();
        viewModel.onCreate();
        viewModel.registerRxBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.removeRxBus();
        viewModel.onDestroy();
        // View models register with this activity as their recipient
        Messenger.getDefault().unregister(this);
    }

    // 重新绑定 viewModel，使替换过的普通字段重新绘制
    public void refreshLayout() {
        if (viewModel != null) {
            binding.setVariable(initVariableId(), viewModel);
        }
    }

    public void initParam() {
    }

    public abstract int initContentView();

    public abstract int initVariableId();

    public abstract VM initViewModel();

    public void initData() {
    }

    public void initViewObservable() {
    }
}
