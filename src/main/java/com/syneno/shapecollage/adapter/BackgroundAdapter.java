/*
 * Feeds a RecyclerView with one image cell per entry of a resource id array and reports taps back
 * to the hosting activity. The constructor uses the activity both as the inflation context and,
 * cast to BackgroundListener, as the click target. Each BackgroundHolder forwards its adapter
 * position to that listener, and bindImage looks up the same position in imageIds.
 */
package com.syneno.shapecollage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syneno.shapecollage.R;

public class BackgroundAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private BackgroundListener listener;
    private int[] imageIds;

    /**
     * Registers itself as the click listener of the whole row, so a tap anywhere on the cell
     * reports its position.
     */
    class BackgroundHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public BackgroundHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageIcon);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the holder's current position, or RecyclerView.NO_POSITION
            // (-1) when it has none, for example after its item is removed.
            BackgroundAdapter.this.listener.onBackgroundSelected(getAdapterPosition());
        }
    }

    public interface BackgroundListener {
        void onBackgroundSelected(int i);
    }

    public BackgroundAdapter(Activity activity, int[] imageIds) {
        this.activity = activity;
        // The activity must implement BackgroundListener; otherwise this cast throws
        // ClassCastException when the adapter is built.
        this.listener = (BackgroundListener) activity;
        this.imageIds = imageIds;
    }

    @Override
    public int getItemCount() {
        return this.imageIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindImage((BackgroundHolder) viewHolder, i);
    }

    public void bindImage(BackgroundHolder backgroundHolder, int i) {
        backgroundHolder.imageView.setImageResource(this.imageIds[i]);
    }

    public BackgroundHolder createHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses the same row_one_back layout.
        return new BackgroundHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_one_back, null, false));
    }
}
