/*
 * Shows a HomeItem as a title and icon in a RecyclerView row and reports clicks on the whole row
 * to an ItemClickListener. The click listener is set once in the constructor and reads the item
 * field at click time. It therefore passes the item from the latest bindData, and a click before
 * any bind passes null.
 */
package com.tk.bit.galaxybrowser.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.model.HomeItem;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.ViewUtils;

public class TitledIconHolder extends RecyclerView.ViewHolder {

    public interface ItemClickListener {
        void onItemClick(HomeItem data);
    }

    private TextView titleView;

    private ImageView iconView;

    HomeItem item;

    ItemClickListener listener;

    public TitledIconHolder(View view, final ItemClickListener listener) {
        super(view);
        this.listener = listener;
        titleView = (TextView) view.findViewById(R.id.titleTextView);
        iconView = (ImageView) view.findViewById(R.id.iconImageView);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

    }

    public void bindData(Context context, HomeItem item) {
        this.item = item;
        titleView.setText(item.getTitle());
        // The item's title colour is applied only in night mode; in day mode the view's current
        // colour is left as it is.
        if (AppSettings.getInstance(context).isNightMode()) {
            titleView.setTextColor(item.getTitleColor());
        }
        ViewUtils.applyStyle(titleView, 0);
        // Item types 25 and 26 keep their icon's own colours
        if (item.getType() != 25 && item.getType() != 26) {
            iconView.setColorFilter(item.getIconColor());
        }
        // Only a positive resource id sets the icon; with 0 the view keeps whatever drawable it
        // already shows.
        if (item.getIconRes() > 0) {
            iconView.setImageDrawable(ContextCompat.getDrawable(context, item.getIconRes()));
        }
    }
}
