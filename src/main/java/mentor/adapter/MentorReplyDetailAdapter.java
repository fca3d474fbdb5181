/*
 * Lists the replies under one root reply, preceded by any number of header views. Headers take the
 * first adapter positions, so getItem, getReplyPosition and getReplyListPosition convert between
 * adapter positions and indexes in replies by the header count. Each header is registered under
 * its own negative view type, counting down from HEADER_TYPE_BASE, and onCreateViewHolder wraps
 * that registered View instead of inflating one. Reply rows are drawn by ReplyTextHelper, with the
 * parent user's name added when the reply answers another reply rather than the root, and a tap
 * reports the reply with its adapter position.
 */
package mentor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;

import java.util.ArrayList;

import mentor.ReplyTextHelper;
import mentor.presenter.model.Reply;

import utils.AcUtils;

/**
 * 提问详情适配器
 */
public class MentorReplyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int REPLY_TYPE = 1;
    /**
     * Header types all fall below this value: the first header gets -11, the next -12, and so on;
     * onCreateViewHolder relies on that to tell headers from REPLY_TYPE.
     */
    public static final int HEADER_TYPE_BASE = -10;
    public final LayoutInflater inflater;
    public ArrayList<Reply> replies;
    public Context context;
    public final Reply rootReply;
    public final String replyLabel;
    /**
     * Only ever decremented, so removing a header never frees its type for reuse.
     */
    public int nextHeaderViewType = HEADER_TYPE_BASE;
    public SparseArray<View> headerViews;
    public OnItemClickListener itemClickListener;


    public MentorReplyDetailAdapter(Context context, Reply rootReply, ArrayList<Reply> replies) {
        this.context = context;
        this.rootReply = rootReply;
        this.replies = replies;
        this.inflater = LayoutInflater.from(context);
        this.replyLabel = AcUtils.getResString(context, R.string.mentor_reply);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Reuses the held list when there is one, clearing it and copying in the new replies; with
     * none held, the argument list is adopted as is.
     */
    public void refresh(ArrayList<Reply> replies) {
        if (this.replies == null) {
            this.replies = replies;
        } else {
            this.replies.clear();

            if (replies != null) {
                this.replies.addAll(replies);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * A null reply is ignored; otherwise it goes last, a list is created first if none is held,
     * and the whole list is redrawn.
     */
    public void append(Reply reply) {
        if (reply == null) {
            return;
        }

        if (replies == null) {
            replies = new ArrayList<Reply>();
        }

        replies.add(reply);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // header
        if (viewType < HEADER_TYPE_BASE) {
            View headerView = headerViews.get(viewType);
            return new HeaderHolder(headerView);
        } else {
            // reply item
            View view = this.inflater.inflate(R.layout.layout_sub_reply_item, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        Reply item = getItem(position);
        // Header holders need no binding, since their content is the registered View itself.
        if (viewType == REPLY_TYPE) {
            bindView(holder, item, position);
        }
    }

    public void bindView(RecyclerView.ViewHolder holder, Reply item, int position) {
        String sourceName;
        String parentName;

        sourceName = item.getReplyUserName();
        String content = item.getReplyContent();

        Holder contentHolder = (Holder) holder;

        // The root reply's id is compared with this reply's parent id; on a match the parent name
        // is passed as null, otherwise the parent user's name goes to ReplyTextHelper next to the
        // author.
        int replyUserId = rootReply.getId();
        int parentId = item.getParentId();
        // 回复提问
        boolean isReplyQuestion = replyUserId == parentId;
        // 回复别人的评论
        parentName = item.getParentUserName();

        // 1、回复提问
        if (isReplyQuestion) {
            ReplyTextHelper.reply(contentHolder.replyText, sourceName, 0, content, null, 0);
        } else {
            // 2、回复别人
            ReplyTextHelper.reply(contentHolder.replyText, sourceName, 0, content, parentName, 0);
        }

        // The tag is the adapter position with headers included; the click handler reads it back.
        contentHolder.replyText.setTag(position);
    }

    /**
     * 列表位置需减去header数量
     */
    public Reply getItem(int position) {
        // With two headers, adapter position 2 becomes index 0 in replies; header positions turn
        // negative and yield null.
        int headersCount = getHeadersCount();
        position -= headersCount;

        Reply item = null;
        int count = getReplyCount();
        if (replies != null && position >= 0 && position < count) {
            item = replies.get(position);
        }
        return item;
    }

    /**
     * 转换到可使用的位置
     */
    public int getReplyPosition(int listPosition) {
        // Positions inside the header block clamp to 0. Example: with one header, list position 3
        // gives 2, and list position 0 gives 0.
        int headersCount = getHeadersCount();

        int position = listPosition - headersCount;
        position = Math.max(0, position);

        return position;
    }

    /**
     * 获得回复在列表中的位置
     *
     * @return 回复位置，-1表示没找到
     */
    public int getReplyListPosition(int replyId) {
        // The result is an adapter position, the index plus the header count, not an index into
        // replies.
        int position = -1;

        if (replies != null && replies.size() > 0) {
            for (int i = 0; i < replies.size(); i++) {
                Reply reply = replies.get(i);
                if (replyId == reply.getId()) {
                    position = i + getHeadersCount();
                    break;
                }
            }
        }

        return position;
    }

    public ArrayList<Reply> getData() {
        return replies;
    }

    private int getReplyCount() {
        return replies == null ? 0 : replies.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView replyText;

        public Holder(View itemView) {
            super(itemView);

            replyText = (TextView) itemView.findViewById(R.id.tvReply);

            replyText.setOnClickListener(v -> {
                // listPosition includes headers; getItem subtracts them, but the listener receives
                // the unconverted adapter position, which getReplyPosition can turn into an index.
                Integer listPosition = (Integer) v.getTag();

                if (itemClickListener != null) {
                    Reply item = getItem(listPosition);
                    itemClickListener.onItemClick(item, listPosition);
                }
            });
        }
    }

    public void addHeaderView(View headerView) {
        if (headerViews == null) {
            headerViews = new SparseArray<>();
        }
        // Pre-decrement gives the first header -11; SparseArray keeps keys sorted ascending, so
        // newer headers sort first.
        headerViews.put(--nextHeaderViewType, headerView);
    }

    public void removeHeaderView(View headerView) {
        if (headerViews == null || headerView == null) {
            return;
        }

        // Matched by value, and the header's type key is dropped with it.
        int index = headerViews.indexOfValue(headerView);
        if (index >= 0 && index < headerViews.size()) {
            headerViews.removeAt(index);
        }
    }

    private int getHeadersCount() {
        return headerViews == null ? 0 : headerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeadersCount();
        if (headerCount == 0) {
            return REPLY_TYPE;
        } else {
            if (position < headerCount) {
                // header views
                return headerViews.keyAt(headerCount - position - 1);
            } else {
                // reply views
                return REPLY_TYPE;
            }
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getReplyCount();
    }

    public class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Reply item, int position);
    }
}
