// Stand-in for the 咪咕 billing SDK, which is not rebuilt here: it bills nothing and answers
// through the callback at once, unpaid (2, failed) unless a test's own call sets another result.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static int resultCode = 2;

	public static void setResultCode(int code) {
		resultCode = code;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean isRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(resultCode, billingIndex, null);
	}
}
