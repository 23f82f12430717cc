/*
 * Drives SMSPayJNI under Robolectric. Each test starts AppActivity, opens the pay dialog for an
 * id, picks an item or cancels it, and idles the main looper so that queued UI work finishes.
 * Results are read from the "info" log tag, where reported ids appear in order, and from the
 * latest toast.
 */
package com.zenvoria.pay.smspay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSPayJNITest {

	@Before
	public void startGame() {
		// setup takes the activity through to resumed, so AppActivity.main points at a live
		// activity before any dialog opens.
		Robolectric.buildActivity(AppActivity.class).setup();
		// The stand-ins keep their answer across tests; each starts unpaid.
		MiCommplatform.getInstance().setPayCode(-18006);
		GameInterface.setResultCode(2);
	}

	private static AlertDialog open(int id) {
		SMSPayJNI.startSMSPayActivity(id);
		// Idling runs any work SMSPayJNI posted to the main thread before the latest dialog is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Picks way {@code which} for the id, then checks the ids reported, in order, and the toast. */
	private static void assertChoice(int id, int which, String toast, String... reported) {
		// Clearing the log first limits reported() to this one choice.
		ShadowLog.clear();
		shadowOf(open(id)).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(reported), reported());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	/** The ids that doPaySuccess reported, in order. */
	private static List<String> reported() {
		return ShadowLog.getLogsForTag("info").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void dialogOffersBothWaysForTheIdsCodes() {
		AlertDialog dialog = open(3);
		assertEquals("选择支付方式", shadowOf(dialog).getTitle());
		assertArrayEquals(new CharSequence[] { "小米支付", "咪咕游戏话费支付" }, shadowOf(dialog).getItems());
		// Opening the dialog already sets both codes, so they can be checked before any choice: id
		// 3 gives "011" and "lb011".
		assertEquals("011", SMSPayJNI.mpaycode);
		assertEquals("lb011", SMSPayJNI.xmcode);
	}

	@Test
	public void xiaomiReportsPaidOrUnpaid() {
		MiCommplatform.getInstance().setPayCode(0);
		// The dismiss that follows every choice reports 1001 as well.
		assertChoice(2, 0, "购买成功", "2", "1001");
		assertEquals("lb010", SMSPayJNI.xmcode);
		// Unpaid outcomes report the id's fallback rather than the id, 16 for id 15 and 1001 for
		// id 1, and the dismiss then reports that fallback again.
		MiCommplatform.getInstance().setPayCode(-18006);
		assertChoice(15, 0, "支付失败", "16", "16");
		MiCommplatform.getInstance().setPayCode(-1);
		assertChoice(1, 0, "支付失败", "1001", "1001");
	}

	@Test
	public void miguReportsSuccessFailureAndCancel() {
		GameInterface.setResultCode(1);
		// The toast's bracket holds the id's pay code, not the id: id 8 shows 012 and id 0 shows
		// 008.
		assertChoice(8, 1, "购买道具：[012] 成功！", "8", "1001");
		GameInterface.setResultCode(2);
		assertChoice(15, 1, "购买道具：[015] 失败！", "16", "16");
		GameInterface.setResultCode(3);
		assertChoice(0, 1, "购买道具：[008] 取消！", "1001", "1001");
	}

	@Test
	public void closingWithoutChoiceReportsUnpaid() {
		// Id 15 falls back to 16 and id 9 to 1001 when the dialog is closed unchosen.
		for (int id : new int[] { 15, 9 }) {
			open(id).cancel();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("16", "1001"), reported());
	}
}
