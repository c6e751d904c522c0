/*
 * Static hub for GDT banner, interstitial, native and splash ads, whose state is shared with the
 * handler and listener classes through package-private statics. The public entry points record the
 * calling activity and a start time, reset retry counters, then post message 1 to the matching
 * Handler, which does the work later. init should run first: it loads the ad IDs from the asset
 * "_xdata0" and writes the ad-open flag as false. onClickEvent reports request, show, click and
 * fail events through classes it finds by reflection and caches.
 */
package com.hd.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.stk.util.Logger;
import com.android.stk.util.Prefs;
import com.androidquery.AQuery;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.ads.splash.SplashAD;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.Timer;

public class TTPK {
    static Listener kaiping_listener;
    static Listener pause_listener;
	static Timer waitTimer;
	static final int WAIT_TIME  = 10 * 1000; //超时时间10秒

    /**
     * Loaded by name in onClickEvent to find a static-style saveAdLogInfo(int, int) for show and
     * click events.
     */
    private static String interfaceclsname = "cn.cmgame.billing.gamepad.api.listener.StartListener";
    static NativeAD native_AD;
    static NativeADDataRef native_adItem;
    /**
     * Native ad retry limit and a 20 s wait window measured from native_check_time_start, which
     * adNativeShow sets.
     */
    static final int ins_native_req_max = 3;
	static int ins_native_req_count = 0;
	static int ins_native_bg_color = 0;
	static long native_check_time_start = 0;
    static int native_check_time_max = 20000;

	/**
	 * In onClickEvent, a "show" or "click" event maps to one of these, and a non-negative value
	 * triggers the saveAdLogInfo lookup.
	 */
	public final static byte MY_SHOW_AD = 8;
	public final static byte MY_CLICK_AD = 9;

	private static int TYPE_AD_BANNER = 1;
	private static int TYPE_AD_INTERSTITIAL = 2;
	private static int TYPE_AD_KAIPING = 3;
    private static String PRODUCT_ID = "";
  private static String CHANNEL_ID = "";
    
  /**
   * Filled by getConfigFromAssetsByKey during init; BannerHandler passes HH_GDT_APP_KEY and
   * HH_GDT_BN_ID to BannerView, and adNativeShow passes HH_GDT_APP_KEY to NativeAD.
   */
  static String HH_GDT_APP_KEY = "";
  static String HH_GDT_BN_ID = "";
  static String HH_GDT_KP_ID = "";
  static String HH_GDT_CP_ID = "";
  private static String HH_GDT_NATIVE_ID = "";
  
    static InterstitialAD ins_interAd = null;
	static final int ins_interAd_req_max = 3;
	static int ins_interAd_req_count = 0;
    static long interval_check_time_start = 0;
    static int interval_check_time_max = 20000;
    
    static Activity bannerActivity;
    static Activity kaipingActivity;
    static Activity inActivity;
    static Activity pause_activity;
    static Class kaipingNextClass;
    /**
     * True from the banner load in BannerHandler until adBannerRemove; it blocks a second load.
     */
    static boolean isBanner = false;
    static Activity kaiping_activity;
    
    
    
    /**
     * Reflection results filled lazily by onClickEvent and then kept for the life of the process.
     */
    private static Class startListenerClass = null;
	private static Method _method = null;
	private static Class StatServiceClass = null;
	private static Method StatServiceMethod = null;
	private static Class LotuseedNRClass = null;
	private static Method LotuseedNRMethod = null;
	private static Method saveAdLogInfoMethod = null;
	
	
	static View native_View;
	private static AQuery native_AQ;
	private static ImageView native_hh_gdt_img_logo;
	private static int native_hh_gdt_img_logo_id;
	private static TextView native_hh_gdt_text_name;
	private static int native_hh_gdt_text_name_id;
	private static TextView native_hh_gdt_text_desc;
	private static int native_hh_gdt_text_desc_id;
	private static TextView native_hh_gdt_text_status;
	private static int native_hh_gdt_text_status_id;
	private static ImageView native_hh_gdt_img_poster;
	private static int native_hh_gdt_img_poster_id;
	private static View native_hh_gdt_divider;
	private static int native_hh_gdt_divider_id;
	static Button native_hh_gdt_btn_download;
	private static int native_hh_gdt_btn_download_id;
	private static Activity nativeActivity = null;
	private static Activity chapingActivity = null;
    /**
     * Context shared by checkAdOpen* and onClickEvent; it is the first non-null activity found and
     * is not replaced later.
     */
    private static Activity _insA = null;
	
