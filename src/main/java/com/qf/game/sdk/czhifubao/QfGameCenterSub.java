/*
 * Runs Alipay payments. doStartPayment gets order info through QfPayTask, then startAlipay calls
 * PayTask on a worker thread and posts the result to resultHandler, which maps it to a code for
 * the callback. The paying flag blocks a new payment until a failure or a handler message clears
 * it. callback and payInfo are fields shared by both steps.
 */
package com.qf.game.sdk.czhifubao;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.qf.game.sdk.base.GenericCallback;
import com.qf.game.sdk.base.impl.QfGameCenterBasic;
import com.qf.game.sdk.basic.task.QfPayTask;
import com.qf.game.sdk.basic.utils.Out;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QfGameCenterSub extends QfGameCenterBasic {
	private final String channelCode = "CZhifubao";
	private JSONObject payInfo;
	private GenericCallback callback;
	private Thread payThread;
	private boolean paying = false;

	@Override
	protected void doInit(Activity act, String appKey, String chargeKey,
                          GenericCallback callback) {
		checkConfig();

		// 初始化完成后调用 callback
		notifyFinished(callback, 0, "初始化成功", null);

	}

	/**
	 * Parses the config only so a malformed string gets its stack trace printed; the parsed object
	 * is dropped.
	 */
	private void checkConfig() {
		paying = false;
		try {
			new JSONObject(Nto1SdkConfig.args_json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void doStartPayment(final Activity act,
                                  final String orderNo,final int amount,final String pltOrderId, final String extraData,
                                  final GenericCallback callback) {
		// A call made while a payment is in flight returns at once, and its callback is never
		// called.
		if (!paying){
			paying = true;
		}else{
			return ;
		}
		this.callback = callback;

		try {
			payInfo = new JSONObject();
			payInfo.put("type", "zhifubao");
			payInfo.put("orderId", orderNo);
			payInfo.put("cbData", extraData);
			payInfo.put("amount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HashMap<String, String> map = new HashMap<>();
		map.put("chargeChannelSubMethod", "1");
		QfPayTask payTask = new QfPayTask(act, map, new QfPayTask.QfPayTaskListener() {
			@Override
			public void onFinished(int code, String msg, String orderId, String token, Map<String, String> additionInfo) {
				// Only code 20 goes on to Alipay; any other code clears paying and reports 34.
				if(20 != code){
					paying = false;
					notifyFinished(callback, 34, "支付失败",
							null);
					return;
				}

				Log.i("APITEST", "status:" + code + ",msg:" + msg + ",pltOrderId:" + orderId
						+ ",notifyUrl" + token);

				// The order string that Alipay needs comes back in additionInfo under
				// alipayorderinfo.
				String orderInfo = additionInfo.get("alipayorderinfo");
				startAlipay(orderInfo, act);
			}
		});

		payTask.execute("CZhifubao", String.valueOf(amount) ,pltOrderId,extraData,orderNo);
	}

	private void startAlipay(final String orderInfo, Activity activity) {
		Out.i("orderInfo1 = " + orderInfo);
		// PayTask.pay blocks, so it runs off the calling thread, and both outcomes post message
		// 136 so the handler runs and clears paying.
		payThread = new Thread() {
			@Override
			public void run() {
				try {
					Out.i("orderInfo2 = " + orderInfo);
					PayTask alipay = new PayTask(activity);
					Out.i("alipay = " + alipay + " activity = " + activity);
					String result = alipay.pay(orderInfo);
					Out.i("result = " + result);
					Message msg = new Message();
					msg.what = 136;
					msg.obj = result;
					resultHandler.sendMessage(msg);
				} catch (Throwable e) {
					Out.i("Throwable e");
					e.printStackTrace();
					Message msg = new Message();
					msg.what = 136;
					msg.obj = e.toString();
					resultHandler.sendMessage(msg);
				}
			}
		};

		payThread.start();
	}

	/**
	 * Built with no Looper argument, so it handles messages on the thread that creates this
	 * object.
	 */
	Handler resultHandler = new Handler() {
		String[] parseResult(String result) {
			// Must match the whole string. Example: "resultStatus={9000};memo={}" gives ["9000",
			// ""]. memo may be empty, but resultStatus may not.
			Pattern ALIPAY_RESULT_RE = Pattern
					.compile(
							"resultStatus=[{]([^}]+)[}].*memo=[{]([^}]*)[}].*",
							Pattern.CASE_INSENSITIVE);
			Matcher matcher = ALIPAY_RESULT_RE.matcher(result);

			if (matcher.matches()) {
				return new String[] { matcher.group(1), matcher.group(2) };
			}
			return null;
		}

		@Override
		public void handleMessage(Message msg) {
			Out.i("****************" + Thread.currentThread());
			// Cleared before the what test, so any message ends the payment.
			paying = false;
			if (msg.what != 136) {
				return;
			}

			Out.d("msg.obj=" + msg.obj);

			if (msg.obj != null) {
				String[] arr = parseResult(msg.obj.toString());
				Out.d("msg.obj-array=" + Arrays.toString(arr));
				if (arr != null && arr.length >= 2) {
					String tipCode = arr[0];
					String tipMsg = arr[1];
					int code = 0;
					// 9000 maps to 0 and 6001 to 1; any other status, and any result that fails to
					// parse, gives 34.
					if (tipCode.equalsIgnoreCase("9000")) {
						code = 0;
					} else if (tipCode.equalsIgnoreCase("6001")) {
						code = 1;
					} else {
						code = 34;
					}
					notifyFinished(callback, code, "",
							payInfo.toString());
					return;
				}
			}

			notifyFinished(callback, 34, "", null);
		}
	};

}
