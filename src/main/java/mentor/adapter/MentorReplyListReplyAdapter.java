/*
 * Shows a short preview of the replies under one root reply: at most maxDisplayCount rows,
 * followed by one footer row when there are more. getItemCount and getItemViewType both depend on
 * hasMoreReplies, and the footer always takes the last position. Reply rows pass the parent user's
 * name to ReplyTextHelper only when the reply does not answer the root directly. The footer text
 * joins two string resources around the total reply count.
 */
package mentor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
 * 回复适配器
 */
public class MentorReplyListReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_REPLY = 0;
    public static final int TYPE_FOOTER = 1;
    public final LayoutInflater inflater;
    public ArrayList<Reply> replies;
    public Context context;
    public final Reply rootReply;
    public final String replyLabel;

    /**
     * Read on every count and view-type query, so a change shows after the next data-set
     * notification.
     */
    public int maxDisplayCount = 2;
    public final String footerTextPrefix;
    public final String footerTextSuffix;

    public MentorReplyListReplyAdapter(Context context, Reply rootReply, ArrayList<Reply> replies) {
        this.context = context;
        this.rootReply = rootReply;
        this.replies = replies;
        this.inflater = LayoutInflater.from(context);
        this.replyLabel = AcUtils.getResString(context, R.string.mentor_reply);
        this.footerTextPrefix = AcUtils.getResString(context, R.string.mentor_reply_footer1);
        this.footerTextSuffix = AcUtils.getResString(context, R.string.mentor_reply_footer2);
    }

    /**
     * Reuses the held list when there is one, clearing it and copying in the new replies; with
     * none held, the argument is adopted as is.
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
        // 剩余多少条回复的提示
        if (viewType == TYPE_FOOTER) {
            View footer = this.inflater.inflate(R.layout.layout_sub_reply_footer, parent, false);
            return new FooterHolder(footer);
        }

        // 回复item
        View view = this.inflater.inflate(R.layout.layout_sub_reply_display_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 剩余回复提示
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            bindFooter(holder);
        } else {
            // 回复item
            Reply item = getItem(position);
            bindView(holder, item, position);
        }
    }

    private void bindFooter(RecyclerView.ViewHolder holder) {
        FooterHolder h = (FooterHolder) holder;

        // The number shown is the total reply count, not the hidden remainder: with 5 replies it
        // reads prefix, 5, suffix.
        String text = String.format("%s%s%s", footerTextPrefix, getReplyCount(), footerTextSuffix);
        h.replyMoreText.setText(text);
    }

    private void bindView(RecyclerView.ViewHolder holder, Reply item, int position) {
        String sourceName;
        String parentName;

        sourceName = item.getReplyUserName();
        String content = item.getReplyContent();

        Holder contentHolder = (Holder) holder;

        // When the reply's parent id equals the root reply's id it answers the root directly, and
        // no parent name is shown.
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

        contentHolder.replyText.setTag(position);
    }

    public Reply getItem(int position) {
        Reply item = null;
        // Bounded by the visible count rather than the full list, so only displayed rows resolve;
        // onBindViewHolder never passes the footer position here.
        int count = getItemCount();
        if (replies != null && position >= 0 && position < count) {
            item = replies.get(position);
        }
        return item;
    }

    public ArrayList<Reply> getData() {
        return replies;
    }

    @Override
    public int getItemCount() {
        // 回复多于maxDisplayCount条时，只显示前maxDisplayCount条和提示
        if (hasMoreReplies()) {
            return maxDisplayCount + 1;
        } else {
            return getReplyCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The hasMoreReplies check must come first; without it the last real reply would be typed
        // as the footer.
        if (hasMoreReplies() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        return TYPE_REPLY;
    }

    private boolean hasMoreReplies() {
        return getReplyCount() > maxDisplayCount;
    }

    private int getReplyCount() {
        return replies == null ? 0 : replies.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView replyText;

        public Holder(View itemView) {
            super(itemView);

            replyText = (TextView) itemView.findViewById(R.id.tvReply);
        }
    }

    public class FooterHolder extends RecyclerView.ViewHolder {
        public final TextView replyMoreText;

        public FooterHolder(View itemView) {
            super(itemView);

            replyMoreText = (TextView) itemView.findViewById(R.id.tvReplyMore);
        }
    }
}