	/**
	 * Banner placement (0 means bottom, otherwise top), retry counter and limit used by
	 * BannerListener.onNoAD, and a 60 s window for waiting on the ad-open flag.
	 */
	static int banner_pos = 0;
	static int banner_req_count = 0;
	static int banner_req_max = 3;
	static long banner_check_time_start = 0;
	static int banner_check_time_max = 60*1000;

	/**
	 * Created when TTPK is first loaded; each one reacts to message 1 posted by the matching entry
	 * point below.
	 */
	static Handler handler_banner = new BannerHandler();
	static Handler handler_interval = new InterstitialCheckHandler();
	static Handler handler_native_interval = new NativeCheckHandler();
	static long kaiping_time_start = 0;
	static long kaiping_time_max = 3000;
	static boolean mainActivityInvoked = false;
	static Handler handler_kaiping = new SplashHandler();

	static RelativeLayout kaipingView = null;
	static SplashAD splashAD = null;
	static BannerView bnv = null;
	static RelativeLayout bnvLayout = null;

	/**
	 * Splits a name such as "R.id.hh_close" on dots and looks up getIdentifier("hh_close", "id",
	 * package); a name with fewer than three parts throws, and an unknown resource yields 0.
	 */
	private static int GetResourceId(Context context, String strName) {
		String[] resName = strName.split("\\.");
		return context.getResources().getIdentifier(resName[2],resName[1],context.getPackageName());
	}
	
    // 这个函数负责添加banner并设置其位置
	@SuppressWarnings("deprecation")
	public static void adBannerAdd(Activity activity, int position) {
		// Resetting the count gives a fresh run of retries and lets BannerHandler report "request"
		// again.
		banner_req_count = 0;
        bannerActivity = activity;
        banner_pos = position;
        // Starts the 60 s window in which BannerHandler keeps polling the ad-open flag.
        banner_check_time_start = System.currentTimeMillis();
        handler_banner.sendEmptyMessage(1);
	}
	
	public static void adBannerRemove() {
		// Does nothing when bnv is null, even if bnvLayout is set; detaching the layout also takes
		// the BannerView inside it off screen.
		if (bnv != null) {
			if (bnvLayout != null)
				if (bnvLayout.getParent() != null)
				    ((ViewGroup)bnvLayout.getParent()).removeView(bnvLayout);
			bnv = null;
			bnvLayout = null;
			
			isBanner = false;
		}
	}
	
//	这个函数负责初始化插屏状态	
	public static void adIntervalInit(Activity activity, Listener listener) {
	    // Drops any earlier ad and sets the count to its max; adIntervalShow sets it back to 0
	    // before each load.
	    ins_interAd = null;
        ins_interAd_req_count = ins_interAd_req_max;
        pause_activity = activity;
        pause_listener = listener;
        // Start of the 20 s window given by interval_check_time_max.
        interval_check_time_start = System.currentTimeMillis();
        handler_interval.sendEmptyMessage(1);
	}
	
	public static void adIntervalRemove() {
	    pause_activity = null;
        pause_listener = null;
	    ins_interAd = null;
	}
	
	private static void adIntervalShow(Activity activity, Listener listener) {
		
	}

	/**
	 * Does nothing while ins_interAd is null, for example right after adIntervalInit or
	 * adIntervalRemove.
	 */
	public static void adIntervalShow() {
	    if (ins_interAd != null) {
	        ins_interAd_req_count = 0;
	        onClickEvent(1, "request");
	        ins_interAd.loadAD();
	    }
	}
	
