/*
 * Fragment screen that loads a book's purchase details from a server, shows its price with a list
 * of feature lines or the user's own payment record, and starts payments. onViewCreated looks up
 * the views, wires the two tabs and three pay buttons, and sends the book-detail request.
 * handleResult takes each server reply, picked by an integer code: 5 fills the purchase page, 6
 * and 8 carry a WeChat order that is handed to the WeChat SDK, 7 fills the order-history list, and
 * 10 and 11 carry an Alipay order string that is passed to a new thread. onResume switches the
 * labels and buttons on MainApp.adController.m_actived, and both payment branches store the new
 * order number in MainApp.appConfig.m_CurTradeNo.
 */
package com.nordetor.mjczyytbx.columns;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.nordetor.mjczyytbx.R;
import com.nordetor.mjczyytbx.application.MainApp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequestTask;
import unnamed.StringUtils;
import unnamed.AliPayClickListener;
import unnamed.LoginPrompt;
import unnamed.WeChatClickListener;
import unnamed.ActionHandler;
import unnamed.CodePayClickListener;
import unnamed.OrderListAdapter;
import unnamed.ItemClickDispatcher;
import unnamed.MainFragment;
import unnamed.DispatchRunnable;
import unnamed.BitmapUtils;
import unnamed.TabSelectListener;
import unnamed.ButtonLayoutRunnable;
import unnamed.BookItem;

public class goBuy extends MainFragment {

    /**
     * Receives one TableRow per non-empty menu line from the code-5 reply; the code here only adds
     * rows to it.
     */
    public TableLayout contentTable;
    public Button weChatButton;
    public Button aliPayButton;
    public Button codePayButton;
    public TextView bookDetailView;
    public ScrollView buyScrollView;
    public ListView orderListView;
    /**
     * Original price already formatted in yuan with its "原价：" prefix; empty from onViewCreated
     * until a code-5 reply arrives, and onResume shows it when the book is not activated.
     */
    public String priceText;
    public TextView oldPriceView;
    /**
     * Current price in fen from index 2 of the code-5 reply, 9999 when that index is missing.
     */
    public int currentPrice;
    /**
     * Replaced with a new instance on each code-10 or code-11 reply.
     */
    public ActionHandler payProgressDialog;

