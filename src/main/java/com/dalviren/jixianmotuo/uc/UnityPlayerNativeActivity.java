/*
 * Hosts a Unity player inside a NativeActivity and connects it to the UC game SDK for payment and
 * exit, and to GDT and toutiao native ads. Public entry methods store their inputs in fields and
 * post a numbered message to handler. handleMessage then runs the matching pay, ad or exit routine
 * on the main thread. Payment outcomes arrive through the SDK event receiver, are parked in
 * Resulte and posted again as message 9, so PayResult can send a status string to Unity via
 * UnitySendMessage. Each ad routine builds a fresh container, points mContainer at a child view,
 * and requests an ad whose callbacks fill, show or clear that child.
 */
package com.dalviren.jixianmotuo.uc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayerNativeActivity extends NativeActivity{
	
	/**
	 * Created in onCreate and set as the content view; every lifecycle, focus, configuration and
	 * input callback below forwards to it.
	 */
	protected UnityPlayer mUnityPlayer;
	
    /**
     * Created by the no-argument constructor while the activity is being constructed, so it is
     * bound to that thread's looper, the main thread. Posting here moves SDK, view and Unity calls
     * onto the UI thread. Codes 0, 2-5, 8, 9 and 12-14 each start one routine; 1 and any other
     * code do nothing.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
			switch(msg.what){
			case 0:
				doPay();
				break;
			    case 1:
				break;
                case 2:	
				InterstitialAD_gdt();
                break;
				case 3:	
				BannerAD();
                break;
				case 4:
				closeAD(bContainer);
                break;
				case 5:
				AllAd();
				break;
					case 12:
						Interstitial_toutiao();
						break;
					case 13:
						Banner_toutiao();
						break;
					case 14:
						CloseBanner_toutiao();
						break;
					case 8:
				    	exit();
						break;
				case 9:
                	PayResult();
               	 	break;
			default:
                    break;
			}
        }
    };
	
	protected void onCreate (Bundle savedInstanceState)
	{
		// requestWindowFeature must run before any content is set, which is why it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		// mContext is read by the ad builders and showAd, so it is set before initSDk and before
		// any message can be handled.
		mContext = this;
		
		// Passing null to takeSurface stops NativeActivity from claiming the window surface, so
		// the UnityPlayer view set below can draw into it.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		
		mUnityPlayer = new UnityPlayer(this);
		// The player's own "hide_status_bar" setting decides the fullscreen flag, and it defaults
		// to true when the setting is absent.
		if (mUnityPlayer.getSettings ().getBoolean ("hide_status_bar", true))
			getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		// Registers the SDK event receiver; onDestroy unregisters it before quitting the player.
		initSDk();
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// The receiver is removed first, so no pay or exit event is delivered to this activity
		// while it is torn down.
		UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		mUnityPlayer.quit();
		super.onDestroy();
	}
	
	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}
	
	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected here directly. Down and up events go through
		// normal dispatch and reach onKeyDown and onKeyUp, which inject them too.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * These overrides skip the default activity handling, so keys such as Back go to Unity instead
	 * of finishing the activity.
	 */
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)	{ return mUnityPlayer.injectEvent(event); }
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
	@Override public boolean onTouchEvent(MotionEvent event)	    { return mUnityPlayer.injectEvent(event); }
	
	@Override public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }
	
	/**
	 * Product table indexed by OrderPrice. Column 0 is the product name sent to the SDK and column
	 * 1 is the amount as a decimal string; for example, index 1 yields the amount "15.00".
	 */
	private static String[][] payWay = {
            {"跳过本关",	"5.00"},
            {"150体力",	"15.00"},
            {"60体力",	"8.00"},
            {"18体力",	"3.00"},
            {"立即复活",	"2.00"},
            {"复活加3张",	"5.00"},
            {"复活加8张",	"10.00"},
            {"复活加20张",	"20.00"}
    };
	
	/**
	 * OrderPrice writes this order state and doPay reads it when message 0 is handled. The fields
	 * are static, so they outlive a single activity instance within the process.
	 */
	private static int index = -1;
	private static String price;
	private static String name;
	
    /**
     * The lookup runs before message 0 is posted. A p outside 0-7 throws
     * ArrayIndexOutOfBoundsException here, and no payment starts.
     */
    public void OrderPrice(int p) {
        index = p;
        price = payWay[p][1];
        name  = payWay[p][0];
        handler.sendEmptyMessage(0);
    }
	//====================================//	
	private int Resulte = 0;
	/**
	 * Stores the SDK outcome (1 for success, 2 for failure) and posts message 9, so the Unity
	 * callback runs on the handler's thread whichever thread delivered the event.
	 */
	private void PayByResult(int result){
		Resulte = result;
		handler.sendEmptyMessage(9);
	}
	/**
	 * Maps 0 to cancel, 1 to OK and 2 to fail; any other value sends nothing but still logs. The
	 * reset to -1 afterwards means a repeated message 9 without a new result reports nothing.
	 */
	public void PayResult()
	{
		switch(Resulte)
		{
			case 0:
				 javaResluteFunc("STATE_COMPLETE_CANCEL");
				 break;
			case 1:
			     javaResluteFunc("STATE_COMPLETE_OK");
			     break;
			case 2:
			     javaResluteFunc("STATE_COMPLETE_FAIL");
			     break;
			default:
				 break;
		}
		Log.d("ceshi", "Closed Dialog !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! Resulte : ["+ Resulte +"]");
		Resulte = -1;
	}
	/**
	 * Builds "status||id" with a fixed id, for example "STATE_COMPLETE_OK||1". It sends the same
	 * string to GetJavaResulte on two Unity objects, so either scene object can receive it.
	 */
	public void javaResluteFunc(String s)
	{
        String id   = "1";
		String info = s+"||"+id;
        UnityPlayer.UnitySendMessage("AndroidManager", "GetJavaResulte",info);//发送信息到U3D，信息为U3DFindObjectName——物体名称。U3DFibjectFuction——物体脚本的U3D方法，javaString—发送的字符串
		UnityPlayer.UnitySendMessage("InAppPayments", "GetJavaResulte",info);//发送信息到U3D，信息为U3DFindObjectName——物体名称。U3DFibjectFuction——物体脚本的U3D方法，javaString—发送的字符串
        Log.d("ceshi", "javaResluteFunc Java Send = "+info);
	}
	//====================================//
	
	// ============ UC SDk=====================//
	
	private SDKEventReceiver receiver = new SDKEventReceiver() {

		// The SDK event bus calls each annotated method according to its event number. Nothing
		// here fires until initSDk has registered this receiver.
		@Subscribe(event = 1)
		private void onInitSucc() {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {

				public void run() {

				}
			});
		}

		@Subscribe(event = 2)
		private void onInitFailed(String message) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {

				public void run() {

				}
			});
		}

		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {

				public void run() {

				}
			});

		}

		@Subscribe(event = 5)
		private void onLoginFailed(String desc) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {

				public void run() {

				}
			});

		}

		/**
		 * 支付成功回调。
		 */
		@Subscribe(event = 7)
		private void onPaySucc(final Bundle responeBody) {
			// The UI-thread runnable only logs the server response. The result itself reaches
			// Unity through PayByResult below, which posts to handler.
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					Log.d("ceshi", "此处为支付成功回调: callback data = " + responeBody.getString("response"));
				}
			});
			// Puts "00" under "result" in the bundle the SDK handed over, then reports success
			// code 1.
			responeBody.putString("result", "00");
			PayByResult(1);
			Log.d("ceshi", "pay succ" + responeBody);
		}

		/**
		 * 支付失败回调。
		 */
		@Subscribe(event = 8)
		private void onPayFail(final String message) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
				public void run() {

				}
			});
			// A pay failure here, like an exception thrown synchronously in doPay, ends as code 2
			// and STATE_COMPLETE_FAIL in Unity.
			PayByResult(2);
			Log.d("ceshi", "pay exit");
		}

		//退出游戏回调
		@Subscribe(event = 15)
		private void onExit(final String message) {
			// A confirmed exit from the SDK ends the process at once through exitApp; the
			// cancelled case below keeps the game running.
			exitApp();
		}

		@Subscribe(event = 16)
		private void onExitCanceled(final String message) {
			UnityPlayerNativeActivity.this.runOnUiThread(new Runnable() {
				public void run() {

				}
			});

		}
	};
		
	/**
	 * Builds the init parameters with the game id and portrait orientation under the "gameParams"
	 * key. If initSdk throws AliLackActivityException, the trace is printed and the receiver is
	 * still registered.
	 */
	private void initSDk() {
		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(585878);
		gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);
		try {
			UCGameSdk.defaultSdk().initSdk(this, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
	}

	/**
	 * Reads the name and price left by OrderPrice; both are null if OrderPrice never ran. An
	 * exception from pay is reported to Unity as failure; otherwise the outcome arrives later
	 * through the receiver.
	 */
	public void doPay() {
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("app_name","3D极限摩托");
		sdkParams.put("product_name", name);
		sdkParams.put("order_amount", price);
		sdkParams.put("notify_url", "");
		sdkParams.put("attach_info", "sty");
		// The order id is the fixed prefix followed by the millisecond clock; for example,
		// 1700000000000 gives "20190001700000000000". Ids therefore differ only between orders
		// placed in different milliseconds.
		sdkParams.put("cp_order_id", "2019000" + System.currentTimeMillis());
		try {
			UCGameSdk.defaultSdk().pay(this, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ceshi", "charge failed" + " - Exception: " + e.toString() + "\n");
			PayByResult(2);
		}
	}
	
	/**
	 * The channel argument is only logged; the exit itself runs later on the handler as message 8.
	 */
	public void ExitGame(String channal) {
        Log.d("ceshi","JNI Call ExitGame :" + channal);
		handler.sendEmptyMessage(8);
    }

	/**
	 * Asks the SDK to run its exit flow, whose outcome comes back as the exit or exit-cancelled
	 * event. If the call throws, the app is closed directly.
	 */
	public void exit() {
		try {
			UCGameSdk.defaultSdk().exit(this, null);
		} catch (Exception e) {
			e.printStackTrace();
            exitApp();
		}
	}
	
    /**
     * Finishes the activity, sends the user to the home screen, then kills the process. Nothing
     * after killProcess runs, and onDestroy is not guaranteed to run.
     */
    private void exitApp() {
        this.finish();
        Intent intent= new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }
	
    /**
     * Instance initializer that builds a 5-second countdown with 1-second ticks for the
     * full-screen ad's skip label. It is started only from onADLoaded while isQuanTu is set, so tv
     * already exists from AllAd.
     */
    private CountDownTimer countDownTimer;{
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                tv.setVisibility(View.VISIBLE);
                // The remaining milliseconds are divided in long arithmetic before rounding; for
                // example, 4987 ms shows 4 and 1200 ms shows 1.
                tv.setText(String.format("点击跳过 %d", Math.round(l / 1000)));
            }

            @Override
            public void onFinish() {
                // The flag check keeps the timer from closing the container again after a skip or
                // click, since both of those paths clear isQuanTu first.
                if (isQuanTu) {
                    closeAD(alladContainer);
                    isQuanTu = false;
                }
                tv.setVisibility(View.GONE);
            }
        };
    }

    /**
     * True from AllAd until the full-screen ad is skipped, clicked or times out. onADLoaded and
     * onADClicked use it to tell the full-screen ad apart from the others.
     */
    private boolean isQuanTu = false;
    /**
     * Each show and close entry does nothing unless HttpUtils.isAdState is set, and it picks GDT
     * over toutiao when both flags are on. showAD and showAD1 post the same messages.
     */
    public void showAD(){
        if (HttpUtils.isAdState) {
            if(HttpUtils.isGDTAd){
                handler.sendEmptyMessage(2);
            }else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(12);
			}
		}
    }
    public void showAD1(){
        if (HttpUtils.isAdState) {
            if(HttpUtils.isGDTAd){
                handler.sendEmptyMessage(2);
            }else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(12);
			}
        }
    }
    /**
     * Unlike showAD, the GDT branch posts 5 for the full-screen ad with its skip countdown, while
     * toutiao still gets the interstitial dialog.
     */
    public void showAD2(){
        if (HttpUtils.isAdState) {
            if(HttpUtils.isGDTAd){
                handler.sendEmptyMessage(5);
            }else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(12);
			}
        }
    }
    /**
     * All four banner entries post the same messages: 3 for GDT and 13 for toutiao.
     */
    public void showBanner(){
		if (HttpUtils.isAdState) {
			if(HttpUtils.isGDTAd){
				handler.sendEmptyMessage(3);
			}else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(13);
			}
		}
    }
	public void showBannerAD1(){
		if (HttpUtils.isAdState) {
			if(HttpUtils.isGDTAd){
				handler.sendEmptyMessage(3);
			}else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(13);
			}
		}
	}
	public void showBannerAD2(){
		if (HttpUtils.isAdState) {
			if(HttpUtils.isGDTAd){
				handler.sendEmptyMessage(3);
			}else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(13);
			}
		}
	}
	public void showBannerAD3(){
		if (HttpUtils.isAdState) {
			if(HttpUtils.isGDTAd){
				handler.sendEmptyMessage(3);
			}else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(13);
			}
		}
	}

	/**
	 * Posts 4 or 14, choosing the provider by the same flag order as the show methods.
	 */
	public void closeBanner(){
		if (HttpUtils.isAdState) {
			if(HttpUtils.isGDTAd){
				handler.sendEmptyMessage(4);
			}else if(HttpUtils.isTouTiao){
				handler.sendEmptyMessage(14);
			}
		}
	}
	
	//==================插屏AD===================================
    private ViewGroup mContainer;
    /**
     * A Glide manager created for each toutiao interstitial. showAd and loadAdImage use it, so
     * they depend on Interstitial_toutiao having run.
     */
    private RequestManager mRequestManager;
    private TTAdNative mTTAdNative;
    private TextView tv;
    /**
     * Static fields, so the full-screen container reference is shared by the timer, the skip label
     * and the click callback across activity instances.
     */
    private static RelativeLayout InterstitialContainer,alladContainer;

    /**
     * Each call adds a new wrapping container on top of the content view, then a left-aligned
     * child whose margin centres the ad. That child becomes mContainer for refreshAd.
     */
    private void InterstitialAD_gdt() {
        InterstitialContainer  = new RelativeLayout(this);
        RelativeLayout.LayoutParams adparamsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(InterstitialContainer, adparamsLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Width and height are raw pixels; for example, 1920x1080 gives (1920 - 1242) / 2 = 339
        // px. When the height times 1.15 exceeds the width, the margin is negative.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // left margin that centres an ad 1.15 times as wide as the screen height
        params.setMargins((int) ((width-height*1.15)/2),0,0,0);

        mContainer = new RelativeLayout(mContext);
        InterstitialContainer.addView(mContainer, params);
        refreshAd(getMyADSize(),chaPing1);
    }

    /**
     * Converts the display height to density-independent pixels for ADSize; for example, 1080 px
     * at density 3.0 gives 360 dp high and 414 dp wide.
     */
    private ADSize getMyADSize() {
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int heightDips = (int) (dm.heightPixels / dm.density);
        return new ADSize((int) (heightDips*1.15), heightDips);
    }
	
    /**
     * Sets isQuanTu before the request, so onADLoaded starts the countdown. The skip label is
     * added invisible and first appears on the first tick.
     */
    private void AllAd(){
        isQuanTu = true;
        alladContainer  = new RelativeLayout(this);
        RelativeLayout.LayoutParams adparamsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(alladContainer
                , adparamsLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContainer = new RelativeLayout(mContext);
        alladContainer.addView(mContainer, params);
        tv = new TextView(mContext);
        tv.setText("点击跳过 5");
        tv.setTextSize(16f);
        tv.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams show = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        show.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        show.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tv.setLayoutParams(show);
        alladContainer.addView(tv);
        tv.setVisibility(View.INVISIBLE);
        refreshAd(getBannerADSize(),quanTu);
        // A skip clears the flag and cancels the timer before closing, so onFinish cannot act on
        // the container that was already closed.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isQuanTu = false;
                countDownTimer.cancel();
                tv.setVisibility(View.GONE);
                closeAD(alladContainer);
            }
        });
    }
	
	//===========  Banner AD ==============

    private RelativeLayout bContainer;
    /**
     * Builds a bottom-aligned FrameLayout as mContainer and requests a full-width banner. Each
     * call adds a new container, and bContainer tracks the latest one for closeAD.
     */
    private void BannerAD(){
        bContainer  = new RelativeLayout(this);
        RelativeLayout.LayoutParams adparamsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(bContainer, adparamsLayout);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mContainer = new FrameLayout(this);
        bContainer.addView(mContainer, params);
        refreshAd(getBannerADSize(),bannerId);
    }
    
    /**
     * Instance initializer that assigns the GDT app id and the three placement ids passed to
     * NativeExpressAD. bannerId also lets onADLoaded tell banner loads apart.
     */
    private String chaPing1, bannerId,quanTu,qqId;{
        chaPing1 = "YOUR_GDT_INTERSTITIAL_POS_ID";
        bannerId = "YOUR_GDT_BANNER_POS_ID";
        quanTu = "YOUR_GDT_FULLSCREEN_POS_ID";
        qqId = "YOUR_GDT_APP_ID";
    }
    /**
     * Uses the layout constants as the size, which asks for a full-width ad of automatic height;
     * AllAd uses it as well.
     */
    private ADSize getBannerADSize() {
        return new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
    /**
     * Empties and hides the container only when it holds views, so a second close, or a close
     * before any ad loaded, does nothing. The container itself stays in the layout.
     */
    private void closeAD(ViewGroup container){
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
    private NativeExpressAD nativeExpressAD;
    private NativeExpressADView nativeExpressADView;
    private NativeExpressADView bannerADView;

    /**
     * Captures mContainer at call time, so a later ad routine that reassigns mContainer cannot
     * redirect this load's callbacks. The listener shows the ad, starts the countdown for
     * full-screen loads, and closes the ad on click or close.
     */
    private void refreshAd(ADSize size,final String Id) {
        final ViewGroup container = mContainer;
        nativeExpressAD = new NativeExpressAD(this, size, qqId, Id, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d("ceshi", String.format("onNoAD, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                Log.i("ceshi", "onADLoaded: " + adList.size());
                // Banner loads keep one view and interstitial or full-screen loads keep another.
                // Destroying the previous view of the same kind leaves the other kind on screen.
                NativeExpressADView oldADView = bannerId.equals(Id) ? bannerADView : nativeExpressADView;
                if (oldADView != null) {
                    oldADView.destroy();
                }
                // Makes the container visible again because closeAD hides it, then clears any
                // earlier ad before adding the new one.
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                NativeExpressADView adView = adList.get(0);
                if (bannerId.equals(Id)) {
                    bannerADView = adView;
                } else {
                    nativeExpressADView = adView;
                }
                Log.i("ceshi", "onADLoaded, video info: " + getAdInfo(adView));
                container.addView(adView);
                // Rendering starts only after the view is attached; the render result callbacks
                // below take no action.
                adView.render();
                // The countdown starts when the ad is shown, not when AllAd requested it, so the 5
                // seconds count from load.
                if (isQuanTu){
                    countDownTimer.start();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                // A click on the full-screen ad ends it the same way as a skip; clicks on other
                // ads change nothing here.
                if (isQuanTu){
                    tv.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    isQuanTu = false;
                    closeAD(alladContainer);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.d("ceshi", "onADClosed====" + "=====" + adView);
                // Closes the container captured for this load, whichever kind of ad it holds.
                closeAD(container);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }
        });
        // set video play configuration
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build());
        // Requests a single ad; the result arrives asynchronously through the listener above.
        nativeExpressAD.loadAD(1);
        Log.d("ceshi", "refreshAd=========");
    }
    /**
     * Returns a summary of the bound ad data for logging, or null when the view has none, which
     * the log line prints as "null".
     */
    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",");
            infoBuilder.append("desc:").append(adData.getDesc());
            infoBuilder.append(",patternType:").append(adData.getAdPatternType());
            return infoBuilder.toString();
        }
        return null;
    }
	//=======  Banner End ==========

