/*
 * Runs one exam attempt. It reads an Exam from the intent extra examDesc, shows the questions in a
 * pager, and offers an answer card both in a slide-up panel and in a bottom dialog. The answers go
 * to ClassContentPresenter, which reports back through the commit success, failure and error
 * callbacks. Submission can start from the commit button, the quit confirmation, the finish dialog
 * or the end of the timer. On success the exam is marked finished, posted on the EventBus, and the
 * page is replaced according to the exam's view-answer setting.
 */
package exam.ex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import classGroup.presenter.ClassContentPresenter;
import classGroup.presenter.view.UserCommitExerciseView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.viewPager.SuperViewPager;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import exam.adapter.GridViewScrollableHelper;
import exam.model.Exam;
import exam.model.Option;
import exam.model.Question;
import exam.view.TimerView;

import java.io.Serializable;
import java.lang.reflect.Field;

import me.shaohui.bottomdialog.BaseBottomDialog;

import albeRia.aui.util.DialogHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import other.LoadingDialog;

import utils.AcUtils;
import utils.TimeUtils;
import utils.ToastUtils;

import webApi.model.PostUserExerciseResult;

public class ExamContentActivity extends BaseActivity implements UserCommitExerciseView, TimerView.TimerListener {

	@BindView(R.id.gvAnswerCard)
	public GridView gvAnswerCard;
	@BindView(R.id.llExamCard)
	public View vExamCard;
	@BindView(R.id.vOutSide)
	public View vOutSide;
	@BindView(R.id.ivShadow)
	public ImageView ivShadow;
	@BindView(R.id.vpExam)
	public SuperViewPager vpExam;
	@BindView(R.id.tvCurrentIndex)
	public TextView tvCurrentIndex;
	@BindView(R.id.tvExamCount)
	public TextView tvExamCount;
	@BindView(R.id.timerView)
	public TimerView timerView;
	@BindView(R.id.llExamCommit)
	public View vExamCommit;
	@BindView(R.id.slidingUpPanel)
	public SlidingUpPanelLayout slidingUpPanel;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	public VpExamAdapter vpAdapter;
	public GvAnswerCardAdapter answerCardAdapter;
	public GvAnswerCardAdapter bottomAnswerCardAdapter;
	public Exam exam;
	/**
	 * This is the edge glow of the pager's superclass, read by reflection. It stays null if the
	 * lookup fails, which turns off the overscroll finish dialog.
	 */
	public EdgeEffectCompat rightEdge;

	public BaseBottomDialog bottomDialog;

	/**
	 * Kept so that submitExercise can close the unfinished-questions confirmation when submission
	 * starts some other way, such as the timer ending.
	 */
	public AlertDialog commitDialog;

	public ClassContentPresenter presenter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_exam_content;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setStatusTextColor(true, context);

		// 不允许右滑退出
		setSwipeBackEnable(false);

		// 参数初始化
		initFromData();

		presenter = new ClassContentPresenter(context);

