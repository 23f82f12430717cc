// Stand-in for the 小米 billing SDK's listener, which is not rebuilt here.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
