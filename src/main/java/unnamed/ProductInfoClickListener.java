/*
 * Handles clicks on the productInfo settings screen by view id, and plays a click sound for every
 * click first. The policy row shows or hides two policy text views and flips an arrow icon. The
 * license row and the two policy texts each fetch an HTML file through ApiRequestTask, using a
 * numeric code and a file-name string resource. The product row opens book selection, and the
 * recommend row shares a download link through the WeChat Open SDK. A click on any other id only
 * plays the sound.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.nordetor.mjczyytbx.columns.settings.productInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class ProductInfoClickListener implements View.OnClickListener
{
    public final productInfo settings;

    public ProductInfoClickListener(productInfo productInfo1)
    {
        this.settings=productInfo1;
    }

    @Override
    public void onClick(View view)
    {
        this.settings.activity.playClickSound();
        int id=view.getId();

        if(id==R.id.llPolicy)
        {
            // When policyOneView is visible, both policy views are hidden; otherwise both are
            // shown, so the arrow points up while the views are expanded.
            if(this.settings.policyOneView.getVisibility() ==View.VISIBLE && this.settings.policyOneView.getVisibility() ==View.VISIBLE)
            {
                this.settings.policyOneView.setVisibility(View.GONE);
                this.settings.policyTwoView.setVisibility(View.GONE);
                this.settings.policyArrow.setImageResource(R.drawable.ic_arrow_down);
            }
            else
            {
                this.settings.policyArrow.setImageResource(R.drawable.ic_arrow_up);
                this.settings.policyOneView.setVisibility(View.VISIBLE);
                this.settings.policyTwoView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if(id==R.id.llLicense)
            {
                ApiRequestTask _hwGet = new ApiRequestTask(this.settings.activity);
                // Uses code 102 with the license_file string; the two policy texts below use 101
                // and 108.
                _hwGet.getHtmlFile(String.valueOf(102), this.settings.getString(R.string.license_file));
            }
            else
            {
                if(id==R.id.llProduct)
                {
                    // Book id 137 skips navigation, so with that book the product row only plays
                    // the sound.
                    if(MainApp.adController.m_BookID!=137)
                    {
                        this.settings.activity.navController.navigate(R.id.id_selectBook);
                    }
                }
                else
                {
                    if(id==R.id.llRecommend) {
                        // The trailing true asks the SDK to check the app signature, and
                        // registerApp runs before sendReq below.
                        IWXAPI _wxapi = WXAPIFactory.createWXAPI(this.settings.activity, MainApp.wxAppId, true);
                        _wxapi.registerApp(MainApp.wxAppId);
                        WXWebpageObject _object = new WXWebpageObject();
                        _object.webpageUrl = "https://download.example/app";
                        WXMediaMessage _media = new WXMediaMessage(_object);
                        _media.title = this.settings.getString(R.string.app_name) + "App下载链接";
                        _media.description = this.settings.getString(R.string.app_name) + "App下载链接";
                        // The thumbnail is the launcher icon, scaled to 96x96 with filtering and
                        // converted to bytes by BitmapUtils.
                        _media.thumbData = BitmapUtils.bitmapToBytes(
                                Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                                                this.settings.getResources(), R.drawable.ic_launcher_playstore
                                        ), 96, 96, true
                                ));
                        // Stores "Share" plus 8 random characters as the state string on the
                        // shared app config.
                        MainApp.appConfig.m_WXstate = ("Share" + BitmapUtils.randomString(8));
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // Prefixes the current millisecond count with "webpage" to label this
                        // request.
                        req.transaction = ("webpage" + System.currentTimeMillis());
                        // Scene 0 is the SDK's chat-session scene, so the link goes to a chat
                        // rather than to Moments.
                        req.scene = 0;
                        req.message = _media;
                        _wxapi.sendReq(req);
                    }
                    else {
                        if(id==R.id.tvPolicy_1)
                        {
                            ApiRequestTask _hwGet = new ApiRequestTask(this.settings.activity);
                            _hwGet.getHtmlFile(String.valueOf(101), this.settings.getString(R.string.policy_file));
                        }
                        else
                        {
                            if (id == R.id.tvPolicy_2)
                            {
                                ApiRequestTask _hwGet = new ApiRequestTask(this.settings.activity);
                                _hwGet.getHtmlFile(String.valueOf(108), this.settings.getString(R.string.kids_file));
                            }
                        }
                    }
                }
            }
        }
    }
}
