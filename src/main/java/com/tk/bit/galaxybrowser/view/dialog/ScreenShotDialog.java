/*
 * Previews a screenshot bitmap and lets the user share it, save it or close the dialog. onCreate
 * wires the three buttons to this class's onClick, which switches on the view id.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.ImageSaver;
import com.tk.bit.galaxybrowser.view.ToastUtils;

public class ScreenShotDialog extends Dialog implements OnClickListener {

	Context context;
	Bitmap bitmap;
	ImageView screenshotView;

	public ScreenShotDialog(final Context context, Bitmap bitmap) {
		super(context);
		this.context = context;
		this.bitmap = bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_screen_shot);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		findViewById(R.id.cancelBtn).setOnClickListener(this);
		findViewById(R.id.shareBtn).setOnClickListener(this);
		findViewById(R.id.saveBtn).setOnClickListener(this);
		screenshotView = (ImageView) findViewById(R.id.imgScreenshot);

		// A null bitmap leaves the image view as the layout defined it.
		if (bitmap != null) {
			screenshotView.setImageBitmap(bitmap);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shareBtn:
			// Sharing first inserts the bitmap into MediaStore images, then sends the returned
			// content uri string as EXTRA_STREAM with an image/png type.
			String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "title", null);
			// A failed insert leaves nothing to share, so the dialog stays open.
			if (path == null) {
				break;
			}
			Uri screenshotUri = Uri.parse(path);
			Intent share = new Intent(Intent.ACTION_SEND);

			// FLAG_ACTIVITY_NEW_TASK lets the share start from a context that is not an Activity.
			share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			share.setType("image/png");
			context.startActivity(share);
			dismiss();
			break;
		case R.id.saveBtn:
			// The toast appears only when ImageSaver.saveImage returns a non-null result; the
			// dialog closes either way.
			if (ImageSaver.saveImage(context, bitmap) != null) {
				ToastUtils.show(context, context.getString(R.string.save_sreen_shot_inform));
			}
			dismiss();
			break;
		case R.id.cancelBtn:
			dismiss();
			break;
		default:
			break;
		}
	}
}
