// Stand-in for the 小米 billing SDK, which is not rebuilt here: it charges nothing and answers at
// once, unpaid (-18006) unless a test's own call sets another code (0 is paid).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

	private static final MiCommplatform instance = new MiCommplatform();

	private int payCode = -18006;

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void setPayCode(int code) {
		payCode = code;
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		listener.finishPayProcess(payCode);
	}
}
