/*
 * Shows an empty list with its empty-state text visible. BaseFragment inflates frag_commit_exam,
 * binds recyclerView and tvEmpty, and then calls initView. initView only gives the list a vertical
 * layout manager and shows the hint, because no data is loaded here.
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
 * 考试详情中已提交的学生列表
 */
public class CommitExamFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    public TextView tvEmpty;

    public static CommitExamFragment newInstance() {
        // The bundle is empty, but setting it means getArguments returns a bundle rather than
        // null.
        Bundle args = new Bundle();
        CommitExamFragment fragment = new CommitExamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_commit_exam;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 还没有学生数据，显示空提示
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
