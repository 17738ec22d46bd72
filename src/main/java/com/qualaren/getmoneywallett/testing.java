/*
 * Runs one earning task behind an ad screen. A stored network choice decides whether Google or
 * Facebook ads are loaded, and once the main banner loads it arms the task: a countdown for type
 * "1", an app-install check for type "2". Completion is reported through submitTask, either when
 * the countdown ends or in onResume, which compares the current launcher-app count with the count
 * saved in onCreate. Ad clicks trigger fetchClickPermission, which stores the server's click flag
 * and closes the screen when that flag is "false". Both requests share one lazily created Volley
 * queue built on hurlStack, whose connections trust only the bundled certificate resource.
 */
package com.qualaren.getmoneywallett;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.qualaren.getmoneywallett.Fragment.TaskFragment;
import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.qualaren.getmoneywallett.utils.ApiRequest;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;
import com.qualaren.getmoneywallett.utils.TokenStore;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.monewalletnew.getmoneywalletnew.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class testing extends AppCompatActivity {
    Context context = this;
    PreferencesUtility userPrefs;
    CountDownTimer countDownTimer;
    TextView timerText;
    /**
     * Set to 1 when onResume sees more launcher apps than the saved baseline, otherwise 0; it is
     * sent to the server as the "dump" parameter.
     */
    int taskResult;
    ProgressDialog progressDialog;
    Vibrator vibrator;
    boolean awaitingAd;
    ImageView backButton;
    /**
     * Set only when a banner loads with the timer enabled and the task type is "1" or "2";
     * onResume does nothing until it is true.
     */
    boolean taskReady;
    public AdView bannerAdView;
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    InterstitialAd googleInterstitialAd;
    com.google.android.gms.ads.AdView googleBannerAdView;
    RequestQueue requestQueue;
    boolean timerFinished;
    LinearLayout adContainer, adContainer2;
    private final String TAG = testing.class.getSimpleName();
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    /**
     * Built at the end of onCreate and passed to both Volley.newRequestQueue calls, so every
     * request from this screen goes through its createConnection override.
     */
    HurlStack hurlStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_item_of_list);
        userPrefs = new PreferencesUtility(context);
        timerText = (TextView) findViewById(R.id.txt_timer);
        // String.matches treats "1" as a regex that must cover the whole string, so only the exact
        // value "1" shows the timer; values like "10" or "" hide it.
        if (userPrefs.getTimerEnabled().matches("1")) {
            timerText.setVisibility(View.VISIBLE);
        } else {
            timerText.setVisibility(View.GONE);
        }
        com.facebook.ads.AudienceNetworkAds.initialize(this);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        progressDialog = new ProgressDialog(context);

        adContainer = (LinearLayout) findViewById(R.id.adMobView);
        adContainer2 = (LinearLayout) findViewById(R.id.adMobView1);
        // Both checks demand the exact value "go"; any other stored value, empty included, falls
        // through to the Facebook branch.
        if (userPrefs.getAdNetwork().contentEquals("go") || userPrefs.getAdNetwork().matches("go")) {
            googleInterstitialAd = new InterstitialAd(context);
            googleInterstitialAd.setAdUnitId(userPrefs.getAdmobInterstitialId());
            AdRequest adRequesInter = new AdRequest.Builder().build();
            googleInterstitialAd.loadAd(adRequesInter);
            // The listener is attached right after loadAd, so it must be in place before the load
            // completes for onAdLoaded to fire here.
            googleInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The flag read here is whatever fetchClickPermission last stored, so the
                    // interstitial is shown only after the server has reported "true".
                    if (userPrefs.getClickAllowed().contentEquals("true") || userPrefs.getClickAllowed().matches("true")) {
                        googleInterstitialAd.show();
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();

                    // Leaving the app through the interstitial counts as a click, so the server is
                    // asked again whether clicks are still allowed.
                    fetchClickPermission();
                }
            });


            final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(userPrefs.getAdmobSecondBannerId());
            adContainer2.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            final com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(context);
            // Only this banner is kept in a field, so onDestroy can reach it, and only its load
            // event arms the task.
            googleBannerAdView = adView1;
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(userPrefs.getAdmobBannerId());
            adContainer.addView(adView1);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView1.loadAd(adRequest1);


            // With the timer enabled, type "1" starts the countdown and type "2" just marks the
            // task ready for the install check in onResume; with the timer disabled, or any other
            // type, taskReady stays false and no result is ever submitted.
            adView1.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (userPrefs.getTimerEnabled().matches("1")) {
                        if (userPrefs.getTaskType().contentEquals("1")) {
                            startCountdown();
                            taskReady = true;
                        } else if (userPrefs.getTaskType().contentEquals("2")) {
                            taskReady = true;
                        }
                        awaitingAd = false;
                        timerFinished = false;
                    }

                }


                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app through the banner is treated like an interstitial click and
                    // refreshes the click permission.
                    fetchClickPermission();

                }

                @Override
                public void onAdClosed() {
                }
            });

        } else {
            // The Facebook branch loads a native ad, an interstitial and a banner; the banner's
            // load event plays the same arming role as the Google banner above.
            loadNativeAd();
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(context, userPrefs.getFbInterstitialId());
            fbInterstitialAd.loadAd();
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    // Unlike the Google branch, this interstitial is shown as soon as it loads,
                    // without checking the stored click flag.
                    fbInterstitialAd.show();


                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A Facebook interstitial click goes straight to fetchClickPermission, which
                    // may close this activity.
                    fetchClickPermission();

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

            });

            bannerAdView = new AdView(this, userPrefs.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            // Add the ad view to your activity layout
            adContainer.addView(bannerAdView);
            bannerAdView.loadAd();
            // Same arming rules as the Google banner: type "1" starts the countdown, type "2"
            // waits for onResume, and nothing happens when the timer is disabled.
            bannerAdView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    if (userPrefs.getTimerEnabled().matches("1")) {
                        if (userPrefs.getTaskType().contentEquals("1")) {
                            startCountdown();
                            taskReady = true;
                        } else if (userPrefs.getTaskType().contentEquals("2")) {
                            taskReady = true;
                        }
                        awaitingAd = false;
                        timerFinished = false;
                    }


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A Facebook banner click refreshes the click permission as well.
                    fetchClickPermission();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

        }

        backButton = (ImageView) findViewById(R.id.back1);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // Saves the current number of launcher activities as a baseline for type "2" tasks. For
        // example, 40 apps are stored as "40"; if the user installs one and comes back, onResume
        // counts 41 and reports the task complete.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        userPrefs.setAppCount(pkgAppsList.size() + "");

        // Every connection is cast to HttpsURLConnection, so a plain http URL would throw
        // ClassCastException here. The socket factory and hostname verifier are replaced on each
        // new connection.
        hurlStack = new HurlStack() {

            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {

                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);

                try {

                    connection.setSSLSocketFactory(createSslSocketFactory());
                    connection.setHostnameVerifier(createHostnameVerifier());

                } catch (Exception e) {
                    // If building the socket factory throws, the exception is printed and the
                    // connection is returned without the replaced factory or verifier.
                    e.printStackTrace();
                }

                return connection;
            }

        };
    }

    /**
     * Requests a Facebook native ad and renders it only when the load callback belongs to the
     * current nativeAd instance; clicks on it refresh the click permission.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, userPrefs.getFbNativeId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad finished downloading all assets and is ready to
                // be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Ignores callbacks for an ad that is no longer the current nativeAd field,
                    // such as a stale or cleared instance.
                    return;
                }

                // Create native UI using the ad metadata.
                renderNativeAd(nativeAd);

                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

                fetchClickPermission();
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });

        // Initiate a request to load the ad.
        nativeAd.loadAd();
    }

    /**
     * Detaches any views registered earlier, inflates native_ad_layout into the container, fills
     * the text fields from the ad, and registers the title and call-to-action button as the only
     * clickable views.
     */
    private void renderNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clearing the container first keeps repeated renders from stacking several AdChoices
        // views.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Also called after a successful submit, so leaving this screen always reopens task_view.
     * Cancelling the timer sits in a try block because countDownTimer is still null when no
     * countdown was started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            countDownTimer.cancel();
        } catch (Exception e) {

        }
        Intent intent = new Intent(testing.this, task_view.class);
        startActivity(intent);
    }

    /**
     * Runs on every resume once taskReady is set, so returning from an app store or an installed
     * app triggers the install check for type "2".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (taskReady) {
            if (userPrefs.getTaskType().contentEquals("2")) {
                // The baseline was stored as a string in onCreate and is parsed back here; a
                // non-numeric value would throw NumberFormatException.
                int taskCount = Integer.parseInt(userPrefs.getAppCount());
                Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The task counts as done only if the launcher count has grown since onCreate; an
                // uninstall and an install in between cancel out.
                if (taskCount < getPackageManager().queryIntentActivities(mainIntent, 0).size()) {
                    taskResult = 1;
                    Toast.makeText(context, "Task Complete..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "Task Not Complete..", Toast.LENGTH_SHORT).show();
                    taskResult = 0;
                }
                submitTask();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (bannerAdView != null) {
            bannerAdView.destroy();
            fbInterstitialAd.destroy();
            nativeAd.destroy();
        }
        if (googleBannerAdView != null) {
            googleBannerAdView.destroy();
        }
    }

    /**
     * The stored duration is read as milliseconds and ticks come every second. Any running timer
     * is cancelled first, so a second banner load restarts the countdown instead of running two at
     * once.
     */
    private void startCountdown() {
        int duration = Integer.parseInt(userPrefs.getTimerDuration());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(duration, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 29500 ms remaining
                // displays "29".
                timerText.setText("" + millisUntilFinished / 1000);

            }

            // Only type "1" submits on finish, and taskResult keeps its default 0 on that path
            // because only onResume assigns it.
            public void onFinish() {
                if (userPrefs.getTaskType().contentEquals("1")) {
                    try {
                        timerFinished = true;
                        submitTask();
                    } catch (Exception e) {

                    }
                }
            }
        }.start();
    }

    /**
     * Shows a blocking progress dialog, posts the user identifiers and the task result, and stores
     * the "rendom" header value through TokenStore. Status "1" returns to the task list with the
     * server message, status "9" sends the request again, and every other status only shows the
     * message.
     */
    public void submitTask() {
        try {
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        } catch (Exception e) {

        }
        // The queue is created on first use and shared with fetchClickPermission; onDestroy stops
        // it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userPrefs.getUserId());
        params.put("unique_id", userPrefs.getUniqueId());
        params.put("iduu", userPrefs.getIduu());
        params.put("device_id", userPrefs.getDeviceId());
        params.put("task", userPrefs.getTaskType() + "");
        params.put("referral", userPrefs.getReferral());
        params.put("dump", taskResult + "");
        // The task type comes from a static field on TaskFragment, so it holds whatever that
        // fragment last set.
        params.put("type", TaskFragment.selectedTaskType);


        ApiRequest stringReq = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.TASK_SUBMIT_PATH, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                    // A missing "headers" object or "rendom" key throws JSONException here, which
                    // lands in the catch below and dismisses the dialog.
                    TokenStore.setRandomToken(jsonObject.getJSONObject("headers").getString("rendom"));

                    progressDialog.dismiss();
                    String status = jsonObjectData.getString("status");
                    String message = jsonObjectData.getString("message");

                    if (status.equals("1")) {
                        onBackPressed();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    } else if (status.equals("9")) {
                        // Builds a fresh request from the current preferences; the dialog was
                        // already dismissed above and is shown again by the new call.
                        submitTask();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Please Try again", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(context, "Please Try again", Toast.LENGTH_SHORT).show();
            }
        });

        // A 20-second timeout with zero retries means each request is attempted exactly once; the
        // 1.0 backoff multiplier never comes into play.
        stringReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        requestQueue.add(stringReq);
    }

    /**
     * Posts the user and unique IDs to the click-status endpoint. Status "1" stores the server's
     * isclickallowed value and closes the activity when it is "false", status "9" asks again,
     * status "2" is ignored, and status "0" shows the server message.
     */
    private void fetchClickPermission() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context, hurlStack);
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userPrefs.getUserId());
        params.put("unique_id", userPrefs.getUniqueId());
        ApiRequest stringReq = new ApiRequest(Request.Method.POST, ApiConstants.CLICK_STATUS_URL, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("data");


                    String message = jsonObjectData.getString("message");
                    TokenStore.setRandomToken(jsonObject.getJSONObject("headers").getString("rendom"));
                    if (jsonObjectData.getString("status").equals("1")) {
                        userPrefs.setClickAllowed(jsonObjectData.getString("isclickallowed"));
                        // The stored value is re-read, so only the exact string "false" finishes
                        // the screen; any other value, such as "true", keeps it open.
                        if (userPrefs.getClickAllowed().contentEquals("false") || userPrefs.getClickAllowed().matches("false")) {
                            finish();
                        }
                    } else if (jsonObjectData.getString("status").equals("9")) {
                        fetchClickPermission();
                    } else if (jsonObjectData.getString("status").equals("2")) {

                    } else if (jsonObjectData.getString("status").equals("0")) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only printed, so the stored click flag keeps its previous
                // value.
                System.out.println("volley Error .................");
            }
        });

        stringReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        requestQueue.add(stringReq);
    }

    /**
     * Reads one X.509 certificate from the raw resource using the "BC" provider and stores it
     * under alias "ca" in an empty BKS keystore. It then builds default-algorithm trust managers
     * from that keystore, wraps them, and returns a TLS socket factory, so server chains are
     * checked against that single certificate.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = null;

        try {

            cf = CertificateFactory.getInstance("X.509", "BC");

        } catch (NoSuchProviderException e) {

            e.printStackTrace();

        }

        InputStream caInput;

        caInput = getResources().openRawResource(R.raw.my_cert);

        // Creating a new certificate

        Certificate ca;

        ca = cf.generateCertificate(caInput);

        // The stream is only needed to parse the certificate and is closed right after; an
        // exception from generateCertificate leaves it unclosed.
        caInput.close();


        // Creating a new Keystore

        KeyStore keyStore = KeyStore.getInstance("BKS");

        // Loading with a null stream creates an empty keystore; a KeyStore must be loaded before
        // setCertificateEntry, or it throws KeyStoreException.
        keyStore.load(null, null);

        keyStore.setCertificateEntry("ca", ca);


        // Creating our own trust manager

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);

        tmf.init(keyStore);


        // Wrapping the trust managers with a customized trust manager

        TrustManager[] trustManagers = wrapTrustManagers(tmf.getTrustManagers());


        // Creating a customized SSL Context with our own trust manager

        SSLContext sslContext = SSLContext.getInstance("TLS");

        // Null key managers mean no client certificate is offered, and a null SecureRandom lets
        // the context use its default source.
        sslContext.init(null, trustManagers, null);

        return sslContext.getSocketFactory();

    }

    /**
     * Returns a verifier that delegates to the platform default, so the requested host name must
     * still match the server certificate.
     */
    private HostnameVerifier createHostnameVerifier() {

        return new HostnameVerifier() {

            @Override

            public boolean verify(String hostname, SSLSession session) {

                // Checks the session against the requested host name

                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

            }

        };

    }

    /**
     * Takes only the first trust manager from the factory and casts it to X509TrustManager, so a
     * factory whose first manager is of another type would throw ClassCastException. The wrapper
     * passes server checks and accepted issuers through to it unchanged.
     */
    private TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {

        final X509TrustManager baseTrustManager = (X509TrustManager) trustManagers[0];

        return new TrustManager[]{

                new X509TrustManager() {

                    @Override

                    public X509Certificate[] getAcceptedIssuers() {

                        return baseTrustManager.getAcceptedIssuers();

                    }

                    @Override

                    public void checkClientTrusted(X509Certificate[] certificates, String s) {

                        try {

                            // With at least one certificate, only the first certificate's date
                            // range is checked; an empty or null array goes to the base manager
                            // instead.
                            if (certificates != null && certificates.length > 0) {

                                // checkValidity throws CertificateExpiredException or
                                // CertificateNotYetValidException when the current time falls
                                // outside the certificate's validity window.
                                certificates[0].checkValidity();

                            } else {

                                baseTrustManager.checkClientTrusted(certificates, s);

                            }

                        } catch (CertificateException e) {

                            // Failures are logged and not rethrown, so this method returns
                            // normally whatever the check found.
                            Log.w("checkClientTrusted", e.toString());

                        }

                    }

                    @Override

                    public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {

                        // Server chains get the base manager's full check, which throws
                        // CertificateException for any chain that does not lead to the bundled
                        // certificate.
                        baseTrustManager.checkServerTrusted(certificates, s);

                    }

                }};

    }
}
