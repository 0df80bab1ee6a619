/*
 * Backs a two-group expandable list: titles gives the group names and each title keys its list of
 * FileDownload in downloadsByGroup, group 0 for downloads and group 1 for downloaded files. The
 * owning screen changes the lists through the remove, clear and update methods, each of which
 * calls notifyDataSetChanged so the list redraws. Clicks leave through two listeners:
 * ItemActionListener for a row's action button and DownloadItemListener for the file icon and the
 * row itself.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.holder.DownloadedViewHolder;
import com.tk.bit.galaxybrowser.listener.ItemActionListener;
import com.tk.bit.galaxybrowser.model.FileDownload;
import com.tk.bit.galaxybrowser.settings.DateFormatUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Group 0 lists the downloads (status, progress and an action button: pause while connecting or
 * downloading, otherwise resume or download again); group 1 lists the downloaded files.
 */
public class DownloadAdapter extends BaseExpandableListAdapter {

    /**
     * Callbacks for the file icon (openFile) and a row tap: showProgressMenu in group 0,
     * onItemClick in group 1.
     */
    public interface DownloadItemListener {
        void openFile(FileDownload item);

        void onItemClick(FileDownload item);

        void showProgressMenu(FileDownload item);
    }

    private FragmentActivity activity;
    private List<String> titles;
    private Map<String, List<FileDownload>> downloadsByGroup;
    private ItemActionListener<FileDownload> itemActionListener;
    private DownloadItemListener downloadItemListener;

    public DownloadAdapter(FragmentActivity activity, List<String> titles, Map<String, List<FileDownload>> downloadsByGroup) {
        this.activity = activity;
        this.titles = titles;
        this.downloadsByGroup = downloadsByGroup;
    }

    public void setItemActionListener(ItemActionListener<FileDownload> itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setDownloadItemListener(DownloadItemListener downloadItemListener) {
        this.downloadItemListener = downloadItemListener;
    }

    public void removeDownloadingItem(FileDownload item) {
        getChildren(0).remove(item);
        notifyDataSetChanged();
    }

    public void clearDownloadingItems() {
        getChildren(0).clear();
        notifyDataSetChanged();
    }

    public void removeDownloadedItem(FileDownload item) {
        getChildren(1).remove(item);
        notifyDataSetChanged();
    }

    /**
     * Puts the broadcast's copy in place of the row's item; its file leaves the downloaded files
     * until it completes, when it becomes the first of them.
     */
    public void updateDownloadingItem(int index, FileDownload change, FileDownload source, File downloadDir) {
        // source must still be in group 0: indexOf uses equals, and a missing item gives -1, which
        // set rejects with IndexOutOfBoundsException.
        getChildren(0).set(getChildren(0).indexOf(source), change);
        List<FileDownload> downloaded = getChildren(1);
        // Walks backwards so a removal does not shift entries still to be checked; every
        // downloaded entry with change's package name is removed.
        for (int i = downloaded.size() - 1; i >= 0; i--) {
            if (change.getPackageName().equals(downloaded.get(i).getPackageName())) {
                downloaded.remove(i);
            }
        }
        // A change with status 6 is removed from the downloaded list and reinserted at index 0;
        // any other status only removes it.
        if (change.getStatus() == 6) {
            downloaded.add(0, change);
        }
        notifyDataSetChanged();
    }

    /**
     * Groups are found by title, so titles and the map's keys must match; a title with no list
     * gives null and the callers throw.
     */
    private List<FileDownload> getChildren(int groupPosition) {
        return downloadsByGroup.get(titles.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getChildren(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public FileDownload getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds is false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(titles.get(groupPosition) + " (" + getChildrenCount(groupPosition) + ")");
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row gets its view holder as tag, so recycled rows reuse it.
            convertView = activity.getLayoutInflater().inflate(R.layout.rowlayout2, parent, false);
            convertView.setTag(new DownloadedViewHolder(convertView));
        }
        DownloadedViewHolder holder = (DownloadedViewHolder) convertView.getTag();
        final FileDownload item = getChild(groupPosition, childPosition);
        holder.nameText.setText(item.getName());
        holder.sizeFile.setText(item.getDownloadPerSize());
        holder.infoText.setText(DateFormatUtils.formatDate(activity, item.getLastModified()));
        holder.iconFile.setImageResource(R.drawable.ic_file_generic);
        ImageButton actionButton = (ImageButton) convertView.findViewById(R.id.properties);
        if (groupPosition == 0) {
            // The status indexes the download_status string array, so each status must be a valid
            // index; status 1 at 40% shows that entry followed by " 40%".
            holder.secondLine.setText(activity.getResources().getStringArray(R.array.download_status)[item.getStatus()] + " " + item.getProgress() + "%");
            actionButton.setVisibility(View.VISIBLE);
            // Statuses 1 and 3 show pause, 6 shows the download icon, and any other status shows
            // play.
            actionButton.setImageResource(item.getStatus() == 1 || item.getStatus() == 3 ? android.R.drawable.ic_media_pause
                    : item.getStatus() == 6 ? android.R.drawable.stat_sys_download : android.R.drawable.ic_media_play);
            // Listeners are set again on every bind because rows are recycled; the captured item
            // is the one the row now shows.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemActionListener.onItemAction(view, item);
                }
            });
        } else {
            holder.secondLine.setText("");
            actionButton.setVisibility(View.GONE);
        }
        // downloadItemListener and itemActionListener must be set before a click, since both are
        // called without a null check.
        holder.iconFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadItemListener.openFile(item);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupPosition == 0) {
                    downloadItemListener.showProgressMenu(item);
                } else {
                    downloadItemListener.onItemClick(item);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
