package com.tk.bit.galaxybrowser.ui.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageLoader {
	// Message types used by the message handler
	static final int MESSAGE_BITMAP_LOADED = 2;
	static final int MESSAGE_STOP_THREAD = 3;

	// The message handler used to post messages from the work thread
	// to the UI thread
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_BITMAP_LOADED:
				LoadedImage result = (LoadedImage) msg.obj;
				deliverBitmap(result);

				// Stop the thread in 3 seconds if that is no activity in that
				// time
				uiHandler.removeMessages(MESSAGE_STOP_THREAD);
				uiHandler.sendEmptyMessageDelayed(MESSAGE_STOP_THREAD, 3000);
				break;

			case MESSAGE_STOP_THREAD:
				stopThread();
				break;
			}
		}

		private void deliverBitmap(LoadedImage info) {

			// Add the loaded bitmap to the local cache
			String url = info.url;
			lruCache.put(url, info.bitmap);

			for (Iterator<Map.Entry<ImageView, String>> it = pendingViews.entrySet().iterator(); it.hasNext();) {
				Map.Entry<ImageView, String> e = it.next();
				ImageView iv = e.getKey();
				String tag = e.getValue();

				// Every view waiting for this URL is updated.
				if (info.url.equals(tag)) {
					iv.setImageBitmap(info.bitmap);

					it.remove();
				}

			}
		}
	};

	private final Context context;
	private Handler workerHandler;

	private final Map<String, Bitmap> bitmaps;
	private final Map<String, Bitmap> lruCache;
	private Map<String, Long> timestamps;

	// Background worker thread
	private HandlerThread thread;
	// Map used by the image loader to track the pending bitmap downloads.
	// Key=ImageView Value=Image URL
	private Map<ImageView, String> pendingViews;

	private static class LoadedImage {
		Bitmap bitmap;
		String url;
	}

	private final boolean circular;
	boolean showPlaceholder;

    // Image size, scaled by screen density
    int imageSize;

    public ImageLoader(Context context, boolean useCircularImages, boolean showPlaceholder){

        this.context = context;
        this.circular = useCircularImages;


        pendingViews = new HashMap<ImageView, String>();
        bitmaps = new HashMap<String, Bitmap>();
        // Access-ordered, so eviction drops the least recently used entry once more than 500 are
        // held.
        lruCache = new LinkedHashMap<String, Bitmap>(500, 0.75F, true) {

            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest){
                return size() > 500;
            }
        };
        timestamps = new HashMap<String, Long>();

        this.showPlaceholder = showPlaceholder;

        int scale = showPlaceholder ? 150 : 50;

        // 240 dpi gives 1.5, so 225; 480 dpi gives 3, so 450.
        imageSize = (int) (scale * context.getResources().getDisplayMetrics().density);

    }

    /**
     * Shutdown the background thread
     */
    private void stopThread()
    {
        if (thread != null)
        {
            thread.getLooper().quit();
            // Cleared so a later request has to start a new thread.
            workerHandler = null;
            thread = null;

        }
    }
}
