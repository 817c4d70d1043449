/*
 * Shows the page named by the "url" intent extra in a WebView that has JavaScript enabled and file
 * access disabled. A progress bar tracks loading, and the header back view closes the screen.
 * Downloads are handed to other apps as ACTION_VIEW intents. The "caipiao" extra turns on built-in
 * zoom, while "btn_text", "have_btn" and "imgTxt" are only read into fields.
 */
package com.daldadex.idiscount.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.esunapp.db.R;

import java.util.ArrayList;

public class SysWebActivity extends Activity{

	WebView mSysWebviews;
	ProgressBar mProgressBar1;

	private LinearLayout llBack;
	private Intent mIntent;
	private String btnt; // 按钮名字
	private boolean hbtn; // 是否显示按钮
	private boolean mImgTxt;
	private ArrayList<String> mTitle = new ArrayList<String>();
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sys_web);

		mProgressBar1 = findViewById(R.id.progressBar1);
		mSysWebviews = findViewById(R.id.sys_webviews);

		llBack = findViewById(R.id.header_back);

		mIntent = this.getIntent();
		String urldata = mIntent.getStringExtra("url");
		btnt = mIntent.getStringExtra("btn_text");
		// Both boolean extras default to false when the caller does not set them.
		hbtn = mIntent.getBooleanExtra("have_btn", false);
		mImgTxt = mIntent.getBooleanExtra("imgTxt", false);

		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysWebActivity.this.finish();
			}
		});

		// Downloads are not handled in the WebView. The URL is passed to whichever app handles
		// ACTION_VIEW; when none does, the page stays open.
		mSysWebviews.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No installed app can view the link: the download is skipped.
				}
			}
		});



		// 显示网页内容
		WebSettings webSettings = mSysWebviews.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// These three settings keep pages from reading local files or reaching other origins from
		// file URLs.
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		// Zoom controls are off unless the caller sets "caipiao" to true.
		if (getIntent().getBooleanExtra("caipiao", false)) {
			webSettings.setBuiltInZoomControls(true);
		} else {
			webSettings.setBuiltInZoomControls(false);
		}
		mSysWebviews.loadUrl(urldata);

		mSysWebviews.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is hidden at 100 and otherwise shown with the current value. For
				// example, 40 shows the bar at 40, and 100 hides it.
				mProgressBar1.setVisibility(View.VISIBLE);
				if (newProgress == 100) {
					mProgressBar1.setVisibility(View.GONE);
				} else {
					mProgressBar1.setVisibility(View.VISIBLE);
					mProgressBar1.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});
	}

}
