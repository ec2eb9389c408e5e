/*
 * Runs DaDizhu under Robolectric against the stub billing SDK and engine, checking startup,
 * sign-in, the music flag, the exit dialog and purchases. Most tests set the stub's static
 * answers, launch the activity, then act as the native game would through JniHelper's statics,
 * using reflection for the private CMPayGame. Dialogs, toasts and handler messages take effect
 * only once the main looper is idled.
 */
package com.calsario.ttyxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.CMPayMessage;

@RunWith(RobolectricTestRunner.class)
public class DaDizhuTest {

	/**
	 * Puts the stub back to sign-in code 0 with no account and music on, so one test's setup does
	 * not reach the next.
	 */
	@After
	public void restoreSdkDefaults() {
		GameInterface.setLoginResult(0, null);
		GameInterface.setMusicEnabled(true);
	}

	private static DaDizhu launch() {
		// Resolves the activity the manifest marks as launcher, so the test fails if another class
		// takes that role.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calsario.sghll");
		assertEquals(DaDizhu.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so sign-in and the content view are in place on
		// return.
		return Robolectric.buildActivity(DaDizhu.class, intent).setup().get();
	}

	/** The native game calls this private method to buy an item. */
	private static void cmPayGame(String billingIndex, String cpParam) throws Exception {
		// Reflection is needed because the method is private; the parameter types must match its
		// signature exactly.
		Method method = JniHelper.class.getDeclaredMethod("CMPayGame", boolean.class, boolean.class,
				String.class, String.class);
		method.setAccessible(true);
		method.invoke(null, true, false, billingIndex, cpParam);
	}

	private static AlertDialog exitDialog() {
		// The dialog comes from queued work, so the looper is drained before looking for it.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void launcherStartsTheGameView() {
		DaDizhu activity = launch();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(activity, DaDizhu.getdaDizhu());
		assertSame(activity, DaDizhu.getContext());
	}

	@Test
	public void signInGivesThePlayerName() {
		GameInterface.setLoginResult(1, "carol");
		launch();

		assertEquals("carol", JniHelper.GetUserName());
	}

	@Test
	public void signInCodeElevenKeepsTheOldName() {
		// Seeds an earlier name so the test can show that code 11 keeps it and ignores the account
		// bob.
		JniHelper.username = "alice";
		GameInterface.setLoginResult(11, "bob");
		launch();

		assertEquals("alice", JniHelper.GetUserName());
	}

	@Test
	public void musicSettingComesFromTheSdk() {
		GameInterface.setMusicEnabled(false);
		launch();

		assertFalse(JniHelper.GetMusicEnable());
	}

	@Test
	public void exitConfirmedKillsTheProcess() {
		launch();
		JniHelper.mHandler.sendEmptyMessage(DaDizhu.APP_EXIT);

		// Exit maps to onConfirmExit in the stub; idling lets whatever it queues run before the
		// check.
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void exitCancelledKeepsTheGameRunning() {
		DaDizhu activity = launch();
		JniHelper.GameExit();

		AlertDialog dialog = exitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void buyingAnItemAnswersWithItsBillingIndex() throws Exception {
		launch();
		// The stub always answers unpaid and echoes the billing index, which the toast text is
		// expected to include.
		cmPayGame("007", "42");
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowToast.getTextOfLatestToast().contains("[007]"));
	}

	@Test
	public void cpParamIsPaddedOnTheLeftToSixteen() throws Exception {
		final List<CMPayMessage> sent = new ArrayList<>();
		// This handler catches the pay messages before any activity handles them, so no launch is
		// needed.
		JniHelper.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				assertEquals(DaDizhu.APP_PAY, msg.what);
				sent.add((CMPayMessage) msg.obj);
			}
		};
		// Two characters get fourteen r's in front to make sixteen; exactly sixteen passes
		// unchanged, and seventeen is kept whole rather than cut.
		cmPayGame("001", "42");
		cmPayGame("002", "0123456789abcdef");
		cmPayGame("003", "0123456789abcdefg");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("rrrrrrrrrrrrrr42", sent.get(0).cpParam);
		assertEquals("0123456789abcdef", sent.get(1).cpParam);
		assertEquals("0123456789abcdefg", sent.get(2).cpParam);
		assertEquals("003", sent.get(2).billingIndex);
	}
}
