/*
 * Receives WeChat Pay results and shows progress on a single button while a return is pending.
 * onCreate builds the API and hands the launching intent to handleIntent, which calls onResp;
 * onNewIntent repeats this for later intents. A successful payment posts a WxPayTask in mode 0
 * after one second, while failure or cancel goes through scheduleReturn, which posts mode 1 and
 * stamps lastPaidTime. onApiResult reads a type-9 server reply and either shows a tip dialog or
 * schedules the return. onResume also schedules a return when a stored flag equals 1.
 */
package com.nordetor.mjczyytbx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ApiResponse;
import unnamed.PayRetryClickListener;
import unnamed.BaseActivity2;
import unnamed.DialogHelper;
import unnamed.DispatchHolder;
import unnamed.WxPayTask;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, BaseActivity2 {

    public IWXAPI wxApi;
    public Button backButton;
    public static final int DEFAULT_CODE = 0;
    /**
     * Stamped whenever a return is scheduled; the failed-status branch of onApiResult sets it 3000
     * ms in the past instead.
     */
    public long lastPaidTime;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_result);

        backButton = (Button) findViewById(R.id.ButtonBack);
        backButton.setOnClickListener(new PayRetryClickListener(this));

        wxApi = WXAPIFactory.createWXAPI(this, MainApp.wxAppId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
    }

    @Override
    public final void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only error codes 0, -1 and -2 are handled; any other code leaves the button text
            // unchanged and schedules nothing.
            switch (resp.errCode) {
                case 0:
                    backButton.setText("正在支付，请稍候......");
                    // Mode 0 runs after 1000 ms, and until then the button reads as payment in
                    // progress.
                    new Handler().postDelayed(new WxPayTask(this, 0), 1000);
                    break;
                case -1:
                    backButton.setText("支付失败，正在返回。如未能返回请点击。");
                    scheduleReturn(1000);
                    break;
                case -2:
                    backButton.setText("支付取消，正在返回。如未能返回请点击。");
                    scheduleReturn(1000);
                    break;
            }
        }
    }

    /**
     * Each call posts a new task, so calls from both onResume and onResp can queue more than one.
     * The time stamp records when the task is posted, not when it runs.
     */
    public final void scheduleReturn(int delay){
        new Handler().postDelayed(new WxPayTask(this, 1), delay);
        lastPaidTime = System.currentTimeMillis();
    }

    @Override
    public final void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("YSMJFiles", MODE_PRIVATE);
        // A missing key reads as 0, so a return is scheduled only when the flag is exactly 1, and
        // with a shorter 500 ms delay.
        int go = sp.getInt("SHOULD_GO_ADVERT", 0);
        if(go == 1){
            scheduleReturn(500);
        }
    }

    @Override
    public final void onApiResult(ApiResponse response) {
        if(TextUtils.isEmpty(response.body)){
            Toast.makeText(this, "服务器数据为空。", Toast.LENGTH_LONG).show();
            return;
        }
        JSONArray data = null;
        try {
            data = new JSONArray(response.body);
        } catch (JSONException e) {
            Toast.makeText(this, "解析数据错误。", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }
        if(data.optInt(0, -1) == 0){
            // A missing type falls back to DEFAULT_CODE, 0, which goes to the error toast.
            int type = data.optInt(2, DEFAULT_CODE);
            String status = "";
            int tip;
            String tipTitle, tipDetail;

            if(type == 9) {
                // The payload is [status, tip, title, detail]. For example, ["SUCCESS",1,"t","d"]
                // opens the dialog, while ["SUCCESS",0,"",""] schedules the return after 1000 ms.
                JSONArray result = data.optJSONArray(4);
                status = result.optString(0, "");
                tip = result.optInt(1, 0);
                tipTitle = result.optString(2, "");
                tipDetail = result.optString(3, "");

                if(status.equals("SUCCESS")){
                    backButton.setText("支付成功，正在返回。如未能返回请点击。");

                    //有提示内容时先弹窗
                    if(tip == 1 && !TextUtils.isEmpty(tipTitle) && !TextUtils.isEmpty(tipDetail)){
                        // On this path scheduleReturn is not called here; the return is left to
                        // what the dialog dispatches.
                        DialogHelper helper = new DialogHelper(this, tipTitle, tipDetail, new DispatchHolder(17, this));
                        helper.show3();
                    }else
                        scheduleReturn(1000);
                }else{
                    backButton.setText("支付出现问题，请稍后再试，点击返回。");
                    // Set 3000 ms earlier than now rather than posting a return, so the user must
                    // tap the button.
                    lastPaidTime = System.currentTimeMillis() - 3000L;
                }

            }else
                Toast.makeText(this, "服务器获取数据错误。", Toast.LENGTH_LONG).show();
        }else
            Toast.makeText(this, data.optString(1, ""), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onReady() {

    }

}
