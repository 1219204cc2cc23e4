/*
 * Acts as the static hub that a game's Activity calls for login, payment, Google achievements and
 * leaderboards, ads, Facebook sharing, peer connections and cloud save. The host calls initial
 * once to seed the shared static state: context, currentActivity, app id and key, pay types and
 * the Google client. It then forwards each Activity lifecycle event (onCreate, onStart, onResume,
 * onPause, onStop, onDestroy, onActivityResult, onKeyDown) so that pay clients, Chartboost and
 * every registered AdApp see them. The default SharedPreferences, guarded by preferenceLock,
 * persist ids, pending pay results, achievements and settings. Slow work runs on one shared
 * executor, and results come back through callbacks stored in static fields such as loginCallback
 * or chargeCallback.
 */
package com.fendedex.model;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import bolts.AppLinks;

import com.amazon.ags.api.AGResponseCallback;
import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.player.AGSignedInListener;
import com.amazon.ags.api.player.RequestPlayerResponse;
import com.appsflyer.AppsFlyerLib;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.chartboost.sdk.Chartboost;
import com.fendedex.sdk.r.R;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sponsorpay.utils.SponsorPayLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.impl.AndroidLogger;

/**
 * 处理各类SDK的工具类
 */
public class AppUtils {
    /**
     * 1:当前Activity
     */
    static Activity currentActivity;

    /**
     * 版本号
     */
    public static final String VERSION = "1.3.160628";
    static final Logger logger = LoggerFactory.getLogger(AppUtils.class);
    /**
     * Guards the read-modify-write sequences on the default SharedPreferences. getPref and
     * savePref take it too, which works because Java monitors are reentrant, so
     * saveGooglePayResult can hold it across a getPref and savePref pair.
     */
    static Object preferenceLock = new Object();
    /**
     * Three states: null means not decided yet, and initial then turns it into true. initEncrypted
     * sets it to the opposite of the debug flag, and checkSignOnResume runs the check only when it
     * holds TRUE.
     */
    private static Boolean signCodeCheckEnabled = null;

    /**
     * 1:异步方法线程池
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(30, 30, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Keyed by level, so the TreeMap makes the lifecycle forwarders visit AdApps in ascending
     * level order. Registering an AdApp at a level that is already taken replaces the earlier one.
     */
    private static Map<Integer, AdApp> adApps = new TreeMap<Integer, AdApp>();
    /**
     * When true, AdMob requests add this device as a test device, startLogin shows a debug toast,
     * and setDebugable raises the log level to verbose.
     */
    static boolean debugable;

    /**
     * Written only by checkGooglePlayServices. It gates creating GoogleCalls in initial and
     * GooglePayCalls in onCreate, and onResume repeats the check while it stays false.
     */
    private static boolean googleServiceAvailable = false;

    /**
     * One shared instance, handed out through getGraphArrayCallback so every caller reuses the
     * same friends-list handler.
     */
    private static final GraphRequest.GraphJSONArrayCallback graphArrayCallback = new FacebookFriendsCallback();


    /**
     * 1:加载serverApp
     */
    static Runnable serverAppLoadRunnable = new ServerAppLoadRunnable();

    /**
     * 1:是否是横屏
     */
    private static Boolean landscape = null;

    /**
     * 1:保存google play产品项
     */
    private static Map<String, ProductItem> productMap = new TreeMap<String, ProductItem>();

    /**
     * 1:只执行一次的启动任务是否已开始
     */
    private static AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * 1:chartboost是否已启动
     */
    private static boolean chartboostStarted = false;

    /**
     * 1:chartboost回调
     */
    private static ChartboostCallbacks chartboostDelegate = new ChartboostCallbacks();

    /**
     * 1:SIMPLIFIED_CHINESE
     */
    public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;

    /**
     * 1:TRADITIONAL_CHINESE
     */
    public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;

    /**
     * 1:ENGLISH
     */
    public static final Locale ENGLISH = Locale.ENGLISH;

    /**
     * 1: 应用ID
     */
    private static String appId;

    /**
     * 1: 应用key
     */
    private static String appKey;

    /**
     * 1:居中
     */
    public static final int gravity_center = Gravity.CENTER;

    /**
     * 1: 底部聚中
     */
    public static final int gravity_bottom_center = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * 1:底部左
     */
    public static final int gravity_bottom_left = Gravity.BOTTOM | Gravity.LEFT;

    /**
     * 1:底部右
     */
    public static final int gravity_bottom_right = Gravity.BOTTOM | Gravity.RIGHT;

    /**
     * 1:顶部聚中
     */
    public static final int gravity_top_center = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

    /**
     * 1:顶部左
     */
    public static final int gravity_top_left = Gravity.TOP | Gravity.LEFT;

    /**
     * 1:顶部右
     */
    public static final int gravity_top_right = Gravity.TOP | Gravity.RIGHT;

    /**
     * 1:ServerAppInfo
     */
    static ServerAppInfo serverAppInfo;

    /**
     * 1:登录状态
     */
    private static boolean loginInProgress = false;

    /**
     * 1:facebook机制
     */
    static FacebookCalls facebookCalls = null;

    /**
     * Holds the hashes of signed purchase data that handlePurchase has already processed in this
     * process. The same hash is also stored as GP_CB_SENDED_<hash> in preferences, so duplicates
     * are still skipped after a restart.
     */
    private static final Set<String> handledPurchases = new TreeSet<String>();


    /**
     * Set by startResDownload and read back through getRecDownloadCallback by code that finishes
     * the download.
     */
    private static RecDownloadCallback recDownloadCallback;

    /**
     * When non-null, onKeyDown consumes the back key and calls it instead of letting the Activity
     * handle the key.
     */
    private static VoidCallback backDownCallback;

    /**
     * Keyed by ad unit id. showAdmobBanner and hiddenAdmobbanner act on the view most recently
     * added for that id.
     */
    private static Map<String, AdView> admobBanners = new TreeMap<String, AdView>();

    /**
     * 1:google机制
     */
    static GoogleCalls googleCalls;

    /**
     * The connection in use, or null. The start*Connect methods set it and disAppConnect clears
     * it, while isAppConnected, isConnectHost and writeDataToConnect all go through its
     * controller.
     */
    static ConnectType activeConnect = null;

    /**
     * Each connection kind is a single instance reused on every start, so starting again uses the
     * same object rather than a new one.
     */
    private static ConnectType bluetoothConnect = new BluetoothConnect();

    static ConnectType googleRtConnect = new GoogleRtConnect();

    private static ConnectType nearbyConnect = new NearbyConnect();

    /**
     * Receives every payment outcome from onChargeResult and startPayInternal. initChargeCallback
     * wraps a plain ChargeCallback in ChargeVerifyCallback before storing it here, while
     * setChargeCallback stores it as given.
     */
    static ChargeCallback2 chargeCallback;

    /**
     * Each login entry point overwrites this before its async work starts, so if two logins
     * overlap, the one started last receives both results. Other classes read it back through
     * getLoginCallback.
     */
    static LoginCallback loginCallback;

    /**
     * amazonLogin creates these listeners lazily before it calls amazonSignIn. amazonSignIn
     * initializes the client when amazonGamesClient is null and otherwise uses the client
     * directly.
     */
    static AGSignedInListener signedInListener;
    static AGResponseCallback<RequestPlayerResponse> playerResponseCallback;
    private static AmazonGamesCallback amazonGamesCallback;
    static AmazonGamesClient amazonGamesClient;

    /**
     * Always stored as the application context (by setContext, resolveLanguage and initial), so a
     * static reference does not keep an Activity alive. Many helpers return early or return null
     * while it is still unset.
     */
    static Context context;

    /**
     * 1:AdBuy回调
     */
    private static AdBuyCallback adBuyCallback;

    /**
     * 1:支持的支付方式
     */
    private static String[] payTypes;

    /**
     * 1:google支付
     */
    private static GooglePayCalls googlePayCalls;

    /**
     * 1:亚马逊支付
     */
    private static AmazonPayCalls amazonPayCalls;

    /**
     * 1:社交链接回调
     */
    private static ArgCallback<Boolean> socialConnectCallback;

    /**
     * Every member is static; the protected constructor still lets subclasses exist.
     */
    protected AppUtils() {
    }

