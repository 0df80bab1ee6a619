/*
 * Asks for a star rating and routes the user by it: below five stars to FeedbackDialog, five stars
 * to the app store page for this package. The OK button does this directly. A listener set through
 * setOnDismissListener wraps the caller's listener so that the same branch runs on every close.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.ActivityUtils;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;

public class RateAppDialog extends Dialog {

	Context context;

	Button okButton;
	Button cancelButton;
	RatingBar ratingBar;
	TextView titleView;
	TextView detailView;

	public static RateAppDialog create(Context context) {
		return new RateAppDialog(context);
	}

	public RateAppDialog(final Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rate_app);

		cancelButton = (Button) findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		okButton = (Button) findViewById(R.id.btnOk);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Ratings are compared as floats, so 4.5 goes to feedback and only a full 5.0
				// opens the store. ratingBar is assigned later in onCreate, which finishes before
				// any click.
				if (ratingBar.getRating() < 5) {
					FeedbackDialog.create(getContext()).show();
				} else {
					ActivityUtils.openAppStore(getContext(), getContext().getPackageName());
				}
			}
		});

		ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Rating changes are only logged; the value is read when the dialog is confirmed
				// or closed.
				Logger.debug("onRatingChanged:" + rating);
			}
		});

		
		titleView = (TextView) findViewById(R.id.dialogTitle);
		detailView = (TextView) findViewById(R.id.dialogDetail);
		
		titleView.setSelected(true);
		titleView.setText(R.string.rate_for_us);
		detailView.setText(R.string.rate_guide);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Once a listener is registered, the rating branch runs after it each time the dialog closes.
	 */
	@Override
	public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The caller's listener runs first. The rating check then runs inside try, so an
				// exception there is logged instead of escaping the dismiss callback.
				if (listener != null) {
					listener.onDismiss(dialog);
				}
				try {
					if (ratingBar.getRating() < 5) {
						FeedbackDialog.create(getContext()).show();
					} else {
						// A five-star close also stores the do-not-show flag in AppSettings; only
						// this path writes that flag.
						AppSettings.getInstance(getContext()).setDoNotShowRateApp(true);
						ActivityUtils.openAppStore(getContext(), getContext().getPackageName());
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
			}
		});
	}

}