    @Override
    public final void handleResult(int i, String extra, JSONArray res, String tag) {

        if( i==5 ) {
            // A null reply means the book data could not be fetched, so the user gets a toast and
            // is sent back to the home destination.
            if(res==null){
                Toast.makeText(activity.getApplicationContext(), "获取书本信息出错。", Toast.LENGTH_LONG).show();
                activity.navController.navigate(R.id.id_home);
            } else {
                // A first element of 0, or a missing one, shows a LoginPrompt and leaves the page
                // instead of rendering it.
                if( res.optInt(0,0) == 0 ) {
                    LoginPrompt loginPrompt = new LoginPrompt( activity ); loginPrompt.show();
                    activity.navController.navigate(R.id.id_home);
                } else {
                    // 价格单位为分
                    int nPrice = res.optInt(1, 9999);
                    // Reply layout: 1 original price, 2 current price, 3 HTML detail, 4 menu lines
                    // separated by CRLF, 5 amount paid (-1 if absent), 6 payment time, 7
                    // valid-until date.
                    currentPrice = res.optInt(2, 9999);
                    String bookDetail = res.optString(3,"");
                    String menuString = res.optString(4,"");
                    int paidAmount = res.optInt(5, -1);
                    String payTime = res.optString(6,"");
                    String payDate = res.optString(7,"");
                    bookDetailView.setText(Html.fromHtml(bookDetail));
                    if( nPrice>=100 ) {
                        // Fen become yuan by putting a dot before the last two digits, for example
                        // 1990 gives "原价：1990" and then "原价：19.90"; the prefix is untouched
                        // because both substrings are measured from the end.
                        priceText = "原价："+String.valueOf(nPrice); priceText = priceText.substring(0, priceText.length()-2) +"."+ priceText.substring(priceText.length()-2);
                    } else {
                        // Below 100, adding 100 gives a three-digit string whose last two digits
                        // are the fen, so 5 becomes "105" and then "原价：0.05".
                        priceText = String.valueOf(nPrice+100); priceText = "原价：0."+ priceText.substring(priceText.length()-2);
                    }
                    TextView newPriceView = (TextView) rootView.findViewById(R.id.tvNewprice);
                    String[] menus;
                    if( MainApp.adController.m_actived ){
                        // Removes the strikethrough that onViewCreated puts on this view, since it
                        // now shows a plain "already purchased" note.
                        oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
                        oldPriceView.setText("本书您已购买");
                        newPriceView.setVisibility(View.INVISIBLE);
                        String payAmount;
                        // Same fen-to-yuan formatting as the original price, for example 680 gives
                        // "￥6.80" and 8 gives "￥0.08"; the default of -1 falls through to "￥0.00".
                        if( paidAmount>=100 ) {
                            payAmount = String.valueOf(paidAmount);
                            payAmount = "￥"+payAmount.substring(0, payAmount.length()-2) +"."+ payAmount.substring(payAmount.length()-2);
                        } else if( paidAmount>=0 ) {
                            payAmount = String.valueOf(paidAmount+100); payAmount = "￥0."+ payAmount.substring(payAmount.length()-2);
                        } else {
                            payAmount = "￥0.00";
                        }
                        // For a purchased book, the rows show the amount paid, the payment time
                        // and the valid-until date in place of the server's menu lines.
                        menus = new String[]{StringUtils.concat("支付金额：",payAmount), StringUtils.concat("支付时间：",payTime), StringUtils.concat("有效日期：",payDate)};
                    } else {
                        // The struck-through original price appears only when it is more than 50
                        // fen above the current price: 1990 against 1900 shows it (1990 > 1950),
                        // while 1990 against 1950 hides it (1990 is not above 2000).
                        if( nPrice>currentPrice+50 ){
                            oldPriceView.getPaint().setFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            oldPriceView.setText(priceText);
                            oldPriceView.setVisibility(View.VISIBLE);
                        } else {
                            oldPriceView.setVisibility(View.GONE);
                        }
                        newPriceView.setVisibility(View.VISIBLE);
                        String newPrice;
                        if( currentPrice>=100 ) {
                            newPrice = String.valueOf(currentPrice);
                            newPrice = "￥"+newPrice.substring(0, newPrice.length()-2) +"."+ newPrice.substring(newPrice.length()-2);
                        } else {
                            newPrice = String.valueOf(currentPrice+100);
                            newPrice = "￥0."+ newPrice.substring(newPrice.length()-2);
                        }
                        newPriceView.setText(newPrice);
                        // An empty menuString splits into a single empty string, which the length
                        // check below skips, so no rows are added.
                        menus = menuString.split("\r\n");
                    }
                    for (String menu:menus){
                        if( menu.length()>0 ) {
                            TableRow tableRow = new TableRow(activity);
                            TextView menuText = new TextView(activity);
                            menuText.setLineSpacing(0, 1.2f);
                            // Indent of 4dp at the start and 8dp above and below each line.
                            menuText.setPadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp4),getResources().getDimensionPixelSize(R.dimen.App_size_dp8),0,getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                            menuText.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                            menuText.setText(menu);
                            menuText.setTextColor(getResources().getColor(R.color.colorAndroidText));
                            Drawable point = getResources().getDrawable(R.drawable.ic_icon_indicator);
                            // setCompoundDrawables draws a drawable at its bounds, so the
                            // indicator is first sized to a 28dp square before it is placed at the
                            // start of the text.
                            point.setBounds(0,0,getResources().getDimensionPixelSize(R.dimen.App_size_dp28),getResources().getDimensionPixelSize(R.dimen.App_size_dp28));
                            menuText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.App_size_dp8));
                            menuText.setCompoundDrawables(point,null,null,null);
                            tableRow.addView(menuText);
                            contentTable.addView(tableRow);
                        }
                    }
                }
            }
        } else if ( i==6 || i==8 ) {  // 微信支付下单返回
            // Reply layout: 0 error code, 1 status text, 2 order number, 3 the payment parameters
            // object.
            int err = res.optInt(0, -1);
            String ret = res.optString(1, "");
            String orderId = res.optString(2, "");
            JSONObject payData = res.optJSONObject(3);
            if( err==0 && ret.equals("success") ){
                // The order number is stored even when payData is absent or later reports an
                // error.
                MainApp.appConfig.m_CurTradeNo = orderId;
                if( payData != null ) {
                    // A missing return_code or result_code defaults to "SUCCESS", so the absence
                    // of either one counts as success.
                    if( payData.optString("return_code", "SUCCESS").equals("SUCCESS") ) {  // 微信支付统一下单接口调用正常
                        if (payData.optString("result_code", "SUCCESS").equals("SUCCESS")) {  // 微信支付统一下单成功
                            final String wxAppId = payData.optString("appid");
                            final String wxOrderNo = payData.optString("noncestr");
                            final String wxPackage = payData.optString("package");
                            final String wxPartnerId = payData.optString("partnerid");
                            final String wxPrepayId = payData.optString("prepayid");
                            final String wxTimeStamp = payData.optString("timestamp");
                            final String wxSign = payData.optString("sign");
                            // The SDK instance is built and registered with the app id from this
                            // reply before any request is sent through it.
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId);
                            api.registerApp(wxAppId);
                            // Without WeChat installed, the request is not sent and no message is
                            // shown.
                            if (api.isWXAppInstalled()) {
                                PayReq request = new PayReq();
                                request.appId = wxAppId;
                                request.nonceStr = wxOrderNo;
                                request.packageValue = wxPackage;
                                request.partnerId = wxPartnerId;
                                request.prepayId = wxPrepayId;
                                request.timeStamp = wxTimeStamp;
                                request.sign = wxSign;
                                // The noncestr value from the server goes into PayReq.nonceStr,
                                // and each other field is copied unchanged.
                                api.sendReq(request);
                            }
                        } else {  // 微信支付统一下单不成功
                            String wxErrString = payData.optString("err_code_des", "微信支付失败。");
                            Toast.makeText(activity, wxErrString, Toast.LENGTH_LONG).show();
                        }
                    } else {  // 微信支付统一下单接口调用不正常
                        String wxRetString = payData.optString("return_msg", "微信支付调用返回错误。");
                        Toast.makeText(activity, wxRetString, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if ( i==7 ) {  // 获取历史订单
            try {
                // Every history element is an array: 0 and 1 title parts, 2 book name, 3 subtitle,
                // 4 date, 5 amount, 8 payment method code, 9 book number, 10 order number.
                ArrayList<BookItem> items = new ArrayList<>();
                if( res != null ) {
                    for( int k=0; k<res.length(); k++ ) {
                        // If any element is not an array, the exception jumps to the catch below,
                        // so no list is shown and no "no orders" toast appears, though the popup
                        // is still dismissed.
                        JSONArray item = res.getJSONArray(k);
                        String title0 = item.optString(0,"");
                        String title1 = item.optString(1,"");
                        String bookName = item.optString(2,"");
                        String bookSubName = item.optString(3,"");
                        String date = item.optString(4,"");
                        String amount = item.optString(5,"");
                        item.optInt(6, -1);
                        item.optInt(7, 0);
                        int payWay = item.optInt(8, 0);
                        int bookNo = item.optInt(9, 0);
                        String orderNo = item.optString(10,"");
                        // The book's face directory is created if it is missing; an order whose
                        // directory neither exists nor can be made is left out of the list.
                        String path = MainApp.filesDir + "/book" + bookNo + "/face/";
                        File bookFile = new File(path);
                        if( bookFile.exists() || bookFile.mkdirs()) {
                            BookItem oneBook = new BookItem();
                            oneBook.title = title0 + " " + title1;
                            oneBook.name = bookName;
                            oneBook.subtitle = bookSubName;
                            oneBook.date = date;
                            oneBook.amount = amount;
                            // Method codes: 0 WeChat, 1 Alipay, 2 WeChat scan, 3 Alipay scan, 99
                            // created by customer service, 101 verification code, and anything
                            // else "unknown".
                            if( payWay==0 ) {
                                oneBook.payWay = "微信支付";
                            } else if( payWay == 1 ) {
                                oneBook.payWay = "支付宝支付";
                            } else if( payWay == 2 ) {
                                oneBook.payWay = "微信扫码";
                            } else if( payWay == 3 ) {
                                oneBook.payWay = "支付宝扫码";
                            } else if( payWay == 99 ) {
                                oneBook.payWay = "客服手动生成";
                            } else if( payWay == 101 ) {
                                oneBook.payWay = "验证码";
                            } else {
                                oneBook.payWay = "未知";
                            }
                            oneBook.bookNo = bookNo;
                            oneBook.orderNo = orderNo;
                            items.add(oneBook);
                        }
                    }
                }
                // The adapter and click handler are set only when at least one order survived;
                // otherwise the user gets a toast saying there is no history.
                if( items.size()>0 ) {
                    OrderListAdapter listAdapter = new OrderListAdapter(2);
                    listAdapter.items = items;
                    listAdapter.inflater = LayoutInflater.from(getActivity());
                    orderListView.setAdapter(listAdapter);
                    orderListView.setOnItemClickListener(new ItemClickDispatcher(27, this));
                } else {
                    Toast.makeText(activity, "您没有任何历史订单。", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether parsing succeeded or failed, and clearing the field keeps a later
            // dismiss from running twice.
            if( popupWindow !=null ){
                popupWindow.dismiss(); popupWindow = null;
            }
        } else if ( i==10 || i==11 ) {
            payProgressDialog = new ActionHandler(this);
            // Reply layout: 0 order number, 1 the Alipay order string, which is "FAIL" or missing
            // when no order was made.
            String orderNo = res.optString(0,"");
            String aliText = res.optString(1,"FAIL");
            if( !aliText.equals("FAIL") ) {
                MainApp.appConfig.m_CurTradeNo = orderNo;
                // The order string is handed off on a new thread, so the code here never waits for
                // it on the UI thread.
                Runnable alipayRunnable = new DispatchRunnable(this, aliText, 21);
                new Thread(alipayRunnable).start();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the inherited pageName before the layout is inflated; attachToRoot is false because
        // the fragment manager adds the view itself.
        pageName = "GoBuy";
        return inflater.inflate(R.layout.fragment_gobuy, container, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open popup along with the view and clears the reference, so handleResult's
        // check skips it afterwards.
        if( popupWindow !=null ){
            popupWindow.dismiss(); popupWindow = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fragment lifecycle calls onViewCreated before onResume, so the views used here are
        // already assigned; the page is re-labelled on every resume in case activation changed.
        if( MainApp.adController.m_actived ){
            oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() & ~ Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText("本书您已购买");
            weChatButton.setVisibility(View.INVISIBLE);
            aliPayButton.setVisibility(View.INVISIBLE);
            codePayButton.setVisibility(View.VISIBLE);
            // When activated, the payment buttons are hidden, but the code-pay button stays
            // visible and is relabelled "打分支持".
            codePayButton.setText("打分支持");
        } else {
            oldPriceView.getPaint().setFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldPriceView.setText(priceText);
            weChatButton.setVisibility(View.VISIBLE);
            aliPayButton.setVisibility(View.VISIBLE);
            codePayButton.setVisibility(View.VISIBLE);
            codePayButton.setText("扫码支付");
        }
        // Posting queues each ButtonLayoutRunnable on the button's message queue, so it runs after
        // the visibility and text changes above have been applied.
        weChatButton.post(new ButtonLayoutRunnable(this, 0));
        aliPayButton.post(new ButtonLayoutRunnable(this, 1));
        codePayButton.post(new ButtonLayoutRunnable(this, 2));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setTitles(MainApp.adController.m_BookName, "激活使用");
        ApiRequestTask requestTask = new ApiRequestTask(activity);
        // The request carries funcid 5, the same number handleResult's first branch checks,
        // together with the current book id.
        HashMap<String,String> requestMap = StringUtils.mapOf("funcid", String.valueOf(5));
        requestMap.put("bookid", String.valueOf(MainApp.adController.m_BookID));
        requestTask.signAndSerialize(requestMap);
        requestTask.requestType = 1;
        requestTask.url = "https://app.bookshop.example/v3/bookdata/bookdetail";
        String[] param = {};
        // Runs on the shared single-thread executor, so requests sent this way are handled one
        // after another in order.
        requestTask.executeOnExecutor(ApiRequestTask.singleThreadExecutor, param);
        contentTable = rootView.findViewById(R.id.tbContentlist);
        bookDetailView = rootView.findViewById(R.id.tvBookDetail);
        buyScrollView = rootView.findViewById(R.id.svBuy);
        orderListView = rootView.findViewById(R.id.lvOrderlist);
        // The order list starts hidden, and the first tab is selected below after the listener is
        // attached.
        orderListView.setVisibility(View.GONE);
        TabLayout tabLayout = rootView.findViewById(R.id.tbLayout);
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        if( tab0 != null ) tab0.setText("付费购买");
        if( tab1 != null ) tab1.setText("历史订单");
        tabLayout.addOnTabSelectedListener(new TabSelectListener(2, this));
        tab0 = tabLayout.getTabAt(0);
        if( tab0 != null ) tab0.select();
        // The cover is read from the app's files directory only if a photo name is set;
        // BitmapFactory.decodeFile returns null for a missing file, which leaves the ImageView
        // with no image.
        if( MainApp.adController.m_bookPhoto.length()>0 ) {
            Bitmap bitmap = BitmapFactory.decodeFile(MainApp.filesDir + "/app/" + MainApp.adController.m_bookPhoto);
            ImageView faceImage = rootView.findViewById(R.id.ivBookface);
            faceImage.setImageBitmap(bitmap);
        }
        TextView bookText = rootView.findViewById(R.id.tvBuybook);
        bookText.setText(MainApp.adController.m_BookName);
        bookText = rootView.findViewById(R.id.tvBuybooksub);
        bookText.setText(MainApp.adController.m_GradeSem);
        // Empty until the code-5 reply sets it, so a resume before that reply shows an empty
        // original price.
        priceText = "";
        oldPriceView = rootView.findViewById(R.id.tvOldprice);
        // Strikethrough is the default state of the old price; handleResult and onResume remove it
        // for a purchased book.
        oldPriceView.getPaint().setFlags(oldPriceView.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
        weChatButton = rootView.findViewById(R.id.btWXBuy);
        aliPayButton = rootView.findViewById(R.id.btAliBuy);
        codePayButton = rootView.findViewById(R.id.btCodePay);
        weChatButton.setText("微信支付");
        // Each pay button gets its own listener, which holds this fragment.
        weChatButton.setOnClickListener(new WeChatClickListener(this));
        aliPayButton.setText("支付宝支付");
        aliPayButton.setOnClickListener(new AliPayClickListener(this));
        codePayButton.setText("扫码支付");
        codePayButton.setOnClickListener(new CodePayClickListener(this));
    }   // onViewCreated()
}
