/*
 * Lists every app from ExitActivity's all-app lists, with one row per entry of allAppIcons, using
 * AppViewHolder over its own row layout. bindItem writes a random size and rating the same way the
 * exit adapter does. It then fills the name and icon for the row's position and sets tab1Click to
 * open that position's link with an ACTION_VIEW intent.
 */
package com.velberio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

import java.util.Random;

public class MoreAppAdapter extends RecyclerView.Adapter {

    private Context context;

    public MoreAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the icon list, but names and links are read at the same
        // position, so both must be at least as long as allAppIcons.
        return ExitActivity.allAppIcons.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        int rateInt;
        int rateDecimal;
        int size;

        // Random size and rating shown for the app
        Random r = new Random();
        // The values are drawn anew on each bind. A size of 0 writes nothing, while 12, for
        // example, shows "12M".
        size = r.nextInt(20);

        if (size == 0) {
            //Do nothing
        } else if (size == 0) {
            //Do nothing
        } else
            holder.sizeText.setText(String.valueOf(size)+"M");
        // Only rateInt 3 or 4 sets the rating text, so 3 and 0 give " 3.0 | ", while lower values
        // leave rateText unchanged.
        rateInt = r.nextInt(5);
        rateDecimal = r.nextInt(9);

        if (rateInt == 0) {
            //Do nothing
        } else if (rateInt == 1) {
            //Do nothing
        } else if (rateInt == 2) {
            //Do nothing
        } else
            holder.rateText.setText(" "+String.valueOf(rateInt)+"."+rateDecimal+" | ");
        holder.nameText.setText(ExitActivity.allAppNames.get(position));
        Glide.with(context).load(ExitActivity.allAppIcons.get(position)).centerCrop().placeholder(R.drawable.lib_exit_app_default_icon).into(holder.iconView);
        // The listener is rebuilt on every bind and captures this row's position, so a recycled
        // row opens the link for its current entry.
        holder.tab1Click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(ExitActivity.allAppLinks.get(position)));
                context.startActivity(i1);
            }
        });

    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_more_tab2_recycle_adapter, null);
        return new AppViewHolder(view);
    }
}
