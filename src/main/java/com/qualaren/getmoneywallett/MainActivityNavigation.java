/*
 * Drives the home dashboard: onCreate fills the profile fields from PreferencesUtility, places one
 * banner ad, wires each tile to a screen, link or dialog, and calls loadAdsConfig last. Two POST
 * requests, loadAdsConfig and fetchUserData, share one lazily created Volley queue. That queue
 * runs on a HurlStack whose HTTPS connections trust only the certificate bundled in raw resources.
 * Both requests send the stored user id and token, save the "rendom" header value in TokenStore,
 * and branch on the string status inside "data". The progressDialog field is shared: each request
 * replaces it, and every callback dismisses whichever dialog the field holds at that moment.
 */
package com.qualaren.getmoneywallett;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.facebook.ads.AdView;
import com.qualaren.getmoneywallett.Fragment.Chat_fragment;
import com.qualaren.getmoneywallett.Fragment.Network_Fragment;
import com.qualaren.getmoneywallett.Fragment.Notification_Fragment;
import com.qualaren.getmoneywallett.Fragment.TaskFragment;
import com.qualaren.getmoneywallett.Fragment.withdrawrs_history_Fragment;
import com.qualaren.getmoneywallett.utils.AdHelper;
import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.qualaren.getmoneywallett.utils.ApiRequest;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;
import com.qualaren.getmoneywallett.utils.TokenStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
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
import java.util.HashMap;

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

