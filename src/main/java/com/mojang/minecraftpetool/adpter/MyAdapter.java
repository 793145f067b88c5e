/*
 * Binds a list of strings to RecyclerView rows built from the platform simple_list_item_1 layout.
 * An optional listener receives each click with the row view and the row's position at the moment
 * of the click. The click handler is attached only in onBindViewHolder. The listener must
 * therefore be set before rows are bound.
 */
package com.mojang.minecraftpetool.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * Item count and row text are read from this list on each call, so the list is used by
     * reference.
     */
    public List<String> mDataset;
    private OnItemClickLitener mOnItemClickLitener;

    public MyAdapter(List<String> mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = View.inflate(viewGroup.getContext(), android.R.layout.simple_list_item_1, null);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;

        public ViewHolder(View v) {
            super(v);
            // The cast works only because the root view of simple_list_item_1 is itself a
            // TextView.
            mTextView = (TextView) v;
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.mTextView.setText(mDataset.get(i));

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {

            viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from i at bind
                    // time, so it follows the holder's current position.
                    int pos = viewHolder.getPosition();
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, pos);
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

    }
}
