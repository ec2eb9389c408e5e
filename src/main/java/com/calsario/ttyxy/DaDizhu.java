/*
 * Hosts the Cocos2d-x game activity: the static block loads the native library, onCreate hands
 * this activity's handler to JniHelper and then starts the billing SDK with JniHelper's login
 * callback, and the handler later carries out payment and exit requests that JniHelper posts to
 * it.
 */
package com.calsario.ttyxy;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;
import cn.cmgame.demo.CMPayMessage;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DaDizhu extends Cocos2dxActivity {
	public static final int APP_LOGIN = 1;
	public static final int APP_MUSIC = 2;
	public static final int APP_PAY = 3;
	public static final int APP_EXIT = 4;
	public static ActivityManager am = null; 
	public static DaDizhu dizhu = null; 
	 /**
	  * Bound to the looper of the thread constructing the activity, so posted requests run there;
	  * for APP_PAY, msg.obj must be a CMPayMessage.
	  */
	 private Handler mHandler =  new Handler() { 
		 @Override 
		 public void handleMessage(Message msg) {
			switch (msg.what) {
			case APP_LOGIN:
				break;
			case APP_PAY: 
				{
					CMPayMessage cmpayMsg = (CMPayMessage)msg.obj;
					JniHelper.payback(DaDizhu.this, cmpayMsg);
				}
				break; 
				case APP_EXIT:
					JniHelper.GameExit();
				break;
			default: 
				break; 
		 	} 
		 } 
		};  
	static {
		System.loadLibrary("cocos2dcpp");		
	}	
	
	public static DaDizhu getdaDizhu(){
		return dizhu;
	}
	
	private void login()
	{
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Must come before initializeApp, because init calls login(), which assigns the
		// ilogCallback passed two lines below; reversing the order would pass null.
		JniHelper.init(mHandler);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		GameInterface.initializeApp(this, "" , "" , "","",JniHelper.ilogCallback);
		dizhu = this;
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		login();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		
		return glSurfaceView;
	}

}
