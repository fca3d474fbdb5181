/*
 * Feeds a RecyclerView with question rows from a MentorList. Each row shows the asker's avatar,
 * name, converted creation date, title, content, course name and reply count, plus a horizontal
 * strip of images backed by its own MentorImageAdapter. Callers replace the data with refresh,
 * append a page with loadMore, and patch single rows by id with updateItemInfo and deleteItemInfo.
 * All four change the items list held inside mentorList, which getItemCount and getItem read.
 * onBindViewHolder stores each row's adapter position as a tag on the row and on its more button;
 * the click handlers, set once per Holder, read that tag back to look up the Mentor and pass both
 * to the matching OnMentorActionListener.
 */
package mentor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.view.DividerItemDecoration;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import mentor.presenter.model.Mentor;
import mentor.presenter.model.MentorList;

import utils.CheckIsNull;
import utils.DateUtils;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class MentorListAdapter extends RecyclerView.Adapter<MentorListAdapter.Holder> {
    public final Context context;
    public final LayoutInflater inflater;
    public MentorList mentorList;
    /**
     * One decoration instance is shared by the inner image list of every row; its horizontal
     * orientation matches the horizontal layout manager each inner list gets in onBindViewHolder.
     */
    public DividerItemDecoration dividerDecoration;
    /**
     * 是否隐藏课程名称
     */
    public boolean hideCourseName;
    /**
     * Both listeners are read when a click happens, not at bind time, so setting them after rows
     * are bound still works; a null listener makes that click do nothing.
     */
    public OnMentorActionListener onMoreClickListener;
    public OnMentorActionListener onItemClickListener;


    /**
     * mentorList may be null; getItemCount then reports zero until refresh or loadMore supplies
     * data.
     */
    public MentorListAdapter(Context context, MentorList mentorList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mentorList = mentorList;

        // 分割线
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.bg_mentor_course_divider);
        dividerDecoration = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        dividerDecoration.setDrawable(divider);
    }

    public void setHideCourseName(boolean hideCourseName) {
        this.hideCourseName = hideCourseName;
    }

    public void setOnMoreClickListener(OnMentorActionListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public void setOnItemClickListener(OnMentorActionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the held MentorList object when there is one and swaps its contents: old items are
     * cleared, or an empty list is created if items were null, then the new items are added. Only
     * when no list is held yet is the argument adopted, and it may be null. A null argument or
     * empty items therefore leaves an empty list.
     */
    public void refresh(MentorList mentorList) {
        if (this.mentorList == null) {
            this.mentorList = mentorList;
        } else {
            if (this.mentorList.getItems() != null) {
                this.mentorList.getItems().clear();
            } else {
                this.mentorList.setItems(new ArrayList<>());
            }

            if (mentorList != null && mentorList.getItems() != null && mentorList.getItems().size() > 0) {
                this.mentorList.getItems().addAll(mentorList.getItems());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a page. With no list held, the argument is adopted as is; with a held list whose
     * items are null, the page's list becomes the items; otherwise the new items go at the end. A
     * null page or null items adds nothing, yet the full data-set notification still runs.
     */
    public void loadMore(MentorList mentorList) {
        if (this.mentorList == null) {
            this.mentorList = mentorList;
        } else {
            if (mentorList != null && mentorList.getItems() != null) {
                List<Mentor> items = mentorList.getItems();

                if (this.mentorList.getItems() == null) {
                    this.mentorList.setItems(items);
                } else {
                    this.mentorList.getItems().addAll(mentorList.getItems());
                }
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.layout_mentor_list_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Mentor data = getItem(position);
        if (data != null) {

            String name = data.getAskUserName();
            String avatar = data.getAskUserHeadImg();
            int gender = data.getSex();
            String date = data.getCreationTime();
            // The raw creation time passes through both DateUtils conversions in this order, the
            // second taking the first's output, so swapping them changes what each one receives.
            date = DateUtils.getDateFromServiceTimeNormal(date);
            date = DateUtils.convertCourseGroupActivityTimeToFormat2(date);
            String title = data.getQuestionTitle();
            String content = data.getQuestionContent();
            List<String> imgUrlList = data.getImgUrlList();
            // Only the first URL is checked. The strip is shown only when that URL begins with
            // "http:" or "https:", and a null or empty list hides it.
            if (imgUrlList == null || imgUrlList.size() == 0) {
                holder.imagesList.setVisibility(View.GONE);
            } else {
                String url = imgUrlList.get(0);
                boolean isNet = url.startsWith("http:") || url.startsWith("https:");
                if (isNet) {
                    holder.imagesList.setVisibility(View.VISIBLE);
                } else {
                    holder.imagesList.setVisibility(View.GONE);
                }
            }
            // A new layout manager and a new MentorImageAdapter are made on every bind because the
            // holder may come recycled from another row; the image adapter gets the full URL list,
            // which may be null when the strip is hidden.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setAutoMeasureEnabled(true);

            // 避免重复添加分割线
            if (holder.imagesList.getItemDecorationCount() == 0) {
                holder.imagesList.addItemDecoration(dividerDecoration);
            }
            holder.imagesList.setLayoutManager(layoutManager);
            MentorImageAdapter imageAdapter = new MentorImageAdapter(context, imgUrlList);
            holder.imagesList.setAdapter(imageAdapter);
            // 图片列表的触摸事件同时交给整个item处理
            holder.imagesList.setOnTouchListener((v, event) -> {
                holder.itemView.onTouchEvent(event);
                return false;
            });


            String courseName = data.getCourseName();
            int replyCount = data.getCommentCount();

            DisplayImgUtils.displayImageLoader(holder.avatar, name, avatar, gender);
            holder.nameText.setText(name);
            holder.dateText.setText(date);
            // Title, content and course name pass through CheckIsNull.checkString; name and date
            // are set as returned.
            holder.titleText.setText(CheckIsNull.checkString(title));
            holder.contentText.setText(CheckIsNull.checkString(content));
            holder.courseNameText.setText(CheckIsNull.checkString(courseName));
            holder.replyCountText.setText(String.valueOf(replyCount));

            if (hideCourseName) {
                holder.courseNameText.setVisibility(View.GONE);
            }
        }

        // The tags are set even when getItem returned null, so the click handlers always find an
        // Integer; they receive the position from the latest bind.
        holder.moreButton.setTag(position);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mentorList != null && mentorList.getItems() != null) {
            count = mentorList.getItems().size();
        }

        return count;
    }

    /**
     * Returns null for a missing list, empty items or an index outside 0 to getItemCount()-1, so
     * callers, the click handlers included, can receive null.
     */
    private Mentor getItem(int position) {
        Mentor item = null;
        if (mentorList != null && mentorList.getItems() != null && mentorList.getItems().size() > 0) {
            if (position >= 0 && position < getItemCount()) {
                item = mentorList.getItems().get(position);
            }
        }

        return item;
    }

    /**
     * 更新数据
     */
    public void updateItemInfo(Mentor bean) {
        if (bean == null) {
            return;
        }

        int id = bean.getId();

        for (int i = 0; i < getItemCount(); i++) {
            Mentor item = mentorList.getItems().get(i);
            int itemId = item.getId();
            if (itemId == id) {
                item.setCommentCount(bean.getCommentCount());
                item.setMentorType(bean.getMentorType());
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 删除回答
     *
     * @param mentorId 回答ID
     */
    public void deleteItemInfo(int mentorId) {
        // getItemCount is 0 when there is no list, so the loop is skipped in that case. Only the
        // first matching item is removed, and the removal is reported by its index; the rows
        // after it are rebound, so their position tags follow the shift.
        for (int i = 0; i < getItemCount(); i++) {
            Mentor bean = mentorList.getItems().get(i);
            if (bean.getId() == mentorId) {
                mentorList.getItems().remove(bean);
                notifyItemRemoved(i);
                // The range runs from the removed index to the new end: removing index 1 of 5
                // items leaves 4, so positions 1 to 3 are rebound.
                notifyItemRangeChanged(i, getItemCount() - i);
                break;
            }
        }
    }


    /**
     * Looks up the row's views once and attaches both click handlers; each handler turns the
     * stored tag back into a position, resolves the Mentor through getItem and hands both to its
     * listener.
     */
    public class Holder extends RecyclerView.ViewHolder {
        public final CircleImageView avatar;
        public final TextView nameText;
        public final TextView dateText;
        public final TextView titleText;
        public final TextView contentText;
        public final TextView courseNameText;
        public final TextView replyCountText;
        public final View moreButton;
        public final View replyCountView;
        public final RecyclerView imagesList;

        public Holder(View itemView) {
            super(itemView);

            avatar = (CircleImageView) itemView.findViewById(R.id.civHeader);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            imagesList = (RecyclerView) itemView.findViewById(R.id.rcImages);
            courseNameText = (TextView) itemView.findViewById(R.id.tvCourseName);
            replyCountText = (TextView) itemView.findViewById(R.id.tvReplyCount);
            moreButton = itemView.findViewById(R.id.vMore);
            replyCountView = itemView.findViewById(R.id.vReplyCount);

            moreButton.setOnClickListener(v -> {
                Integer position = (Integer) v.getTag();
                Mentor data = getItem(position);
                if (onMoreClickListener != null) {
                    onMoreClickListener.mentorAction(data, position);
                }
            });

            itemView.setOnClickListener(v -> {
                Integer position = (Integer) v.getTag();
                Mentor data = getItem(position);
                if (onItemClickListener != null) {
                    onItemClickListener.mentorAction(data, position);
                }
            });
        }
    }

    /**
     * Shared by the more button and the row click; actionAsk is null when the tagged position no
     * longer falls inside the list.
     */
    public interface OnMentorActionListener {
        void mentorAction(Mentor actionAsk, int position);
    }
}