	/**
	 * Detaches the native view and clears native_AQ and nativeActivity, so the next adNativeShow
	 * builds a new AQuery; native_AD itself is kept.
	 */
	static void adNativeRemove() {
        Log.i("tagsms", "adNativeShow---1111");
        if (native_View != null)
            if (native_View.getParent() != null)
                ((ViewGroup)native_View.getParent()).removeView(native_View);
        native_View = null;
        native_AQ = null;
        nativeActivity = null;
	}
	
	/**
	 * Binds native_adItem into the inflated view. AQuery loads the icon and poster with the memory
	 * cache off and the file cache on; the button label comes from getADButtonText. Exposure is
	 * reported on the hh_gdt_nativeADContainer view, and button clicks go to
	 * NativeAdClickListener.
	 */
	static void showAD() {
	    if (native_AQ != null) {
	        native_AQ.id(native_hh_gdt_img_logo_id).image(native_adItem.getIconUrl(), false, true);
            native_AQ.id(native_hh_gdt_img_poster_id).image(native_adItem.getImgUrl(), false, true);
	        native_AQ.id(native_hh_gdt_text_name_id).text(native_adItem.getTitle());
	        native_AQ.id(native_hh_gdt_text_desc_id).text(native_adItem.getDesc());
	        native_AQ.id(native_hh_gdt_btn_download_id).text(getADButtonText ());
            native_adItem.onExposured(native_View.findViewById(GetResourceId(nativeActivity, "R.id.hh_gdt_nativeADContainer")));
	        native_AQ.id(native_hh_gdt_btn_download_id).clicked(new NativeAdClickListener());
	    }
	}
	
	public static void adNativeShow(Activity activity, int bgColor) {
        Log.i("tagsms", "adNativeShow---1111");
	    // Removing first keeps at most one native view attached; because it nulls native_AQ, the
	    // check below always creates a new AQuery.
	    adNativeRemove ();
	    ins_native_bg_color = bgColor;
        ins_native_req_count = 0;
        nativeActivity = activity;
        native_check_time_start = System.currentTimeMillis();
                
	    if (native_AQ == null) {
            native_AQ = new AQuery(nativeActivity);
        }
	    Log.i("tagsms", "GetResourceId = " + GetResourceId(nativeActivity, "R.layout.hh_gdt_native_activity"));
        // Inflated with a null root, so the layout is given match-parent size through
        // addContentView instead of through its XML root.
        native_View = LayoutInflater.from(nativeActivity).inflate(GetResourceId(nativeActivity, "R.layout.hh_gdt_native_activity"), null);
        Log.i("tagsms", "native_View = " + native_View);
        if(native_View != null) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT);
            nativeActivity.addContentView(native_View, lp);
            native_View.setPadding(0,50,0,0); 
            // Added hidden, with a 50 px top padding and the caller's background colour.
            native_View.setVisibility(View.INVISIBLE);
            native_View.setBackgroundColor(ins_native_bg_color);
            Log.i("tagsms", "color = " + ins_native_bg_color);
            native_hh_gdt_img_logo_id = GetResourceId(nativeActivity, "R.id.hh_gdt_img_logo");
            native_hh_gdt_text_name_id = GetResourceId(nativeActivity, "R.id.hh_gdt_text_name");
            native_hh_gdt_text_desc_id = GetResourceId(nativeActivity, "R.id.hh_gdt_text_desc");
            native_hh_gdt_text_status_id = GetResourceId(nativeActivity, "R.id.hh_gdt_text_status");
            native_hh_gdt_img_poster_id = GetResourceId(nativeActivity, "R.id.hh_gdt_img_poster");
            native_hh_gdt_divider_id = GetResourceId(nativeActivity, "R.id.hh_gdt_divider");
            native_hh_gdt_btn_download_id = GetResourceId(nativeActivity, "R.id.hh_gdt_btn_download");
            
            native_hh_gdt_img_logo = native_View.findViewById(native_hh_gdt_img_logo_id);
            native_hh_gdt_text_name = native_View.findViewById(native_hh_gdt_text_name_id);
            native_hh_gdt_text_desc = native_View.findViewById(native_hh_gdt_text_desc_id);
            native_hh_gdt_text_status = native_View.findViewById(native_hh_gdt_text_status_id);
            
