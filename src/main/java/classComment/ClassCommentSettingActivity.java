/*
 * Manages the list of comment settings for a course: tapping adds or edits an item, and a
 * confirmed delete removes it. The list arrives as a sticky GetCommentEvent delivered on
 * registration. Edits come back as a CreateEditCommentSettingEvent from the create/edit screen,
 * and deletes go through the presenter. After every change, notifyCommentsChanged writes the
 * adapter's list into the sticky event and posts ChangeCommentSettingsEvent, so other subscribers
 * and later screens see the same data.
 */
package classComment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import base.BaseActivity;

import butterknife.BindView;

import classComment.adapter.CommentSettingAdapter;
import classComment.event.ChangeCommentSettingsEvent;
import classComment.event.CreateEditCommentSettingEvent;
import classComment.event.GetCommentEvent;
import classComment.presenter.ClassCommentPresenter;
import classComment.presenter.model.CommentBean;
import classComment.presenter.model.CreateEditComment;
import classComment.presenter.view.ClassCommentDeleteView;

import com.jg.cloudapp.R;

import java.util.List;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import other.LoadingDialog;

import utils.AcUtils;
import utils.ToastUtils;

public class ClassCommentSettingActivity extends BaseActivity implements ClassCommentDeleteView {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public ClassCommentPresenter presenter;
    public CommentSettingAdapter adapter;

    /**
     * Taken from the sticky event; the adapter is built over this list.
     */
    public List<CommentBean> commentBeans;

    /**
     * Read from the "courseId" extra, defaulting to 0, and passed on to the create/edit screen.
     */
    public int courseId;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_comment_setting;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound in super.onCreate, so a sticky event delivered on registration already
        // finds recyclerView and sets up the list.
        EventBus.getDefault().register(this);

        presenter = new ClassCommentPresenter(context);
        getCourseIdFromIntent();
        initView();
    }

    @Override
    public void onDestroy() {
        // Unregistered before destruction so no event is delivered to a finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Being sticky, the last posted GetCommentEvent is delivered at once on registration and again
     * whenever a new one is posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getClassComment(GetCommentEvent event) {
        commentBeans = event.getCommentBeans();
        // The adapter is built and set on recyclerView only once views are bound; a later event
        // replaces it with one over the new list.
        if (recyclerView != null)
            setupAdapter();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createEditCommitSetting(CreateEditCommentSettingEvent event) {
        CreateEditComment comment = event.getCreateEditComment();
        CommentBean commentBean = comment.getCommentBean();
        // Relies on the adapter built from the sticky list; the adapter applies the edited bean to
        // its own list.
        adapter.updateItem(commentBean);
        notifyCommentsChanged();
    }

    private void notifyCommentsChanged() {
        List<CommentBean> temps = adapter.getCommentBeans();
        // The sticky event is updated in place, so a later subscriber receives the edited list,
        // not the one first posted.
        GetCommentEvent getCommentEvent = EventBus.getDefault().getStickyEvent(GetCommentEvent.class);
        if (getCommentEvent != null) {
            getCommentEvent.setCommentBeans(temps);
        }
        EventBus.getDefault().post(new ChangeCommentSettingsEvent(temps));
    }

    private void getCourseIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra, courseId stays 0.
            courseId = intent.getIntExtra("courseId", 0);
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.class_comment_setting));

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Re-attaches the adapter built during registration, or null if no sticky event was
        // pending; in that case setupAdapter attaches one later.
        recyclerView.setAdapter(adapter);
    }

    private void setupAdapter() {
        adapter = new CommentSettingAdapter(context, commentBeans);
        // Adding and tapping both open the same create/edit screen and pass the block position,
        // item position and bean.
        adapter.setOnItemAddClickListener((blockPosition, position, commentBean) -> {
            openCreateEdit(blockPosition, position, commentBean);
        });
        adapter.setOnItemClickListener((blockPosition, position, commentBean) -> {
            openCreateEdit(blockPosition, position, commentBean);
        });
        adapter.setOnItemDeleteClickListener((blockPosition, position, commentBean) -> {
            // Delete asks for confirmation first instead of deleting at once.
            confirmDelete(commentBean);
        });
        recyclerView.setAdapter(adapter);
    }

    private void openCreateEdit(int blockPosition, int position, CommentBean commentBean) {
        Intent intent = new Intent(context, ClassCommentCreateEditActivity.class);
        intent.putExtra("courseId", courseId);
        // The positions and the bean travel together as the "comment" extra.
        intent.putExtra("comment", new CreateEditComment(position, blockPosition, commentBean));
        startActivity(intent);
    }

    private void confirmDelete(CommentBean commentBean) {
        DialogHelper.showDeleteActionSheetDialog(context, AcUtils.getResString(context, R.string.class_comment_setting_delete_hint), null,
                new DialogHelper.OnActionSheetListener[]{() -> {
                    deleteComment(commentBean);
                }});
    }

    private void deleteComment(CommentBean commentBean) {
        // A null bean is ignored: no dialog and no request.
        if (commentBean != null) {
            LoadingDialog.show(context, "", false);
            presenter.delScoreLevel(commentBean, this);
        }
    }

    @Override
    public void deleteClassCommentSuccess(CommentBean commentBean) {
        LoadingDialog.cancel();
        // The item leaves the local list only after the server confirms the delete; other screens
        // are then notified.
        adapter.removeItem(commentBean);
        notifyCommentsChanged();
    }

    @Override
    public void deleteClassCommentFailed(String hint) {
        // On failure the list is unchanged and the presenter's hint is shown.
        LoadingDialog.cancel();
        ToastUtils.showString(hint);
    }
}
