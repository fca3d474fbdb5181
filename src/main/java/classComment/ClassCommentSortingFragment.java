/*
 * Shows a ranked list of students with a score per row, and opens a detail screen for the tapped
 * student. The host picks the score shown with setType and supplies rows through refresh. initView
 * creates the adapter, so refresh must come after it. The row binder reads sortingType each time a
 * row is bound, so a later setType only shows on rows bound after that.
 */
package classComment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import base.BaseFragment;

import butterknife.BindView;

import classComment.presenter.model.ClassCommentSortBean;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.RecyclerViewHelper;

import utils.AcUtils;
import utils.DisplayImgUtils;

public class ClassCommentSortingFragment extends BaseFragment {

    @BindView(R.id.recyclerView) public RecyclerView recyclerView;

    public BaseRecyclerAdapter<ClassCommentSortBean> adapter;
    /**
     * A value of 1 makes rows show the total score; any other value, including the default 0,
     * shows today's score.
     */
    public int sortingType;
    /**
     * Unit text added after every score. It is loaded once in initView and read by the row binder.
     */
    public String scoreUnit;


    /**
     * The arguments bundle is left empty; the sorting type is set afterwards through setType and
     * not read from arguments.
     */
    public static ClassCommentSortingFragment newInstance() {
        Bundle args = new Bundle();
        ClassCommentSortingFragment fragment = new ClassCommentSortingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_class_comment_sorting;
    }

    public void setType(int type) {
        sortingType = type;
    }

    public void refresh(List<ClassCommentSortBean> commentSortBeans) {
        // A null list is ignored, so the rows already shown stay in place.
        if (commentSortBeans == null) {
            return;
        }
        adapter.refresh(commentSortBeans);
    }

    @Override
    public void initView() {

        scoreUnit = AcUtils.getResString(context, R.string.score_unit);

        (adapter = new BaseRecyclerAdapter<ClassCommentSortBean>(new ArrayList(), R.layout.layout_class_comment_sort_item) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, ClassCommentSortBean model, int position) {
                String name = model.getStudName();
                String header = model.getStuHead();
                int sex = model.getSex();
                int today = model.getTodayScore();
                int total = model.getTotalScore();

                // Sorting type 1 ranks by total score, otherwise by today's score
                String score;
                if (sortingType == 1) {
                    // Example: a total of 25 gives the text "25" followed by the unit string, with
                    // no separator.
                    score = String.format("%s%s", total, scoreUnit);
                } else {
                    score = String.format("%s%s", today, scoreUnit);
                }

                ImageView head = holder.imageView(R.id.civHeader);

                // The rank is the 1-based row position, so the order of the list passed to refresh
                // is the ranking; position 0 shows 1.
                holder.text(R.id.tvSort, position + 1);
                holder.text(R.id.tvName, name);
                holder.text(R.id.tvScore, score);

                DisplayImgUtils.displayImageLoader(head, name, header, sex);
            }
        })
        .setOnItemClickListener((parent, view, position, id) -> {
            // The tapped position is mapped back to its bean, and that bean is handed to the
            // detail screen.
            ClassCommentSortBean item = adapter.getItem(position);
            openDetail(item);
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, adapter);

    }


    private void openDetail(ClassCommentSortBean bean) {
        Intent intent = new Intent(context, ClassCommentDetailActivity.class);
        // The bean travels as an intent extra under the key "student", which requires it to be
        // Serializable or Parcelable.
        intent.putExtra("student", bean);
        startActivity(intent);
    }

}
