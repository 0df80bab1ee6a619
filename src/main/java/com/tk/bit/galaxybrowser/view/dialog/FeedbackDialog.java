/*
 * Collects free-text feedback in a dialog and hands it to a mail app through a chooser. The views
 * are looked up in onCreate, so the fields stay null until the dialog is first shown. The OK
 * handler checks for text before sending.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AnalyticsLogger;

public class FeedbackDialog extends Dialog {

	Context context;

	Button okButton;
	Button cancelButton;
	EditText feedbackInput;
	TextView titleView;

	public static FeedbackDialog create(Context context) {
		return new FeedbackDialog(context);
	}

	public FeedbackDialog(final Context context) {
		super(context);
		this.context = context;

		// The analytics event is logged when the object is constructed, whether or not it is ever
		// shown.
		AnalyticsLogger.logEvent("SETTING_BIT_FEEDBACK");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.dialog_feedback);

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
				// feedbackInput is assigned further down in onCreate; the handler reads it only on
				// click, after onCreate has finished. Empty text shows a toast and keeps the
				// dialog open.
				if (feedbackInput.getText().toString().length() > 0) {
					dismiss();
					// ACTION_SENDTO with a mailto uri limits the chooser to mail apps. The subject
					// joins the app name and the feedback label with ": ".
					final Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example"));
					mailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ": " + context.getString(R.string.setting_sugestion_feedback));
					mailIntent.putExtra(Intent.EXTRA_TEXT, feedbackInput.getText().toString());
					context.startActivity(Intent.createChooser(mailIntent, "Chooser Title"));

				} else {
					Toast.makeText(context, "Empty feedback", Toast.LENGTH_SHORT).show();
				}
			}
		});

		feedbackInput = (EditText) findViewById(R.id.tvFeedback);
		titleView = (TextView) findViewById(R.id.dialogTitle);
		titleView.setSelected(true);

		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}
}
