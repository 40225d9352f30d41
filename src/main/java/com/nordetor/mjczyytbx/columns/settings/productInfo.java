/*
 * Product information page: it shows the version, the current book's cover, name and grade, and a
 * user ID, underlines the two policy links and routes taps on the policy, license, product and
 * recommend rows to one shared ProductInfoClickListener. A QR code image is loaded from a cached
 * file under appDir, or AppQrCodeThread is started when that file is missing. Replies to requests
 * come back through handleResult, which turns codes 101, 102 and 108 into DialogHolder dialogs.
 */
package com.nordetor.mjczyytbx.columns.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;

import java.io.File;

import org.json.JSONArray;

import unnamed.DialogHolder;
import unnamed.AppQrCodeThread;
import unnamed.MainFragment;
import unnamed.ProductInfoClickListener;
import unnamed.StringUtils;

public class productInfo extends MainFragment {
    /**
     * These public fields are assigned in onViewCreated before the directory check, so they are
     * set even when that method returns early.
     */
    public TextView policyTwoView;
    public String appDir;
    public ImageView policyArrow;
    public TextView policyOneView;
    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                             Bundle paramBundle) {
        pageName = "ProductInfo";
        return paramLayoutInflater.inflate(R.layout.fragment_productinfo, paramViewGroup, false);
    }

    @Override
    public final void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        activity.setTitles(MainApp.adController.m_BookName, "产品信息");
        LinearLayout llPolicy = rootView.findViewById(R.id.llPolicy);
        LinearLayout llLicense = rootView.findViewById(R.id.llLicense);
        LinearLayout llProduct = rootView.findViewById(R.id.llProduct);
        LinearLayout llRecommend = rootView.findViewById(R.id.llRecommend);
        TextView tvVersion = rootView.findViewById(R.id.tvVersion);
        policyOneView = rootView.findViewById(R.id.tvPolicy_1);
        policyTwoView = rootView.findViewById(R.id.tvPolicy_2);
        policyArrow = rootView.findViewById(R.id.ivPolicyArrow);
        appDir = StringUtils.concat(new StringBuilder(), MainApp.filesDir, "/app/");
        File file = new File(appDir);
        // If the app folder neither exists nor can be created, the method stops here and leaves
        // the version, book details, listeners and QR code unset.
        if (!file.exists() && !file.mkdirs()) return;
        String statement = "1.0.8(10000800)";
        tvVersion.setText("版本：" + statement);
        String filePath = appDir;
        String string = MainApp.adController.m_bookPhoto;
        // decodeFile returns null when the cover file is missing or unreadable, and
        // setImageBitmap(null) then leaves the ImageView empty.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath + string);
        ImageView imageView = rootView.findViewById(R.id.ivBook);
        imageView.setImageBitmap(bitmap);
        String b = "当前课本：" + MainApp.adController.m_BookName + " " + MainApp.adController.m_GradeSem;
        ((TextView)rootView.findViewById(R.id.tvBook)).setText(b);
        int p = MainApp.appConfig.m_UserID;
        // The ID joins the user and book numbers; for example, user 42 with book 7 gives E42-B7.
        b = "用户ID：E" + p + "-B" + MainApp.adController.m_BookID;
        ((TextView)rootView.findViewById(R.id.tvUser)).setText(b);
        ProductInfoClickListener dcl = new ProductInfoClickListener(this);
        llPolicy.setOnClickListener(dcl);
        llLicense.setOnClickListener(dcl);
        policyOneView.setOnClickListener(dcl);
        policyTwoView.setOnClickListener(dcl);
        // setFlags replaces the whole flag set with underline (8) and so drops anti-aliasing,
        // which the following setAntiAlias call turns back on.
        policyOneView.getPaint().setFlags(8);
        policyOneView.getPaint().setAntiAlias(true);
        policyTwoView.getPaint().setFlags(8);
        policyTwoView.getPaint().setAntiAlias(true);
        ImageView ivProduct = rootView.findViewById(R.id.ivProduct);
        // For book ID 137 the product image is hidden and llProduct gets no listener here.
        if (MainApp.adController.m_BookID == 137) {
            ivProduct.setVisibility(View.INVISIBLE);
        } else {
            ivProduct.setVisibility(View.VISIBLE);
            llProduct.setOnClickListener(dcl);
        }
        // The recommend row is removed only when ads are paused and the controller is not
        // activated; in every other case it gets the shared click listener.
        if (MainApp.adPaused && !MainApp.adController.m_actived) {
            llRecommend.setVisibility(View.GONE);
        } else {
            llRecommend.setOnClickListener(dcl);
        }
        b = getString(R.string.app_name);
        ((TextView)rootView.findViewById(R.id.tvAppname)).setText(b);
        ImageView ivQRCode = rootView.findViewById(R.id.ivQRCode);
        // The QR view stays invisible until an image exists; when the file is absent,
        // AppQrCodeThread receives the view and the target file.
        ivQRCode.setVisibility(View.INVISIBLE);
        String filePath2 = StringUtils.concat(new StringBuilder(), appDir, "img_appqcode.jpg");
        File f = new File(filePath2);
        if (!f.exists()) {
            Thread thread = new AppQrCodeThread(this,f, ivQRCode);
            thread.start();
        } else {
            // When the file already exists it is loaded straight from disk and shown at once, and
            // no thread is started.
            Uri uri = Uri.fromFile(f);
            ivQRCode.setImageURI(uri);
            ivQRCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void handleResult(int paramInt, String paramString1, JSONArray paramJSONArray, String paramString2) {
        String b;
        // Request codes 102, 101 and 108 each open a DialogHolder of kind 1, 2 or 0 with the
        // first string of the result; a null array or any other code shows nothing.
        if (paramInt == 102) {
            if (paramJSONArray != null) {
                // optString falls back to an empty string when the first element is absent, so the
                // dialog still opens, with empty text.
                b = paramJSONArray.optString(0, "");
                DialogHolder consent = new DialogHolder(1,activity,b);
                consent.show();
            }
        } else if (paramInt == 101) {
            if (paramJSONArray != null) {
                b = paramJSONArray.optString(0, "");
                DialogHolder consent = new DialogHolder(2,activity,b);
                consent.show();
            }
        } else if (paramInt == 108) {
            if (paramJSONArray != null) {
                b = paramJSONArray.optString(0, "");
                DialogHolder consent = new DialogHolder(0,activity,b);
                consent.show();
            }
        }
    }
}
