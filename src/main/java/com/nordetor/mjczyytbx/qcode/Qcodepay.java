/*
 * Shows WeChat and Alipay payment QR codes for the sale price passed in the launching intent, then
 * reports whether payment went through. onCreate sends two signed requests (funcid 47 and 48) on a
 * shared executor, and onServerData handles each reply by its funcId, drawing the matching QR code
 * with a center icon. Replies for funcId 9 and 12 update the matching button and set paySucceeded.
 * That flag is shared with onBackPressed, which lets the user leave at once only after success and
 * otherwise asks for confirmation. onResume resets the back-press counter and may schedule a
 * delayed return.
 */
package com.nordetor.mjczyytbx.qcode;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.utilitis.BaseActivity;

import java.util.HashMap;

import org.json.JSONArray;

import unnamed.ApiRequestTask;
import unnamed.BitmapUtils;
import unnamed.DialogHelper;
import unnamed.TaskRunner;
import unnamed.InputDialog;
import unnamed.PayDialogListener;
import unnamed.StringUtils;
import unnamed.AliCompleteListener;
import unnamed.WxCompleteListener;

public class Qcodepay extends BaseActivity {
    public  static  final  int DEFAULT_CODE=0;

    public ImageView wxCodeImage, aliCodeImage;
    public Button wxCompleteButton, aliCompleteButton;
    public TextView wxCodeText, aliCodeText;


    /**
     * Set to true only in the success branches for funcId 9 and 12, and never reset here; once
     * true, a back press leaves without a dialog.
     */
    public boolean paySucceeded=false;
    /**
     * Hold index 2 of the 47 and 48 replies; they are stored even when the request failed, in
     * which case they fall back to "".
     */
    public String wxPayCode,aliPayCode;
    /**
     * Counts back presses since the last onResume, which resets it to 0.
     */
    public int backPressCount2 = 0;

