/*
 * Feeds an ExpandableListView of history with one group per SearchTermWithCount and one child list
 * per group, taken from parallel lists passed to the constructor. Each childLists entry is untyped
 * and is cast to a list of HistoryItem when children are counted or drawn. attach must be called
 * before the list asks for any view, because both view methods inflate through the inflater it
 * stores. A child row shows the title, the site URL, a favicon loaded through the shared
 * ImageLoader and a bookmark checkbox, and reports clicks, long clicks and bookmark changes to an
 * optional HistoryEntryListener. Errors while a view is built are logged, and the view is returned
 * as it stands.
 */
package com.tk.bit.galaxybrowser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.HistoryItem;
import com.tk.bit.galaxybrowser.database.search.SearchTermWithCount;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ServerAddress;
import com.tk.bit.galaxybrowser.settings.ViewUtils;

import java.util.List;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {

	private List<SearchTermWithCount> groups;
	/**
	 * Overwritten on every getChildView call, so it only holds the child list of the group drawn
	 * last.
	 */
	private List<HistoryItem> currentChildList;
	/**
	 * Indexed by group position in step with groups; a null entry counts as a group with no
	 * children.
	 */
	private List<Object> childLists;
	private LayoutInflater inflater;
	private Activity activity;
    private HistoryEntryListener listener;
    DisplayImageOptions imageOptions;
    public interface HistoryEntryListener{
        void onEntryClick(HistoryItem item);
        void onEntryLongClick(HistoryItem item);
        void onEntryBookmarkChanged(HistoryItem item, boolean isBookmarked);
    }



    public void setListener(HistoryEntryListener listener) {
        this.listener = listener;
    }

    public HistoryExpandableAdapter(List<SearchTermWithCount> Groups, List<Object> Childs){
		this.groups = Groups;
		this.childLists = Childs;

        // Built once and shared by every favicon load, with images cached in memory and on disk so
        // scrolling back does not fetch them again.
        imageOptions =new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .build();

	}

	public void attach(LayoutInflater inflater,Activity activity){
		this.inflater = inflater;
		this.activity = activity;
	}


	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
		try{
			// The entry must be a List of HistoryItem. Otherwise the cast or the get below throws,
			// and the catch logs it.
			currentChildList = (List<HistoryItem>) childLists.get(groupPosition);
			// A child position past the list's end, for example position 3 in a list of 3, binds
			// nothing and returns convertView untouched.
			if(currentChildList != null && currentChildList.size() > childPosition){
				final HistoryItem item = currentChildList.get(childPosition);
				if(convertView == null){
					// Inflated with no parent, so the layout params on the root of item_history
					// are not applied.
					convertView = inflater.inflate(R.layout.item_history, null);
				}

				TextView title = ((TextView)convertView.findViewById(R.id.dataItemName));

				ViewUtils.applyStyle(title, 0);
                TextView info = ((TextView)convertView.findViewById(R.id.dataItemInfo));
                ViewUtils.applyStyle(info, 0);
				ImageView thumb = ((ImageView)convertView.findViewById(R.id.historyThumb));
                final CheckBox bookmark = ((CheckBox)convertView.findViewById(R.id.historyBookmark));
				if(item != null){
					title.setText(item.getTitle());
					info.setText(item.getSiteURL());
                    // The old listener is removed before setChecked, so restoring a recycled row's
                    // state does not report a bookmark change for this item.
                    bookmark.setOnCheckedChangeListener(null);
                    bookmark.setChecked(item.isBookmarked());

                    // The favicon URL is built from the entry's site URL and passed through
                    // ServerAddress.rewrite before it is loaded into the thumbnail.
                    ImageLoader.getInstance().displayImage( ServerAddress.rewrite("http://www.google.com/s2/favicons?domain_url=" +item.getSiteURL()),thumb, imageOptions);
                    bookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(listener != null){
                                listener.onEntryBookmarkChanged(item, isChecked);
                            }
                        }
                    });
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(listener != null && item != null){
								listener.onEntryClick(item);
							}
						}
					});
					convertView.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if(listener != null && item != null){
								listener.onEntryLongClick(item);
							}else if(item == null ){
                                // nothing to do for a missing entry
							}
							// Returning true consumes the long click, so the click does not fire too.
							return true;
						}
					});
				}
			}
		}catch(Exception e){
			Logger.logException(e);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns 0 when the entry is null or reading it throws, for example when the index is
		// past the end of childLists.
		int count = 0;
		try{
			List<HistoryItem> childs = (List<HistoryItem>) childLists.get(groupPosition);
			if(childs != null) {
                count = childs.size();
            }
		}catch (Exception e){
			Logger.debug(e.toString());
		}

		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// The group count comes from groups alone; a group with no matching childLists entry shows
		// no children, through the catch in getChildrenCount.
		return groups.size();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated with no parent, the same way as child rows.
			convertView = inflater.inflate(R.layout.item_group_history,null);
		}
		try{
			CheckedTextView lblParent = (CheckedTextView) convertView.findViewById(R.id.groupItemName);

            if(groups.get(groupPosition) != null){
            	lblParent.setText(groups.get(groupPosition).getTerm());
                // The checked state and the arrow both follow isExpanded and are set on every
                // call, so a recycled group view does not keep another group's state.
                lblParent.setChecked(isExpanded);

				ImageView arrow = (ImageView) convertView.findViewById(R.id.groupItemArrow);
				if(isExpanded){
					arrow.setImageResource(R.drawable.arrow_up);
				}else{
					arrow.setImageResource(R.drawable.arrow_down);
				}
            }

			ViewUtils.applyStyle(lblParent, 0);
		}catch(Exception e){
			Logger.logException(e);
		}


		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable, which matches the constant 0 that both id methods return.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The list's own child selection is off; taps on child rows reach the click listeners set
		// in getChildView.
		return false;
	}

}