//============================toutiaoAd======================================
    private Dialog mAdDialog;
    private ViewGroup mRootView;
    private ImageView mCloseImageView;
    private ImageView mAdImageView;
    /**
     * Creates a Glide request manager and a toutiao ad client for this activity, then loads one
     * interaction ad.
     */
    private void Interstitial_toutiao(){
        mRequestManager = Glide.with(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        loadInteractionAd(NATIVE_TOUTIAO);
    }
    private final String NATIVE_TOUTIAO = "YOUR_TOUTIAO_INTERACTION_CODE_ID";
    /**
     * Requests an interaction ad with deep links allowed and an accepted image size of 1080x1920.
     * Errors are ignored, so nothing is shown on failure.
     */
    private void loadInteractionAd(String mCodeId) {

        // native ad type 2: interaction ad
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setNativeAdType(2)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // Only a null first entry is filtered out; otherwise the first ad is built into a
                // dialog.
                if (list.get(0) == null) {
                    return;
                }
                showAd(list.get(0));
            }
        });
    }
    /**
     * Set in onCreate; used for the dialog, the inflated layouts and the ad containers built
     * later.
     */
    private Context mContext;
    /**
     * Builds a non-cancelable dialog, so Back does not close it; only the close icon, a dislike
     * choice or an ad click dismiss it. loadAdImage shows the dialog later, once the main image is
     * ready.
     */
    private void showAd(TTNativeAd ad) {
        mAdDialog = new Dialog(mContext, R.style.native_insert_dialog);
        mAdDialog.setCancelable(false);
        mAdDialog.setContentView(R.layout.native_insert_layout);
        mRootView = mAdDialog.findViewById(R.id.native_insert_root);
        mAdImageView = mAdDialog.findViewById(R.id.native_insert_img);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = 0;
        if (dm != null) {
            width = dm.widthPixels;
        }
        // Width is the screen width in pixels, or 0 if metrics are missing. For example, 1080 px
        // gives a maximum width of 1080 and a minimum width and height of 540.
        int height = width / 2;

        mAdImageView.setMaxWidth(width);
        mAdImageView.setMinimumWidth(height);
        mAdImageView.setMinimumHeight(height);

        mCloseImageView = mAdDialog.findViewById(R.id.native_insert_close_icon);
        ImageView logoView = mAdDialog.findViewById(R.id.native_insert_logo);

        // The logo bitmap is encoded to PNG bytes so Glide can load it from memory. Any failure,
        // such as a missing logo, is swallowed, and the dialog is built without a logo.
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try {
            Bitmap logo = ad.getAdLogo();
            logo.compress(Bitmap.CompressFormat.PNG, 100, bs);
            mRequestManager.load(bs.toByteArray()).asBitmap().into(logoView);
        }catch (Exception e) {
        }finally {
            try {
                bs.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // These bindings use mCloseImageView, mRootView and mAdImageView found above, so they must
        // run after those lookups.
        bindCloseAction();

        bindDislikeAction(ad);

        bindViewInteraction(ad);

        loadAdImage(ad);
    }

    private void bindCloseAction() {
        mCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnityPlayerNativeActivity.this.mAdDialog.dismiss();
            }
        });
    }

    /**
     * Binds a callback that dismisses the ad dialog when a dislike reason is selected. If the ad
     * has no dislike dialog, nothing is bound.
     */
    private void bindDislikeAction(TTNativeAd ad) {
        final TTAdDislike dislike = ad.getDislikeDialog(this);
        if (dislike != null) {
            dislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    UnityPlayerNativeActivity.this.mAdDialog.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Registers the ad image as both the click view and the creative view inside the dialog root,
     * so either kind of click dismisses the dialog after the SDK handles it.
     */
    private void bindViewInteraction(TTNativeAd ad) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdImageView);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mAdImageView);

        ad.registerViewForInteraction(mRootView, clickViews, creativeViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d("ceshi", "广告" + ad.getTitle() + "被点击");
                }
                UnityPlayerNativeActivity.this.mAdDialog.dismiss();
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d("ceshi", "广告" + ad.getTitle() + "被创意按钮被点击");
                }
                UnityPlayerNativeActivity.this.mAdDialog.dismiss();
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Log.d("ceshi", "广告" + ad.getTitle() + "展示");
                }
			}
		});
	}

	/**
	 * Returns without showing the dialog when the ad has no valid first image, so such ads never
	 * appear. Otherwise the image is requested twice: once into the view, and once into a target
	 * whose callback shows the dialog.
	 */
	private void loadAdImage(TTNativeAd ad) {
		if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
			TTImage image = ad.getImageList().get(0);
			if (image != null && image.isValid()) {
				mRequestManager.load(image.getImageUrl()).into(mAdImageView);
			} else {
				return;
			}
		} else {
			return;
		}

        TTImage image = ad.getImageList().get(0);
        final String str = image.getImageUrl();
        mRequestManager.load(str).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (mAdImageView != null) {
                    mAdImageView.setImageDrawable(resource);
                    TouTiaoShowAd();
                }
            }
        });
	}

    /**
     * Skips showing when the activity is finishing, and throws on any thread other than the main
     * one. The Glide callback that calls it runs on the main thread.
     */
    private void TouTiaoShowAd() {
        if (isFinishing()) {
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new  IllegalStateException("不能在子线程调用 TTInteractionAd.showInteractionAd");
        }
        mAdDialog.show();
    }
    //===================banner============================
    private RelativeLayout mBannerContainer;
    /**
     * Each call adds a new container to the content view and makes a separate toutiao client for
     * banners. It asks the SDK to request any permissions it needs before loading.
     */
    private void Banner_toutiao(){
        mBannerContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams adparamsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addContentView(mBannerContainer, adparamsLayout);
        mTTAdNativeBanner = TTAdManagerHolder.get().createAdNative(this);
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        loadBannerAd(BANNER_TOUTIAO);

    }
    private TTAdNative mTTAdNativeBanner;
    private final String BANNER_TOUTIAO = "YOUR_TOUTIAO_BANNER_CODE_ID";
    /**
     * Requests one banner with deep links allowed and an accepted image size of 600x257; load
     * errors are only logged.
     */
    private void loadBannerAd(String mCodeId) {
        // native ad type 1: banner
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        mTTAdNativeBanner.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.d("ceshi", "load error : " + i + ", " + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list.get(0) == null) {
                    return;
                }
                // The layout is inflated against the container to get its layout params without
                // attaching it. It is added after any previous banner is cleared.
                View mAdView = LayoutInflater.from(mContext).inflate(R.layout.native_ad, mBannerContainer, false);
                if (mAdView == null) {
                    return;
                }
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(mAdView);
                setAdData(mAdView, list.get(0));
            }
        });
    }

    /**
     * Binds the dislike icon, loads the first valid image, and sets up downloads only for
     * interaction type 4. It then registers the whole ad view as the click area and passes the
     * dislike icon to the SDK.
     */
    private void setAdData(View mAdView,TTNativeAd ad) {
        ImageView mDislike = mAdView.findViewById(R.id.img_native_dislike);
        bindDislikeAction(ad, mDislike);
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                ImageView adImg = mAdView.findViewById(R.id.iv_native_image);
                Glide.with(this).load(image.getImageUrl()).into(adImg);
            }
        }
        int interactionType = ad.getInteractionType();
        // 4 is the download interaction type; 2, 3 and 5 need no setup
        switch (interactionType) {
            case 4:
                ad.setActivityForDownloadApp(this);
                ad.setDownloadListener(mDownloadListener);
                break;
            case 2:
            case 5:
                break;
            case 3:
                break;
            default:
                Log.d("ceshi","交互类型异常");
        }

        List<View> clickViews = new ArrayList<>();
        clickViews.add(mAdView);
        ArrayList<View> creativeViews = new ArrayList<>();
        // creativeViews is empty, so no view is registered for creative-button clicks.
        ad.registerViewForInteraction((ViewGroup) mAdView, clickViews, creativeViews, mDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    // A banner click removes the banner from its container.
                    mBannerContainer.removeAllViews();
                    Log.d("ceshi", "广告" + ad.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d("ceshi", "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Log.d("ceshi", "广告" + ad.getTitle() + "展示");
                }
            }
        });

    }
    /**
     * Clears the banner container on tap. It reads mBannerContainer at click time, so it acts on
     * the newest container.
     */
    private void bindDislikeAction(TTNativeAd ad, View dislikeView) {
        dislikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBannerContainer.removeAllViews();
            }
        });
    }
    /**
     * Attached only for download-type banners; every progress callback is empty, so download state
     * is not shown anywhere.
     */
    private final TTAppDownloadListener mDownloadListener = new TTAppDownloadListener() {
        @Override
        public void onIdle() {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        }

        @Override
        public void onInstalled(String fileName, String appName) {
        }
    };
    /**
     * Removes the banner views but keeps the container in the layout. The null check covers a
     * close before any toutiao banner was requested.
     */
    private void CloseBanner_toutiao(){
        if (mBannerContainer != null) {
            mBannerContainer.removeAllViews();
        }
    }
    public void showVideoAD(){

    }
}
