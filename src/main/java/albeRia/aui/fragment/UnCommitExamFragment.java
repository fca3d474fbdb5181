/*
 * Inflates frag_un_commit_exam through BaseFragment, which binds recyclerView and tvEmpty before
 * calling initView. initView gives the list a vertical layout manager and always shows the empty
 * hint, because nothing fills the list here.
 */
package albeRia.aui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;

import com.jg.cloudapp.R;

/**
 * 考试详情中未提交的学生列表
 */
public class UnCommitExamFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;

    public static UnCommitExamFragment newInstance() {
        // Attaches an empty arguments bundle, so getArguments returns a bundle rather than null.
        Bundle args = new Bundle();
        UnCommitExamFragment fragment = new UnCommitExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_un_commit_exam;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 还没有学生数据，显示空提示
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
