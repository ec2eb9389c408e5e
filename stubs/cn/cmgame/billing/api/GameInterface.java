/*
 * Plain stand-in for the operator's billing and sign-in SDK, which can't be had here. Nobody is signed
 * in unless a test's own call says so, and nothing is ever paid; exit asks with a plain Android dialog.
 */
package cn.cmgame.billing.api;

import android.app.AlertDialog;
import android.content.Context;

public final class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
		void onResult(int resultCode, String account, Object data);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	/** The pay callback's answer for a purchase that was not paid: the only one this stand-in gives. */
	private static final int BILLING_UNPAID = 0;

	private static int loginResult = 0;
	private static String account = null;
	private static boolean musicEnabled = true;

	private GameInterface() {
	}

	/** For tests only: the result code and account that initializeApp answers. */
	public static void setLoginResult(int resultCode, String signedInAccount) {
		loginResult = resultCode;
		account = signedInAccount;
	}

	/** For tests only: the music setting. */
	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	public static void initializeApp(Context context, String gameName, String company,
			String phone, String extra, ILoginCallback callback) {
		callback.onResult(loginResult, account, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context)
				.setMessage("Leave the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Keep playing", (dialog, which) -> callback.onCancelExit())
				.show();
	}

	public static void doBilling(Context context, boolean bSms, boolean bRepeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(BILLING_UNPAID, billingIndex, null);
	}
}
