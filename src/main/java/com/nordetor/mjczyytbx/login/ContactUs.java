/*
 * Shows a contact page with three expandable sections. One holds a WX code image with its title
 * and an email, one a service section, and one a report section. onViewCreated binds the views and
 * hides the WX block and the report text. It then sends a signed request with funcid 98 and
 * attaches toggle click handlers to the three section headers. handleResult fills the page by
 * request type. Case 98 sets the code title, email and QR image. Case 109 shows report HTML. Case
 * 68 shows a positive number in the service text and marks it loaded. The QR bitmap is cached as a
 * file only when its path resolves inside MainApp.filesDir.
 */
package com.nordetor.mjczyytbx.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.ContactUsToggleClick;
import unnamed.MainFragment;
import unnamed.ReportToggleClick;
import unnamed.ServiceToggleClick;
import unnamed.WxCodeClick;

public class ContactUs extends MainFragment{
	public LinearLayout wxLayout;
	public ImageView contactArrow;
	public ImageView wxCodeImage;
	public TextView wxCodeText;
	public TextView emailText;
	public ImageView serviceArrow;
	public TextView serviceText;
	public ImageView reportArrow;
	public TextView reportText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pageName = ContactUs.class.getSimpleName();
		return inflater.inflate(R.layout.fragment_contactus, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		activity.setTitles(MainApp.adController.m_BookName, "\u8054\u7cfb\u6211\u4eec");

		LinearLayout contactUsLL = rootView.findViewById(R.id.llContactus);
		contactArrow = rootView.findViewById(R.id.ivContactArrow);
		wxLayout = rootView.findViewById(R.id.llWX);
		wxCodeImage = rootView.findViewById(R.id.ivWXCode);
		wxCodeText = rootView.findViewById(R.id.tvWXCode);

		LinearLayout serviceLL = rootView.findViewById(R.id.llService);
		serviceArrow = rootView.findViewById(R.id.ivServiceArrow);
		serviceText = rootView.findViewById(R.id.tvService);

		LinearLayout reportLL = rootView.findViewById(R.id.llReport);
		reportArrow = rootView.findViewById(R.id.ivReportArrow);
		reportText = rootView.findViewById(R.id.tvReport);
		emailText = rootView.findViewById(R.id.tvEmail);

		LinearLayout wxServiceLayout = rootView.findViewById(R.id.llWXService);
		// While ads are paused, the WX service row is hidden entirely.
		if(MainApp.adPaused) {
			wxServiceLayout.setVisibility(View.GONE);
		}

		// The scrolling movement method lets long report text scroll inside its own TextView.
		reportText.setMovementMethod(ScrollingMovementMethod.getInstance());

		reportText.setVisibility(View.GONE);
		wxLayout.setVisibility(View.GONE);
		// Tag 0 marks the service text as not yet filled. Case 68 in handleResult sets it to 1.
		serviceText.setTag(0);

		ApiRequestTask qrCodeTask = new ApiRequestTask(activity);
		String funcId = String.valueOf(98);
		HashMap<String, String> params = new HashMap<>();
		params.put("funcid", funcId);
		// The params are signed and serialized into the task before its URL and request type are
		// set. funcid 98 is the code handled by the first case of handleResult.
		qrCodeTask.signAndSerialize(params);
		qrCodeTask.requestType = 1;
		qrCodeTask.url = "https://app.backend.example/v3/Ufiles/getqcode2";
		qrCodeTask.executeOnExecutor(ApiRequestTask.cachedExecutor, new String[0]);
		contactUsLL.setOnClickListener(new ContactUsToggleClick(this));
		serviceLL.setOnClickListener(new ServiceToggleClick(this));
		reportLL.setOnClickListener(new ReportToggleClick(this));
	}

	@Override
	public void handleResult(int reqType, String resultMsg, JSONArray resultData, String errMsg) {
		switch (reqType) {
			case 98:
				// Positions 0 to 3 hold the title, the image file name, the QR content and the
				// email. Any missing position becomes an empty string.
				String title = resultData.optString(0, "");
				String imageFile = resultData.optString(1, "");
				String qrContent = resultData.optString(2, "");
				String contactEmail = resultData.optString(3, "");

				wxCodeText.setText(title);
				emailText.setText(contactEmail);

				String bmpPath = MainApp.filesDir + "/" + imageFile;
				Bitmap bitmap = null;
				File qrFile = new File(bmpPath);
				// Generate the QR code once and cache it as a file
				if (!isInsideFilesDir(qrFile)) {
					Bitmap middleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo_bar);
					bitmap = BitmapUtils.createQrCode(qrContent, 240, 240, "1", Color.BLACK, Color.WHITE, middleIcon);
				} else if (!qrFile.exists()) {
					try {
						// If createNewFile returns false, bitmap stays null and the image shows
						// nothing.
						if (qrFile.createNewFile()) {
							Bitmap middleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.logo_bar);
							bitmap = BitmapUtils.createQrCode(qrContent, 240, 240, "1", Color.BLACK, Color.WHITE, middleIcon);
							if (bitmap != null) {
								FileOutputStream out = new FileOutputStream(qrFile);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.flush();
								out.close();
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					bitmap = BitmapFactory.decodeFile(bmpPath);
				}
				// bitmap can be null here after a failed create or an IOException.
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
				wxCodeImage.setImageDrawable(bitmapDrawable);
				// The code image becomes clickable unless ads are paused and the app is not
				// activated.
				if(!MainApp.adPaused || MainApp.adController.m_actived) {
					wxCodeImage.setOnClickListener(new WxCodeClick(this));
				}
				// The up arrow marks the contact section as expanded.
				contactArrow.setImageResource(R.drawable.ic_arrow_up);

				wxLayout.setVisibility(View.VISIBLE);
				break;
			case 109:
				if (resultData != null) {
					String errReport = resultData.optString(0, "");
					reportText.setText(Html.fromHtml(errReport));
					reportText.setVisibility(View.VISIBLE);
					reportArrow.setImageResource(R.drawable.ic_arrow_up);
				}
				break;
			case 68:
				// The default of -1 makes a missing value fail the check. A status of 0 also
				// leaves the service section unchanged.
				int deviceStatus = resultData.optInt(0, -1);
				if (deviceStatus > 0) {
					serviceText.setText(String.valueOf(deviceStatus));
					serviceText.setTag(1);
					serviceArrow.setImageResource(R.drawable.ic_arrow_up);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Both paths are canonicalised, so ".." segments and symlinks are resolved before comparing.
	 * Appending the separator stops a sibling such as files2 from matching files. With filesDir at
	 * /d/files, "../a.jpg" resolves to /d/a.jpg and returns false. An IOException also returns
	 * false, which leads to in-memory generation.
	 */
	private static boolean isInsideFilesDir(File file) {
		try {
			String base = new File(String.valueOf(MainApp.filesDir)).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
