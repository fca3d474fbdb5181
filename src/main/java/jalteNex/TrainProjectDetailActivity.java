/*
 * Shows the resources of one training package passed in through the launching Intent. onCreate
 * reads the TrainItem, builds a list with a header, a footer and an adapter, then asks
 * JalteNexPresenter for the package details. The presenter reports back through
 * onGetTrainProjectDetailSuccess or onGetTrainProjectDetailFailed, and each of them cancels the
 * loading dialog that loadDetail opened. Tapping an entry opens it online as a video or as a
 * document, chosen by its file extension. initView and loadDetail both dereference trainItem, so
 * they run only after loadTrainItem has set it.
 */
package jalteNex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import butterknife.BindView;

import com.jg.cloudapp.R;

import fenvoDor.OpenFileHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import albeRia.aui.util.ToolbarHelper;

import other.LoadingDialog;

import jalteNex.adapter.RcAdapter;
import jalteNex.presenter.JalteNexPresenter;
import jalteNex.presenter.model.TrainItem;
import jalteNex.presenter.model.TrainItemDetail;
import jalteNex.presenter.view.TrainProjectDetailView;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayUtils;
import utils.ToastUtils;

public class TrainProjectDetailActivity extends BaseActivity implements TrainProjectDetailView {

    /**
     * Intent extra key; the value must be a Serializable TrainItem, otherwise the activity
     * finishes without building its views.
     */
    public static final String PROJECT_ITEM = "projectItem";
    @BindView(R.id.rvProjectDetail)
    public RecyclerView rvProjectDetail;
    public JalteNexPresenter presenter;
    public TrainItem trainItem;
    /**
     * Inflated in initView but attached, as a second header, only when the detail request returns
     * a null or empty list.
     */
    public View emptyView;
    /**
     * Starts with an empty list and is filled only by refresh in the success callback.
     */
    public RcAdapter<TrainItemDetail> adapter;

    @Override
    public boolean isDartStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_project_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new JalteNexPresenter(context);
        loadTrainItem();
        if (trainItem == null) {
            return;
        }
        initView();
        loadDetail();
    }


    /**
     * instanceof is false for null, so a missing extra, a missing Intent or a value of another
     * type all leave trainItem null and end in finish().
     */
    private void loadTrainItem() {
        Intent intent = getIntent();
        if (intent != null) {
            Serializable projectItem = intent.getSerializableExtra(PROJECT_ITEM);
            if (projectItem instanceof TrainItem) {
                trainItem = (TrainItem) projectItem;
            }
        }
        if(trainItem==null){
            finish();
            AppLog.e("trainProjectDetailActivity","projectItem is null!");
        }
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, AcUtils.getResString(context, R.string.train_project_detail));

        LayoutInflater from = LayoutInflater.from(context);
        View header = from.inflate(R.layout.layout_train_project_detail_header, null);

        emptyView = from.inflate(R.layout.layout_train_project_detail_resource_empty, null);

        // Blank 30 dp spacer that sits after the last row.
        View footer = new View(context);
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 30)));

        TextView tvName = (TextView) header.findViewById(R.id.tvName);
        // The header was inflated without a parent, so it has no layout params of its own; full
        // width and wrap-content height are set here before it becomes a list header.
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvDescription = (TextView) header.findViewById(R.id.tvDescription);
        String packageDesc = trainItem.getPtPackDirIntro();
        tvName.setText(trainItem.getPtPackDirName());
        // An intro that CheckIsNull treats as empty hides the description view rather than leaving
        // a blank gap.
        if (CheckIsNull.checkStringBoolean(packageDesc)) {
            tvDescription.setVisibility(View.GONE);
        } else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(packageDesc);
        }
        (adapter = new RcAdapter<TrainItemDetail>(context, R.layout.layout_train_project_detail_item, new ArrayList<>()) {
            @Override
            public void bindView(Holder holder, TrainItemDetail bean, int position) {
                View rlCard = holder.getView(R.id.rlCard);
                ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
                TextView tv = (TextView) holder.getView(R.id.tvName);
                tv.setText(bean.getPtResourceName());

                // Resource type picks the card background and icon: 1 video, 2 book, 3 report; any
                // other value leaves both untouched.
                int resType = bean.getPtDirResType();
                if (resType == 1) {
                    rlCard.setBackgroundResource(R.drawable.img_train_video);
                    ivIcon.setImageResource(R.drawable.ic_train_detail_video);
                }if (resType == 2) {
                    rlCard.setBackgroundResource(R.drawable.img_train_book);
                    ivIcon.setImageResource(R.drawable.ic_train_detail_book);
                }if (resType == 3) {
                    rlCard.setBackgroundResource(R.drawable.img_train_report);
                    ivIcon.setImageResource(R.drawable.ic_train_detail_report);
                }
            }
        }).setOnItemClickListener((bean, listPosition) -> {
            String resId = bean.getPtResourceId();
            String resUrl = bean.getPtResourceFileUrl();
            String extension = bean.getPtResourceFileType();
            String name = bean.getPtResourceName();
            // The extension alone decides the viewer; the two helpers take their arguments in
            // different orders.
            if (OpenFileHelper.isVideo(extension)) {
                OpenFileHelper.openOnLineVideoConvert(context,resId,resUrl, name);
            }else {
                OpenFileHelper.openOnLineDocsConvert(context,name,extension,resId,resUrl);
            }
        });

        // Header goes in before the footer, and the empty view, if added later, becomes a second
        // header below this one.
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        rvProjectDetail.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvProjectDetail.setAdapter(adapter);

    }

    private void loadDetail() {
        // The dialog opened here is closed by whichever presenter callback arrives.
        LoadingDialog.show(context, "", false);
        presenter.getTrainProjectDetail(trainItem.getPtPackDirId(), this);
    }

    @Override
    public void onGetTrainProjectDetailSuccess(List<TrainItemDetail> detail) {
        LoadingDialog.cancel();
        // Entries of type 4 are dropped; for types [1, 4, 2] only the type 1 and type 2 entries
        // are shown. If every entry is type 4, refresh gets an empty list and the empty view is
        // not added.
        if (detail != null && detail.size() > 0) {
            ArrayList<TrainItemDetail> trainItemDetails = new ArrayList<>();
            for (int i = 0; i < detail.size(); i++) {
                TrainItemDetail trainItemDetail = detail.get(i);
                if (trainItemDetail.getPtDirResType()!=4) {
                    trainItemDetails.add(trainItemDetail);
                }
            }
            adapter.refresh(trainItemDetails);
        } else {
            adapter.addHeaderView(emptyView);
        }
    }

    @Override
    public void onGetTrainProjectDetailFailed(String message) {
        LoadingDialog.cancel();
        ToastUtils.showString(message);
    }
}
