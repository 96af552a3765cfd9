/*
 * Shows the side navigation options as drawer rows, each with a title and an icon, and highlights
 * one row by colouring it. A remote option supplies its own title and an icon URL that Picasso
 * fetches; a local option supplies string and drawable resources. setSelectedPosition moves the
 * highlight, which rows pick up when they are next bound.
 */
package com.telrozo.core.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrozo.core.util.ImageUtils;
import com.telrozo.core.util.UIUtils;
import com.squareup.picasso.Picasso;

import rugby.worldcup.live.R;

public class DrawerListAdapter extends ArrayAdapter<SideNavigationConfig.Option> {

    /**
     * Index of the highlighted row; starts on the first row.
     */
    private int selectedPosition = 0;

    public DrawerListAdapter(Context context, SideNavigationConfig.Option[] objects) {
        super(context, R.layout.side_menu_item, objects);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so each branch below must reset every property it touches on a reused
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_menu_item,parent,false);
        }

        SideNavigationConfig.Option option = getItem(position);

        TextView titleLabel = (TextView) convertView.findViewById(android.R.id.text1);
        titleLabel.setText(option.isRemote() ? option.getTitleString(): convertView.getResources().getString(option.getTitle()));
        // Shared by the title and a local icon: drawer_tint on the selected row, drawer_default on
        // all others.
        int color = getContext().getResources().getColor(position == selectedPosition ? R.color.drawer_tint : R.color.drawer_default);
        ImageView iconWidget = (ImageView) convertView.findViewById(android.R.id.icon1);

        if (option.isRemote()) {
            // Remote icons are scaled to 24dp square and get no tint, not even a recycled row's.
            iconWidget.clearColorFilter();
            Picasso.with(getContext())
                    .load(ImageUtils.createVersionedImageUrl(getContext(),option.getImageUrl(),"192x112"))
                    .resize(UIUtils.getPixelsForDip(getContext(),24), UIUtils.getPixelsForDip(getContext(),24))
                    .into(iconWidget);
        } else {
            // A recycled row's pending remote load must not replace the local icon.
            Picasso.with(getContext()).cancelRequest(iconWidget);
            iconWidget.setImageResource(option.getIcon());
            iconWidget.setColorFilter(color);
        }


        titleLabel.setTextColor(color);


        return convertView;
    }

    /**
     * Only stores the index; rows already on screen keep their colours until the list binds them
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
