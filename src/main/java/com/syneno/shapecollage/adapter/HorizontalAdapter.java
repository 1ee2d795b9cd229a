/*
 * Supplies a horizontal list of image cells, one for each id in imageIds, and hands taps back to
 * the activity that created it. That activity serves as the layout inflation context and, cast to
 * ItemListener, receives onHorizontalItemSelected with the tapped row's adapter position. Binding
 * sets the image resource found at that same index.
 */
package com.syneno.shapecollage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syneno.shapecollage.R;

public class HorizontalAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private ItemListener listener;
    private int[] imageIds;

    class HorizontalHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public HorizontalHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.imageIcon);
            // The whole row view is clickable, not only the image inside it.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // May pass RecyclerView.NO_POSITION (-1) if the holder has no current position, such
            // as just after its item is removed.
            HorizontalAdapter.this.listener.onHorizontalItemSelected(getAdapterPosition());
        }
    }

    public interface ItemListener {
        void onHorizontalItemSelected(int i);
    }

    public HorizontalAdapter(Activity activity, int[] imageIds) {
        this.activity = activity;
        // Throws ClassCastException at construction unless the activity implements ItemListener.
        this.listener = (ItemListener) activity;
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
        bindImage((HorizontalHolder) viewHolder, i);
    }

    public void bindImage(HorizontalHolder horizontalHolder, int i) {
        horizontalHolder.imageView.setImageResource(this.imageIds[i]);
    }

    public HorizontalHolder createHolder(ViewGroup viewGroup, int i) {
        // Every row uses row_one_hor whatever the view type, so the type argument plays no part.
        return new HorizontalHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_one_hor, null, false));
    }
}
