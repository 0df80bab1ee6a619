/*
 * Shows the subject, issuer and validity dates of the SSL certificate held by a CertificateWebView
 * in a dialog, built as HTML from string resources. A null context or album, or a
 * BitRelativeLayout album, returns without a dialog, and other failures are logged.
 */
package com.tk.bit.galaxybrowser.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslCertificate;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.controller.Album;
import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ViewUtils;
import com.tk.bit.galaxybrowser.view.BitRelativeLayout;
import com.tk.bit.galaxybrowser.view.CertificateWebView;

import java.text.SimpleDateFormat;

public class CertificateDialog {

	/**
	 * Dates are written as day/month/four-digit year. The static field is shared by every call.
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

	public static void show(final Context context, Album album) {
		if (context == null || album == null) {
			return;
		}

		try {
			
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_certificate);

			TextView dialogCertificate = (TextView) dialog.findViewById(R.id.dialogCertificate);
			// For an Album of neither kind, the text view keeps the layout's own text and the
			// dialog still opens.
			if (album != null && album instanceof CertificateWebView) {
				CertificateWebView certificateWebView = (CertificateWebView) album;
				SslCertificate certificate = certificateWebView.getCertificate();

				if (certificate != null) {
					
					SslCertificate.DName to = certificate.getIssuedTo();
					SslCertificate.DName by = certificate.getIssuedBy();
					// Twenty %s slots are filled in order: two headings and three label/value
					// pairs for the subject, an issuer heading with three pairs, then an expiry
					// heading with the start and end dates. A new field needs its slot and its
					// argument at the same position. Html.fromHtml then turns the b and br tags
					// into bold text and line breaks.
					String text = String.format("<b>%s</b><br>" + "<b>%s</b><br>" + "%s%s<br>" + "%s%s<br>" + "%s%s<br>" + "<br>"
							+ "<b>%s</b><br>" + "%s%s<br>" + "%s%s<br>" + "%s%s<br>" + "<br>" + "<b>%s</b><br>" + "%s%s<br>" + "%s%s",
							context.getString(R.string.certificate_secure), 
							context.getString(R.string.certificate_secure_for), 
							
							context.getString(R.string.certificate_secure_for_common_name), to.getCName(),
							context.getString(R.string.certificate_secure_for_organization), to.getOName(),
							context.getString(R.string.certificate_secure_for_organization_unit), to.getUName(), 
							
							context.getString(R.string.certificate_secure_by),
							context.getString(R.string.certificate_secure_by_commom_name), by.getCName(), 
							context.getString(R.string.certificate_secure_by_organization), by.getOName(),
							context.getString(R.string.certificate_secure_by_organization_unit), by.getUName(), 
							
							context.getString(R.string.certificate_expire), 
							context.getString(R.string.certificate_expire_start), dateFormat.format(certificateWebView.getCertificate().getValidNotBeforeDate()),
							context.getString(R.string.certificate_expire_end),
							dateFormat.format(certificateWebView.getCertificate().getValidNotAfterDate()));
					dialogCertificate.setText(Html.fromHtml(text));

				} else {
					// With no certificate the text is set to the empty string resource and the
					// dialog still opens.
					dialogCertificate.setText(R.string.empty);
				}

			} else if (album != null && album instanceof BitRelativeLayout) {
				return;
			}

			Button cancelButton = (Button) dialog.findViewById(R.id.buttonCancel);

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
				
			ViewUtils.setVisibility(cancelButton, View.VISIBLE);
			ViewUtils.setVisibility(dialogCertificate, View.VISIBLE);

			dialog.show();
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
