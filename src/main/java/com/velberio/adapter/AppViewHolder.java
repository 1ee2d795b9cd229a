/*
 * Holds the views of one app row for both app list adapters. The constructor looks up each child
 * view once by id, and the adapters then fill the name, icon, rating and size views and set the
 * link listener on tab1Click on every bind. The inflated layout must contain every id looked up
 * here, because a missing view leaves its field null and a later call on it throws.
 */
package com.velberio.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberio.mylibrary.R;

import java.util.ArrayList;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Package-private so the adapters in this package can write these views directly when binding.
     */
    TextView nameText, rateText, sizeText;
    ImageView iconView, newBadge;
    LinearLayout tab1Background, tab1Click;

    /**
     * Each list holds 27 fixed floats, added in order, and both are built anew in every holder's
     * constructor; final fixes the references but not the contents.
     */
    final ArrayList<Float> prices, ratings;

    public AppViewHolder(View itemView) {
        super(itemView);
        // Clicks on the whole row go to onClick below, while the link-opening listener is attached
        // separately to tab1Click by the adapters.
        itemView.setOnClickListener(this);

        iconView = (ImageView) itemView.findViewById(R.id.icon);
        nameText = (TextView) itemView.findViewById(R.id.app_name);
        tab1Background = (LinearLayout) itemView.findViewById(R.id.tab1_background);
        tab1Click = (LinearLayout) itemView.findViewById(R.id.tab1_click);
        newBadge = (ImageView) itemView.findViewById(R.id.blick_new);
        rateText = (TextView) itemView.findViewById(R.id.rate);
        sizeText = (TextView) itemView.findViewById(R.id.size);

        ratings = new ArrayList<>();
        ratings.add(4.1f);
        ratings.add(3.6f);
        ratings.add(4.3f);
        ratings.add(3.3f);
        ratings.add(4.4f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(3.2f);
        ratings.add(4.2f);
        ratings.add(3.5f);
        ratings.add(4.7f);
        ratings.add(3.5f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.5f);
        ratings.add(3.7f);
        ratings.add(4.9f);
        ratings.add(3.1f);
        ratings.add(4.2f);
        ratings.add(4.7f);
        ratings.add(3.8f);
        ratings.add(3.4f);
        ratings.add(4.0f);
        ratings.add(4.8f);
        ratings.add(3.0f);
        ratings.add(4.0f);
        ratings.add(2.0f);

        prices = new ArrayList<>();
        prices.add(9.4f);
        prices.add(11.6f);
        prices.add(12.0f);
        prices.add(9.3f);
        prices.add(15.4f);
        prices.add(41.9f);
        prices.add(13.1f);
        prices.add(22.0f);
        prices.add(5.2f);
        prices.add(8.5f);
        prices.add(33.7f);
        prices.add(23.5f);
        prices.add(21.5f);
        prices.add(13.7f);
        prices.add(11.5f);
        prices.add(9.7f);
        prices.add(4.9f);
        prices.add(2.1f);
        prices.add(8.2f);
        prices.add(30.7f);
        prices.add(33.8f);
        prices.add(27.4f);
        prices.add(18.0f);
        prices.add(14.8f);
        prices.add(24.0f);
        prices.add(25.2f);
        prices.add(3.9f);

    }

    @Override
    public void onClick(View view) {

    }
}
