/*
 * Base fragment whose view comes from getLayoutId. onCreateView inflates it and binds the
 * ButterKnife fields, onViewCreated then calls initView, and onDestroyView unbinds so the bound
 * view fields are null again. Subclasses may touch bound views in initView, but not after
 * onDestroyView.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import utils.PermissionUtil;

/**
 * Fragment 基类：加载 getLayoutId() 布局并绑定 ButterKnife，绑定后调用 initView()。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 宿主 Activity，在 onAttach 中赋值
     */
    protected Activity context;

    private Unbinder unbinder;

    /**
     * 页面布局
     */
    public abstract int getLayoutId();

    /**
     * 布局加载并绑定后调用
     */
    public abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context stays null if the fragment is attached to a non-Activity context;
        // requestPermission then returns without doing anything.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset guard against unbinding twice, which the binding would
        // reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 请求单个权限，已授权时直接执行 granted
     *
     * @param requestCode 请求码
     * @param permission  权限
     * @param granted     授权后执行
     * @param denied      拒绝后执行
     */
    public void requestPermission(int requestCode, String permission, PermissionUtil.PermissionListener granted,
            PermissionUtil.GrantFailedListener denied) {
        if (context == null) {
            return;
        }
        PermissionUtil.request(context, granted, denied, permission);
    }
}
