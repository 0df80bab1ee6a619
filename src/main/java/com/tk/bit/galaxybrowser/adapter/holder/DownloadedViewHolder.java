/*
 * Holds the five views of a downloaded-file row. The constructor fills the @BindView fields from
 * the given view through ButterKnife, which looks each one up by its id.
 */
package com.tk.bit.galaxybrowser.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.tk.bit.galaxybrowser.R;

public class DownloadedViewHolder {

    @BindView(R.id.firstline)
    public TextView nameText;

    @BindView(R.id.date)
    public TextView infoText;

    @BindView(R.id.permis)
    public TextView sizeFile;

    @BindView(R.id.secondLine)
    public TextView secondLine;

    @BindView(R.id.cicon)
    public CircularImageView iconFile;

    public DownloadedViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
