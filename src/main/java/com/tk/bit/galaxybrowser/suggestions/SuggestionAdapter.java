/*
 * Feeds URL suggestions into a list or dropdown view. The constructor and setItems store a
 * de-duplicated copy of the input in filteredItems. The Filter copies that list into items, which
 * is what getCount, getItem and getView read. Each row shows a bold title over the URL, or only
 * the URL when there is no title, and can carry an icon that is set once per inflated row.
 */
package com.tk.bit.galaxybrowser.suggestions;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.database.UrlRecord;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

	private LayoutInflater inflater;
	/**
	 * The list the views actually show; it starts empty, so getCount is 0 until the filter
	 * publishes a result.
	 */
	private List<UrlRecord> items;

	private Drawable icon;
	/**
	 * Candidate list kept in input order with repeats dropped; it reaches items only through the
	 * filter.
	 */
	private List<UrlRecord> filteredItems;
	private boolean singleLine;

	public SuggestionAdapter(Context context, List<UrlRecord> initialItems, Drawable icon, boolean singleLine)
	{
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<UrlRecord>();

		List<UrlRecord> filtered = new ArrayList<UrlRecord>();
		// Keeps the first of each group of records equal under UrlRecord.equals and preserves
		// order, so A, B, A becomes A, B.
		for (UrlRecord item : initialItems)
			if (!filtered.contains(item))
				filtered.add(item);
		filteredItems = filtered;

		this.icon = icon;
		this.singleLine = singleLine;
	}

	public void setItems(List<UrlRecord> items) {
		List<UrlRecord> filtered = new ArrayList<UrlRecord>();
		for (UrlRecord item : items)
			if (!filtered.contains(item))
				filtered.add(item);

		filteredItems = filtered;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {

			@Override
			protected Filter.FilterResults performFiltering(CharSequence constraint) {
				Filter.FilterResults results = new Filter.FilterResults();
				// The constraint's text is not matched against anything: any non-empty constraint
				// returns the whole filteredItems list, while an empty or null one leaves values
				// null.
				if (!TextUtils.isEmpty(constraint)) {
					results.values = filteredItems;
					results.count = filteredItems.size();
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
				// A null value, which comes from an empty constraint, keeps the current items and
				// skips the refresh.
				if (results.values != null) {
					items = (ArrayList<UrlRecord>) results.values;
					notifyDataSetChanged();
				}
			}
		};
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			// inflate the layout
			convertView = inflater.inflate(R.layout.row_suggest_item, parent,
					false);

			// well set up the ViewHolder
			holder = new ViewHolder(convertView);

			// store the holder with the view.
			convertView.setTag(holder);
		}
		else
		{
			// we've just avoided calling findViewById() on resource everytime
			// just use the viewHolder
			holder = (ViewHolder) convertView.getTag();

		}
		// object item based on the position
		UrlRecord objectItem = (UrlRecord) getItem(position);

		// Both branches set visibility and typeface because a recycled row may still carry the
		// other branch's state.
		if(objectItem.getTitle()!=null && !objectItem.getTitle().isEmpty()){
		holder.urlView.setVisibility(View.VISIBLE);
		holder.titleView.setTypeface(null, Typeface.BOLD);
		holder.titleView.setText(objectItem.getTitle());
		holder.urlView.setText(objectItem.getSiteURL());
		}else{
		holder.titleView.setText(objectItem.getSiteURL());
		holder.urlView.setVisibility(View.GONE);
		holder.titleView.setTypeface(null, Typeface.NORMAL);
		}

		if(singleLine){
			holder.urlView.setSingleLine();
			holder.urlView.setEllipsize(TextUtils.TruncateAt.END);
		}

		return convertView;
	}

	private class ViewHolder {

		TextView urlView;
		TextView titleView;
		ImageView iconView;

		public ViewHolder(View view) {

			urlView = (TextView) view.findViewById(R.id.suggestion_text);
			titleView = (TextView) view.findViewById(R.id.suggestion_title);

			// The icon is set only when the row is inflated; getView never touches iconView, so
			// recycled rows keep it.
			if (icon != null) {
				iconView = (ImageView) view.findViewById(R.id.suggestion_icon);
				iconView.setImageDrawable(icon);

			}
		}
	}

}