		// This must run after initFromData, because initView reads exam at once. The examDesc
		// extra has to hold an Exam, or the title lookup throws a NullPointerException.
		initView();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timerView != null) {
			timerView.end();
		}
	}

	@Override
	public void onBackPressed() {
		// Back first collapses an open answer-card panel. Next it asks for confirmation if the
		// exam is unfinished and cannot be redone. Only otherwise does the page leave.
		PanelState s = slidingUpPanel.getPanelState();
		if (s == PanelState.EXPANDED || s == PanelState.ANCHORED) {
			slidingUpPanel.setPanelState(PanelState.COLLAPSED);
			return;
		}

		if (confirmQuitIfUnfinished()) {
			return;
		}
		super.onBackPressed();
	}

	private boolean confirmQuitIfUnfinished() {
		// Returns true when the dialog is shown, so the back press is consumed. Confirming submits
		// the answers rather than leaving; the page closes only once the commit succeeds.
		if (exam != null && !exam.isFinish() && !exam.isAllowRedo()) {
			DialogHelper.showDialog(
					context,
					AcUtils.getResString(context, R.string.quite_test_hint),
					true,
					content -> {
						submitExercise();
					}
			);
			return true;
		}
		return false;
	}

	/**
	 * 参数初始化
	 */
	private void initFromData() {
		Serializable s = getIntent().getSerializableExtra("examDesc");
		if (s instanceof Exam) {
			exam = (Exam) s;
		}
	}

	/**
	 * 初始化ui
	 */
	private void initView() {
		ToolbarHelper.initWithNormalBack(context, exam.getExerciseTitle(), (v) -> onBackPressed());

		setupPanelListeners();
		setupTimer();
		setupViewPager();
		setupAnswerCard();
		setupCommitButton();
	}

	/**
	 * 上滑面板相关的监听器
	 */
	private void setupPanelListeners() {
		// vOutSide works as a scrim: it is visible only while the panel is expanded or anchored,
		// and tapping it collapses the panel.
		vOutSide.setOnClickListener(v -> {
			PanelState s = slidingUpPanel.getPanelState();
			if (s == PanelState.EXPANDED || s == PanelState.ANCHORED) {
				slidingUpPanel.setPanelState(PanelState.COLLAPSED);
			}
		});

		slidingUpPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {

			@Override
			public void onPanelSlide(View panel, float slideOffset) {

			}

			@Override
			public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
				if (newState == PanelState.EXPANDED || newState == PanelState.ANCHORED) {
					vOutSide.setVisibility(View.VISIBLE);
				} else {
					vOutSide.setVisibility(View.GONE);
				}
			}

		});
		// The helper lets the panel read how far the answer grid is scrolled, using its row-based
		// estimate.
		slidingUpPanel.setScrollableView(gvAnswerCard);
		slidingUpPanel.setScrollableViewHelper(new GridViewScrollableHelper());
	}

	/**
	 * 计时器配置
	 */
	private void setupTimer() {
		if (exam != null) {
			int timeLimit = exam.getTimeLimit();
			// With a limit of 0 or less the timer is hidden and no listener is set, so onTimerEnd
			// never submits.
			if (timeLimit > 0) {
				timerView.setVisibility(View.VISIBLE);
				timerView.start(timeLimit);
				timerView.setTimerListener(this);
			} else {
				timerView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 试题(ViewPager)配置
	 */
	private void setupViewPager() {
		vpAdapter = new VpExamAdapter(context, exam);
		vpExam.setAdapter(vpAdapter);

		// 反射获取父类的右边缘效果，用于判断是否在最后一页继续滑动
		try {
			// Reads the private mRightEdge field declared on the pager's superclass. Any failure
			// is printed and leaves rightEdge null.
			Field mRightEdge = vpExam.getClass().getSuperclass().getDeclaredField("mRightEdge");
			if (mRightEdge != null) {
				mRightEdge.setAccessible(true);
				rightEdge = (EdgeEffectCompat) mRightEdge.get(vpExam);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The first page is labelled here because the page listener added below does not report
		// the initial page.
		showQuestionIndex(0);
		updateExamCount();

		// 设置问题操作的监听器
		vpAdapter.setQuestionActionListener(new VpExamAdapter.QuestionActionListener() {

			@Override
			public void onQuestionOptionClick(
					int pageIndex, boolean isLastQues, boolean isHadDone,
					@NonNull Question question, @NonNull Option option
			) {
				answerCardAdapter.notifyDataSetChanged();
				if (!isHadDone) return;

				// Types 0 and 2 move on by themselves once answered, or open the finish dialog on
				// the last question. Other types wait for the next button.
				switch (question.getQuesType()) {
					case 0:
					case 2:
						if (!isLastQues) { // 非最后一题
							vpExam.setCurrentItem(pageIndex + 1);
						} else { // 最后一题
							showFinishDialog();
						}
						break;
					default:
						break;
				}
			}

			@Override
			public void onQuestionNextClick(
					int pageIndex, boolean isLastQues, boolean isHadDone, @NonNull Question question
			) {
				if (question.getQuesType() == 1) {
					if (isLastQues) {
						showFinishDialog();
					} else {
						vpExam.setCurrentItem(pageIndex + 1);
					}
				}
			}
		});

		vpExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showQuestionIndex(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Moves the shadow with the drag. With a 1080 px pager and a 270 px offset it sits
				// at 810; at rest the offset is 0 and it sits at the right edge.
				ivShadow.setTranslationX(vpExam.getWidth() - positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A right-edge glow still running when scrolling goes idle is taken as a pull past
				// the last page, which opens the finish dialog.
				if (rightEdge != null && !rightEdge.isFinished()) {
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						showFinishDialog();
					}
				}
			}
		});

	}

	/**
	 * 上滑面板中答题卡的操作
	 */
	private void setupAnswerCard() {
		answerCardAdapter = new GvAnswerCardAdapter(context, exam);
		answerCardAdapter.setCardClickListener(question -> {
			int index = question.getQuestionTagIndex(); // 获取真实的下标
			vpExam.setCurrentItem(index);

			PanelState s = slidingUpPanel.getPanelState();
			if (s == PanelState.EXPANDED || s == PanelState.ANCHORED) {
				slidingUpPanel.setPanelState(PanelState.COLLAPSED);
			}

		});
		gvAnswerCard.setAdapter(answerCardAdapter);
	}

	/**
	 * 底部答题卡配置
	 */
	private void setupBottomAnswerCard() {
		bottomAnswerCardAdapter = new GvAnswerCardAdapter(context, exam);
		bottomAnswerCardAdapter.setCardClickListener(question -> {
			int index = question.getQuestionTagIndex(); // 获取真实的下标
			vpExam.setCurrentItem(index);
			if (bottomDialog != null) {
				bottomDialog.dismiss();
			}

		});
	}

	/**
	 * 提交按钮的操作
	 */
	private void setupCommitButton() {
		vExamCommit.setOnClickListener(v -> {
			// 关闭正在显示的上滑面板
			PanelState s = slidingUpPanel.getPanelState();
			if (s == PanelState.EXPANDED || s == PanelState.ANCHORED) {
				slidingUpPanel.setPanelState(PanelState.COLLAPSED);
			}

			// 检测是否有未做的题
			int unDoneQuesNum = vpAdapter.getUndoQuesCount();
			// Unanswered questions bring up a confirmation that shows how many are left; with none
			// left, the answers are sent at once.
			if (unDoneQuesNum > 0) {
				commitDialog = DialogHelper.showDialog(
						context,
						String.format("你还剩%s题未做,确定交卷吗?", unDoneQuesNum),
						true,
						content -> {
							submitExercise();
						}
				);
			} else {
				submitExercise();
			}
		});
	}

	/**
	 * 显示底部答题卡
	 */
	private void showFinishDialog() {
		setupBottomAnswerCard();

		// This is the height of the dialog's tappable top area: the toolbar bottom minus the
		// status-bar height, for example 200 - 60 = 140 px.
		int vpBottom = toolbar.getBottom() - getStatusBarHeight();
		bottomDialog = DialogHelper.showBottomDialog(context, R.layout.layout_exam_finish, v -> {
			GridView gvAnswer = v.findViewById(R.id.gvAnswers);
			View vOutSide = v.findViewById(R.id.vBottomOutSide);
			gvAnswer.setAdapter(bottomAnswerCardAdapter);
			View vCommit = v.findViewById(R.id.tvCommitAnswers);

			ViewGroup.LayoutParams layoutParams = vOutSide.getLayoutParams();
			layoutParams.height = vpBottom;

			// bottomDialog is assigned when showBottomDialog returns, before either click can
			// fire, so these handlers see the current dialog.
			vOutSide.setOnClickListener(v1 -> {
				bottomDialog.dismiss();
			});

			vCommit.setOnClickListener(commitBtn -> {
				bottomDialog.dismiss();
				submitExercise();
			});
		});
	}

	@Override
	public void onTimerStart(int countDownMilliSeconds) {
		// do nothing
	}

	@Override
	public void onTimer(int second) {
		// do nothing
	}

	@Override
	public void onTimerEnd(int second) {
		// When time runs out the answers are submitted at once, without the unfinished-questions
		// confirmation.
		submitExercise();
	}

	/**
	 * 提交练习结果
	 */
	private void submitExercise() {

		// A pending confirmation is closed first, since submission may start from the timer or the
		// finish dialog while it is open.
		if (commitDialog != null && commitDialog.isShowing()) {
			commitDialog.dismiss();
		}

		// 创建结果表
		PostUserExerciseResult result = exam.buildPostUserExerciseResult();
		// The score is computed and set on the newly built result before the upload starts.
		float score = exam.calculateUserScore();
		result.setUserScore(score);

		if (exam != null) {
			LoadingDialog.show(context, "", false);
			// The loading dialog stays until one of the presenter callbacks cancels it. A task
			// type of -1 is sent as an empty string, and any other value as its number.
			presenter.userCommitExercise(
					context,
					exam.getExerciseTitle(),
					exam.getTaskType() != -1
							? String.valueOf(exam.getTaskType())
							: "",
					String.valueOf(exam.getActivityType()),
					exam.getPostUserExerciseResult(),
					this);
		}

	}

	/**
	 * 显示练习结果的页面
	 */
	private void openExamReport() {
		Intent toExamReport = new Intent(context, ExamReportActivity.class);
		// The report page receives the whole exam under the key exam; the commit page gets no
		// extras.
		toExamReport.putExtra("exam", exam);
		startActivity(toExamReport);
	}

	/**
	 * 显示交卷完成的页面
	 */
	private void openExamCommit() {
		Intent toExamCommit = new Intent(context, ExamCommitActivity.class);
		startActivity(toExamCommit);
	}

	/**
	 * 显示问题对应的序号
	 */
	private void showQuestionIndex(int position) {
		Question question = exam.getQuestion(position);
		// Shows the question's own display index rather than position + 1. A null question leaves
		// the label unchanged.
		if (question != null) {
			String showIndex = String.valueOf(question.getShowIndex());
			tvCurrentIndex.setText(showIndex);
		}
	}

	private void updateExamCount() {
		if (exam != null && exam.getQuestionLists() != null) {
			// Shows the real question total as /N next to the current index; without an exam or a
			// question list it reads /0.
			tvExamCount.setText(String.format("/%s", exam.getRealQuestionTotalCount()));
		} else {
			tvExamCount.setText("/0");
		}
	}

	@Override
	public void commitExerciseSuccess(String content) {
		LoadingDialog.cancel();

		// The submit time and finished flag are set before the exam is posted, so EventBus
		// subscribers receive the finished state.
		exam.setSubmitTime(TimeUtils.getCurrentTime());
		exam.setFinish(true);
		EventBus.getDefault().post(exam);

		// 获取交卷后的设置信息
		int timeLimit = exam.getTimeLimit();
		int toViewAnswer = exam.getTimeToViewAnswer();
		// Any value other than 0 or 1 closes the page without opening either follow-up page.
		if (toViewAnswer == 1) { // 手动显示
			openExamCommit();
			finish();
		} else if (toViewAnswer == 0) { // 立即显示
			openExamReport();
			finish();
		} else {
			finish();
		}
	}

	@Override
	public void commitExerciseFailed(String errMsg) {
		// On failure the page stays open and the commit button can be used again.
		LoadingDialog.cancel();
		ToastUtils.showString(errMsg);
	}

	@Override
	public void onError(String error) {
		LoadingDialog.cancel();
		ToastUtils.showString(error);
	}
}
