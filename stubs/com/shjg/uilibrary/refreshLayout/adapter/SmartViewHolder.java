// Stand-in for the maker's UI library com.shjg.uilibrary (not served by any registry): a small working replacement with the members this app calls.
package com.shjg.uilibrary.refreshLayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用 ViewHolder: 按 id 取子视图并设置文字/图片/可见性, 整行点击和长按交给列表式监听器
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    private final AdapterView.OnItemClickListener mListener;
    private final AdapterView.OnItemLongClickListener mLongClickListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener mListener, AdapterView.OnItemLongClickListener mLongClickListener) {
        super(itemView);
        this.mListener = mListener;
        this.mLongClickListener = mLongClickListener;
        if (mListener != null) {
            itemView.setOnClickListener(this);
        }
        if (mLongClickListener != null) {
            itemView.setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (mListener != null && position >= 0) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getAdapterPosition();
        if (mLongClickListener != null && position >= 0) {
            return mLongClickListener.onItemLongClick(null, v, position, getItemId());
        }
        return false;
    }

    public View view(int id) {
        return itemView.findViewById(id);
    }

    public TextView textView(int id) {
        return (TextView) view(id);
    }

    public ImageView imageView(int id) {
        return (ImageView) view(id);
    }

    public SmartViewHolder text(int id, CharSequence text) {
        TextView textView = textView(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * 显示一个数字
     */
    public SmartViewHolder text(int id, int number) {
        return text(id, String.valueOf(number));
    }

    public SmartViewHolder image(int id, int imageId) {
        ImageView imageView = imageView(id);
        if (imageView != null) {
            imageView.setImageResource(imageId);
        }
        return this;
    }

    public SmartViewHolder visible(int id) {
        return visibility(id, View.VISIBLE);
    }

    public SmartViewHolder invisible(int id) {
        return visibility(id, View.INVISIBLE);
    }

    public SmartViewHolder gone(int id) {
        return visibility(id, View.GONE);
    }

    public SmartViewHolder visible(View view) {
        return visibility(view, View.VISIBLE);
    }

    public SmartViewHolder gone(View view) {
        return visibility(view, View.GONE);
    }

    private SmartViewHolder visibility(int id, int visibility) {
        return visibility(view(id), visibility);
    }

    private SmartViewHolder visibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
