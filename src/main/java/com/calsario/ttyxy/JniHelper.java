/*
 * Bridges the native game and the Java billing SDK through static state. init stores the
 * activity's handler and builds the login and payment callbacks. CMPayGame packs a purchase into a
 * message for that handler, whose APP_PAY case calls payback to start billing with the stored
 * callback. Login results set username, which GetUserName returns.
 */
package com.calsario.ttyxy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.CMPayMessage;

public class JniHelper extends Handler{
    public static Handler mHandler;
    public static String username = "";
	public static void init(Handler hlr)
	{
		mHandler = hlr;
		login();
	}
	protected void finish() {
    }
	
	public static String GetUserName(){
		return username;
	}
	
	public static boolean GetMusicEnable(){
		return GameInterface.isMusicEnabled();
	}
	
	public static void GameExit(){
		GameInterface.exit(DaDizhu.getContext(), new GameInterface.GameExitCallback() {
		    public void onConfirmExit() { //用户选择不再游戏
		    	android.os.Process.killProcess(android.os.Process.myPid());
		    }
		    public void onCancelExit() {//用户选择继续游戏
		    }
		});
	}
	
	/**
	 * Only posts a message, so billing starts on the handler's thread; mHandler must already be
	 * set by init.
	 */
	private static void CMPayGame(boolean bSms, boolean bRepeated,String billingIndex,String cpParam){
		Message msg = mHandler.obtainMessage();
		msg.what = DaDizhu.APP_PAY;	
		CMPayMessage cmpayMsg = new CMPayMessage();
		cmpayMsg.bSms = bSms;
		cmpayMsg.bRepeated = bRepeated;
		cmpayMsg.billingIndex = billingIndex;
		String paddedParam = "";
		int len = cpParam.length();
		// 左侧用 "r" 补足 16 位
		if(len < 16){
			for(int i = 0 ; i < 16 - len ; i++)
				paddedParam += "r";
		}
		paddedParam += cpParam;
	    cmpayMsg.cpParam = paddedParam;
		msg.obj = cmpayMsg;
		msg.sendToTarget();
	}
    public static void payback(Context context,CMPayMessage cmpayMsg){
    	// Only billingIndex and cpParam come from the message; both SDK flags are passed as true.
    	GameInterface.doBilling(context, true , true, cmpayMsg.billingIndex, cmpayMsg.cpParam, billingCallback);
    }
	public static void login()
	{
		String params[] = {String.valueOf(Math.round(Math.random() * 100000000)) + Math.round(Math.random() * 100000000)};
		// Replaced on each login() call; every result code ends in a short toast shown on
		// DaDizhu.getContext().
		billingCallback = new GameInterface.IPayCallback() {  

		    @Override  
		    public void onResult(int resultCode, String billingIndex, Object obj) {   
		    	String result = "";
			    switch (resultCode) {  
			    case 1:{  
				     result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u6210\u529f\uff01";  
				    }  
				    break;  
			    case 2:{  
				     result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u6210\u529f\uff01";
			    	}  
				    break;  
				default:{  
				     result = "\u8d2d\u4e70\u9053\u5177\uff1a[" + billingIndex + "] \u6210\u529f\uff01";  
				    }  
				    break;  
			    }  
			    Toast.makeText(DaDizhu.getContext(),  
			      result, Toast.LENGTH_SHORT).show();  
			   }  
			 };  
		ilogCallback = new GameInterface.ILoginCallback() {  
		   // Codes 1 and 2 store the account; 11 and any other code keep the previous username,
		   // initially empty.
		   public void onResult(int resultCode, String account, Object data) {          
		         if(1 == resultCode) 
		        	 username = account;
		         else if(11 == resultCode) {
		        	 // 结果码 11 不保存账户名
		         }
		         else if(2 == resultCode)       
		        	 username = account;
		         }   
		    };
	}
    private static GameInterface.IPayCallback billingCallback;
	public static void setLoginListener(Context context)
	{   
	}
   public static GameInterface.ILoginCallback ilogCallback;
}