    @Override
    public final void onBackPressed()
    {
        if(paySucceeded) {
            super.onBackPressed();
            return;
        }
        // The counter is incremented before the check below, so the first press gives 1, which is
        // less than 2, and that dialog cannot be dismissed by cancel or an outside touch.
        backPressCount2++;
        InputDialog cmDialog = new InputDialog(this,
                "支付尚未确认，仍然退出吗？", "退出确认",
                6,new PayDialogListener(this,2));
        // Only the OK button's background drawable changes here; what a click does is left to
        // InputDialog and its listener.
        cmDialog.okButton.setBackgroundResource(R.drawable.selector_button_disabled);
        // From the second press on, this block is skipped, so the dialog keeps whatever cancel
        // settings InputDialog gave it.
        if (backPressCount2 < 2) {
            Dialog dialog = cmDialog.dialog;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        cmDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When BaseActivity is not initialized, no layout is set and no request is sent, so the
        // view fields stay null.
        if(!initialized)
            return;

        setContentView(R.layout.activity_qcodepay);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent; the value goes into both request
        // maps unchanged.
        String tempSprice = intent.getStringExtra("saleprice");
        //申请微信二维码
        ApiRequestTask task47 = new ApiRequestTask(this);
        // funcid 47 is the value onServerData branches on for the WeChat reply, and 48 below is
        // the Alipay one.
        HashMap<String, String> myParams =  StringUtils.mapOf("funcid", String.valueOf(47));
        myParams.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        myParams.put("marketid", "E");
        myParams.put("saleprice", tempSprice);
        myParams.put("deviceid",  MainApp.currentDeviceId());
        myParams.put("mobileinfo",  BitmapUtils.getMobileInfo());
        task47.signAndSerialize(myParams);
        task47.requestType=1;
        task47.url="https://app.payserver.example/v3/WXpay/getpaycode";
        // Both tasks run on ApiRequestTask.cachedExecutor, so the two replies can arrive in either
        // order; each branch in onServerData touches only its own views.
        task47.executeOnExecutor(ApiRequestTask.cachedExecutor);

        //申请支付宝二维码
        ApiRequestTask task48 = new ApiRequestTask(this);
        HashMap<String, String> myParams2 =  StringUtils.mapOf("funcid", String.valueOf(48));
        myParams2.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        myParams2.put("marketid",  "E");
        myParams2.put("saleprice", tempSprice);
        myParams2.put("deviceid", MainApp.currentDeviceId());
        myParams2.put("mobileinfo", BitmapUtils.getMobileInfo());
        task48.signAndSerialize(myParams2);
        task48.requestType=1;
        task48.url="https://app.payserver.example/v3/ALIpay/getpaycode";
        task48.executeOnExecutor(ApiRequestTask.cachedExecutor);


        wxCodeImage = (ImageView) findViewById(R.id.ivWXCode);
        aliCodeImage = (ImageView) findViewById(R.id.ivALICode);
        wxCompleteButton = (Button) findViewById(R.id.btWXComplete);
        aliCompleteButton = (Button) findViewById(R.id.btAliComplete);
        wxCodeText = (TextView) findViewById(R.id.tvWXCode);
        aliCodeText = (TextView) findViewById(R.id.tvALICode);
        wxCompleteButton.setText("完成支付后请点击确认");
        wxCompleteButton.setOnClickListener(new WxCompleteListener(this));
        aliCompleteButton.setText("完成支付后请点击确认");
        aliCompleteButton.setOnClickListener(new AliCompleteListener(this));
        // The images stay hidden behind the "generating" text until a successful reply makes them
        // visible; after a failed reply they stay hidden.
        wxCodeImage.setVisibility(View.INVISIBLE);
        aliCodeImage.setVisibility(View.INVISIBLE);
        wxCodeText.setText("正在生成付款码");
        aliCodeText.setText("正在生成付款码");
    }

    @Override
    public final void onResume() {
        super.onResume();
        backPressCount2 = 0;
        SharedPreferences shared = getSharedPreferences("YSMJFiles", MODE_PRIVATE);
        // The preference is read with a default of 0, and only the value 1 schedules the return.
        int shouldGoAdvert = shared.getInt("SHOULD_GO_ADVERT", 0);

        if(shouldGoAdvert ==1)
        {
            returnAfterDelay(500);
        }
    }

    public final void returnAfterDelay(int delayMillis) {
            // new Handler() binds to the calling thread's looper, here the UI thread, so
            // TaskRunner code 19 runs on it after the delay.
            new Handler().postDelayed(
                    new TaskRunner(19,this),
                    delayMillis);
    }

    @Override
    public final void onServerData(int funcId,String title, JSONArray values,String exText){
        if(funcId==47)
        {
            // Reply layout: index 0 is a result code (-1 when missing), 1 is a status text, 2 is
            // the pay code, and 3 is the QR content. For example, [0, "Success", ...] passes the
            // check below, while [1, "success", ...] fails.
            int execRet =values.optInt(0,-1);
            String execResult =values.optString(1,"");
            wxPayCode =values.optString(2,"");
            String qrCodeStr=values.optString(3,"");
            if(execRet==0&&execResult.equalsIgnoreCase("success"))
            {
                // The icon is scaled to the same 400x400 size as the QR code and passed as its
                // center image. The code is drawn in black on a transparent background.
                Bitmap wxCenterBitmap=BitmapUtils.loadScaledBitmap(this,R.drawable.ic_wechatg,400,400,true);
                Bitmap qrCodeBitmap=BitmapUtils.createQrCode(qrCodeStr,400,400,"1"
                        ,getResources().getColor(R.color.colorBlack)
                        ,getResources().getColor(android.R.color.transparent)  //这个是透明
                        ,wxCenterBitmap);
                wxCodeImage.setImageBitmap(qrCodeBitmap);
                wxCodeImage.setVisibility(View.VISIBLE);
                wxCodeText.setText("微信扫码付款");
            }
            return;
        }

        if(funcId==48)
        {
            // Uses the same reply layout and success check as the funcId 47 branch.
            int execRet =values.optInt(0,-1);
            String execResult =values.optString(1,"");
            aliPayCode =values.optString(2,"");
            String qrCodeStr=values.optString(3,"");
            if(execRet==0&&execResult.equalsIgnoreCase("success"))
            {
                Bitmap aliCenterBitmap=BitmapUtils.loadScaledBitmap(this,R.drawable.ic_alig,400,400,true);
                Bitmap qrCodeBitmap=BitmapUtils.createQrCode(qrCodeStr,400,400,"1"
                        ,getResources().getColor(R.color.colorBlack)
                        ,getResources().getColor(android.R.color.transparent)  //这个是透明
                        ,aliCenterBitmap);
                aliCodeImage.setImageBitmap(qrCodeBitmap);
                aliCodeImage.setVisibility(View.VISIBLE);
                aliCodeText.setText("支付宝扫码付款");
            }
            return;
        }
        if (funcId == 9) {
            // This reply has a different layout: index 0 is the status string, 1 is the alert
            // mode, 2 is the title and 3 is the detail. The status must equal "SUCCESS" exactly,
            // with matching case.
            String execResult = values.optString(0, "");
            int alertMode = values.optInt(1,0);
            String msgTitle = values.optString(2, "");
            String msgDetail = values.optString(3, "");

            if (execResult.equals("SUCCESS")) {
                paySucceeded=true;
                wxCompleteButton.setText("支付成功，正在返回。如未能返回请点击。");
                // A dialog is shown only when alertMode is 1 and both the title and the detail are
                // non-empty; otherwise the activity returns on its own after 1000 ms.
                if (alertMode == 1 && !TextUtils.isEmpty(msgTitle) && !TextUtils.isEmpty(msgDetail))
                {
                    DialogHelper dlg = new DialogHelper(this, msgTitle, msgDetail, new PayDialogListener(this,0));
                    dlg.show3();
                } else {
                    returnAfterDelay(1000);
                }
            } else {
                // On failure paySucceeded is left as it was, so a back press still asks for
                // confirmation.
                wxCompleteButton.setText("支付出现问题，请稍后再试，点击返回。");
            }
            return;
        }

        if (funcId == 12) {
            String execResult = values.optString(0, "");
            int alertMode = values.optInt(1, 0);
            String msgTitle = values.optString(2, "");
            String msgDetail = values.optString(3, "");

            // Any of three exact, case-sensitive statuses counts as success for the Alipay check.
            if((execResult.equals("TRADE_SUCCESS"))||(execResult.equals("TRADE_FINISHED"))||(execResult.equals("SUCCESS"))) {
                paySucceeded=true;
                aliCompleteButton.setText("支付成功，正在返回。如未能返回请点击。");
                if (alertMode == 1 && !TextUtils.isEmpty(msgTitle) && !TextUtils.isEmpty(msgDetail))
                {
                    DialogHelper dlg = new DialogHelper(this, msgTitle, msgDetail, new PayDialogListener(this,1));
                    dlg.show3();
                } else {
                    returnAfterDelay(1000);
                }

            } else {
                //失败
                aliCompleteButton.setText("支付出现问题，请稍后再试，点击返回。");
            }
        }
    }

}
