/*
 * Starts an in-game purchase for a numeric pay id. It maps the id to two product codes, then shows
 * a dialog on the UI thread offering two payment channels. The outcome goes to native code through
 * doPayResult. The id and the codes live in static fields, so callbacks read whatever the latest
 * startSMSPayActivity call stored. Failures and cancellations report 16 for id 15, 18 for id 17,
 * and 1001 otherwise.
 */
package com.zenvoria.pay.smspay;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

import org.cocos2dx.cpp.AppActivity;

public class SMSPayJNI {
	

	public static String cpparam = null;
	/**
	 * Pay id of the latest purchase; every callback reads it to choose the failure code it
	 * reports.
	 */
	public static int payid;
	/**
	 * Codes set by the switch below: xmcode goes to the MiCommplatform channel and mpaycode to
	 * GameInterface.doBilling.
	 */
	public static String xmcode;
	public static String mpaycode;
	
	public static void startSMSPayActivity(final int id)
	{
		payid = id;
		
		// Ids without a case leave both codes as an earlier call set them, or null if there was
		// none. Example: id 14 gives mpaycode 014 and xmcode lb016.
		switch(payid)
		{
		case 0:
			mpaycode = "008";
			xmcode = "lb008";
			break;
		case 1:
			mpaycode = "009";
			xmcode = "lb009";
			break;
		case 2:
			mpaycode = "010";
			xmcode = "lb010";
			break;
		case 3:
			mpaycode = "011";
			xmcode = "lb011";
			break;
		case 8:
			mpaycode = "012";
			xmcode = "lb012";
			break;
		case 9:
			mpaycode = "013";
			xmcode = "lb013";
			break;
		case 14:
			mpaycode = "014";
			xmcode = "lb016";
			break;
		case 15:
			mpaycode = "015";
			xmcode = "lb015";
			break;
		}
		// The dialog must be built and shown on the UI thread, which may not be the caller's
		// thread.
		AppActivity.main.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				final AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.main);
				builder.setTitle("选择支付方式");
				builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						System.out.println("取消弹框");
						
						// Closing the dialog reports a failure code for the current payid.
						if (payid == 15)
						{
							doPaySuccess(16,false,"");
						}
						else if(payid == 17)
						{
							doPaySuccess(18,false,"");
						}
						else
						{
							doPaySuccess(1001,false,"");
						}
					}
				});
				
				final String []payWays=new String[]{"小米支付","咪咕游戏话费支付"};
				builder.setItems(payWays, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The choice is matched by its label text, so this literal must equal the
						// first entry in payWays.
						if (payWays[which].equals("小米支付")) {
							MiBuyInfo miBuyInfo = new MiBuyInfo();
							miBuyInfo.setCpOrderId(UUID.randomUUID().toString());  //订单号唯一
							miBuyInfo.setProductCode(xmcode);
							miBuyInfo.setCount(1);
							MiCommplatform.getInstance().miUniPay(AppActivity.main, miBuyInfo, new OnPayProcessListener() {

								@Override
								public void finishPayProcess(int code) {
									// Code 0 reports success with the id passed to this call; the
									// three listed codes and any other code report the same
									// failure result.
									switch (code) {
									case 0: //支付成功
										doPaySuccess(id,true,"");
										Toast.makeText(AppActivity.main, "购买成功", Toast.LENGTH_LONG).show();
										break;
									case -18004:
									case -18003:
									case -18006:
										if (payid == 15)
										{
											doPaySuccess(16,false,"");
										}
										else if(payid == 17)
										{
											doPaySuccess(18,false,"");
										}
										else
										{
											doPaySuccess(1001,false,"");
										}
										
										Toast.makeText(AppActivity.main, "支付失败", Toast.LENGTH_SHORT).show();
										break;
									default:
										if (payid == 15)
										{
											doPaySuccess(16,false,"");
										}
										else if(payid == 17)
										{
											doPaySuccess(18,false,"");
										}
										else
										{
											doPaySuccess(1001,false,"");
										}
										
										Toast.makeText(AppActivity.main, "支付失败", Toast.LENGTH_SHORT).show();
										break;
									}

								}
							});
						}
						else
						{
							
							// Result 1 means success, 2 failure and anything else cancellation;
							// each case also builds the toast text shown after the switch.
							GameInterface.IPayCallback mPayCallback = new GameInterface.IPayCallback() {

								public void onResult(int resultCode, String billingIndex, Object obj) {
									String result = "";
									switch (resultCode) {
									case 1: // success
										result = "购买道具：[" + billingIndex + "] 成功！";
										doPaySuccess(payid,true,"");
										break;
									case 2: // failed
										result = "购买道具：[" + billingIndex + "] 失败！";
										if (payid == 15)
										{
											doPaySuccess(16,false,"");
										}
										else if(payid == 17)
										{
											doPaySuccess(18,false,"");
										}
										else
										{
											doPaySuccess(1001,false,"");
										}
										
										break;
									default:
										result = "购买道具：[" + billingIndex + "] 取消！";
										if (payid == 15)
										{
											doPaySuccess(16,false,"");
										}
										else if(payid == 17)
										{
											doPaySuccess(18,false,"");
										}
										else
										{
											doPaySuccess(1001,false,"");
										}
										
										break;
									}

									Toast.makeText(AppActivity.main, result, Toast.LENGTH_SHORT).show();
								}

							};
							
											// The billing result is delivered to mPayCallback
											// above.
											GameInterface.doBilling(AppActivity.main, true, true, mpaycode, null, mPayCallback);
						}
						
				    }
				});
				
				builder.show();
			}
		});
	}
	
	public static int getVerShowStr()
	{
		return 1;
	}

	/**
	 * Logs the id, then passes all three values unchanged to the native doPayResult; every outcome
	 * path in this class goes through here.
	 */
	public static void doPaySuccess(int id ,boolean issuccess,String reson)
	{
		MyLog.e("info", id+"");
		doPayResult( id ,issuccess,reson);
	}
	
	/**
	 * Implemented in native code; issuccess false with id 16, 18 or 1001 marks a failed or
	 * cancelled purchase.
	 */
	public static native void doPayResult(int payid,boolean issuccess,String reason);
}
