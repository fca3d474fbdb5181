/*
 * Shows header views followed by top-level replies in a RecyclerView, each row carrying its
 * follow-up replies in a nested list. Incoming reply lists pass through buildReplyTree, which
 * keeps only replies with parent id 0 as rows and numbers their floors. It also attaches each
 * reply whose base id matches a row to that row's child list. Adapter positions count headers
 * first, so getItem, getReplyListPosition and the click handlers all shift by the header count. A
 * separately held hot reply is kept in step with floor and update changes through a listener.
 */
package mentor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import mentor.presenter.model.Reply;

import utils.AcUtils;
import utils.AppLog;
import utils.DateUtils;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class MentorDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header views use negative types below HEADER_VIEW_TYPE_BASE, so this positive type never
     * collides with them.
     */
    public static final int REPLY_VIEW_TYPE = 1;

    public Context context;
    public final LayoutInflater inflater;
    /**
     * Loaded once from resources and shown after each floor number.
     */
    public final String floorSuffix;

    /**
     * The constructor keeps the caller's list as given; refresh and append reduce it to top-level
     * rows.
     */
    public List<Reply> replies;
    public Reply hotReply;
    public OnItemClickListener onItemClickListener;
    public OnItemClickListener onZanClickListener;
    public OnItemHotReplyUpdateListener onItemHotReplyUpdateListener;

    public SparseArray<View> headerViews;
    public static final int HEADER_VIEW_TYPE_BASE = -10;
    /**
     * Decremented before each header is stored, so the first header gets -11 and the next -12;
     * keys are not reused after removal.
     */
    public int nextHeaderType = HEADER_VIEW_TYPE_BASE;

    public MentorDetailAdapter(Context context, List<Reply> data) {
        this.context = context;
        replies = data;
        inflater = LayoutInflater.from(context);
        floorSuffix = AcUtils.getResString(context, R.string.mentor_reply_floor);
    }

    public interface OnItemClickListener {
        void onItemClick(Reply reply, int position);
    }

    public interface OnItemHotReplyUpdateListener {
        void onItemHotReplyUpdate(Reply reply, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnZanClickListener(OnItemClickListener listener) {
        onZanClickListener = listener;
    }

    public void setOnItemHotReplyUpdateListener(OnItemHotReplyUpdateListener listener) {
        onItemHotReplyUpdateListener = listener;
    }

    public void setHotReply(Reply hotReply) {
        this.hotReply = hotReply;
    }

    public Reply getHotReply() {
        return hotReply;
    }

    /**
     * Clears and refills the existing list rather than replacing it, so a list passed to the
     * constructor is rewritten in place; null or empty input leaves it empty.
     */
    public void refresh(List<Reply> data) {
        data = buildReplyTree(data);
        AppLog.i("handleReply", "handledData:" + data);
        if (replies == null) {
            replies = data;
        } else {
            replies.clear();
            if (data != null)
                replies.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike refresh, this rebuilds from the current rows plus the new reply and swaps in a new
     * list. The rows are already top-level and keep their children, so only the new reply can join
     * a child list; a new reply with parent id 0 becomes the last floor.
     */
    public void append(Reply reply) {
        if (reply == null) {
            return;
        }
        if (replies == null) {
            replies = new ArrayList<>();
            replies.add(reply);
        } else {
            replies.add(reply);
        }
        replies = buildReplyTree(replies);
        notifyDataSetChanged();
    }

    /**
     * Copies the children and like count into the row object already held rather than replacing
     * it, then redraws that adapter position.
     */
    public void updateReply(Reply reply) {
        if (reply == null) {
            return;
        }
        int listPosition = getReplyListPosition(reply.getId());
        Reply originReply = getItem(listPosition);
        if (originReply != null) {
            originReply.setChildMentorReplylist(reply.getChildMentorReplylist());
            originReply.setZanCount(reply.getZanCount());
            // Note that the listener gets the updated reply only when its id matches the hot
            // reply's id.
            if (onItemHotReplyUpdateListener != null && hotReply != null && hotReply.getId() == originReply.getId()) {
                onItemHotReplyUpdateListener.onItemHotReplyUpdate(originReply, listPosition);
            }
        }
        notifyItemChanged(listPosition);
    }

    /**
     * 处理评论消息,将父辈评论和追加的评论构建出评论树,并设置楼层
     * @param data 父辈评论和追加评论
     * @return 构建出的评论树
     */
    private List<Reply> buildReplyTree(List<Reply> data) {
        // Returns null rather than an empty list, which refresh turns into an empty list.
        if (data == null || data.size() <= 0) {
            return null;
        }
        //得到所有父辈评论
        ArrayList<Reply> replyList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Reply reply = data.get(i);
            int parentId = reply.getParentId();
            if (parentId == 0) {
                AppLog.i("handleReply", "push:" + reply);
                replyList.add(reply);
            }
        }
        // 根据父辈评论的进行分组
        ArrayList<Reply> rootReplyList = new ArrayList<>();
        SparseIntArray book = new SparseIntArray();
        ArrayList<Integer> rootKeys = new ArrayList<>();
        // Floors follow the input order of the roots, starting at 1; book maps each root's index
        // to its id, so a child's base id can be turned back into a row index below.
        for (int i = 0; i < replyList.size(); i++) {
            Reply reply = replyList.get(i);
            AppLog.i("handleReply", "pop:" + reply);
            book.put(i, reply.getId());
            rootReplyList.add(reply);
            rootKeys.add(reply.getId());
            reply.setFloorSort(i + 1); //设置楼层
            // The hot reply is a separate object, so its floor is copied from the matching row,
            // and it is reported with position -1 instead of an adapter position.
            if (hotReply != null && onItemHotReplyUpdateListener != null && hotReply.getId() == reply.getId()) {
                hotReply.setFloorSort(reply.getFloorSort()); //设置楼层
                onItemHotReplyUpdateListener.onItemHotReplyUpdate(hotReply, -1);
            }
        }
        AppLog.i("handleReply", "rootReplyList:" + rootReplyList);
        //根据评论的基础编号,确定其回复父辈评论树结构
        for (int i = 0; i < data.size(); i++) {
            Reply reply = data.get(i);
            int baseId = reply.getBaseId();
            if (baseId != 0) {
                if (rootKeys.contains(baseId)) {
                    // indexOfValue returns the first match, so if root ids repeat, the child goes
                    // to the earliest of them.
                    int ii = book.indexOfValue(baseId);
                    int rootReplyListPosition = book.keyAt(ii);
                    Reply rootReply = rootReplyList.get(rootReplyListPosition);
                    ArrayList<Reply> subReplyList = rootReply.getChildMentorReplylist();
                    if (subReplyList == null) {
                        subReplyList = new ArrayList<>();
                        rootReply.setChildMentorReplylist(subReplyList);
                    }
                    subReplyList.add(reply);
                }
            }
        }

        return rootReplyList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types are -11 or lower, so any type below the base is a header; the stored view
        // itself becomes the holder's item view.
        if (viewType < HEADER_VIEW_TYPE_BASE) {
            return new HeaderHolder(headerViews.get(viewType));
        }

        View view = inflater.inflate(R.layout.layout_reply_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Reply replyBean = getItem(position);
        if (type == REPLY_VIEW_TYPE) {
            bindView(holder, replyBean, position);
        }
    }

    public void bindView(RecyclerView.ViewHolder holder, Reply replyBean, int position) {
        String userName = replyBean.getReplyUserName();
        String userAvatar = replyBean.getReplyUserHeadImg();
        int userSex = replyBean.getSex();
        int floor = replyBean.getFloorSort();
        String date = replyBean.getCreationTime();
        String formatDate = DateUtils.getDateFromServiceTimeNormal(date);
        formatDate = DateUtils.convertCourseGroupActivityTimeToFormat2(formatDate);
        int ZanCount = replyBean.getZanCount();
        String content = replyBean.getReplyContent();

        String zanCountText;
        // Counts above 999 keep the real number and add a plus sign, so 1500 shows as "1500+".
        if (ZanCount > 999) {
            zanCountText = String.format("%s+", ZanCount);
        } else {
            zanCountText = String.valueOf(ZanCount);
        }

        Holder rootHolder = (Holder) holder;
        DisplayImgUtils.displayImageLoader(rootHolder.avatar, userName, userAvatar, userSex);
        rootHolder.nameText.setText(userName);
        rootHolder.floorText.setText(String.format("%s%s", floor, floorSuffix));
        rootHolder.dateText.setText(formatDate);
        rootHolder.contentText.setText(content);
        rootHolder.zanCountText.setText(zanCountText);

        // A fresh layout manager and child adapter are created on every bind, so a recycled row
        // never keeps another reply's children.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);//让布局管理器来测量Item的大小
        rootHolder.subReplyListView.setLayoutManager(linearLayoutManager);
        rootHolder.subReplyListView.setAdapter(new MentorReplyListReplyAdapter(context, replyBean, replyBean.getChildMentorReplylist()));

        if (replyBean.getChildMentorReplylist() != null && replyBean.getChildMentorReplylist().size() != 0) {
            rootHolder.subReplyListView.setVisibility(View.VISIBLE);
        } else {
            rootHolder.subReplyListView.setVisibility(View.GONE);
        }

        // Forwards touches on the nested list to the row so the row reacts as well, while
        // returning false lets the nested list still handle the event.
        rootHolder.subReplyListView.setOnTouchListener((v, event) -> {
            rootHolder.itemView.onTouchEvent(event);
            return false;
        });

        // The tags hold the adapter position, headers included, which the click handlers in Holder
        // pass to getItem.
        rootHolder.subReplyListView.setTag(position);
        rootHolder.itemView.setTag(position);
        rootHolder.zanView.setTag(position);
    }

    public Reply getItem(int listPosition) {
        // Returns null for header positions and for positions past the last reply; with 2 headers,
        // position 2 maps to reply 0.
        int position = listPosition - getHeadersCount();
        return replies != null && position >= 0 && position < getReplyCount() ? replies.get(position) : null;
    }

    public int getReplyPosition(int listPosition) {
        int position = listPosition - getHeadersCount();
        return Math.max(0, position);
    }

    /**
     * The result includes the header offset, or is -1 if no row has the id; only top-level rows
     * are searched.
     */
    public int getReplyListPosition(int replyId) {
        if (replies != null && replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                Reply itemBean = replies.get(i);
                if (replyId == itemBean.getId()) {
                    int position = i;
                    position += getHeadersCount();
                    return position;
                }
            }
        }
        return -1;
    }

    public List<Reply> getData() {
        return replies;
    }

    public int getReplyCount() {
        return replies == null ? 0 : replies.size();
    }

    public void addHeaderView(View headerView) {
        if (headerViews == null) {
            headerViews = new SparseArray<>();
        }
        // SparseArray keeps its keys sorted in ascending order, and getItemViewType relies on that
        // order.
        headerViews.put(--nextHeaderType, headerView);
    }

    public void removeHeaderView(View headerView) {
        if (headerViews == null || headerView == null) return;

        // indexOfValue compares by reference, so only the exact view instance that was added is
        // removed.
        int index = headerViews.indexOfValue(headerView); // 查找视图索引
        if (index >= 0 && index < headerViews.size()) { // 判断索引范围
            headerViews.removeAt(index); // 根据索引移除数据
        }
    }

    private int getHeadersCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (headers == 0) { // 没有HeaderView的情况，所以填充的类型都标记为REPLY_VIEW_TYPE
            return REPLY_VIEW_TYPE;
        }

        if (position < headers) { // 正常填充headerView
            // Reversing the index puts the highest key, the earliest added header, at position 0:
            // with keys -13, -12, -11 stored in that order, position 0 gets keyAt(2) = -11.
            return headerViews.keyAt(headers - position - 1);
        }
        return REPLY_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getReplyCount();
    }

    public class Holder extends RecyclerView.ViewHolder {

        public final CircleImageView avatar;
        public final TextView nameText;
        public final TextView floorText;
        public final TextView dateText;
        public final TextView zanCountText;
        public final TextView contentText;
        public final RecyclerView subReplyListView;
        public final View zanView;
        public final View dividerView;
        /**
         * The click listeners are set once here and read the position from the view tag at click
         * time, so a recycled holder reports its latest bound position.
         */
        public Holder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.civHeader);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            floorText = (TextView) itemView.findViewById(R.id.tvFloor);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            zanCountText = (TextView) itemView.findViewById(R.id.tvZanCount);
            contentText = (TextView) itemView.findViewById(R.id.tvContent);
            zanView = itemView.findViewById(R.id.vZanCount);
            dividerView = itemView.findViewById(R.id.vListDivider);
            // Only the divider is null-checked; the like view and nested list are used directly
            // below.
            if (dividerView != null) {
                dividerView.setVisibility(View.VISIBLE);
            }

            subReplyListView = (RecyclerView) itemView.findViewById(R.id.rcReplyList4Reply);
            zanView.setOnClickListener((view) -> {
                if (onZanClickListener != null) {
                    Integer listPosition = (Integer) view.getTag();
                    Reply data = MentorDetailAdapter.this.getItem(listPosition);
                    onZanClickListener.onItemClick(data, listPosition);
                }
            });
            // Clicks on the nested list and on the row report the same reply through the item
            // listener.
            subReplyListView.setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    Integer listPosition = (Integer) view.getTag();
                    Reply data = MentorDetailAdapter.this.getItem(listPosition);
                    onItemClickListener.onItemClick(data, listPosition);
                }
            });
            itemView.setOnClickListener((view) -> {
                if (onItemClickListener != null) {
                    Integer listPosition = (Integer) view.getTag();
                    Reply data = MentorDetailAdapter.this.getItem(listPosition);
                    onItemClickListener.onItemClick(data, listPosition);
                }
            });
        }
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