    /**
     * 1:是否APK包的签名验证
     */
    private static boolean checkApkSignature() {
        // With no context yet, the check counts as passed. A missing PackageManager or a failed
        // lookup of this package counts as a failure.
        if (context == null) return true;
        PackageManager pm = context.getPackageManager();
        if (pm == null) return false;
        PackageInfo pi;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        // Only the first signing certificate is checked. Its DER encoding is hashed with MD5 and
        // formatted by bytesToHex as colon-separated lowercase pairs, so the bytes 0x0A, 0xFF
        // would read 0a:ff.
        byte[] buf = pi.signatures[0].toByteArray();
        boolean ret = false;
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
            MessageDigest md = MessageDigest.getInstance("md5");
            String md5str = bytesToHex(md.digest(cert.getEncoded()));

            if (StringUtil.isNotEmpty(md5str)) {
                // The comparison ignores case, so the apk_sign_code resource may use upper- or
                // lowercase hex, but it must contain the colons in the same places.
                ret = md5str.equalsIgnoreCase(context.getResources().getString(R.string.apk_sign_code));
            }
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        } finally {
            try {
                bais.close();
            } catch (IOException ex) {
                logger.warn("Exception", ex);
            }
        }
        return ret;
    }

    /**
     * 1:加载APP信息
     */
    private static void loadServerApp() {
        logger.debug("serverApp load:{}", serverAppInfo);
        // A thread starts only while serverAppInfo is still null. getProductMap calls this to load
        // in the background without blocking its caller.
        if (serverAppInfo == null) {
            new Thread(serverAppLoadRunnable).start();
        }
    }

    /**
     * 1:亚马逊游戏登录
     */
    static void amazonSignIn() {
        // The first call initializes AmazonGamesClient with achievements, leaderboards and
        // Whispersync, reporting through amazonGamesCallback. Later calls either request the local
        // player into playerResponseCallback when someone is signed in, or show the sign-in page.
        if (amazonGamesClient == null) {
            try {
                EnumSet<AmazonGamesFeature> gameFeatures = EnumSet.of(AmazonGamesFeature.Achievements, AmazonGamesFeature.Leaderboards, AmazonGamesFeature.Whispersync);
                AmazonGamesClient.initialize(currentActivity, amazonGamesCallback, gameFeatures);
            } catch (Throwable ex) {
                logger.warn("Excpetion", ex);
            }
        } else {
            if (amazonGamesClient.getPlayerClient().isSignedIn()) {
                amazonGamesClient.getPlayerClient().getLocalPlayer().setCallback(playerResponseCallback);
            } else {
                amazonGamesClient.showSignInPage();
            }
        }
    }

    /**
     * 1:获得AppKey,Config优先
     */
    protected static String getAppKey() {
        // The resource value wins over preferences. The field is filled from the FENDEDEX_APPKEY
        // preference only when reading the resource throws, for example while currentActivity is
        // null; a value read from the resource is returned without being cached.
        if (appKey != null) {
            return appKey;
        }
        String key;
        try {
            key = currentActivity.getString(R.string.fendedex_appkey);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
            key = getPref("FENDEDEX_APPKEY", null);
            appKey = key;
        }
        return key;
    }

    /**
     * Maps a server code to a localised message by looking up the string resource CODE_<key>; for
     * example, key "1000" looks for CODE_1000. When no such resource exists or the lookup throws,
     * the key itself is returned unchanged.
     */
    protected static String findCodeString(String key) {
        logger.info("findString key:{}", key);
        try {
            int identifier = context.getResources().getIdentifier("CODE_" + key, "string", context.getPackageName());
            if (identifier > 0) {
                String value = context.getResources().getString(identifier);
                if (value != null) {
                    key = value;
                }
            }
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        return key;
    }

    /**
     * 1:转成16进制字符表示
     */
    private static String bytesToHex(byte[] data) {
        // Returns null, not an empty string, for null or empty input. Each byte becomes two
        // lowercase hex digits joined by colons, so {0x05, 0xAB} gives 05:ab.
        StringBuilder sb = new StringBuilder();
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; i++) {
                if (sb.length() > 0) sb.append(":");

                // Masking with 0xFF maps negative bytes to 0..255, so toHexString never returns
                // the eight-digit form of a sign-extended int.
                String tmp = Integer.toHexString(0xFF & data[i]);

                if (tmp.length() < 2) sb.append(0);

                sb.append(tmp);
            }
            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * 1:打包应用数据文件为Base64
     */
    private static String collectPrefsData(String... fileNames) {
        // A null array becomes one empty slot, so the default preferences file is always included.
        // For example, {"a.dat"} becomes {"a.dat", "<package>_preferences.xml"}, and the names are
        // then sorted.
        fileNames = fileNames == null ? new String[1] : Arrays.copyOf(fileNames, fileNames.length + 1);
        fileNames[fileNames.length - 1] = context.getPackageName() + "_preferences.xml";
        Arrays.sort(fileNames);
        logger.info("file dir:{}", context.getFilesDir());
        Map<String, File> configData = new TreeMap<String, File>();
        // Walks every entry of the app's data directory, which is the parent of getFilesDir.
        // FileArchiver.collect decides which files match the names and adds them to configData.
        File[] files = context.getFilesDir().getParentFile().listFiles();
        for (File file : files) {
            if (file.isDirectory()) {
                logger.info("files:{}", Arrays.toString(file.list()));
            } else {
                logger.info("file data:{}", file);
            }
            FileArchiver.collect("", file, configData, fileNames);
        }

        // The archive is built in memory. If writing fails, whatever bytes were written so far are
        // still encoded and returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            FileArchiver.write(configData, baos);
        } catch (IOException ex) {
            logger.warn("Exception", ex);
        } finally {
            try {
                baos.close();
            } catch (IOException ex) {
                logger.warn("Exception", ex);
            }
        }
        byte[] dataBytes = baos.toByteArray();
        logger.info("fileSize:{}", Integer.valueOf(dataBytes.length));
        // Returns the archive as Base64 text, which uploadStore hands to UploadRunnable for
        // sending.
        return Base64Util.encode(dataBytes);
    }

    /**
     * 1:注册SDK
     */
    protected static void registerAdApp(int level, AdApp adApp) {
        // A null AdApp is ignored, and a level that is already taken is overwritten.
        if (adApp == null) return;
        adApps.put(level, adApp);
    }

    /**
     * 1:签名检测
     */
    private static void checkSignOnResume(Activity activity) {
        logger.info("load apkSignCheck:{}", signCodeCheckEnabled);
        // Runs only when signCodeCheckEnabled is TRUE. On a mismatch it opens this package's store
        // page, finishes the activity and ends the process, so no code after the call runs in that
        // case.
        if (signCodeCheckEnabled != null && signCodeCheckEnabled) {
            boolean signChecked = checkApkSignature();
            if (!signChecked) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                activity.startActivity(intent);
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * 谷歌链接初始化并执行
     */
    private static void runWhenGoogleConnected(final Activity activity, final Runnable runnable) {
        // Does nothing when googleCalls is null, so neither the runnable nor any callback inside
        // it ever runs. A connected client runs it at once on the caller's thread; otherwise
        // RunOnConnectCallback receives it for the connect attempt.
        if (googleCalls != null) {
            if (googleCalls.getApiClient().isConnected()) {
                runnable.run();
            } else {
                googleCalls.connect(activity, new RunOnConnectCallback(runnable), null);
            }
        }
    }

    /**
     * 开始其他支付
     */
    protected static void startEncryptedPay(Activity activity, String data) throws PayDataException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The data is Base64 of an AES-encrypted JSON object, decoded with the platform charset.
        // Field names come from string resources, so if otherpay_param_product held "pid" the JSON
        // would need a "pid" string. A missing field makes jo.get return null, and the getAsString
        // call then throws.
        byte[] tdata = Base64Util.decode(data);
        tdata = AesCipher.decrypt(tdata, "YOUR_KEY");
        String jsonStr = new String(tdata);
        Gson gson = new Gson();
        JsonObject jo = gson.fromJson(jsonStr, JsonObject.class);
        String productId = jo.get(activity.getString(R.string.otherpay_param_product)).getAsString();
        String payload = jo.get(activity.getString(R.string.otherpay_param_payload)).getAsString();
        startPay(activity, productId, payload);
    }

    /**
     * 其他支付类型初始化
     */
    protected static void initEncrypted(Activity activity, String data, boolean landscape) throws PayDataException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Applies every setting from the decrypted JSON before initial runs: the debug flag, the
        // sign check set to the opposite of that flag, app id and key, server app info and
        // orientation. Because appId and appKey are already non-empty, initial keeps them instead
        // of reading resources.
        byte[] tdata = Base64Util.decode(data);
        tdata = AesCipher.decrypt(tdata, "YOUR_KEY");
        String jsonStr = new String(tdata);
        Gson gson = new Gson();
        JsonObject jo = gson.fromJson(jsonStr, JsonObject.class);
        boolean debugMode = jo.get(activity.getString(R.string.otherpay_param_debug)).getAsBoolean();
        setDebugable(debugMode);
        setSignCodeCheckEnabled(!(isDebugable()));
        logger.info("paybox debugable:{}", debugable);

        String appId = jo.get(activity.getString(R.string.otherpay_param_appid)).getAsString();
        AppUtils.appId = appId;
        String appKey = jo.get(activity.getString(R.string.otherpay_param_appkey)).getAsString();
        AppUtils.appKey = appKey;
        JsonObject appInfoJson = jo.getAsJsonObject(activity.getString(R.string.otherpay_param_jsonAppInfo));
        ServerAppInfo appInfo = ServerAppInfo.fromJson(appInfoJson);
        AppUtils.serverAppInfo = appInfo;
        setLandscape(landscape);
        // Language codes 1, 2 and 3 select English, simplified Chinese and traditional Chinese.
        // Any other code passes a null locale, which leaves a previously saved APP_LANG untouched
        // because savePref ignores null values.
        int langId = jo.get(activity.getString(R.string.otherpay_param_lang)).getAsInt();
        Locale langSetting = null;
        switch (langId) {
            case 1:
                langSetting = AppUtils.ENGLISH;
                break;
            case 2:
                langSetting = AppUtils.SIMPLIFIED_CHINESE;
                break;
            case 3:
                langSetting = AppUtils.TRADITIONAL_CHINESE;
                break;
            default:
                break;
        }
        initial(activity, langSetting);
        // The unid is applied after initial, so AppsFlyer and the fendedex_unid preference receive
        // it once the context exists.
        String unid = jo.get(activity.getString(R.string.otherpay_param_unid)).getAsString();
        setAppsFlyerUserId(unid);
    }

    private static void loadStore(Activity activity, boolean clearStore, ResultCallback<String> result) {
        // Shows a LoadingDialog on the calling thread, which must be the UI thread, before
        // queueing the work. StoreLoadRunnable receives the dialog so it can close it; clearStore
        // is true for fetchStore and false for reloadStore.
        ProgressDialog progressDialog = new LoadingDialog(activity);
        progressDialog.show();
        executor.execute(new StoreLoadRunnable(clearStore, activity, progressDialog, result));
    }

    /**
     * 1:支付结果回调
     */
    protected static synchronized void onChargeResult(Activity activity, boolean status, String productId, final String payload, String orderId) {
        // After every result the Google billing helper is disposed and a new one is created for
        // the given activity, so the next purchase starts with a fresh helper. The method is
        // synchronized on the class, the same lock that handlePurchase holds when it calls in
        // here.
        if (googlePayCalls != null) {
            googlePayCalls.dispose();
            googlePayCalls = new GooglePayCalls(activity);
        }
        if (chargeCallback != null) {
            logger.info("dogoogle refChargeCallback.callback:{}", payload);
            chargeCallback.onChargeResult(status, productId, payload, orderId);
        } else {
            logger.error("ChargeCallback is NULL");
        }
        // The activity is finished only when neither a Google nor an Amazon pay client exists.
        if (googlePayCalls == null && amazonPayCalls == null && activity != null) {
            activity.finish();
        }
    }


    /**
     * 1:设置上下文
     */
    protected static void setContext(Context context) {
        // Stores the application context rather than the argument, so passing an Activity does not
        // keep it alive.
        AppUtils.context = context.getApplicationContext();
    }

    /**
     * 设置支付类型
     */
    protected static void setPayTypes(Context context, int... types) {
        // Reads exactly the first two resource ids, so at least two are needed and any further ids
        // are ignored. The strings are sorted because isPayTypeEnabled uses Arrays.binarySearch,
        // which needs sorted input.
        String[] strs = new String[2];
        for (int i = 0; i < 2; i++) {
            strs[i] = context.getString(types[i]);
        }
        Arrays.sort(strs);
        payTypes = strs;
    }

    /**
     * 1:确保Facebook已登录
     */
    private static void ensureFacebookLogin(final ArgCallback<Boolean> retCallback) {
        // A valid token passes TRUE straight away. Otherwise it logs in with email, public_profile
        // and user_friends using currentActivity, and EnsureLoginCallback reports the outcome;
        // facebookCalls must already have been created by onCreate.
        AccessToken aToken = AccessToken.getCurrentAccessToken();
        if (aToken == null || aToken.isExpired()) {
            facebookCalls.login(currentActivity, Arrays.asList("email", "public_profile", "user_friends"), new EnsureLoginCallback(retCallback));
        } else {
            retCallback.callback(Boolean.TRUE);
        }
    }

    /**
     * 1:读取Facebook个人信息
     */
    static void loadFacebookMe() {
        // Requires facebookCalls, which onCreate creates; FacebookMeCallback receives the profile.
        facebookCalls.loadMe(new FacebookMeCallback());
    }

    /**
     * 1:充值回调
     */
    protected static void setChargeCallback(ChargeCallback2 chargeCallback) {
        AppUtils.chargeCallback = chargeCallback;
    }

    /**
     * 1:保存成就记录
     */
    private static void saveAchievement(JsonObject jso) {
        // Appends to the pending achievement log stored under key_achievement. Each entry carries
        // log_id, type, achievementId and, for step changes, val. removeAchievement deletes an
        // entry once its Google call has been issued, so entries left over belong to calls whose
        // runnable never ran.
        JsonArray ja = getAchievementArray();
        ja.add(jso);
        savePref("key_achievement", ja.toString());
    }

    /**
     * 1:查询排行榜
     */
    private static void queryLBoard(final String boardId, final int labelType, int fetchType, final int itemCount, final Map<Integer, List<String>> friendData, final QueryLBoardInf queryCallback) {
        // Callers use fetchType 1 for world, 2 for location and 3 for friends; friendData is used
        // only by the friends query. The shorter overloads pass itemCount 0.
        logger.info("friend data:{}", friendData);
        executor.execute(new QueryLBoardRunnable(boardId, labelType, fetchType, itemCount, queryCallback, friendData));
    }

    /**
     * 1:用于偏好设置存储
     */
    protected static void savePref(String key, String value) {
        // A null context, key or value skips the write silently, so savePref(key, null) never
        // removes a key; removePref does that. commit writes synchronously, so a caller on the UI
        // thread waits for the disk.
        if (context == null) {
            return;
        }
        synchronized (preferenceLock) {
            if (key == null || value == null) {
                return;
            }
            logger.info("save key:{} value:{}", key, value);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 1:内购回调
     */
    protected static synchronized void handlePurchase(final String productId, final String signedData, String signature) {
        // The dedupe id is AdApp.hash of the signed data. It is checked in memory and in the
        // GP_CB_SENDED_ preference, and marked in both before any processing, so a second delivery
        // of the same purchase returns early even if the processing below fails.
        synchronized (handledPurchases) {
            String orderId = AdApp.hash(signedData.getBytes());
            if (handledPurchases.contains(orderId) || "true".equalsIgnoreCase(getPref("GP_CB_SENDED_" + orderId, null))) {
                return;
            }
            handledPurchases.add(orderId);
            savePref("GP_CB_SENDED_" + orderId, "true");
            logger.info("dogoogle purchasebackEnd start:{}", productId);
            String orderPay = productId;
            String orderLog = null;
            // serverAppInfo must be loaded here. Without a googleKey, the purchase is reported as
            // failed with the raw productId.
            if (StringUtil.isNotEmpty(AppUtils.serverAppInfo.googleKey)) {
                try {
                    // Success needs PayResultParser to accept the signature and a
                    // GP_ORDER_LOG_<orderId> preference to exist; that stored value is returned as
                    // the payload. A parsed order with no stored log falls through and is reported
                    // as failed under the parsed product id.
                    GoogleOrder googleOrder = PayResultParser.parse(getServerAppInfo().googleKey, signedData, signature);
                    orderPay = googleOrder.getProductId();
                    String orderTmp = googleOrder.getOrderId();
                    orderLog = getPref("GP_ORDER_LOG_" + orderTmp, null);
                    if (orderLog != null) {
                        logger.info("dogoogle purchasebackEnd 1 end:{}", orderPay);
                        onChargeResult(currentActivity, true, googleOrder.getProductId(), orderLog, null);
                        return;
                    }
                } catch (PayException ex) {
                    logger.warn("Exception", ex);
                }
            } else {
                logger.warn("gooogle key is null");
            }
            // The product id is never passed on as null; an empty string stands in for it in the
            // failure callback.
            if (orderPay == null) orderPay = "";
            onChargeResult(currentActivity, false, orderPay, orderLog, null);
        }
    }

    /**
     * 1:上报异常
     */
    protected static void reportThrowable(Throwable error) {
        // Runs on the executor so reporting never blocks the caller; initial calls it with null at
        // startup.
        executor.execute(new ErrorReportRunnable(error));
    }

    /**
     * 1:设置product信息
     */
    protected static void setProducts(Collection<ProductItem> pitems) {
        // Keyed by productId, so a later item with the same id replaces the earlier one.
        // loadProductJson lets these entries override the server product data.
        if (pitems != null) {
            for (ProductItem item : pitems) {
                productMap.put(item.productId, item);
            }
        }
    }

    /**
     * 1:是否有这个ID
     */
    protected static boolean hasAdApp(int level) {
        return adApps.containsKey(Integer.valueOf(level));
    }

    /**
     * 1:增加成就进度
     */
    public static void achievements_increment(Activity activity, final String achievementId, final int steps) {
        // The request is logged to preferences before Google is tried, so it survives if the
        // client never connects. The random log_id lets the runnable delete exactly this entry
        // once the call is made.
        final String logId = UUID.randomUUID().toString();
        JsonObject jo = new JsonObject();
        jo.addProperty("log_id", logId);
        jo.addProperty("type", "increment");
        jo.addProperty("achievementId", achievementId);
        jo.addProperty("val", Integer.valueOf(steps));
        saveAchievement(jo);
        runWhenGoogleConnected(activity, new Runnable() {
            public void run() {
                if (googleCalls != null) {
                    googleCalls.incrementAchievement(achievementId, steps);
                }
                removeAchievement(logId);
            }
        });
    }

    /**
     * 1:揭开成就
     */
    public static void achievements_reveal(Activity activity, final String achievementId) {
        // Uses the same pattern as achievements_increment: log first, then remove the entry by its
        // log_id after the reveal is sent.
        final String logId = UUID.randomUUID().toString();
        JsonObject jo = new JsonObject();
        jo.addProperty("log_id", logId);
        jo.addProperty("type", "reveal");
        jo.addProperty("achievementId", achievementId);
        saveAchievement(jo);

        runWhenGoogleConnected(activity, new Runnable() {
            public void run() {
                if (googleCalls != null) {
                    googleCalls.revealAchievement(achievementId);
                }
                removeAchievement(logId);
            }
        });
    }

    /**
     * 1:设置成就步骤
     */
    public static void achievements_setSteps(Activity activity, final String achievementId, final int steps) {
        // Uses the same log-then-remove pattern; val holds the absolute step count rather than an
        // increment.
        final String logId = UUID.randomUUID().toString();
        JsonObject jo = new JsonObject();
        jo.addProperty("log_id", logId);
        jo.addProperty("type", "setSteps");
        jo.addProperty("achievementId", achievementId);
        jo.addProperty("val", Integer.valueOf(steps));
        saveAchievement(jo);
        runWhenGoogleConnected(activity, new Runnable() {
            public void run() {
                if (googleCalls != null) {
                    googleCalls.setAchievementSteps(achievementId, steps);
                }
                removeAchievement(logId);
            }
        });
    }

    /**
     * 显示成就
     */
    public static void achievements_show(Activity activity) {
        // Shows the achievements UI only once connected; if googleCalls is null nothing happens.
        runWhenGoogleConnected(activity, new ShowAchievementsRunnable(activity));
    }

    /**
     * 1:显示成就并回调
     */
    public static void achievements_show(Activity activity, final VoidCallback callback) {
        // Like the one-argument version, but ShowAchievementsCallbackRunnable also receives the
        // callback; nothing calls it when googleCalls is null.
        runWhenGoogleConnected(activity, new ShowAchievementsCallbackRunnable(activity, callback));
    }

    /**
     * 1:解锁成就
     */
    public static void achievements_unlock(Activity activity, final String achievementId) {
        // Uses the same log-then-remove pattern as the other achievement writes, with type
        // "unlock" and no val.
        final String logId = UUID.randomUUID().toString();
        JsonObject jo = new JsonObject();
        jo.addProperty("log_id", logId);
        jo.addProperty("type", "unlock");
        jo.addProperty("achievementId", achievementId);
        saveAchievement(jo);
        runWhenGoogleConnected(activity, new Runnable() {
            public void run() {
                if (googleCalls != null) {
                    googleCalls.unlockAchievement(achievementId);
                }
                removeAchievement(logId);
            }
        });
    }

    /**
     * 添加admob的Banner
     */
    public static void addAdmobBanner(Activity activity, String unitId, int gravity) {
        // Uses the standard AdSize.BANNER.
        addAdmobBanner(activity, unitId, gravity, AdSize.BANNER);
    }

    /**
     * 1:adbanner数据生成
     */
    public static void addAdmobBanner(Activity activity, String unitId, int gravity, AdSize adSize) {
        if (logger.isInfoEnabled()) {
            logger.info("addAdmobBanner(Activity, String, int, AdSize) - unitid={}, gravity={}, adSize={}", new Object[]{unitId, Integer.valueOf(gravity), adSize});
        }

        AdView adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(unitId);
        // The view id is the hashCode of the unit id, so two banners with equal unit ids share one
        // view id.
        adView.setId(unitId.hashCode());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = gravity;
        AdRequest.Builder builder = new AdRequest.Builder();
        // In debug mode the device's ANDROID_ID is registered as a test device.
        if (debugable) {
            String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            builder.addTestDevice(deviceId);
        }
        adView.loadAd(builder.build());
        // The banner loads hidden; showAdmobBanner makes it visible and hiddenAdmobbanner hides it
        // again, both looked up by unit id.
        adView.setVisibility(View.GONE);
        // The banner is added on top of the activity content with WRAP_CONTENT size at the
        // requested gravity, such as gravity_bottom_center.
        activity.addContentView(adView, lp);
        admobBanners.put(unitId, adView);
    }

    /**
     * 1:加载成就
     */
    public static void ahievements_load(Activity activity, final ArgCallback<String> callback) {
        // Without Google the callback gets the empty array string "[]" at once. This explicit
        // check is needed because runWhenGoogleConnected would otherwise drop the call and the
        // callback would never fire.
        if (googleCalls == null) {
            callback.callback(new JsonArray().toString());
        } else {
            runWhenGoogleConnected(activity, new Runnable() {
                public void run() {
                    if (googleCalls != null) {
                        googleCalls.loadAchievements(callback);
                    } else {
                        callback.callback(new JsonArray().toString());
                    }
                }
            });
        }
    }

    /**
     * 1:亚马逊玩家（profile: playerId, alias, avatarUrl）在服务器登录，结果在UI线程处理
     */
    static final class AmazonLoginHandler implements Runnable {
        final JsonObject profile;

        AmazonLoginHandler(JsonObject profile) {
            this.profile = profile;
        }

        /**
         * Runs on the executor. The server login uses playerId and alias from the profile plus the
         * guest uid, and any failure, including a missing field, leaves result null. The outcome
         * always goes to AmazonLoginRunnable on currentActivity's UI thread.
         */
        public void run() {
            JsonObject result = null;
            try {
                result = ServerApi.amazonLogin(profile.get("playerId").getAsString(), profile.get("alias").getAsString(), getGuestUid());
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
            currentActivity.runOnUiThread(new AmazonLoginRunnable(this, result));
        }
    }

    /**
     * 1:亚马逊登录
     */
    public static synchronized void amazonLogin(final Activity activity, LoginCallback callback) {
        // Fast path: a profile cached under AMAZON_LOGIN skips Amazon sign-in and goes straight to
        // the server login. If that JSON cannot be parsed, the method falls through to a full
        // sign-in.
        loginCallback = callback;
        String cachedProfile = getPref("AMAZON_LOGIN", null);
        if (cachedProfile != null) {
            try {
                JsonObject profile = new Gson().fromJson(cachedProfile, JsonObject.class);
                executor.execute(new AmazonLoginHandler(profile));
                return;
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        // The listeners are created once and reused, and they must exist before amazonSignIn
        // initializes the client with them.
        if (signedInListener == null) {
            signedInListener = new AmazonSignedInListener();
        }

        if (playerResponseCallback == null) {
            playerResponseCallback = new AmazonPlayerCallback();
        }
        if (amazonGamesCallback == null) {
            amazonGamesCallback = new AmazonServiceCallback();
        }
        amazonSignIn();
    }

    /**
     * 1:异步登录模式
     */
    public static void asynLogin(Context context) {
        // The context argument is not used; the guest login result only goes to LogLoginCallback.
        AppUtils.guestLogin(new LogLoginCallback());
    }

    /**
     * 1:异步支付操作
     */
    public static void asynStartPay(final Activity activity, final String productId, final String payload) {
        // With no unid yet, AsyncPayThread takes over on a new thread. Otherwise the payment
        // starts directly on the caller's thread.
        if (getUnid() == null) {
            new AsyncPayThread(activity, productId, payload).start();
        } else {
            startPay(activity, productId, payload);
        }
    }

    /**
     * 得到appID，Config优先
     */
    protected static String getAppId() {
        // The resource value wins; the FENDEDEX_APPID preference is used and cached only when
        // reading the resource throws.
        if (appId != null) {
            return appId;
        }
        String id;
        try {
            id = currentActivity.getString(R.string.fendedex_appid);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
            id = getPref("FENDEDEX_APPID", null);
            appId = id;
        }
        return id;
    }

    /**
     * 1:检测谷歌服务
     */
    private static void checkGooglePlayServices(Activity activity) {
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        // On failure, only errors the user can resolve show the Play Services dialog, with request
        // code 0. googleServiceAvailable stays false, so onResume checks again later.
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            googleServiceAvailable = true;
        } else {
            logger.warn("google service error:{}", result);
            if (googleAPI.isUserResolvableError(result)) {
                int requestCode = 0;
                Dialog dialog = googleAPI.getErrorDialog(activity, result, requestCode, new GoogleServiceCancelListener(activity, result));
                dialog.show();
            }
        }
    }

    /**
     * 开始支付
     */
    static void startPayInternal(Activity activity, String productId, String payload) {
        // Before server app info is loaded, PayAfterLoadThread handles the request on a new
        // thread.
        if (serverAppInfo == null) {
            new PayAfterLoadThread(activity, productId, payload).start();
            return;
        }
        // Only products listed in serverAppInfo.products can be bought. An unknown id reports
        // failure with the message placed in the productId argument, and chargeCallback must be
        // set beforehand.
        if (!AppUtils.serverAppInfo.products.containsKey(productId)) {
            logger.warn("productId [{}] is not config!", productId);
            chargeCallback.onChargeResult(false, "productId is not config!", null, null);
            return;
        }
        logger.warn("fendedex googlePayCalls status:{}", googlePayCalls);
        logger.warn("fendedex amazonPayCalls status:{}", amazonPayCalls);
        // Google pay is used first when it exists; Amazon is tried only when there is no Google
        // client.
        if (googlePayCalls != null) {
            logger.warn("start to pay google");
            googlePayCalls.startPay(activity, new PayRequest(productId, payload));
        } else if (amazonPayCalls != null) {
            logger.warn("start to pay amazon");
            amazonPayCalls.startPay(activity, new PayRequest(productId, payload));
        } else {
            logger.warn("start to pay fail google,amazon");
            chargeCallback.onChargeResult(false, "productId is not config!", null, null);
        }
    }

    /**
     * 1:游客登录
     */
    static void guestLogin(LoginCallback callback) {
        // Reuses the stored guest_login code. On first use it takes getGuestUid and saves it, so
        // the guest identity stays the same across launches.
        String guestCode = getPref("guest_login", "");
        if ("".equals(guestCode)) {
            guestCode = AppUtils.getGuestUid();
        }

        savePref("guest_login", guestCode);
        AppUtils.executor.execute(new LoginRunnable(guestCode, callback));
    }

    /**
     * 1:移除偏好设置
     */
    protected static void removePref(String key) {
        // A missing context skips the removal silently.
        if (context == null) {
            return;
        }
        synchronized (preferenceLock) {
            logger.info("remove key:{}", key);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * 1:保存谷歌支付结果
     */
    protected static void saveGooglePayResult(String orderId, String orderLog) {
        // Pending pay results live as one JSON map from orderId to orderLog under
        // GOOGLE_PAY_RESULT. The whole read-modify-write holds preferenceLock, so a concurrent
        // save or remove cannot drop entries, and saving the same orderId again overwrites its
        // log.
        synchronized (AppUtils.preferenceLock) {
            TreeMap<String, String> googlePayData = new TreeMap<String, String>();
            String fendedexStr = getPref("GOOGLE_PAY_RESULT", null);
            if (StringUtil.isNotEmpty(fendedexStr)) {
                Type type = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                googlePayData = new Gson().fromJson(fendedexStr, type);
            }
            googlePayData.put(orderId, orderLog);
            savePref("GOOGLE_PAY_RESULT", new Gson().toJson(googlePayData));
        }
    }

    /**
     * 1:重新发送保存的谷歌支付结果
     */
    static void resendGooglePayResults() {
        // Only the read of the pending map is locked. Sending uses a local copy outside the lock,
        // so entries saved in the meantime wait for the next run; initial queues this through
        // PayResultResendRunnable.
        TreeMap<String, String> googlePayData = new TreeMap<String, String>();
        synchronized (AppUtils.preferenceLock) {
            String fendedexStr = getPref("GOOGLE_PAY_RESULT", null);
            if (fendedexStr == null) {
                logger.debug("doGoogle play result:null");
            } else {
                logger.info("doGoogle play result:{}", fendedexStr);
            }
            if (fendedexStr != null) {
                Type type = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                googlePayData = new Gson().fromJson(fendedexStr, type);
            }
        }
        logger.info("doGoogle for array:{}", Integer.valueOf(googlePayData.size()));
        for (Map.Entry<String, String> entry : googlePayData.entrySet()) {
            // An order whose hash marker exists was already confirmed, so it is only purged from
            // the pending map.
            if (hasGooglePayResult(entry.getKey())) {
                removeGooglePayResult(entry.getKey());
                logger.warn("doGoogle has done result..........");
                continue;
            }
            logger.debug("doGoogle result new thread");
            String orderId = entry.getKey();
            String orderLog = entry.getValue();
            logger.debug("doGoogle result start thread");
            if (hasGooglePayResult(orderId)) {
                logger.info("doGoogle not to do");
                break;
            }
            logger.debug("doGoogle start http");
            // up to three attempts until the server answers
            int retries = 3;
            JsonObject jo = null;
            // retries-- > 0 allows at most three sends: the loop passes with 3, 2 and 1 and stops
            // at 0. A null reply means the server did not answer.
            while (retries-- > 0) {
                jo = PayResultApi.send(orderId, orderLog);
                if (jo != null) {
                    break;
                }
            }
            logger.debug("doGoogle send google pay result:{}", jo);
            if (jo != null && jo.has("code")) {
                // Code 1000 confirms the order and removes it. Other codes remove it only when
                // data.clearData is true; otherwise the order, like one with no reply after three
                // tries, stays for the next run.
                if (jo.get("code").getAsInt() == 1000) {
                    logger.info("doGoogle send google pay result end 1");
                    removeGooglePayResult(orderId);
                } else {
                    try {
                        if (jo.has("data")) {
                            logger.info("doGoogle send google pay result end 2");
                            JsonObject dataJo = jo.getAsJsonObject("data");
                            if (dataJo.has("clearData") && dataJo.get("clearData").getAsBoolean()) {
                                removeGooglePayResult(orderId);
                            }
                        }
                    } catch (Exception ex) {
                        logger.warn("Exception", ex);
                    }
                }
                logger.info("doGoogle send google pay result end 3");
            }
        }
    }

    /**
     * 1:广告回调
     */
    protected static boolean notifyAdBuyResult(int actionType) {
        // Returns whether a callback existed to receive the result, so the caller knows if anyone
        // was notified.
        if (adBuyCallback != null) {
            adBuyCallback.buyResultCallback(actionType);
            return true;
        } else {
            logger.warn("Ads config not have callback...");
            return false;
        }
    }

    /**
     * 1:是否有这config
     */
    private static boolean hasChartboostConfig(Context context) {
        // Chartboost is used only when both string resources are non-empty, and every Chartboost
        // lifecycle call checks this first.
        String cBoostAppId = context.getResources().getString(R.string.chartboost_appid);
        String cBoostAppKey = context.getResources().getString(R.string.chartboost_appkey);
        return StringUtil.isNotEmpty(cBoostAppId) && StringUtil.isNotEmpty(cBoostAppKey);
    }

    /**
     * 1:获取偏好设置
     */
    protected static String getPref(String key, String defVal) {
        // Returns null rather than defVal when context or key is null, so callers comparing
        // against a default must also handle null.
        if (context == null || key == null) return null;
        synchronized (preferenceLock) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String ret = prefs.getString(key, defVal);
            logger.info("getvalue key:{} value:{}", key, ret);
            return ret;
        }
    }

    /**
     * 1:读取语言设置
     */
    private static Locale resolveLanguage(Context context) {
        // A non-null context first refreshes the stored application context. With no context at
        // all the result is English; with no saved APP_LANG it is null, meaning keep the system
        // locale.
        if (context != null) {
            AppUtils.context = context.getApplicationContext();
        } else if (AppUtils.context == null) {
            return Locale.ENGLISH;
        }

        Locale langSetting = null;
        String langStr = getPref("APP_LANG", null);
        if (langStr != null) {
            logger.debug("langsetting str:{}", langStr);
            // Compares against Locale strings such as zh_CN and zh_TW, ignoring case; any other
            // saved value falls back to English.
            if (AppUtils.SIMPLIFIED_CHINESE.toString().equalsIgnoreCase(langStr)) {
                langSetting = AppUtils.SIMPLIFIED_CHINESE;
            } else if (AppUtils.TRADITIONAL_CHINESE.toString().equalsIgnoreCase(langStr)) {
                langSetting = AppUtils.TRADITIONAL_CHINESE;
            } else {
                langSetting = AppUtils.ENGLISH;
            }
        }
        return langSetting;
    }

    /**
     * 1:保存unid
     */
    protected static void setAppsFlyerUserId(String unid) {
        try {
            // String.valueOf turns a null unid into "null" for AppsFlyer, while savePref ignores
            // the null unid.
            AppsFlyerLib.setAppUserId(String.valueOf(unid));
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        savePref("fendedex_unid", unid);
    }

    /**
     * 1:是否是谷歌账号
     */
    protected static boolean isGoogleAccountEnabled() {
        // Stored as the text "true" or "false" by setGoogleAccountEnabled; an unset value reads as
        // false.
        return "true".equalsIgnoreCase(getPref("GOOGLE_ACCOUNT_ENABLED", "false"));
    }

    /**
     * 1:支持的支付
     */
    protected static boolean isPayTypeEnabled(int id) {
        // Needs payTypes to be set and sorted, by initial or setPayTypes, because it runs a binary
        // search over it.
        return Arrays.binarySearch(payTypes, context.getString(id)) >= 0;
    }

    /**
     * 1:调用谷歌API
     */
    public static void callGoogleApi(final ArgCallback<GoogleApiClient> apiCallback) {
        // When googleCalls is null the runnable never runs, so apiCallback is not called at all.
        runWhenGoogleConnected(currentActivity, new Runnable() {
            @Override
            public void run() {
                apiCallback.callback(googleCalls.getApiClient());
            }
        });
    }

    /**
     * 1:连接社交性
     */
    public static void connectSocialFacebook(Activity activity, ArgCallback<Boolean> result) {
        // Stores the callback for FacebookSocialConnectActivity, which fetches it through
        // getSocialConnectCallback. A second call before the first finishes replaces it.
        socialConnectCallback = result;
        Intent intent = new Intent(activity, FacebookSocialConnectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 1:获取产品表
     */
    protected static Map<String, ProductInfo> getProductMap() {
        // Never returns null. While info is missing it starts a background load and returns an
        // empty map; once loaded it returns the live products map of serverAppInfo.
        Map<String, ProductInfo> products;
        if (serverAppInfo == null) {
            loadServerApp();
            products = new TreeMap<String, ProductInfo>();
        } else {
            products = serverAppInfo.products;
        }
        return products;
    }

    /**
     * 1:保存位置
     */
    protected static void saveLocation(String location) {
        savePref("fendedex_location", location);
    }

    /**
     * 1:设备唯一ID
     */
    public static String deviceUid() {
        // Same value as getGuestUid, stored under GUEST_TAG_FLAG.
        return getGuestUid();
    }

    /**
     * 1:断开连接
     */
    public static void disAppConnect() {
        // A null controller returns early and leaves activeConnect set. Otherwise activeConnect is
        // cleared even when disconnect throws.
        if (activeConnect != null) {
            try {
                ConnectController connectController = activeConnect.getController();
                if (connectController == null) {
                    return;
                }
                connectController.disconnect();
                activeConnect = null;
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        activeConnect = null;
    }

    /**
     * 1:facebook断开
     */
    public static void disconnectSocialFacebook(final VoidCallback callback) {
        // Runs on the executor; FacebookDisconnectRunnable decides when the callback fires.
        executor.execute(new FacebookDisconnectRunnable(callback));
    }

    /**
     * 1:邀请好友
     */
    public static void doAppInvites(Activity activity, final AppInviteRef inviteRef) {
        // Each social action first ensures a valid Facebook token. The task object is the
        // ArgCallback<Boolean> that ensureFacebookLogin answers, so the task runs only after login
        // succeeds or fails.
        ensureFacebookLogin(new AppInviteTask(inviteRef, activity));
    }

    /**
     * 1:点赞页面
     */
    public static void doLikePage(Activity activity, final String pageTag, final LikePageCallback callback) {
        ensureFacebookLogin(new LikePageTask(activity, callback, pageTag));
    }

    /**
     * 1:分享
     */
    public static void doShare(Activity activity, final ShareContentRef shareContent) {
        ensureFacebookLogin(new ShareTask(activity, shareContent));
    }

    /**
     * 1:获取Graph数组回调
     */
    protected static GraphRequest.GraphJSONArrayCallback getGraphArrayCallback() {
        return graphArrayCallback;
    }

    /**
     * 1:移除成就
     */
    protected static void removeAchievement(String logId) {
        // Rebuilds the log, keeping every entry whose log_id differs (ignoring case), then saves
        // the whole array. Every entry must have a log_id string.
        JsonArray ja = new JsonArray();
        for (JsonElement je : AppUtils.getAchievementArray()) {
            if (!logId.equalsIgnoreCase(je.getAsJsonObject().get("log_id").getAsString())) {
                ja.add(je);
            }
        }
        AppUtils.savePref("key_achievement", ja.toString());
    }

    /**
     * 1:开启Fyber日志
     */
    public static void enabledFyberLog() {
        SponsorPayLogger.enableLogging(true);
    }

    /**
     * 1:回调广告项目
     */
    protected static void onAdContentShow() {
        if (adBuyCallback != null) {
            adBuyCallback.onContentShow();
        } else {
            logger.warn("Ads config not have callback...");
        }
    }

    /**
     * 1:使用FB登录
     */
    public static synchronized void facebookLogin(final Activity activity, LoginCallback callback) {
        // Requests the same three permissions as ensureFacebookLogin. FacebookLoginCallback takes
        // the result, and loginCallback is replaced before the request starts.
        loginCallback = callback;
        facebookCalls.login(activity, Arrays.asList("email", "public_profile", "user_friends"), new FacebookLoginCallback(activity));
    }

    /**
     * 1:获取数据
     */
    public static void fetchStore(Activity activity, ResultCallback<String> result) {
        // Passes clearStore true; reloadStore is the same call with false.
        loadStore(activity, true, result);
    }

    /**
     * Uses the stored context and may return null when no language is saved.
     */
    public static Locale findLang() {
        return resolveLanguage(null);
    }

    /**
     * 1:回调广告不显示
     */
    protected static void onAdContentDismiss() {
        if (adBuyCallback != null) {
            adBuyCallback.onContentDismiss();
        } else {
            logger.warn("Ads config not have callback...");
        }
    }

    /**
     * Callers pass the orderId used as the key in saveGooglePayResult. After removal it stores
     * hash(orderId) mapped to orderId, the marker that hasGooglePayResult checks.
     */
    static void removeGooglePayResult(String orderLog) {
        synchronized (AppUtils.preferenceLock) {
            TreeMap<String, String> googlePayData = new TreeMap<String, String>();
            String fendedexStr = getPref("GOOGLE_PAY_RESULT", null);
            if (StringUtil.isNotEmpty(fendedexStr)) {
                Type type = new TypeToken<TreeMap<String, String>>() {
                }.getType();
                googlePayData = new Gson().fromJson(fendedexStr, type);
            }
            googlePayData.remove(orderLog);
            savePref("GOOGLE_PAY_RESULT", new Gson().toJson(googlePayData));
            savePref(AdApp.hash(orderLog.getBytes()), orderLog);
        }

    }

    /**
     * 1:获取网络状态
     */
    public static int getNetworkType(Context context) {
        // Returns 0 for no network or any other type, 1 for mobile and 2 for Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) return 0;
        int netType = networkInfo.getType();
        if (netType == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        } else if (netType == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        return 0;
    }

    /**
     * 1:在线调阅
     */
    public static String getOnlineConfig(String key, String defVal) {
        // Online config values are stored under the DR_OL_FIX_ prefix, so key "x" is read from
        // DR_OL_FIX_x.
        return getPref("DR_OL_FIX_" + key, defVal);
    }

    /**
     * 1:保存文件位置
     */
    public static String getSaveFilePath(Context context) {
        return SaveFileHelper.getSavePath(context.getApplicationContext());
    }

    /**
     * 1:获取unid
     */
    public static String getUnid() {
        // Null until setAppsFlyerUserId has stored a unid; asynStartPay uses this to tell whether
        // a login has completed.
        return getPref("fendedex_unid", null);
    }

    /**
     * 1:获取用户位置
     */
    public static String getUserLocation() {
        return getPref("fendedex_location", null);
    }

    /**
     * 1:谷歌登录
     */
    public static synchronized void googleLogin(final Activity activity, boolean needSilent, LoginCallback callback) {
        // Without googleCalls the callback gets false at once. With needSilent, an account cached
        // under google_plus_account_save is delivered without connecting; otherwise a connect is
        // attempted.
        loginCallback = callback;
        if (googleCalls == null) {
            callback.callback(false, null);
        } else {
            GoogleLoginCallback googleCallback = new GoogleLoginCallback(activity);

            if (needSilent) {
                String accountData = getPref("google_plus_account_save", null);
                if (accountData != null) {
                    GoogleCalls.GoogleAccount account = GoogleCalls.GoogleAccount.toGoogleAccount(accountData);
                    if (account != null) {
                        googleCallback.postGoogleAccount(account);
                        return;
                    }
                }
            }

            try {
                googleCalls.connect(activity, googleCallback, googleCallback);
            } catch (Throwable ex) {
                logger.warn("Excepion", ex);
                // A connect that throws still answers the caller, with a null account.
                googleCallback.postGoogleAccount(null);
            }
        }


    }

    /**
     * 1:获取社交回调
     */
    protected static ArgCallback<Boolean> getSocialConnectCallback() {
        return socialConnectCallback;
    }

    /**
     * 1:支付结果是否已处理
     */
    static boolean hasGooglePayResult(String orderId) {
        // The marker is written by removeGooglePayResult once the server has confirmed the order.
        synchronized (AppUtils.preferenceLock) {
            String filterOrderId = getPref(AdApp.hash(orderId.getBytes()), null);
            return filterOrderId != null;
        }
    }

    /**
     * 1:隐藏广告
     */
    public static void hiddenAdmobbanner(String unitid) {
        // Unknown unit ids are ignored.
        if (isHadAdmobBanner(unitid)) {
            admobBanners.get(unitid).setVisibility(View.GONE);
        }
    }

    /**
     * 1:生成带认证参数的链接
     */
    static String buildFendedexLink(String url) {
        // Normalises the URL so a parameter can be appended: "a" becomes "a?", "a?x=1" becomes
        // "a?x=1&", and "a?" stays as it is.
        String link = url;
        if (!link.contains("?")) link += "?";

        if (!link.endsWith("&") && !link.endsWith("?")) link += "&";

        String unid = AppUtils.getUnid();
        String did = AppUtils.deviceUid();
        String aid = AppUtils.getAppId();
        // Requires a current Facebook access token.
        String fbid = AccessToken.getCurrentAccessToken().getUserId();
        // The auth JSON holds only the non-empty values among unid, did, aid and fbid.
        JsonObject fendedexAuth = new JsonObject();
        if (StringUtil.isNotEmpty(unid)) fendedexAuth.addProperty("unid", unid);

        if (StringUtil.isNotEmpty(did)) fendedexAuth.addProperty("did", did);

        if (StringUtil.isNotEmpty(aid)) fendedexAuth.addProperty("aid", aid);

        if (StringUtil.isNotEmpty(fbid)) fendedexAuth.addProperty("fbid", fbid);

        try {
            // The JSON is AES-encrypted, Base64-encoded and URL-encoded into the dreamskyack
            // parameter. If any of these steps throws, the original url is returned unchanged.
            String fendedexACK = Base64Util.encode(AesCipher.encrypt(fendedexAuth.toString().getBytes(), "YOUR_KEY"));
            fendedexACK = URLEncoder.encode(fendedexACK, "UTF-8");
            link += "dreamskyack=" + fendedexACK;
            Uri.parse(link);
            logger.debug("genlink:{}", link);
            url = link;
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        return url;
    }

    /**
     * 收否横向
     */
    protected static boolean isLandscape() {
        // A value set through setLandscape wins. Otherwise the fendedex_landscape resource
        // decides, and the result is false while there is no context.
        if (landscape != null) {
            logger.debug("isLandscape:{}", landscape);
            return landscape.booleanValue();
        }
        return context == null ? false : "true".equalsIgnoreCase(context.getResources().getString(R.string.fendedex_landscape));
    }

    /**
     * 1:初始化广告购买回调
     */
    public static void initAdBuyCallback(Activity activity, AdBuyCallback callback) {
        // Registers AdBuyAdApp at level 100, so it receives lifecycle calls after any AdApp with a
        // lower level.
        adBuyCallback = callback;
        logger.info("Ads start to init ...");
        AdsRegistry.register(new AdsListener());
        registerAdApp(100, new AdBuyAdApp());
        AdsManager.init(activity);
        logger.info("Ads config success ...");
    }

    /**
     * 1:回调初始化
     */
    public static void initBackDownCallback(VoidCallback callback) {
        backDownCallback = callback;
    }

    /**
     * 1:内购的回调初始化
     */
    public static void initChargeCallback(final ChargeCallback callback) {
        // The raw callback is wrapped in ChargeVerifyCallback, unlike setChargeCallback, which
        // stores its argument directly.
        AppUtils.chargeCallback = new ChargeVerifyCallback(callback);
    }

    /**
     * 1:语言初始化
     */
    public static void initLang(Context context) {
        // The resource locale changes only when a language has been saved; updateConfiguration
        // affects the Resources of the given context.
        Locale langSetting = resolveLanguage(context);
        Resources res = context.getResources();
        if (langSetting != null) {
            Configuration conf = res.getConfiguration();
            DisplayMetrics dm = res.getDisplayMetrics();
            conf.locale = langSetting;
            logger.debug("langsetting:{}", langSetting);
            res.updateConfiguration(conf, dm);
        }
    }

    /**
     * 1:初始化发起
     */
    public static void initial(Activity activity) {
        // Keeps any saved language, because a null locale is not stored.
        initial(activity, null);
    }

    /**
     * 初始化和资源
     */
    public static void initial(Activity activity, Locale locale) {
        // Order matters here. The context is set first so preferences work, and the
        // StartupRunnable is queued before any of the checks below can throw.
        AppInitializer.init();
        context = activity.getApplicationContext();
        executor.execute(new StartupRunnable(activity));

        // Set only once. Defaults come from resources, with otherpay added when a raw sign_paybox
        // resource exists, and the list is sorted for binarySearch. setPayTypes called earlier
        // wins.
        if (payTypes == null) {
            String[] defaultTypes = context.getResources().getStringArray(R.array.pay_array_default);
            int payResId = context.getResources().getIdentifier("sign_paybox", "raw", context.getPackageName());
            if (payResId > 0) {
                defaultTypes = Arrays.copyOf(defaultTypes, defaultTypes.length + 1);
                defaultTypes[defaultTypes.length - 1] = context.getResources().getString(R.string.pay_type_otherpay);
            }
            Arrays.sort(defaultTypes);
            payTypes = defaultTypes;
        }
        // If either value is empty, both are re-read from resources, and if either is still empty
        // a RuntimeException stops initialisation.
        if (!StringUtil.isNotEmpty(appId) || !StringUtil.isNotEmpty(appKey)) {
            appId = activity.getResources().getString(R.string.fendedex_appid);
            appKey = activity.getResources().getString(R.string.fendedex_appkey);
        }
        if (!StringUtil.isNotEmpty(appId) || !StringUtil.isNotEmpty(appKey)) {
            throw new RuntimeException("appid,appkey is empty!");
        }
        // Persisted so getAppId and getAppKey can fall back to preferences when resources cannot
        // be read.
        savePref("FENDEDEX_APPID", appId);
        savePref("FENDEDEX_APPKEY", appKey);
        currentActivity = activity;
        Map<String, Integer> resMap = new LinkedHashMap<String, Integer>();
        resMap.put("appsflyer_dev_key", R.string.appsflyer_dev_key);
        resMap.put("facebook_app_id", R.string.facebook_app_id);
        for (Map.Entry<String, Integer> entry : resMap.entrySet()) {
            // The AppsFlyer key and Facebook app id are required; the exception message names the
            // key and its resource id.
            if (!StringUtil.isNotEmpty(context.getResources().getString(entry.getValue()))) {
                throw new RuntimeException(entry.getKey() + "=" + entry.getValue() + " is empty!");
            }
            logger.debug("conf: {}={}", entry.getKey(), entry.getValue());
        }

        loadServerApp();

        // Initialize the AppsFlyerLib SDK
        AppsFlyerLib.setAppsFlyerKey(context.getResources().getString(R.string.appsflyer_dev_key));
        AppsFlyerLib.sendTracking(context);
        AppEventsLogger.activateApp(context);
        executor.execute(new PayResultResendRunnable());
        putLBoard(null, 0);

        // A null locale leaves any previously saved language in place.
        updateLang(locale);
        if (hasChartboostConfig(activity)) {
            try {
                Chartboost.startWithAppId(activity,
                        activity.getResources().getString(R.string.chartboost_appid),
                        activity.getResources().getString(R.string.chartboost_appkey));
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }

        boolean debugBuild = true;

        logger.debug("debug buid:{}", Boolean.valueOf(debugBuild));
        // The sign check defaults to on unless initEncrypted or setSignCodeCheckEnabled decided
        // earlier.
        if (signCodeCheckEnabled == null) {
            setSignCodeCheckEnabled(true);
        }

        // This call may end the process when the signature does not match.
        checkSignOnResume(activity);

        // Records the first-run time in milliseconds once and never overwrites it;
        // loadAppConfigTime returns it.
        if (getPref("APP_CONFIG_TIME", null) == null) {
            savePref("APP_CONFIG_TIME", String.valueOf(System.currentTimeMillis()));
        }

        StatsReporter.init(context);
        executor.execute(new StatsRunnable());
        reportThrowable(null);

        // Google is set up only on the first initial call. Later calls only log, and Throwable is
        // caught so missing Play Services classes do not abort startup.
        if (googleCalls == null) {
            try {
                checkGooglePlayServices(activity);
                if (googleServiceAvailable) {
                    googleCalls = new GoogleCalls(context);
                } else {
                    logger.warn("googleinit fail.... 1");
                }
            } catch (Throwable ex) {
                logger.warn("Exception", ex);
                logger.warn("googleinit fail.... 2");
            }
        } else {
            logger.warn("googleinit fail.... 3");
        }
        // image loader configuration
        Context applicationContext = activity.getApplicationContext();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(applicationContext);
        configBuilder.threadPoolSize(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 52428800 bytes is 50 MiB (50 × 1024 × 1024) of disk cache for downloaded images.
        configBuilder.diskCacheSize(52428800);
        // LIFO loads the most recently requested images first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());
        // The flag means FirstStartRunnable is queued only by the first initial call in a process,
        // even if initial runs again.
        if (!initStarted.get()) {
            initStarted.set(true);
            executor.execute(new FirstStartRunnable(activity));
        }
    }

    /**
     * 1:Adbuy是否开放
     */
    public static boolean isAdBuyEnabled() {
        return AdsManager.isAdBuyEnabled();
    }

    /**
     * 1:Admob是否开放
     */
    public static boolean isAdmobEnabled() {
        return AdsManager.isEnabled("ADMOB");
    }

    /**
     * 1:是否应用连接
     */
    public static boolean isAppConnected() {
        // Returns false when there is no connection, no controller, or the controller throws.
        boolean result = false;
        if (activeConnect == null) {
            logger.warn("connectOp is null");

        } else {
            try {
                ConnectController connectController = activeConnect.getController();
                if (connectController == null) {
                    logger.warn("ConnectController is null");
                } else {
                    result = connectController.isConnected();
                }
            } catch (Throwable err) {
                logger.warn("Exception", err);
            }
        }
        return result;
    }

    /**
     * 1:是否链接主机
     */
    public static boolean isConnectHost() {
        // Returns false on the same cases as isAppConnected; otherwise it reports whether this
        // side hosts the connection.
        boolean result = false;
        if (activeConnect != null) {
            try {
                ConnectController connectController = activeConnect.getController();
                if (connectController != null) {
                    result = connectController.isHost();
                }
            } catch (Throwable err) {
                logger.warn("Exception", err);
            }
        }
        return result;
    }

    /**
     * 1:是否调试
     */
    public static boolean isDebugable() {
        return debugable;
    }

    /**
     * 1:是否有admob广告
     */
    public static boolean isHadAdmobBanner(String unitid) {
        // True only for unit ids passed to addAdmobBanner in this process.
        return admobBanners.get(unitid) != null;
    }

    /**
     * 1:插屏广告是否开放
     */
    public static boolean isInterstitialEnabled() {
        return AdsManager.isInterstitialEnabled();
    }

    /**
     * 1:更多app是否开
     */
    public static boolean isMoreAppEnabled() {
        return AdsManager.isMoreAppEnabled();
    }

    /**
     * 1:获取服务应用信息
     */
    protected static ServerAppInfo getServerAppInfo() {
        // Unlike getProductMap, this blocks: when info is missing it runs serverAppLoadRunnable on
        // the calling thread, then returns serverAppInfo as that run left it.
        ServerAppInfo info;
        logger.info("serverAppinfo 1:{}", AppUtils.serverAppInfo);
        if (AppUtils.serverAppInfo != null) {
            info = AppUtils.serverAppInfo;
        } else {
            serverAppLoadRunnable.run();
            logger.info("serverAppinfo 2:{}", AppUtils.serverAppInfo);
            info = AppUtils.serverAppInfo;
        }
        return info;
    }

    /**
     * 1:获取登录回调
     */
    protected static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * 1:重置登录标记
     */
    protected static void resetLoginFlag() {
        // Clears the flag that startLogin sets; isLoginInProgress reads it.
        AppUtils.loginInProgress = false;
    }

    /**
     * 1:获取配置时间
     */
    public static String loadAppConfigTime() {
        // Returns "[EMPTY]" when no time was saved, but null while there is no context.
        return AppUtils.getPref("APP_CONFIG_TIME", "[EMPTY]");
    }

    /**
     * 1:获取facebook名称
     */
    public static void loadConnectSocialFacebookName(final ArgCallback<String> nameCallback) {
        logger.info("facebook load my data");
        // Reply JSON holds code 0, funName, an empty error, id and name. A field that fails to
        // read stays null, and addProperty stores it as JSON null.
        GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    logger.info("facebook load my data ret:{}", object.toString());
                    String id = null, name = null;
                    try {
                        id = object.getString("id");
                    } catch (JSONException ex) {
                        logger.warn("Exception", ex);
                    }
                    try {
                        name = object.getString("name");
                    } catch (JSONException ex) {
                        logger.warn("Exception", ex);
                    }
                    JsonObject js = new JsonObject();
                    js.addProperty("code", Integer.valueOf(0));
                    js.addProperty("funName", "loadConnectSocialFacebookName");
                    js.addProperty("error", "");
                    js.addProperty("id", id);
                    js.addProperty("name", name);
                    nameCallback.callback(js.toString());
                } else {
                    nameCallback.callback(null);
                }
            }
        };
        AccessToken aToken = AccessToken.getCurrentAccessToken();
        if (aToken != null && !aToken.isExpired()) {
            logger.info("facebook start to load me");
            GraphRequest meRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), callback);
            meRequest.executeAsync();
        } else {
            logger.warn("facebook token error");
            // Without a valid token the callback runs synchronously with null, so nameCallback
            // receives null on the caller's thread.
            callback.onCompleted(null, null);
        }
    }

    /**
     * 1:读取好友数据
     */
    public static String loadFriendDataByType(int sourceId) {
        // The key is FRIEND_STATUS_<unid>_<sourceId>; with no unid, the key contains the text
        // "null".
        return getPref("FRIEND_STATUS_" + AppUtils.getUnid() + "_" + sourceId, null);
    }

    /**
     * 1:加载商品
     */
    public static String loadProductJson() {
        // Server products come first with "US$" prefixed to the price, so 0.99 becomes US$0.99.
        // ProductItems from setProducts then overwrite entries with the same id, using their own
        // price strings, and the TreeMap sorts the output by productId.
        Map<String, JsonObject> jsonData = new TreeMap<String, JsonObject>();
        if (serverAppInfo != null) {
            for (ProductInfo pitem : serverAppInfo.products.values()) {
                ProductJson pjs = new ProductJson();
                pjs.productId = pitem.productId;
                pjs.price = "US$" + pitem.price;
                pjs.title = pitem.title;
                jsonData.put(pitem.productId, pjs.toJson());
            }
        }

        for (ProductItem pitem : productMap.values()) {
            ProductJson pjs = new ProductJson();
            pjs.productId = pitem.productId;
            pjs.price = pitem.price;
            pjs.title = pitem.title;
            jsonData.put(pitem.productId, pjs.toJson());
        }
        JsonArray ja = new JsonArray();
        for (JsonObject jo : jsonData.values()) {
            ja.add(jo);
        }
        logger.warn("make google json:{} {}", jsonData.values(), new Gson().toJson(ja));
        return new Gson().toJson(ja);
    }

    /**
     * 1:上传数据
     */
    public static void logEvent(String eventType, String eventTime, ArgCallback<String> callback) {
        // Uses the guest uid as the postfix; logEventByUnid uses the unid instead.
        logEvent(getGuestUid(), eventType, eventTime, callback);
    }

    /**
     * 1:上传数据
     */
    public static void logEvent(String postFix, String eventType, String eventTime, ArgCallback<String> callback) {
        // The upload runs on the executor, and LogEventRunnable delivers the reply to the
        // callback.
        executor.execute(new LogEventRunnable(postFix, callback, eventType, eventTime));
    }

    /**
     * 1:通过unid上传数据
     */
    public static void logEventByUnid(String eventType, String eventTime, ArgCallback<String> callback) {
        logEvent(getUnid(), eventType, eventTime, callback);
    }

    /**
     * 1:登录检测
     */
    protected static boolean isLoginInProgress() {
        return loginInProgress;
    }

    /**
     * 1:获取谷歌服务
     */
    protected static GoogleCalls getGoogleCalls() {
        return googleCalls;
    }

    /**
     * 1:获取线程池
     */
    protected static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    /**
     * 1:执行回传结果
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards to Google, Facebook and Google pay, then to every AdApp in level order. An
        // AdApp that throws is logged and does not stop the rest.
        logger.warn("onActivityResult:{} {} {}", requestCode, resultCode, data);
        if (googleCalls != null) {
            googleCalls.onActivityResult(requestCode, resultCode, data);
        }
        if (facebookCalls != null) {
            facebookCalls.onActivityResult(requestCode, resultCode, data);
        }
        logger.warn("googlePayCalls retinto");
        if (googlePayCalls != null) {
            logger.warn("googlePayCalls retinto:{}", googlePayCalls);
            googlePayCalls.onActivityResult(requestCode, resultCode, data);
        }
        for (Map.Entry<Integer, AdApp> entry : adApps.entrySet()) {
            logger.info("AcrMap:{}", entry.getKey());
            try {
                entry.getValue().onActivityResult(activity, requestCode, resultCode, data);
            } catch (Throwable ex) {
                logger.warn("AcrError:" + entry.getKey(), ex);
            }
        }
    }

    /**
     * 1:创建页面
     */
    public static void onCreate(Activity activity) {
        // Saves an incoming App Link target under fendedex_applinks_cb directly through the
        // activity's preferences, so it works even before AppUtils.context is set.
        try {
            Uri applinkUri = AppLinks.getTargetUrl(activity.getIntent());
            if (applinkUri != null) {
                logger.info("start by applink:{}", applinkUri);

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("fendedex_applinks_cb", applinkUri.toString());
                editor.commit();
            }
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        logger.info("fendedex sdk version:{}", AppUtils.VERSION);
        if (hasChartboostConfig(activity)) {
            try {
                Chartboost.setDelegate(chartboostDelegate);
                Chartboost.onCreate(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        // Google pay is chosen when its type is enabled, and Amazon is tried only otherwise.
        // isPayTypeEnabled needs payTypes from initial, and Google pay also needs
        // googleServiceAvailable from checkGooglePlayServices.
        if (isPayTypeEnabled(R.string.pay_type_google)) {
            logger.warn("googleinit  pay start");
            try {
                if (googleServiceAvailable) {
                    googlePayCalls = new GooglePayCalls(activity);
                } else {
                    logger.warn("googleinit  pay fail 1");
                }
            } catch (Exception ex) {
                logger.warn("Exception", ex);
                logger.warn("googleinit  pay fail 2");
            }
        } else if (isPayTypeEnabled(R.string.pay_type_amazon)) {
            logger.warn("amazoninit  pay start");
            try {
                amazonPayCalls = new AmazonPayCalls(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        } else {
            logger.warn("not config pay method googleinit ,amazoninit....");
        }
        // Catches Error rather than Exception, so a class-loading failure in the Facebook SDK
        // leaves facebookCalls null instead of crashing.
        try {
            FacebookSdk.sdkInitialize(activity.getApplicationContext());
            facebookCalls = new FacebookCalls(activity.getApplicationContext());
        } catch (Error ex) {
            logger.warn("Exception", ex);
        }
    }

    /**
     * 1:销毁页面
     */
    public static void onDestroy(Activity activity) {
        // Chartboost calls are made only after onStart has set chartboostStarted.
        if (chartboostStarted && hasChartboostConfig(activity)) {
            try {
                Chartboost.onDestroy(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
    }

    /**
     * 1:返回键事件
     */
    public static boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        boolean result = false;
        // Consumes the back key and returns true only when a callback is registered; otherwise the
        // Activity handles the key.
        if (backDownCallback != null && keyCode == KeyEvent.KEYCODE_BACK) {
            backDownCallback.callback();
            result = true;
        }
        return result;
    }

    /**
     * 1:停留事件
     */
    public static void onPause(Activity activity) {
        // Chartboost is paused only after it has started, then Facebook app events are
        // deactivated, then each AdApp is paused in level order.
        if (chartboostStarted && hasChartboostConfig(activity)) {
            try {
                Chartboost.onPause(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        try {
            AppEventsLogger.deactivateApp(activity);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        for (AdApp adapp : adApps.values()) {
            try {
                adapp.onPause(activity);
            } catch (Exception ex) {
                logger.warn("AdApp is not config...");
            }
        }
    }


    /**
     * 1:停留事件通知
     */
    public static void onResume(Activity activity) {
        // The signature is checked again on every resume, which may end the process.
        checkSignOnResume(activity);
        try {
            // Retries Google setup while it is still unavailable and Google pay is enabled,
            // creating both the games and pay clients once the check succeeds.
            if (!googleServiceAvailable && isPayTypeEnabled(R.string.pay_type_google)) {
                checkGooglePlayServices(activity);
                if (googleServiceAvailable) {
                    googleCalls = new GoogleCalls(activity);
                    googlePayCalls = new GooglePayCalls(activity);
                }
            }
        } catch (Throwable t) {
            logger.warn("Throwable", t);
        }

        try {
            AppEventsLogger.activateApp(activity);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
        }
        if (chartboostStarted && hasChartboostConfig(activity)) {
            try {
                Chartboost.onResume(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        // Amazon pay is resumed only when a client exists, and any exception is logged.
        if (amazonPayCalls != null) {
            try {
                AmazonPayCalls.resume();
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        // Each AdApp's onResume is timed and logged; a Throwable from one does not stop the
        // others.
        for (AdApp adapp : adApps.values()) {
            long startTime = System.currentTimeMillis();
            logger.info("init ref start:{} ", adapp);
            try {
                adapp.onResume(activity);
            } catch (Throwable ex) {
                logger.warn("AdApp is not config...", ex);
            }
            logger.info("init ref end:{} time:{}", adapp, (System.currentTimeMillis() - startTime));
        }
    }

    /**
     * 1:启动事件
     */
    public static void onStart(Activity activity) {
        // chartboostStarted becomes true only after Chartboost.onStart succeeds, and the other
        // lifecycle forwarders check it.
        if (hasChartboostConfig(activity)) {
            try {
                Chartboost.onStart(activity);
                chartboostStarted = true;
            } catch (Throwable ex) {
                logger.warn("Exception", ex);
            }
        }
        for (AdApp adapp : adApps.values()) {
            try {
                adapp.onStart(activity);
            } catch (Throwable ex) {
                logger.warn("AdApp is not config...");
            }
        }
    }

    /**
     * 1:停止事件
     */
    public static void onStop(Activity activity) {
        // Google stops first, then Chartboost, then the AdApps in level order.
        if (googleCalls != null) {
            googleCalls.onStop();
        }
        if (chartboostStarted && hasChartboostConfig(activity)) {
            try {
                Chartboost.onStop(activity);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
        }
        for (AdApp adapp : adApps.values()) {
            try {
                adapp.onStop(activity);
            } catch (Exception ex) {
                logger.warn("AdApp is not config...");
            }
        }
    }

    /**
     * 1:通过设备号和ANDROID_ID来获取用户id
     */
    protected static String getGuestUid() {
        // Computed once and cached under GUEST_TAG_FLAG: the device id followed by ANDROID_ID, for
        // example "123" and "abc" give "123abc". A part that throws or is null is skipped, and a
        // random UUID is used when both are missing.
        String guestUid = AppUtils.getPref("GUEST_TAG_FLAG", null);
        if (guestUid == null) {
            String devId = null;
            String androidId = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                devId = tm.getDeviceId();
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ex) {
                logger.warn("Exception", ex);
            }
            StringBuffer sb = new StringBuffer();
            if (devId != null) sb.append(devId);
            if (androidId != null) sb.append(androidId);

            if (sb.length() == 0) {
                sb.append(UUID.randomUUID());
            }
            guestUid = sb.toString();
            AppUtils.savePref("GUEST_TAG_FLAG", guestUid);
        }
        return guestUid;
    }

    /**
     * 1:线程池执行上传
     */
    public static void putLBoard(String boardId, int labelType) {
        // Runs UploadLBoard on the executor; initial queues one with a null board id and label 0.
        executor.execute(new UploadLBoard(boardId, labelType));
    }

    /**
     * 1:回调
     */
    protected static RecDownloadCallback getRecDownloadCallback() {
        return recDownloadCallback;
    }

    /**
     * 1:查询好友排行榜
     */
    public static void queryForLBoardFriends(String boardId, int labelType, int itemCount, QueryLBoardInf queryCallback) {
        // Collects friend ids from the cached FRIEND_STATUS_<unid>_<source> arrays for Google and
        // Facebook, where each element is an object with an "id" string. Sources with no cached
        // data are left out of the map.
        Map<Integer, List<String>> friendData = new TreeMap<Integer, List<String>>();
        Gson gson = new Gson();
        int[] fsources = {FriendSource.GOOGLE.getValue(), FriendSource.FACEBOOK.getValue()};
        for (int fsource : fsources) {
            String fkey = "FRIEND_STATUS_" + AppUtils.getUnid() + "_" + fsource;
            String fsdata = AppUtils.getPref(fkey, null);
            if (fsdata != null) {
                JsonArray ja = gson.fromJson(fsdata, JsonArray.class);
                List<String> fids = new ArrayList<String>();
                for (JsonElement je : ja) {
                    fids.add(je.getAsJsonObject().getAsJsonPrimitive("id").getAsString());
                }
                friendData.put(Integer.valueOf(fsource), fids);
            }
        }
        // Fetch type 3 selects the friends query; the friend map goes along with it.
        queryLBoard(boardId, labelType, 3, itemCount, friendData, queryCallback);
    }

    /**
     * 1:查询面板数据
     */
    public static void queryForLBoardFriends(String boardId, int labelType, QueryLBoardInf queryCallback) {
        // An itemCount of 0 is passed on unchanged; queryLBoard treats it like any other count.
        queryForLBoardFriends(boardId, labelType, 0, queryCallback);
    }

    /**
     * 查询面板位置
     */
    public static void queryForLBoardLocation(String boardId, int labelType, int itemCount, QueryLBoardInf queryCallback) {
        // Fetch type 2 with no friend data selects the location query.
        queryLBoard(boardId, labelType, 2, itemCount, null, queryCallback);
    }

    public static void queryForLBoardLocation(String boardId, int labelType, QueryLBoardInf queryCallback) {
        queryForLBoardLocation(boardId, labelType, 0, queryCallback);
    }

    /**
     * 1:查询面板世界取值
     */
    public static void queryForLBoardWorld(String boardId, int labelType, int itemCount, QueryLBoardInf queryCallback) {
        // Fetch type 1 with no friend data selects the world query.
        queryLBoard(boardId, labelType, 1, itemCount, null, queryCallback);
    }

    public static void queryForLBoardWorld(String boardId, int labelType, QueryLBoardInf queryCallback) {
        queryForLBoardWorld(boardId, labelType, 0, queryCallback);
    }

    /**
     * 1:查询最后一个事件
     */
    public static void queryLastEvent(String eventType, ArgCallback<String> callback) {
        // Defaults to the guest uid as the postfix; queryLastEventByUnid uses the unid instead.
        queryLastEvent(getGuestUid(), eventType, callback);
    }

    /**
     * 1:查询最近一个事件
     */
    public static void queryLastEvent(String postFix, String eventType, ArgCallback<String> callback) {
        executor.execute(new QueryLastEventRunnable(postFix, callback, eventType));
    }

    /**
     * 1:通过unid查找最新事件
     */
    public static void queryLastEventByUnid(String eventType, ArgCallback<String> callback) {
        queryLastEvent(getUnid(), eventType, callback);
    }

    /**
     * 1:查询点赞状态
     */
    public static void queryLikeStatus(Activity activity, final String objId, final ArgCallback<FbLikedStatus> callback) {
        // Each query uses a fresh FacebookCalls bound to the activity, not the shared
        // facebookCalls field.
        final FacebookCalls facebookCalls = new FacebookCalls(activity);
        facebookCalls.queryObjectId(objId, new LikeStatusCallback(callback, facebookCalls));
    }

    /**
     * 1:查询时间
     */
    public static void queryTime(ArgCallback<Long> callback) {
        executor.execute(new TimeQueryRunnable(callback));
    }

    /**
     * 1:获取成就数据
     */
    protected static JsonArray getAchievementArray() {
        // Returns a new empty array when nothing has been saved, so callers can always iterate or
        // add.
        String achvString = AppUtils.getPref("key_achievement", null);
        JsonArray ja = new JsonArray();
        return achvString != null ? new Gson().fromJson(achvString, JsonArray.class) : ja;
    }

    /**
     * 1:数据更新
     */
    public static void reloadStore(Activity activity, final ResultCallback<String> result) {
        loadStore(activity, false, result);
    }

    /**
     * 1:是否debug
     */
    public static void setDebugable(boolean debugged) {
        // Debug mode logs at VERBOSE level; otherwise only WARN and above are logged.
        debugable = debugged;
        if (debugged) {
            AndroidLogger.setLogLevel(Log.VERBOSE);
        } else {
            AndroidLogger.setLogLevel(Log.WARN);
        }
    }

    /**
     * 1:设置谷歌账号是否可用
     */
    public static void setGoogleAccountEnabled(boolean enabled) {
        // Stored as text and read back by isGoogleAccountEnabled with a case-insensitive "true"
        // test.
        savePref("GOOGLE_ACCOUNT_ENABLED", String.valueOf(enabled));
    }

    /**
     * 1:设置横屏
     */
    public static void setLandscape(boolean isLandscape) {
        // Once set, this overrides the fendedex_landscape resource for the rest of the process.
        landscape = Boolean.valueOf(isLandscape);
    }

    /**
     * 1:设置签名检测
     */
    public static void setSignCodeCheckEnabled(boolean enable) {
        signCodeCheckEnabled = Boolean.valueOf(enable);
        logger.info("set apkSignCheck:{}", signCodeCheckEnabled);
    }

    /**
     * 1:显示广告
     */
    public static void showAdmobBanner(String unitid) {
        if (isHadAdmobBanner(unitid)) {
            admobBanners.get(unitid).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 1:排行榜视图展示
     */
    public static void showGoogleScoreView(final String boardId, final VoidCallback callback) {
        // Runs after Google connects using currentActivity; nothing happens when googleCalls is
        // null.
        runWhenGoogleConnected(currentActivity, new ScoreViewRunnable(boardId, callback));
    }

    /**
     * 广告开始内购
     */
    public static boolean startAdBuy() {
        return AdsManager.startAdBuy();
    }

    /**
     * 1:admob广告开始
     */
    public static boolean startAdmob() {
        return AdsManager.start("ADMOB");
    }

    /**
     * 1:蓝牙链接开始
     */
    public static void startBluethoothConnect(Activity activity, ClientConnCallback callback) {
        // activeConnect is set before start, so it stays set even if start throws; the callback
        // then gets false.
        try {
            activeConnect = bluetoothConnect;
            activeConnect.start(activity, callback);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
            callback.connectCallback(false);
        }
    }

    /**
     * 1:链接开始
     */
    public static void startGoogleRtConnect(final Activity activity, final ClientConnCallback callback) {
        logger.info("startGoogleRtConnect");
        // startResult is shared with ConnectCancelRunnable. It is set to false before the dialog
        // is cancelled when googleCalls is missing, and stays true when the dialog closes because
        // the connection goes ahead.
        final AtomicBoolean startResult = new AtomicBoolean(true);
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading_status));
        progressDialog.setCanceledOnTouchOutside(false);
        // The Handler binds the cancel message to the calling thread's Looper, so this method must
        // run on a thread with a Looper, such as the UI thread.
        Message msg = Message.obtain(new Handler(), new ConnectCancelRunnable(startResult, callback));
        progressDialog.setCancelMessage(msg);
        progressDialog.show();
        if (googleCalls == null) {
            logger.info("googleCalls is null");
            startResult.set(false);
            progressDialog.cancel();
        } else {
            if (googleCalls.getApiClient().isConnected()) {
                logger.warn("login success and start");
                progressDialog.cancel();
                activeConnect = googleRtConnect;
                activeConnect.startWithApiClient(activity, callback, googleCalls.getApiClient());
            } else {
                logger.info("start googleCall");
                googleCalls.connect(activity, new RtConnectLoginCallback(startResult, progressDialog, activity, callback), null);
            }
        }
    }

    /**
     * 1:插屏广告
     */
    public static boolean startInterstitial() {
        return AdsManager.startInterstitial();
    }

    /**
     * 1:开始登陆
     */
    public static synchronized void startLogin(Activity activity, LoginCallback callback) {
        // Marks a login as in progress until resetLoginFlag runs, then hands the login UI over to
        // FendeDexActivity.
        AppUtils.loginInProgress = true;
        AppUtils.loginCallback = callback;
        if (debugable) {
            initLang(activity);
            Toast.makeText(activity, R.string.debug_login, Toast.LENGTH_LONG).show();
        }
        Intent intent = new Intent(activity, FendeDexActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 1:更多APP
     */
    public static boolean startMoreApp() {
        return AdsManager.startMoreApp();
    }

    /**
     * 1:显示更多应用
     */
    public static void startMyMoreApp(Activity activity) {
        // The dialog is shown only when a more-apps list has been cached under MORE_APPS_SAVE.
        if (StringUtil.isNotEmpty(getPref("MORE_APPS_SAVE", null))) {
            final MoreAppDialog dialog = new MoreAppDialog(activity);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * 1:链接开始
     */
    public static void startNearbyConnect(Activity activity, ClientConnCallback callback) {
        logger.info("startNearbyConnect..........");
        try {
            activeConnect = nearbyConnect;
            activeConnect.start(activity, callback);
        } catch (Exception ex) {
            logger.warn("Exception", ex);
            callback.connectCallback(false);
        }
    }

    /**
     * 1:支付
     */
    public static void startPay(Activity activity, String productId, String payload) {
        startPayInternal(activity, productId, payload);
    }

    /**
     * 1:开始下载
     */
    public static void startResDownload(Activity activity, RecDownloadCallback callback) {
        // The user cannot dismiss the dialog. Both ResDownloadRunnable and a 10000 ms (10 second)
        // timer posted on the calling thread may close it, whichever comes first, and context must
        // already be set.
        final ProgressDialog progressDialog = new LoadingDialog(activity);
        recDownloadCallback = callback;
        progressDialog.setMessage(context.getResources().getText(R.string.loading_status));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        logger.info("serverAppinfo start to load");
        final Handler handler = new Handler();
        executor.execute(new ResDownloadRunnable(handler, progressDialog, callback, activity));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
            }
        }, 10000);
    }

    /**
     * 1:上交google分数
     */
    public static void submitGoogleScore(Activity activity, final String boardId, final long score) {
        // Submits without a score tag.
        runWhenGoogleConnected(activity, new Runnable() {
            @Override
            public void run() {
                if (googleCalls != null) {
                    googleCalls.submitScore(boardId, score, (String) null);
                }
            }
        });
    }

    /**
     * 1:提交google分数
     */
    public static void submitGoogleScore(Activity activity, final String boardId, final long score, final String scoreTag) {
        runWhenGoogleConnected(activity, new Runnable() {
            @Override
            public void run() {
                if (googleCalls != null) {
                    googleCalls.submitScore(boardId, score, scoreTag);
                }
            }
        });
    }

    /**
     * 1:立即提交google分数
     */
    public static void submitGoogleScoreImmediate(Activity activity, final String boardId, final long score,
                                                  final ArgCallback<Leaderboards.SubmitScoreResult> callback) {
        // Immediate submission passes the result to the callback, which is never called when
        // googleCalls is null.
        runWhenGoogleConnected(activity, new Runnable() {
            @Override
            public void run() {
                if (googleCalls != null) {
                    googleCalls.submitScoreImmediate(boardId, score, null, callback);
                }
            }
        });

    }

    /**
     * 1:立即提交google分数
     */
    public static void submitGoogleScoreImmediate(Activity activity, final String boardId, final long score, final String scoreTag,
                                                  final ArgCallback<Leaderboards.SubmitScoreResult> callback) {
        runWhenGoogleConnected(activity, new Runnable() {
            @Override
            public void run() {
                if (googleCalls != null) {
                    googleCalls.submitScoreImmediate(boardId, score, scoreTag, callback);
                }
            }
        });

    }

    /**
     * 1:保存语言
     */
    public static void updateLang(Locale lang) {
        // A null locale does nothing, because savePref ignores null values; it does not clear
        // APP_LANG.
        if (lang == null) {
            AppUtils.savePref("APP_LANG", null);
        } else {
            logger.debug("langsetting save:{}", lang.toString());
            AppUtils.savePref("APP_LANG", lang.toString());
        }
    }

    public static void uploadStore(Activity activity, String[] keys, ArgCallback<Boolean> callback) {
        // Defaults to the non-silent mode, which shows a blocking progress dialog.
        uploadStore(activity, keys, callback, false);
    }

    /**
     * 1:上传文件
     */
    public static void uploadStore(Activity activity, String[] keys, ArgCallback<Boolean> callback, boolean silent) {
        // Silent mode never shows the dialog but still hands it to UploadRunnable.
        // collectPrefsData runs on the calling thread before the upload is queued.
        final ProgressDialog progressDialog = new LoadingDialog(activity);
        if (!silent) {
            progressDialog.setMessage(activity.getString(R.string.http_status_none));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        String saveData = collectPrefsData(keys);
        executor.execute(new UploadRunnable(saveData, silent, activity, callback, progressDialog));
    }

    /**
     * cdkey 激活
     */
    public static synchronized void useCdkey(String cdkey, CdkeyCallback callback) {
        // An empty or null key fails at once on the caller's thread with the CODE_FAIL message;
        // otherwise CdKeyRunnable handles it on the executor.
        if (!StringUtil.isNotEmpty(cdkey)) {
            callback.cdkeyCallback(false, null, context.getResources().getString(R.string.CODE_FAIL));
            return;
        }
        executor.execute(new CdKeyRunnable(cdkey, callback));
    }

    /**
     * 1:写入连接数据
     */
    public static synchronized void writeDataToConnect(byte[] msgBody) {
        // The method is synchronized, so writes from several threads reach the controller one at a
        // time. A missing connection or controller skips the write, and errors are logged.
        if (activeConnect == null) {
            logger.info("not connect");
        } else {
            try {
                ConnectController connectController = activeConnect.getController();
                if (connectController != null) {
                    connectController.write(msgBody);
                }
            } catch (Throwable err) {
                logger.error("Exception", err);
            }
        }
    }

    /**
     * 1:谷歌登录处理者（GoogleLoginCallback）
     */
    static class GoogleLoginHandler {
        Activity activity;
    }

}