public class MainActivityNavigation extends AppCompatActivity {
    private InterstitialAd interstitial;
    private Toolbar toolbar;
    LinearLayout balanceLayout, teamLayout, notificationLayout, chatLayout, newAppsLayout,
            taskLayout, telegramLayout, checkLayout, shareLayout, ratingLayout;
    PreferencesUtility preferences;
    TextView referralText, mobileText, balanceText, nameText;
    LinearLayout adContainer;
    FragmentManager fragmentManager = getFragmentManager();
    public AdView adView;
    ProgressDialog progressDialog;
    /**
     * lastVersion is set to "1" in onCreate and compared with the stored app version in
     * loadAdsConfig; any other stored value brings up the update dialog.
     */
    String unusedText = null, lastVersion;
    int pendingAction;
    boolean flag = true;
    int counter = 0;
    /**
     * Created on first use by either request method and reused afterwards; onDestroy stops it.
     */
    RequestQueue requestQueue;
    /**
     * Built once in onCreate and passed to every Volley.newRequestQueue call, so all requests from
     * this screen go through its connection setup.
     */
    HurlStack hurlStack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_drawer);
        preferences = new PreferencesUtility(this);
        lastVersion = "1";
        progressDialog = new ProgressDialog(MainActivityNavigation.this);
        // Every connection Volley opens is cast to HttpsURLConnection and given the pinned socket
        // factory and hostname verifier before it is returned. The factory is rebuilt, reading the
        // raw certificate again, for each connection.
        hurlStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {

                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) super.createConnection(url);

                try {

                    httpsURLConnection.setSSLSocketFactory(createSslSocketFactory());

                    httpsURLConnection.setHostnameVerifier(createHostnameVerifier());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return httpsURLConnection;
            }
        };
        balanceText =(TextView) findViewById(R.id.txt_balance);
        balanceLayout = (LinearLayout) findViewById(R.id.liner_balancee);

        nameText = (TextView) findViewById(R.id.name);
        nameText.setText(preferences.getUserName());
        referralText = (TextView) findViewById(R.id.referal_key);
        mobileText = (TextView) findViewById(R.id.mobile_no);
        nameText.setText(preferences.getUserName());
        referralText.setText(preferences.getReferralCode());
        mobileText.setText(preferences.getMobileNumber());

        adContainer = (LinearLayout) findViewById(R.id.adMobView);
        newAppsLayout = (LinearLayout) findViewById(R.id.newappsss);
        taskLayout = (LinearLayout) findViewById(R.id.taskcard);
        teamLayout = (LinearLayout) findViewById(R.id.crdteam);
        checkLayout = (LinearLayout) findViewById(R.id.crdcheck);
        notificationLayout = (LinearLayout) findViewById(R.id.crdnoti);
        chatLayout = (LinearLayout) findViewById(R.id.crdchat);
        telegramLayout = (LinearLayout) findViewById(R.id.crdtelegram);
        shareLayout = (LinearLayout) findViewById(R.id.crdshare);
        ratingLayout = (LinearLayout) findViewById(R.id.crdrating);


        // Only an ads flag of exactly "true" enables a banner; matches("true") is a regex with no
        // metacharacters, so it accepts the same string as contentEquals. Both values are read
        // from preferences here, before loadAdsConfig runs, so whatever that request stores takes
        // effect only the next time this activity is created.
        if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
            // Any ad type other than "0" shows the Facebook banner, "0" shows the AdMob banner
            if (!preferences.getAdNetwork().contentEquals("0") && !preferences.getAdNetwork().matches("0")) {
                // The Facebook banner uses the fixed 50 dp height and the stored Facebook banner
                // id, and is attached to the container before loadAd is called.
                adView = new AdView(MainActivityNavigation.this, preferences.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(adView);
                adView.loadAd();
            } else {
                // The AdMob view is built in code, so its size and unit id must both be set before
                // loadAd; BANNER is the standard 320x50 dp size.
                com.google.android.gms.ads.AdView adsView = new com.google.android.gms.ads.AdView(MainActivityNavigation.this);
                adsView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adsView.setAdUnitId(preferences.getAdmobBannerId());
                adContainer.addView(adsView);
                adsView.loadAd(new AdRequest.Builder().build());
            }
        }


        // Each navigation tile shows an AdMob interstitial through AdHelper only when ads are on
        // and the network value is "0". With any other network value, or with ads off, no
        // interstitial is requested. startActivity is called in every case.
        balanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
                    if (preferences.getAdNetwork().contentEquals("0") || preferences.getAdNetwork().matches("0")) {
                        AdHelper.showInterstitial(MainActivityNavigation.this);
                    }
                }
                Intent withdraw = new Intent(MainActivityNavigation.this, withdrawrs_history_Fragment.class);
                startActivity(withdraw);
            }
        });
        // Same ad gate as the balance tile, then opens Network_Fragment.
        teamLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
                    if (preferences.getAdNetwork().contentEquals("0") || preferences.getAdNetwork().matches("0")) {
                        AdHelper.showInterstitial(MainActivityNavigation.this);
                    }
                }
                Intent network = new Intent(MainActivityNavigation.this, Network_Fragment.class);
                startActivity(network);
            }
        });
        // Same ad gate as the balance tile, then opens Notification_Fragment.
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
                    if (preferences.getAdNetwork().contentEquals("0") || preferences.getAdNetwork().matches("0")) {
                        AdHelper.showInterstitial(MainActivityNavigation.this);
                    }
                }
                Intent notification = new Intent(MainActivityNavigation.this, Notification_Fragment.class);
                startActivity(notification);
            }
        });
        // Same ad gate as the balance tile, then opens Chat_fragment.
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
                    if (preferences.getAdNetwork().contentEquals("0") || preferences.getAdNetwork().matches("0")) {
                        AdHelper.showInterstitial(MainActivityNavigation.this);
                    }
                }
                Intent chat = new Intent(MainActivityNavigation.this, Chat_fragment.class);
                startActivity(chat);
            }
        });
        // Opens no screen; it sends the check request through fetchUserData, and the result
        // appears as a dialog or a toast.
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                fetchUserData();
            }
        });
        newAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exact text "Coming soon" in the stored link acts as a placeholder. In that
                // case a toast shows the stored message followed by that text, and nothing is
                // opened.
                if(preferences.getNewAppsLink().equals("Coming soon")) {
                    Toast.makeText(MainActivityNavigation.this, preferences.getNewAppsMessage() + preferences.getNewAppsLink(), Toast.LENGTH_SHORT).show();
                } else {
                    final Uri uri = Uri.parse(preferences.getNewAppsLink());

                    // These flags open the viewer as its own document task, and NO_HISTORY keeps
                    // it out of the history once the user leaves it.
                    final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                    playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    try {

                        startActivity(playStoreIntent);
                    } catch (ActivityNotFoundException e) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getNewAppsLink())));
                    }
                }
            }
        });
        // Same ad gate as the balance tile, then opens TaskFragment.
        taskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((preferences.getAdsEnabled().contentEquals("true"))) || ((preferences.getAdsEnabled().matches("true")))) {
                    if (preferences.getAdNetwork().contentEquals("0") || preferences.getAdNetwork().matches("0")) {
                        AdHelper.showInterstitial(MainActivityNavigation.this);
                    }
                }
                Intent mytask = new Intent(MainActivityNavigation.this, TaskFragment.class);
                startActivity(mytask);
            }
        });

        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the Play Store app on this package's page; when no app
                // handles it, the catch falls back to the store's web page for the same package
                // id.
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());

                final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {

                    startActivity(playStoreIntent);

                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text combines the app_name string, the user's stored referral code and a
                // store link built from getPackageName(). createChooser makes the system show an
                // app picker every time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Get Money Wallet (Open it in Google Play Store to Download the Application)");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Let i introduce "+getResources().getString(com.wang.avi.R.string.app_name)+".\n\nHere is my Referral Code "+ preferences.getReferralCode()+"\n\nhttps://play.google.com/store/apps/details?id=" +
                        getPackageName()+"\n\nLearn more by installing "+getResources().getString(com.wang.avi.R.string.app_name));
                startActivity(Intent.createChooser(shareIntent,"Share via"));
            }
        });
        telegramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelable and its cancel button is hidden, so the submit button,
                // back or an outside touch are the ways to close it.
                final Dialog dialog1 = new Dialog(MainActivityNavigation.this);
                dialog1.setContentView(R.layout.telegramdailog);
                dialog1.setTitle("Dailog Box");
                dialog1.setCancelable(true);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame; the other dialogs here do the same.
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView txt = (TextView) dialog1.findViewById(R.id.txt_message);
                Button btn_cancel = (Button) dialog1.findViewById(R.id.btn_cancel);
                btn_cancel.setVisibility(View.GONE);
                txt.setText("Join Telegram And Get New Updates.\n Get Bonus..");
                dialog1.show();
                Button btn_submit = (Button) dialog1.findViewById(R.id.btn_submit);
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The link is read from preferences when the button is pressed, not when
                        // the dialog was built.
                        final Uri uri = Uri.parse(preferences.getTelegramLink());
                        final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        try {
                            startActivity(playStoreIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(preferences.getTelegramLink())));
                        }
                        dialog1.cancel();
                    }
                });

            }
        });

        // loadAdsConfig runs last, after every view and listener is in place, because its
        // callbacks may show dialogs over this screen or finish it.
        counter = 0;
        loadAdsConfig();

    }

    /**
     * Posts the stored user id and token to CHECK_URL and shows the server's message to the user.
     * A new progress dialog is created and stored in the shared field before the request is
     * queued.
     */
    public void fetchUserData() {

        progressDialog = new ProgressDialog(MainActivityNavigation.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
        // The queue is created lazily with the pinned HurlStack. Whichever of the two request
        // methods runs first creates it, and both reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        }

        // prepare the Request
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.PARAM_USER_ID, preferences.getUserId());
        params.put(ApiConstants.PARAM_TOKEN, preferences.getToken());

        // ApiRequest receives the method, full URL, form parameters and both listeners. Volley
        // delivers both listeners on the main thread, which is why they can touch dialogs and
        // toasts directly.
        ApiRequest req = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.CHECK_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            progressDialog.dismiss();
                            // Both "data" and "headers" must be present; a missing key throws
                            // JSONException and ends in the "Please Try again" toast.
                            JSONObject dataObj = response.getJSONObject("data");
                            JSONObject headerObj = response.getJSONObject("headers");
                            // The header value is stored before the status is examined, so every
                            // parsed reply updates TokenStore whatever its status.
                            TokenStore.setRandomToken(headerObj.getString("rendom") );

                            String userStatus = dataObj.getString("status");
                            String message = dataObj.getString("message");
                            // Status "1" shows the server message in a non-cancelable dialog with
                            // its cancel and join buttons hidden, so submit is the only way to
                            // close it.
                            if (userStatus.equals("1")) {
                                final Dialog dialog = new Dialog(MainActivityNavigation.this);
                                dialog.setContentView(R.layout.dailog);
                                dialog.setTitle("Dailog Box");
                                dialog.setCancelable(false);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                                Button btn_join = (Button) dialog.findViewById(R.id.btn_join);
                                btn_cancel.setVisibility(View.GONE);
                                btn_join.setVisibility(View.GONE);
                                TextView txt = (TextView) dialog.findViewById(R.id.txt_message);
                                txt.setText(message);
                                dialog.show();
                                Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                                btn_submit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.cancel();
                                    }
                                });
                            } else if (userStatus.equals("9")) {
                                // Status "9" sends the request again with the current preferences.
                                // Each repeat opens a new progress dialog, and every further "9"
                                // reply triggers yet another request.
                                fetchUserData();

                            } else {
                                // Any other status only shows the message as a short toast.
                                Toast.makeText(MainActivityNavigation.this, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            Toast.makeText(MainActivityNavigation.this, "Please Try again", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error, including a timeout, only removes the progress dialog
                        // and asks the user to try again.
                        progressDialog.dismiss();
                        Toast.makeText(MainActivityNavigation.this, "Please Try again", Toast.LENGTH_SHORT).show();
                    }
                }
        );

        // The policy is a 20000 ms timeout, 0 retries and a backoff multiplier of 1.0. The request
        // is sent once and fails after about 20 seconds without a reply, with no second attempt.
        req.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0F));

        requestQueue.add(req);


    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly, because super.onBackPressed is not called; a
        // dialog offers OK to finish, Rate Us and Join Us. The dialog is cancelable, so pressing
        // back again only dismisses it.
        final Dialog dialog2 = new Dialog(MainActivityNavigation.this);
        dialog2.setContentView(R.layout.dailog);
        dialog2.setTitle("Alrt..!");
        dialog2.setCancelable(true);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button btn_cancel = (Button) dialog2.findViewById(R.id.btn_cancel);
        // The shared dailog layout is relabelled here: cancel becomes the exit button, submit
        // becomes Rate Us, and the join button is made visible and labelled Join Us.
        btn_cancel.setText("OK");
        Button btn_submit = (Button) dialog2.findViewById(R.id.btn_submit);
        btn_submit.setText("Rate Us");
        Button btn_join = (Button) dialog2.findViewById(R.id.btn_join);
        btn_join.setVisibility(View.VISIBLE);
        btn_join.setText("Join Us");
        TextView txt = (TextView) dialog2.findViewById(R.id.txt_message);
        txt.setText("Are You Sure You Want To Exit...!");
        dialog2.show();

        // Rate Us opens the store page the same way as the rating tile but leaves the exit dialog
        // open.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());

                final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {

                    startActivity(playStoreIntent);

                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + getPackageName())));
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the activity, which leads to onDestroy stopping the request queue.
                MainActivityNavigation.this.finish();
            }
        });

        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join link comes from preferences and uses the same flagged-then-plain intent
                // fallback as the other link buttons.
                final Uri uri = Uri.parse(preferences.getJoinLink());

                final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

                try {

                    startActivity(playStoreIntent);

                } catch (ActivityNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(preferences.getJoinLink())));
                }
            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so requests still waiting in it are no
        // longer sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Fetches ad, link and balance settings from ADS_SETTINGS_URL and stores them in preferences,
     * then initializes the Mobile Ads SDK. It may also show an update prompt or send the user back
     * to login. Its progress dialog ignores back and outside touches, so the screen stays blocked
     * until a callback dismisses it.
     */
    private void loadAdsConfig() {

        progressDialog = new ProgressDialog(MainActivityNavigation.this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        }

        // prepare the Request
        HashMap<String, String> params = new HashMap<>();
        params.put(ApiConstants.PARAM_USER_ID, preferences.getUserId());
        params.put(ApiConstants.PARAM_TOKEN, preferences.getToken());

        ApiRequest req = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.ADS_SETTINGS_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONObject dataObj = response.getJSONObject("data");
                            String msg = dataObj.getString("message");
                            JSONObject headerObj = response.getJSONObject("headers");
                            TokenStore.setRandomToken(headerObj.getString("rendom") );
                            String status = dataObj.getString("status");
                            if (status.equals("1")) {

                                // Every key below is read with getString, which throws
                                // JSONException when a key is missing. All reads happen before the
                                // first setter, so one absent key aborts the whole update and no
                                // value is saved.
                                JSONObject Obj = dataObj.getJSONObject("ads");
                                String admobbanner = Obj.getString("banner");
                                String admobbanner2 = Obj.getString("banner2");
                                String admobbanner3 = Obj.getString("banner3");
                                String interstrial = Obj.getString("interstrial");
                                String admobVideo = Obj.getString("reward_video");
                                String appId = Obj.getString("app_id");
                                String adstatus = Obj.getString("ad_status");
                                String maxSize = Obj.getString("max_size");
                                String youtubelin1 = Obj.getString("youtube_link1");
                                String youtubelin2 = Obj.getString("youtube_link2");
                                String youtubelin3 = Obj.getString("youtube_link3");
                                String youtubelin4 = Obj.getString("youtube_link4");
                                String youtubelin5 = Obj.getString("youtube_link5");
                                String fbbanner1 = Obj.getString("fb_banner1");
                                String fbbanner2 = Obj.getString("fb_banner2");
                                String fbbanner3 = Obj.getString("fb_banner3");
                                String fbint = Obj.getString("fb_intrestial");
                                String fbvideo = Obj.getString("fb_video");
                                String fbnative = Obj.getString("fb_native");
                                String telegram = Obj.getString("telegram_link");
                                String ads_type = Obj.getString("ads_type");
                                String total_install = Obj.getString("total_install");
                                String isclickallowed = Obj.getString("isclickallowed");
                                String balance = Obj.getString("balance");
                                preferences.setBalance(balance);
                                //click status
                                preferences.setClickAllowed(isclickallowed);

                                preferences.setAdmobBanner(admobbanner);
                                preferences.setAdmobBanner2(admobbanner2);
                                preferences.setAdmobBanner3(admobbanner3);
                                preferences.setAdmobInterstitial(interstrial);
                                preferences.setAdmobRewardVideo(admobVideo);
                                preferences.setAdmobAppId(appId);
                                preferences.setAdStatus(adstatus);
                                preferences.setFbBanner1(fbbanner1);
                                preferences.setFbBanner2(fbbanner2);
                                preferences.setFbBanner3(fbbanner3);
                                preferences.setFbInterstitial(fbint);
                                preferences.setFbVideo(fbvideo);
                                preferences.setFbNative(fbnative);
                                preferences.setYoutubeLink1(youtubelin1);
                                preferences.setYoutubeLink2(youtubelin2);
                                preferences.setYoutubeLink3(youtubelin3);
                                preferences.setYoutubeLink4(youtubelin4);
                                preferences.setYoutubeLink5(youtubelin5);
                                preferences.setTelegramLink(telegram);
                                preferences.setAdsType(ads_type);
                                preferences.setTotalInstall(total_install);
                                preferences.setMaxSize(maxSize);
                                // The Mobile Ads SDK is initialized with the AdMob app id held in
                                // preferences.
                                MobileAds.initialize(MainActivityNavigation.this, preferences.getAdmobAppId());

                                // Example: lastVersion is "1". If the stored app version is "2",
                                // or anything other than "1", the update dialog appears; if it is
                                // "1", nothing is shown.
                                if (!preferences.getAppVersion().equals(lastVersion)) {
                                    final Dialog dialog = new Dialog(MainActivityNavigation.this);
                                    dialog.setContentView(R.layout.dailog);
                                    dialog.setTitle("Dailog Box");
                                    dialog.setCancelable(true);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                                    final Button btn_join = (Button) dialog.findViewById(R.id.btn_join);
                                    // Only the cancel button is hidden. The join button keeps its
                                    // layout visibility and only dismisses the dialog. Submit,
                                    // relabelled Update, opens the store page and then finishes
                                    // this activity.
                                    btn_cancel.setVisibility(View.GONE);
                                    TextView txt = (TextView) dialog.findViewById(R.id.txt_message);
                                    txt.setText("Please Update Your Application...!");
                                    dialog.show();
                                    Button btn_submit = (Button) dialog.findViewById(R.id.btn_submit);
                                    btn_submit.setText("Update");
                                    btn_join.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    btn_submit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            final Uri uri = Uri.parse("market://details?id=" + getPackageName());

                                            final Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                                            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                    | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                            try {
                                                startActivity(playStoreIntent);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                                + getPackageName())));
                                            }
                                            finish();
                                        }
                                    });
                                }
                                // The progress dialog is dismissed after the optional update
                                // dialog is shown, leaving the update prompt as the only dialog on
                                // screen.
                                progressDialog.dismiss();

                            } else if (dataObj.getString("status").equals("9")) {
                                // Status "9" repeats the whole request; the current progress
                                // dialog is dismissed first because loadAdsConfig creates a new
                                // one.
                                progressDialog.dismiss();
                                loadAdsConfig();
                            } else if (dataObj.getString("status").equals("2")) {
                                // Status "2" shows the message, then after 300 ms marks the user
                                // logged out and starts Login. NEW_TASK with CLEAR_TASK clears the
                                // existing task, and finish also ends this activity.
                                progressDialog.dismiss();
                                Toast.makeText(MainActivityNavigation.this, msg, Toast.LENGTH_SHORT).show();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        preferences.setLoggedIn(false);
                                        Intent intent = new Intent(MainActivityNavigation.this.getApplication(), Login.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 300);


                            } else if (dataObj.getString("status").equals("0")) {
                                // Status "0" only shows the message and removes the progress
                                // dialog.
                                Toast.makeText(MainActivityNavigation.this, msg, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        } catch (Exception e) {
                            // This broader catch covers failures outside JSON parsing inside the
                            // branches. As with a JSON error, only the progress dialog is
                            // dismissed and the user is shown nothing.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only prints to standard output and removes the blocking
                        // progress dialog; stored settings stay as they were.
                        System.out.println("volley Error .................");
                        progressDialog.dismiss();
                    }
                }
        );

        // Same single-attempt policy as fetchUserData: one try, waiting up to 20000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                1.0F));

        requestQueue.add(req);


    }

    /**
     * Builds a TLS socket factory whose trust comes only from the certificate in R.raw.my_cert, so
     * a server chain that does not lead to that certificate fails the handshake.
     */
    private SSLSocketFactory createSslSocketFactory()
            throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        // Create a certificate factory
        CertificateFactory certificateFactory = null;
        try {
            // The X.509 certificate factory is requested by name from the "BC" provider.
            certificateFactory = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        // Load the certificate from resources
        InputStream inputStream = getResources().openRawResource(R.raw.my_cert);
        // generateCertificate parses a single certificate from the raw resource stream.
        Certificate certificate = certificateFactory.generateCertificate(inputStream);

        inputStream.close();

        // Key store that holds only the bundled certificate
        KeyStore keyStore = KeyStore.getInstance("BKS");
        // load(null, null) creates an empty key store. Without this call, setCertificateEntry
        // throws KeyStoreException because the store is not initialized.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", certificate);
        // A TrustManagerFactory of the default algorithm, initialized from this one-entry store,
        // accepts only chains anchored at the "ca" entry and not the system roots.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        // The factory's trust managers are wrapped so that the leaf certificate's validity dates
        // are checked before the normal chain validation.
        TrustManager[] wrappedTrustManagers = wrapTrustManagers(trustManagerFactory.getTrustManagers());
        // Create an SSLContext that uses the generated TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered; a null SecureRandom lets the
        // platform choose its default source.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

    // Checks the session against the requested host
    private HostnameVerifier createHostnameVerifier() {
        // Delegates to the process-wide default verifier, looked up at each check, so hostname
        // matching follows whatever default HttpsURLConnection holds at that moment.
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();

                return hv.verify(s, sslSession);
            }
        };
    }

    private TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {
        // Only the first trust manager is used, cast to X509TrustManager; an empty array would
        // throw ArrayIndexOutOfBoundsException here.
        final X509TrustManager baseTrustManager = (X509TrustManager) trustManagers[0];

        final X509TrustManager customTrustManager = new X509TrustManager() {
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // Accepted issuers come straight from the base manager, which was built from the
                // bundled certificate alone.
                return baseTrustManager.getAcceptedIssuers();
            }

            @Override
            public void checkClientTrusted(X509Certificate[] certificates, String s) {
                try {
                    if (certificates != null && certificates.length > 0) {
                        certificates[0].checkValidity();
                    } else {
                        baseTrustManager.checkClientTrusted(certificates, s);
                    }
                } catch (CertificateException e) {
                    Log.w("checkClientTrusted", e.toString());
                }
            }

            @Override
            public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
                if (certificates != null && certificates.length > 0) {
                    // checkValidity throws CertificateExpiredException or
                    // CertificateNotYetValidException when the current time lies outside the
                    // leaf's validity period. That aborts the handshake before chain validation
                    // runs.
                    certificates[0].checkValidity();
                }
                // The server chain must be trusted by the bundled certificate
                baseTrustManager.checkServerTrusted(certificates, s);
            }
        };

        // The returned array holds only the wrapper, so SSLContext.init sees no other trust
        // manager.
        return new TrustManager[]{customTrustManager};
    }
}
