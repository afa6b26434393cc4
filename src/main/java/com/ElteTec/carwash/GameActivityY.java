/*
 * Hosts the whole game in one full-screen activity. onCreate builds the shared services
 * (analytics, sounds, bitmap cache, scene manager) and publishes itself through the static
 * instance so the static getters and other classes can reach them. It also starts ads unless the
 * "noads" preference is set. Billing then connects, loads the "remove_ads" product and checks
 * owned purchases: a found or new purchase runs removeAds and stores "noads", while a failed
 * connection or no purchases falls back to loadAds. Five one-shot timers log session-length
 * events, and the pause and resume callbacks pause the music and notify IronSource.
 */
package com.ElteTec.carwash;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.crossp.client.Crossp;
import com.crossp.client.OnInitializationCompletedListener;
import com.crossp.client.OnInitializationFailedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.tenjin.android.TenjinSDK;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.ads.AdManager;
import app.menu.MenuScene;
import app.scene.GameSceneManager;
import billing.AckListener;
import billing.AckParams;
import billing.ConnectionListener;
import billing.ProductDetailsListener;
import billing.PurchaseQuery;
import billing.PurchaseUpdateListener;
import billing.PurchasesListener;
import carwash.engine.Dimens;
import carwash.engine.SoundBank;
import game.BitmapCache;
import game.GameContext;
import model.FixedList;
import state.GameState;

public class GameActivityY extends Activity implements PurchaseUpdateListener {
    /**
     * Set in onCreate; the static getters below dereference it, so they work only after onCreate
     * has run.
     */
    public static GameActivityY instance;
    
    public BitmapCache bitmapCache;
    public GameSceneManager sceneManager;
    public Random random;
    public Handler handler;
    public FrameLayout mainFrame;
    
    /**
     * Written on the UI thread in onPause and onResume; volatile so that reads from other threads
     * see the latest value.
     */
    public static volatile boolean resumed;
    private FirebaseAnalytics analytics;

    /**
     * One single-shot timer for each reported session length; each Timer owns its own background
     * thread until it is cancelled.
     */
    private Timer timer5;
    private Timer timer10;
    private Timer timer15;
    private Timer timer20;
    private Timer timer30;

    private final String billingTag = "BILLING";
    private BillingClient billingClient = null;
    /**
     * Null until the billing connection and the product query both succeed; findProduct and
     * purchaseRemoveAds treat null as not loaded yet.
     */
    private List<ProductDetails> productDetails = null;
    public Bundle extras = new Bundle();

