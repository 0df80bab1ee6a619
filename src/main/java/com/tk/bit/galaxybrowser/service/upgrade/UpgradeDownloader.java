/*
 * Fetches a text resource over HTTP from a URL passed through ServerAddress.rewrite and copies it
 * as UTF-8 into a stream the caller supplies. On success it returns true and, if a listener has
 * been set, passes it the target file name. Callers set the listener before calling downloadFile.
 * A failure is logged and reported only through the false result. The static name fields are
 * shared constants for stored files; downloadFile does not read them.
 */
package com.tk.bit.galaxybrowser.service.upgrade;

import android.util.Log;

import com.tk.bit.galaxybrowser.settings.Logger;
import com.tk.bit.galaxybrowser.settings.ServerAddress;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class UpgradeDownloader {

	private static String LOG_TAG = "BITBROWSER";
	/**
	 * Optional callback, may stay null; downloadFile checks it before use.
	 */
	DownloadListener listener;

	public static String appListsFileName = "SSA_appLists.xml";
	public static String versionFileName = "BitVersion.json";
	public static String adsFileName = "BitAds.json";
	public static String appExchangeFileName = "BitAppExchange.json";
	public static String localizeFileName = "BitLocalize.json";
	public static String homePageVnFileName = "BitHomePageVN.json";
	public static String homePageEnFileName = "BitHomePageEN.json";
	public static String homePageIndiaFileName = "BitHomePageINDIA.json";
	public static String homePageIndoFileName = "BitHomePageINDO.json";
	public static String homePageJapanFileName = "BitHomePageJAPAN.json";
	public static String homePageChinaFileName = "BitHomePageCHINA.json";
	public static String homePageGermanyFileName = "BitHomePageGERMANY.json";
	public static String homePageFrenchFileName = "BitHomePageFRENCH.json";
	public static String homePagePortugalFileName = "BitHomePagePORTUGAL.json";
	public static String homePageSpainFileName = "BitHomePageSPAIN.json";
	public static String homePageKoreaFileName = "BitHomePageKOREA.json";
	public static String homePageThailandFileName = "BitHomePageTHAILAND.json";
	public static String homePageSwedishFileName = "BitHomePageSWEDISH.json";
	public static String homePageRussianFileName = "BitHomePageRUSSIAN.json";
	public static String homePageRomanianFileName = "BitHomePageROMANIAN.json";
	public static String homePageMalaysiaFileName = "BitHomePageMALAYSIA.json";
	public static String homePageItalyFileName = "BitHomePageITALY.json";
	public static String homePageCroatianFileName = "BitHomePageCROATIAN.json";

	/**
	 * Use this method to set the service listener.
	 *
	 * @param listener a callback listener.
	 */
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * Downloads the given URL as text and writes it as UTF-8 into the given
	 * stream.
	 *
	 * @param targetFileName file name passed to the listener when the download
	 * completes.
	 * @param urlString download URL.
	 * @param out output to write to storage.
	 * @return <code>true</code> if download success, else
	 * <code>false</code>.
	 */
	public boolean downloadFile(String targetFileName, String urlString,
			FileOutputStream out) {

		try {
			Logger.debugWithTag("ServiceDownloader", "Download Start");
			// A malformed rewritten URL throws MalformedURLException, which is an IOException, so
			// it ends in the catch below and returns false.
			URL url = new URL(ServerAddress.rewrite(urlString));

			long timeStart = System.currentTimeMillis();

			URLConnection ucon = url.openConnection();
			ucon.addRequestProperty("Content-Type", "text/xml; charset=utf-8");

			// The response bytes are decoded with the platform default charset, and the writer
			// below re-encodes the characters as UTF-8.
			InputStreamReader input = new InputStreamReader(ucon.getInputStream());

			OutputStreamWriter writer = new OutputStreamWriter(out, "utf-8");

			try {
				int current = 0;
				char[] buffer = new char[1024];
				// read returns -1 at end of stream, so the loop stops on any count that is not
				// positive.
				while ((current = input.read(buffer)) > 0) {
					writer.write(buffer, 0, current);
				}

				writer.flush();
			} finally {
				input.close();
				writer.close();
			}

			Logger.debugWithTag(LOG_TAG,
					"download ready in "
							+ (System.currentTimeMillis() - timeStart)
							+ " milisec");
			// The listener runs only after every character has been written and both streams are
			// closed.
			if (listener != null)
				listener.onDownloadComplete(targetFileName);
			return true;

		} catch (IOException e) {

			// Any IOException from connecting, reading, writing or closing ends up here, and the
			// listener is not called. Other exception types are not caught and reach the caller.
			Log.d(LOG_TAG, "Error: " + e);
			Logger.logException(e);
		}
		return false;
	}

	public interface DownloadListener {
		void onDownloadComplete(String event);
	}

}