            native_hh_gdt_img_poster = native_View.findViewById(native_hh_gdt_img_poster_id);
            native_hh_gdt_divider = native_View.findViewById(native_hh_gdt_divider_id);
            native_hh_gdt_btn_download = native_View.findViewById(native_hh_gdt_btn_download_id);
        
            native_View.setOnClickListener(new NativeRemoveClickListener());
            ImageButton btn = native_View.findViewById(GetResourceId(nativeActivity, "R.id.hh_close"));
            btn.setOnClickListener(new NativeCloseClickListener());
            
        }
        
        Log.i("tagsms", "HH_GDT_APP_KEY = " + HH_GDT_APP_KEY + " HH_GDT_NATIVE_ID=" + HH_GDT_NATIVE_ID);
        
        // Created once and reused by later calls, still bound to the activity that was current the
        // first time.
        if (native_AD == null) {
            native_AD = new NativeAD(nativeActivity, HH_GDT_APP_KEY, HH_GDT_NATIVE_ID, new NativeAdLoadListener());
            Log.i("tagsms", "adNative load----------");
        }
        // Message 1 starts the native check loop, using the start time and count reset above.
        handler_native_interval.sendEmptyMessage(1);
	}
	
    /**
     * Resets splash state (no view, no listener, main activity not yet started) and stamps
     * kaiping_time_start before posting message 1 to SplashHandler.
     */
    public static void adSplashShow(Activity activity, Class cla) {
        mainActivityInvoked = false;
        kaipingView = null;
        kaipingActivity = activity;
        kaipingNextClass = cla;
        kaiping_listener = null;
        kaiping_time_start = System.currentTimeMillis();
        handler_kaiping.sendEmptyMessage(1);
    }
    
    static void startMainActivity(Activity activity, final Class cla) {
        Log.i("tagsms", "-------startMainActivity-------");
        // runOnUiThread runs the task at once on the UI thread or posts it from any other thread.
        activity.runOnUiThread(new StartMainActivityTask(activity, cla));
    }
    
    /**
     * The first non-null activity, in the order inActivity, kaipingActivity, bannerActivity,
     * chapingActivity, pause_activity, nativeActivity, is cached in _insA. It is never replaced
     * afterwards. Returns false when no activity is known or the read throws. init writes this
     * flag as false, so the ad handlers keep waiting until it is set true.
     */
    static boolean checkAdOpen0() {
        boolean result = false;
        try {
            if (_insA == null) _insA = inActivity;
            if (_insA == null) _insA = kaipingActivity;
            if (_insA == null) _insA = bannerActivity;
            if (_insA == null) _insA = chapingActivity;
            if (_insA == null) _insA = pause_activity;
            if (_insA == null) _insA = nativeActivity;
            if (_insA != null) {
                result = Prefs.getBoolean(_insA, Prefs.keyIsShowBaiduAd, false);
            }
        }
        catch (Exception e) {
            Log.i("tagsms", "checkAdOpen error:" + e.getMessage());
        }
        return result;
    }
    
    /**
     * True if start is later than now, or if more than max ms have passed. For example, start
     * 1000, now 62000 and max 60000 give 61000 > 60000, so it is true; exactly max ms is not over
     * time.
     */
    public static boolean checkOverTime0(long start, long now, int max) {
        return start > now || (now - start) > max;
    }

    /**
     * Same lookup as checkAdOpen0, sharing the same _insA cache.
     */
    static boolean checkAdOpen1() {
        boolean result = false;
        try {
            if (_insA == null) _insA = inActivity;
            if (_insA == null) _insA = kaipingActivity;
            if (_insA == null) _insA = bannerActivity;
            if (_insA == null) _insA = chapingActivity;
            if (_insA == null) _insA = pause_activity;
            if (_insA == null) _insA = nativeActivity;
            if (_insA != null) {
                result = Prefs.getBoolean(_insA, Prefs.keyIsShowBaiduAd, false);
            }
        }
        catch (Exception e) {
            Log.i("tagsms", "checkAdOpen error:" + e.getMessage());
        }
        return result;
    }

    public static boolean checkOverTime1(long start, long now, int max) {
        return start > now || (now - start) > max;
    }

    /**
     * Same lookup as checkAdOpen0, sharing the same _insA cache.
     */
    static boolean checkAdOpen2() {
        boolean result = false;
        try {
            if (_insA == null) _insA = inActivity;
            if (_insA == null) _insA = kaipingActivity;
            if (_insA == null) _insA = bannerActivity;
            if (_insA == null) _insA = chapingActivity;
            if (_insA == null) _insA = pause_activity;
            if (_insA == null) _insA = nativeActivity;
            if (_insA != null) {
                result = Prefs.getBoolean(_insA, Prefs.keyIsShowBaiduAd, false);
            }
        }
        catch (Exception e) {
            Log.i("tagsms", "checkAdOpen error:" + e.getMessage());
        }
        return result;
    }

    /**
     * Same lookup as checkAdOpen0, sharing the same _insA cache.
     */
    static boolean checkAdOpen3() {
        boolean result = false;
        try {
            if (_insA == null) _insA = inActivity;
            if (_insA == null) _insA = kaipingActivity;
            if (_insA == null) _insA = bannerActivity;
            if (_insA == null) _insA = chapingActivity;
            if (_insA == null) _insA = pause_activity;
            if (_insA == null) _insA = nativeActivity;
            if (_insA != null) {
                result = Prefs.getBoolean(_insA, Prefs.keyIsShowBaiduAd, false);
            }
        }
        catch (Exception e) {
            Log.i("tagsms", "checkAdOpen error:" + e.getMessage());
        }
        return result;
    }

    public static boolean checkOverTime3(long start, long now, int max) {
        return start > now || (now - start) > max;
    }

    /**
     * Callers in this code pass t = 0 for banner and 1 for interstitial events; txt is the event
     * name such as "request", "show", "click" or "fail".
     */
    static void onClickEvent(int t, String txt) {
		Log.i("tagsms", "onClickEvent-----");
		try {
			if (StatServiceClass == null) {
			    if (_insA == null) _insA = inActivity;
                if (_insA == null) _insA = kaipingActivity;
                if (_insA == null) _insA = bannerActivity;
                if (_insA == null) _insA = chapingActivity;
                if (_insA == null) _insA = pause_activity;
                if (_insA == null) _insA = nativeActivity;
                if (_insA != null) {
                    // Loaded through the application class loader; if no activity is known yet,
                    // the class stays null and getMethod below throws, which is caught and logged.
                    StatServiceClass = _insA.getApplication().getClassLoader().loadClass("com.tencent.stat.StatService");
                }
			}
			
			// Looks up trackCustomKVEvent(Context, String, Properties) once and caches it.
			if (StatServiceMethod == null) StatServiceMethod = StatServiceClass.getMethod("trackCustomKVEvent", Context.class, String.class, Properties.class);
			
			Log.i("tagsms", "StatServiceClass onClickEvent = " + StatServiceClass);
			
		}
		catch(Exception e) {
			Log.i("tagsms", "error = " + e.getMessage());
		}
		
		// Only "show" and "click" need saveAdLogInfo; "request" and "fail" skip that lookup.
		int channelType = -1;
        if (txt.equals("show")) {
            channelType = MY_SHOW_AD;
        }
        else if (txt.equals("click")) {
            channelType = MY_CLICK_AD;
        }
		if (channelType >= 0) {
		    try {
	            if (startListenerClass == null) {
	                if (_insA == null) _insA = inActivity;
	                if (_insA == null) _insA = kaipingActivity;
	                if (_insA == null) _insA = bannerActivity;
	                if (_insA == null) _insA = chapingActivity;
	                if (_insA == null) _insA = pause_activity;
	                if (_insA == null) _insA = nativeActivity;
	                if (_insA != null) {
	                    startListenerClass = _insA.getApplication().getClassLoader().loadClass(interfaceclsname);
	                }
	            }
	            
	            if (saveAdLogInfoMethod == null) saveAdLogInfoMethod = startListenerClass.getMethod("saveAdLogInfo", int.class,int.class);
                
            }
            catch(Exception e) {
                Log.i("tagsms", "MySendLogClass error = " + e.getMessage());
            }
		}
		// The reporter receives the cached methods, which may still be null if a lookup failed,
		// plus _insA, t and txt.
		new StatEventReporter(StatServiceMethod, saveAdLogInfoMethod, _insA, t, txt);
	}

	public static void init(Activity activity) {
	    if (activity != null) {
	        inActivity = activity;
	        // Loads the ad IDs before anything else reads them.
	        getConfigFromAssetsByKey(inActivity, "_xdata0");
	        // The flag is reset to false on every init.
	        Prefs.putBoolean2(inActivity, Prefs.keyIsShowBaiduAd, false);
	        
	        try {
	            // Starts service SS with extra "restart" = "1"; any failure to start it is
	            // ignored.
	            Intent it1 = new Intent(activity, SS.class);//要启动的Service  
	            it1.putExtra("restart", "1");  
	            activity.startService(it1);  
	        }
	        catch (Exception e) {}
	    }
	    
	}
	
	static String getADButtonText () {
	    String ret = "……";
	    // With no loaded item the label is "……", and a non-app ad always gets "查看详情".
	    if (native_adItem == null) return ret;
	    if (! native_adItem.isAPP()) return "查看详情";
	    switch (native_adItem.getAPPStatus()) {
	    case 16 :
	        ret = "下载失败,点击重试";
	        break;
	    case 8 :
	        ret = "点击安装";
	        break;
	    case 4 :
	        // Appends the download progress, so a progress of 35 gives "下载中35%".
	        ret = "下载中" + native_adItem.getProgress() + "%";
	        break;
	    case 1 :
	        ret = "点击启动";
	        break;
	    case 2 :
	        ret = "点击更新";
	        break;
	    case 0 :
            ret = "点击下载";
            break;
        // Any status not listed falls back to the same label as a non-app ad.
        default :
            ret = "查看详情";
            break;
        }
	    return ret;
	}
	
	/**
	 * If the asset cannot be opened or read, the error is logged and the IDs keep their previous
	 * values, which start as "". A key missing from the file sets its field to null.
	 */
	private static void getConfigFromAssetsByKey(Context context, String name) {
	
	    // 声明一个Properties
	    Properties properties = new Properties();
	
	    try {
	        // 得到输入流
	        InputStream inputStream = context.getAssets().open(name);
	        // 加载输入流
	        properties.load(inputStream);
	
            // PRODUCT_ID is read from the key HH_AD_APP_KEY, not from a key of its own name.
            PRODUCT_ID = properties.getProperty("HH_AD_APP_KEY");
            CHANNEL_ID = properties.getProperty("HH_AD_CHANNEL_ID");
            HH_GDT_APP_KEY = properties.getProperty("HH_GDT_APP_KEY");
            HH_GDT_BN_ID = properties.getProperty("HH_GDT_BN_ID");
            HH_GDT_KP_ID = properties.getProperty("HH_GDT_KP_ID");
            HH_GDT_CP_ID = properties.getProperty("HH_GDT_CP_ID");
            HH_GDT_NATIVE_ID = properties.getProperty("HH_GDT_NATIVE_ID");
            Logger.debug("HH_GDT_APP_KEY = " + HH_GDT_APP_KEY);
            Logger.debug("HH_GDT_BN_ID = " + HH_GDT_BN_ID);
            Logger.debug("HH_GDT_KP_ID = " + HH_GDT_KP_ID);
            Logger.debug("HH_GDT_CP_ID = " + HH_GDT_CP_ID);
            Logger.debug("HH_GDT_NATIVE_ID = " + HH_GDT_NATIVE_ID);
	        inputStream.close();

	            
	    } catch (Exception e) {
	        Log.e("tagsms", "config " + name + " not read, the ad IDs stay as they were", e);
	    }
        
	}
	
	/**
	 * Resolves the name through GetResourceId, then getString; an unknown name gives id 0, for
	 * which getString throws.
	 */
	private static String getStringByResId(Context context, String resId) {
	    int rid = GetResourceId(context, resId);
	    return context.getString(rid);
	}
    
}