    /**
     * Schedules the 5, 10, 15, 20 and 30 minute session events with delays in milliseconds, e.g.
     * 300000 ms = 5 × 60 × 1000. Cancelling first means a second call replaces the old timers
     * instead of adding duplicate events.
     */
    private void startTimers() {
        cancelTimers();

        timer5 = new Timer();
        timer5.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    // The task runs on the timer thread, so the analytics call is posted to the UI
                    // thread.
                    runOnUiThread(() -> trackSessionDuration(5));
                } catch (Exception unused) {
                    Log.e("Exception", "Timer exception.");
                }
            }
        }, 300000);

        timer10 = new Timer();
        timer10.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> trackSessionDuration(10));
                } catch (Exception unused) {
                    Log.e("Exception", "Timer exception.");
                }
            }
        }, 600000);

        timer15 = new Timer();
        timer15.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> trackSessionDuration(15));
                } catch (Exception unused) {
                    Log.e("Exception", "Timer exception.");
                }
            }
        }, 900000);

        timer20 = new Timer();
        timer20.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> trackSessionDuration(20));
                } catch (Exception unused) {
                    Log.e("Exception", "Timer exception.");
                }
            }
        }, 1200000);

        timer30 = new Timer();
        timer30.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> trackSessionDuration(30));
                } catch (Exception unused) {
                    Log.e("Exception", "Timer exception.");
                }
            }
        }, 1800000);
    }

    /**
     * Stops each timer thread and nulls its field; fields that are already null are skipped, so a
     * call before startTimers or a repeated call does nothing extra.
     */
    private void cancelTimers() {
        if (timer5 != null) {
            timer5.cancel();
            timer5 = null;
        }
        if (timer10 != null) {
            timer10.cancel();
            timer10 = null;
        }
        if (timer15 != null) {
            timer15.cancel();
            timer15 = null;
        }
        if (timer20 != null) {
            timer20.cancel();
            timer20 = null;
        }
        if (timer30 != null) {
            timer30.cancel();
            timer30 = null;
        }
    }

    /**
     * Sends the standard Firebase SELECT_CONTENT event with the three strings as its parameters;
     * logPaintedCar and logWashedCar feed it fixed content types.
     */
    private void logSelectContent(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString("item_id", itemId);
        bundle.putString("item_name", itemName);
        bundle.putString("content_type", contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static BitmapCache getBitmapLoader() {
        return instance.bitmapCache;
    }

    public static FrameLayout getGameLayout() {
        return instance.mainFrame;
    }

    public static GameSceneManager getSceneManager() {
        return instance.sceneManager;
    }

    /**
     * Linear search by product id over the loaded details; it returns null both when nothing is
     * loaded and when the id is not in the list.
     */
    private ProductDetails findProduct(String productId) {
        if (productDetails == null) {
            return null;
        }

        for (int index = 0; index < productDetails.size(); index++) {
            if (productDetails.get(index).getProductId().equals(productId)) {
                return productDetails.get(index);
            }
        }

        return null;
    }

    /**
     * The Tenjin instance is fetched on every call rather than kept in a field.
     */
    public TenjinSDK tenjin() {
        return TenjinSDK.getInstance(this, "YOUR_TENJIN_API_KEY");
    }

    public void loadAds() {
        AdManager.getInstance().init(this);
    }

    /**
     * Reads the "machines_<i>" flag from the "default" preferences; an index never written reads
     * as false, e.g. hasMachine(25) is false because unlockMachines only writes 0 to 20.
     */
    public boolean hasMachine(int i) {
        return getSharedPreferences("default", MODE_PRIVATE).getBoolean("machines_" + i, false);
    }

    /**
     * Does nothing until initBilling has stored the product details; after that it opens the Play
     * purchase flow for the single "remove_ads" product, and the outcome arrives through
     * onPurchaseUpdate.
     */
    public void purchaseRemoveAds() {
        if (billingClient != null && productDetails != null) {
            BillingFlowParams.ProductDetailsParams removeAds = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(findProduct("remove_ads")).build();
            FixedList list = FixedList.of(new BillingFlowParams.ProductDetailsParams[]{removeAds});
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(list).build();
            billingClient.launchBillingFlow(this, flowParams);
        }
    }

    /**
     * Reports a quantity of one at the given unit price, together with the raw purchase JSON and
     * its signature.
     */
    public void trackPurchase(String productName, double unitPrice, String currencyCode, String purchaseData, String signature) {
        tenjin().transaction(productName, currencyCode, 1, unitPrice, purchaseData, signature);
    }

    public void openMenu() {
        stopAds();
        getSceneManager().switchScene(GameSceneManager.SceneType.MENU, null);
    }

    /**
     * Resets the shared progress to 0 and hides any ad, then switches scenes through GameContext's
     * stage rather than getSceneManager().
     */
    public void openChooseVehicle() {
        GameState.progress = 0;
        stopAds();
        GameContext.getStage().switchScene(GameSceneManager.SceneType.CHOOSE_VEHICLE, null);
    }

    /**
     * Sets "machines_0" through "machines_20" (21 keys) in one editor; apply updates the in-memory
     * preferences at once and writes to disk asynchronously, so hasMachine sees the new values
     * immediately.
     */
    public void unlockMachines() {
        SharedPreferences.Editor editor = getSharedPreferences("default", MODE_PRIVATE).edit();

        for (int index = 0; index < 21; index++) {
            editor.putBoolean("machines_" + index, true);
        }

        editor.apply();
    }

    /**
     * Receives results of purchases started through launchBillingFlow. For each product of each
     * purchase that is "remove_ads" and PURCHASED, it removes ads on the UI thread and stores
     * "noads" so the next onCreate skips ad setup. A purchase is acknowledged and reported to
     * Tenjin only while it is unacknowledged, so a redelivered, already acknowledged purchase is
     * not reported again. The acknowledgement result is not examined.
     */
    @Override
    public void onPurchaseUpdate(BillingResult result, List<Purchase> list) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                for (String productId : purchase.getProducts()) {
                    if (productId.equals("remove_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // removeAds changes scene state and ads, hence the post to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                removeAds();
                            }
                        });
                        
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("default", MODE_PRIVATE).edit();
                        editor.putBoolean("noads", true);
                        editor.apply();

                        if (!purchase.isAcknowledged()) {
                            AckParams acknowledgePurchaseParams = AckParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AckListener() {
                                @Override
                                public void onAcknowledged(BillingResult ackResult) {
                                }
                            });
                            // The price in micros is divided by one million, e.g. 1990000 micros →
                            // 1.99 in the product's currency.
                            trackPurchase(productId, findProduct(productId).getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 1000000.0d, findProduct(productId).getOneTimePurchaseOfferDetails().getPriceCurrencyCode(), purchase.getOriginalJson(), purchase.getSignature());
                        }
                    }
                }
            }
        } else if (result.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
            int responseCode = result.getResponseCode();
        }
    }

    /**
     * Unlocks all machines. If the menu is showing, it switches to a fresh menu and hides the
     * no-ads entry on the scene that is current after the switch. A visible ad is destroyed, not
     * just hidden as in stopAds.
     */
    public void removeAds() {
        unlockMachines();
        
        if (sceneManager.getScene() instanceof MenuScene) {
            getSceneManager().switchScene(GameSceneManager.SceneType.MENU, null);
            ((MenuScene) sceneManager.getScene()).getMenuNoAds().setVisible(false);
        }
        
        if (AdManager.getInstance().isShowing()) {
            AdManager.getInstance().destroy();
        }
    }

    /**
     * The event name carries the minutes, e.g. 15 → "game_session_duration_15"; no parameters are
     * attached.
     */
    public void trackSessionDuration(int minutes) {
        analytics.logEvent("game_session_duration_" + minutes, null);
    }

    public void logLoadInterstitial() {
        analytics.logEvent("load_inter", null);
    }

    /**
     * This and the following select_content_* loggers each send a fixed event name with item_id as
     * the only parameter.
     */
    public void logContentFive(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_five", params);
    }

    public void logContentUnique15(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_15", params);
    }

    public void logContentUniqueFive(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_five", params);
    }

    public void logContentUniqueFour(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_four", params);
    }

    public void logContentUniqueOne(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_one", params);
    }

    public void logContentUnique10(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_10", params);
    }

    public void logContentUniqueThree(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_three", params);
    }

    public void logContentUnique20(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_20", params);
    }

    public void logContentUniqueTwo(String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        analytics.logEvent("select_content_unique_two", params);
    }

    /**
     * instance and GameContext.activity are assigned before the engine helpers and the scene
     * manager are created, and sceneManager exists before billing callbacks can reach removeAds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        analytics = FirebaseAnalytics.getInstance(this);
        tenjin().connect();
        instance = this;
        GameContext.activity = this;
        Dimens.readDisplayMetrics();
        SoundBank.loadSounds(this);
        random = new Random();
        // Created on the UI thread, so this handler posts to the main looper.
        handler = new Handler();
        mainFrame = findViewById(R.id.mainFrame);
        bitmapCache = new BitmapCache();
        sceneManager = new GameSceneManager(this);
        
        // A stored "noads" flag from an earlier purchase skips Crossp initialisation and loadAds
        // here; billing callbacks can still call loadAds later.
        if (!instance.getApplicationContext().getSharedPreferences("default", MODE_PRIVATE).getBoolean("noads", false)) {
            Crossp.getInstance().initialize(this, new OnInitializationCompletedListener() {
                @Override
                public void onInitializationCompleted() {
                }
            }, new OnInitializationFailedListener() {
                @Override
                public void onInitializationFailed(String message) {
                }
            });

            loadAds();
        }
        
        initBilling();
        // Runs on every launch regardless of purchases, so every hasMachine index from 0 to 20
        // reads true.
        unlockMachines();
        startTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimers();
    }

    /**
     * Consumes the back key by returning true, so back never closes the activity; other keys get
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses each track that is currently playing; the null checks cover sounds that were never
     * created.
     */
    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
        resumed = false;

        if (SoundBank.backgroundMusic != null && SoundBank.backgroundMusic.isPlaying()) {
            SoundBank.backgroundMusic.pause();
        }
        if (SoundBank.autoDryingMusic != null && SoundBank.autoDryingMusic.isPlaying()) {
            SoundBank.autoDryingMusic.pause();
        }
        if (SoundBank.autoWashMusic != null && SoundBank.autoWashMusic.isPlaying()) {
            SoundBank.autoWashMusic.pause();
        }
        if (SoundBank.brushWashMusic != null && SoundBank.brushWashMusic.isPlaying()) {
            SoundBank.brushWashMusic.pause();
        }
        if (SoundBank.wispWashMusic != null && SoundBank.wispWashMusic.isPlaying()) {
            SoundBank.wispWashMusic.pause();
        }
        if (SoundBank.brushPaintMusic != null && SoundBank.brushPaintMusic.isPlaying()) {
            SoundBank.brushPaintMusic.pause();
        }
        if (SoundBank.stickerPaintMusic != null && SoundBank.stickerPaintMusic.isPlaying()) {
            SoundBank.stickerPaintMusic.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IronSource.onResume(this);
        resumed = true;

        // Only the background music is restarted, and only when sound is enabled; the wash and
        // paint tracks paused in onPause stay paused.
        if (SoundBank.backgroundMusic != null && !SoundBank.backgroundMusic.isPlaying() && SoundBank.soundEnabled) {
            SoundBank.backgroundMusic.start();
        }
        
        tenjin().connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("ON_STOP", "ON_STOP");
    }

    /**
     * Builds the client with this activity as its purchase listener, then chains connect,
     * product-details query and owned-purchases query, moving to each step only on OK. Owned
     * purchases are handled like onPurchaseUpdate, except that the purchase must already be
     * acknowledged and is neither acknowledged nor reported here.
     */
    public void initBilling() {
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        
        billingClient.startConnection(new ConnectionListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryProductDetailsParams.Product removeAdsProduct = QueryProductDetailsParams.Product.newBuilder().setProductId("remove_ads").setProductType("inapp").build();
                    FixedList products = FixedList.of(new QueryProductDetailsParams.Product[]{removeAdsProduct});
                    QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                    
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsListener() {
                        @Override
                        public void onProductDetails(BillingResult detailsResult, List<ProductDetails> list) {
                            if (detailsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                productDetails = list;

                                billingClient.queryPurchasesAsync(PurchaseQuery.newBuilder().setProductType("inapp").build(), new PurchasesListener() {
                                    @Override
                                    public void onPurchases(BillingResult purchasesResult, List<Purchase> purchases) {
                                        // No owned in-app purchases means ads stay on, so they are
                                        // initialised.
                                        if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases.size() == 0) {
                                            loadAds();
                                        }
                                        
                                        for (Purchase purchase : purchases) {
                                            for (String productId : purchase.getProducts()) {
                                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                                    if (productId.equals("remove_ads") && purchase.isAcknowledged()) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                removeAds();
                                                            }
                                                        });

                                                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("default", MODE_PRIVATE).edit();
                                                        editor.putBoolean("noads", true);
                                                        editor.apply();
                                                    }
                                                } else {
                                                    // A purchase that is not PURCHASED, such as a
                                                    // pending one, also falls back to loadAds.
                                                    loadAds();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // Losing the billing service leaves ads enabled, so they are loaded.
            @Override
            public void onBillingServiceDisconnected() {
                loadAds();
            }
        });
    }

    public void logOpenCarMode() {
        analytics.logEvent("open_car_mode", null);
    }

    public void logOpenShipMode() {
        analytics.logEvent("open_ship_mode", null);
    }

    public void logPaintedCar(String itemId, String itemName) {
        logSelectContent(itemId, itemName, "painted_car");
    }

    public void logWashedCar(String itemId, String itemName) {
        logSelectContent(itemId, itemName, "washed_car");
    }

    /**
     * Hides a showing ad without destroying it, unlike removeAds.
     */
    public void stopAds() {
        if (AdManager.getInstance().isShowing()) {
            AdManager.getInstance().hide();
        }
    }
}
