/*
 * Shows three apps in a RecyclerView, taking each row's name, icon and link from one of three
 * static list sets on ExitActivity, chosen by TabState.selected at bind time. onCreateViewHolder
 * inflates a row and wraps it in an AppViewHolder, and onBindViewHolder casts it back and hands it
 * to bindItem. bindItem also writes a randomly drawn size and rating on every bind. A tap on the
 * row's tab1Click area opens that position's link through an ACTION_VIEW intent started from the
 * constructor's context.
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
import com.velberio.TabState;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

import java.util.Random;

public class ExitAppAdapter extends RecyclerView.Adapter {

    private Context context;

    public ExitAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so positions 0 to 2 index the chosen ExitActivity lists, and each of
        // those lists must hold at least three entries or get() throws.
        return 3;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AppViewHolder instances.
        bindItem((AppViewHolder) holder, position);
    }

    public void bindItem(AppViewHolder holder, final int position) {

        int rateInt;
        int rateDecimal;
        int size;

        // Random size and rating shown for the app
        Random r = new Random();
        size = r.nextInt(20);

        // nextInt(20) yields 0 to 19. A value of 0 writes nothing, so sizeText keeps its earlier
        // text, while 7, for example, shows "7M".
        if (size == 0) {
            //Do nothing
        } else if (size == 0) {
            //Do nothing
        } else
            holder.sizeText.setText(String.valueOf(size)+"M");
        // rateInt is 0 to 4 and rateDecimal is 0 to 8. Only rateInt 3 or 4 writes text, so 4 and 6
        // give " 4.6 | ", while 0 to 2 leave the text already in rateText.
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

        // A TabState.selected value other than 1, 2 or 3 skips the name, icon and listener, so a
        // recycled row keeps what it showed before.
        if(TabState.selected == 1) {
            holder.nameText.setText(ExitActivity.appNamesTop1.get(position));
            // Glide shows the default icon until the image at this position loads, then
            // center-crops it into iconView.
            Glide.with(context).load(ExitActivity.appIconsTop1.get(position)).centerCrop().placeholder(R.drawable.lib_exit_app_default_icon).into(holder.iconView);

            // Each bind replaces the listener, and the final position captured here selects the
            // link that the intent opens.
            holder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(ExitActivity.appLinksTop1.get(position)));
                    context.startActivity(i);
                }
            });
        } else if(TabState.selected == 2) {
            holder.nameText.setText(ExitActivity.appNamesTop2.get(position));
            Glide.with(context).load(ExitActivity.appIconsTop2.get(position)).centerCrop().placeholder(R.drawable.lib_exit_app_default_icon).into(holder.iconView);

            holder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(ExitActivity.appLinksTop2.get(position)));
                    context.startActivity(i);
                }
            });
        } else if(TabState.selected == 3) {
            holder.nameText.setText(ExitActivity.appNamesTop3.get(position));
            Glide.with(context).load(ExitActivity.appIconsTop3.get(position)).centerCrop().placeholder(R.drawable.lib_exit_app_default_icon).into(holder.iconView);

            holder.tab1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(ExitActivity.appLinksTop3.get(position)));
                    context.startActivity(i);
                }
            });
        }

    }

    public AppViewHolder inflateViewHolder(ViewGroup parent, int type) {

        // The row is inflated without a parent and wrapped in a new holder, which performs all of
        // the view lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_home_tab4_recycle_adapter, null);
        return new AppViewHolder(view);
    }
}
