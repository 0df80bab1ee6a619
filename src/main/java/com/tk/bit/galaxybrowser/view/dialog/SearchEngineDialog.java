/*
 * Shows a list of built-in search engines and stores the chosen engine's url in AppSettings.
 * getEngines builds the list once and caches it in a static field. The adapter and the click
 * handler both index that same list, so a row position matches an engine index. The optional
 * listener gets that index after the dialog closes.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.adapter.SearchEngineAdapter;
import com.tk.bit.galaxybrowser.database.search.SearchEngine;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;

import java.util.LinkedList;
import java.util.List;

public class SearchEngineDialog {
	private SearchEngineListener listener;
	public static interface SearchEngineListener{
		public void onSearchEngineSelected(int index);
	}

	/**
	 * Null until the first getEngines call. After that the same list, with labels read from the
	 * first Context passed, is kept for the life of the process.
	 */
	private static List<SearchEngine> engines = null;
	
	public static  List<SearchEngine> getEngines(Context context){

		if(engines==null){

			engines = new LinkedList<SearchEngine>();
			// Insertion order fixes each engine's index, so position 0 in the list and in
			// onSearchEngineSelected is the first entry added here.
			engines.add(new SearchEngine(R.drawable.engine_google, context.getString(R.string.setting_summary_search_engine_google), "https://www.google.com/search?q="));
			engines.add(new SearchEngine(R.drawable.engine_bing, context.getString(R.string.setting_summary_search_engine_bing), "http://www.bing.com/search?q="));
			engines.add(new SearchEngine(R.drawable.engine_yahoo, context.getString(R.string.setting_summary_search_engine_yahoo), "http://search.yahoo.com/search;_ylt=A0oG7l7PeB5P3G0AKASl87UF?p="));
			engines.add(new SearchEngine(R.drawable.engine_baidu, context.getString(R.string.setting_summary_search_engine_baidu), "http://www.baidu.com/s?wd="));
			engines.add(new SearchEngine(R.drawable.engine_duckduckgo, context.getString(R.string.setting_summary_search_engine_duckduckgo), "https://duckduckgo.com/?q="));
			engines.add(new SearchEngine(R.drawable.engine_yandex, context.getString(R.string.setting_summary_search_engine_yandex), "https://www.yandex.com/search/?msid="));
			engines.add(new SearchEngine(R.drawable.engine_yahoo_japan, context.getString(R.string.setting_summary_search_engine_yahoo_japan), "http://search.yahoo.co.jp/search;_ylt=A0oG7l7PeB5P3G0AKASl87UF?p="));
		}

		return engines;
	}
	
	public SearchEngineDialog(){
	}
	
	public void setListener(SearchEngineListener listener) {
		this.listener = listener;
	}
	public void show(final Context context){
		
		try {			
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_setting_search_engine);

			ListView listView = (ListView) dialog.findViewById(R.id.listViewSearchEngine);
			listView.setAdapter(new SearchEngineAdapter(context, getEngines(context)));
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					
					// The url is saved to AppSettings before dismiss, and the listener is called
					// last with the position, so it already sees the new setting.
					AppSettings.getInstance(context).setSearchEngine(SearchEngineDialog.engines.get(position).getUrl());

					dialog.dismiss();
					if(listener!=null){
						listener.onSearchEngineSelected(position);
					}
				}
			});

			
			dialog.show();
			
		} catch (Exception e) {
			// Errors while building the dialog are logged and no dialog appears.
			Logger.logException(e);
		}
	
	}
	
	
	
	
}
