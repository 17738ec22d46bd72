/*
 * Hosts the app's main drawer screen: it shows the stored user's name, mobile number and referral
 * code, and turns each drawer row into an action such as opening an external link, starting
 * another screen or showing a wallet dialog. Every resume runs a chain of three POST calls through
 * one lazily built Volley queue: loadAdConfig, then checkAppUpdate on success, then loadBalance on
 * success. Each step stores server values in PreferencesUtility and refreshes TokenStore from the
 * response headers. The queue's connections use a HurlStack whose TLS setup trusts only the
 * certificate bundled as a raw resource. The hurlStack must exist before the first request builds
 * the queue, which is why onCreate creates it before onResume can run.
 */
package com.qualaren.getmoneywallett;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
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
import com.qualaren.getmoneywallett.Fragment.Chat_fragment;
import com.qualaren.getmoneywallett.Fragment.Network_Fragment;
import com.qualaren.getmoneywallett.Fragment.Notification_Fragment;
import com.qualaren.getmoneywallett.utils.AdHelper;
import com.qualaren.getmoneywallett.utils.ApiRequest;
import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;
import com.qualaren.getmoneywallett.utils.TokenStore;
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

/**
 * Acts as its own click listener for every drawer row, so onClick tells the rows apart by view id.
 */
public class NavigationDrawear extends AppCompatActivity implements View.OnClickListener {
    PreferencesUtility session;
    /**
     * Only read in onCreate's fresh-start branch, and nothing shown here assigns it a non-null
     * value.
     */
    String pendingNavigation = null;
    /**
     * Every drawer click sets this to true, and a fresh onCreate with no pendingNavigation sets it
     * to false.
     */
    boolean navigating = true;
    FragmentManager fragmentManager = getFragmentManager();

    private DrawerLayout mDrawerLayout;
    private LinearLayout mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    TextView nameText,mobileText,referralText;
    String accountType,appStatus;
    LinearLayout navRate,navHome,navPaytm,navNewApp,navShare,navChat,navTeam,navWallet,navYou, navTelegram,navNotification;
    AdHelper adsHelper;
    /**
     * Set to 1 when the wallet row is tapped, which tells loadBalance to open the history dialog.
     * onResume puts it back to 0, so the balance refresh in the resume chain only stores the value
     * and shows nothing.
     */
    int historyRequested=0;




    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_navigation_drawer);

        session = new PreferencesUtility(this);

        ActionBar supportActionBar = getSupportActionBar();


        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);



        // Sent as the account type field by checkAppUpdate; nothing else in this class changes
        // either value.
        accountType="1";
        appStatus="1";
        // Every connection the queue opens gets the pinned socket factory and the hostname
        // verifier. A failure while building them is only printed, and the connection is still
        // returned. The cast assumes an https URL.
        hurlStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
                try {
                    connection.setSSLSocketFactory(createSslSocketFactory());
                    connection.setHostnameVerifier(createHostnameVerifier());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return connection;
            }
        };
        adsHelper = new AdHelper();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (LinearLayout) findViewById(R.id.left_drawer);

        referralText= (TextView) findViewById(R.id.txtreferal);
        mobileText= (TextView) findViewById(R.id.txtno);
        nameText= (TextView) findViewById(R.id.txtname);
        navYou = (LinearLayout) findViewById(R.id.nav_you);
        navRate= (LinearLayout) findViewById(R.id.nav_rate);
        navTelegram= (LinearLayout) findViewById(R.id.nav_telegram);
        navShare= (LinearLayout) findViewById(R.id.nav_share);
        navChat= (LinearLayout) findViewById(R.id.nav_chat);
        navTeam= (LinearLayout) findViewById(R.id.nav_team);
        navHome= (LinearLayout) findViewById(R.id.nav_homm);
        navWallet= (LinearLayout) findViewById(R.id.nav_wallet);
        navNewApp= (LinearLayout) findViewById(R.id.nav_newapp);
        navPaytm= (LinearLayout) findViewById(R.id.paytm);
        navNotification= (LinearLayout) findViewById(R.id.nav_notification);

        navHome.setOnClickListener(this);
        navYou.setOnClickListener(this);
        navTelegram.setOnClickListener(this);
        navRate.setOnClickListener(this);
        navShare.setOnClickListener(this);
        navChat.setOnClickListener(this);
        navTeam.setOnClickListener(this);
        navWallet.setOnClickListener(this);
        navNotification.setOnClickListener(this);
        navPaytm.setOnClickListener(this);
        navNewApp.setOnClickListener(this);



        nameText.setText("Name = "+session.getUserName());
        mobileText.setText("Mobile No = "+session.getMobileNumber());
        referralText.setText("Referral Code =  "+session.getReferralCode());



        // Recomputes the options menu whenever the drawer finishes opening or closing.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout
                , R.string.navigation_drawer_open, R.string.navigation_drawer_close) {


            @Override
            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                invalidateOptionsMenu();


            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);



        // Runs only on a fresh start, not on recreation. Because pendingNavigation is still null
        // here, the else branch runs and navigating ends up false.
        if (savedInstanceState == null) {
            if (pendingNavigation != null) {
                if (pendingNavigation.equalsIgnoreCase("nav_order")) {
                    navigating  = true;
                } else if (pendingNavigation.equalsIgnoreCase("nav_addr")) {
                    navigating  = true;
                }
            } else {
                navigating  = false;
            }
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the drawer toggle take the home button tap first, so the indicator opens or closes
        // the drawer. All other items go to the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Brings the toggle's indicator in line with the drawer's open or closed state once the
        // activity's state has been restored.
        mDrawerToggle.syncState();
    }



    @Override

    public void onBackPressed() {

        // Replaces the default back action: the activity closes only through the dialog's OK
        // button, because super.onBackPressed is never called. Cancelling the dialog leaves the
        // user on this screen.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dailog);
        dialog.setTitle("Alrt..!");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The layout's ids do not match the labels: btn_cancel becomes OK and finishes the
        // activity, btn_submit becomes Rate Us, and btn_join is made visible as Join Us.
        Button yesbtn = (Button) dialog.findViewById(R.id.btn_cancel);
        yesbtn.setText("OK");
        Button nobtn = (Button) dialog.findViewById(R.id.btn_submit);
        nobtn.setText("Rate Us");
        Button midbtn = (Button) dialog.findViewById(R.id.btn_join);
        midbtn.setVisibility(View.VISIBLE);
        midbtn.setText("Join Us");
        TextView text = (TextView) dialog.findViewById(R.id.txt_message);
        text.setText("Are You Sure You Want To Exit...!");
        dialog.show();


        nobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Opens this package's page through the store app's market scheme, and the dialog
                // stays open behind it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // These flags open the target in its own document task and keep it out of the
                // history stack.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }


            }
        });



        yesbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Opens whatever URI the session holds as the join link. The fallback retries the same URI
        // without the flags.
        midbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Uri uri = Uri.parse(session.getJoinLink());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(session.getJoinLink())));
                }
            }
        });






    }





    @Override
    protected void onResume() {

        super.onResume();

        // Clearing the flag before the chain starts keeps the resume-time loadBalance from opening
        // the history dialog.
        historyRequested =0;
        loadAdConfig();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared queue so that no pending request delivers a callback after the activity
        // is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }



    /**
     * Created on first use by whichever of the three request methods runs first, then shared by
     * all of them until onDestroy stops it.
     */
    RequestQueue requestQueue;
    HurlStack hurlStack;
    private  void loadAdConfig(){
        // Lazy creation means the queue is built with hurlStack only after onCreate has set it,
        // since onResume always follows onCreate.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(NavigationDrawear.this, hurlStack);
        }
        final Map<String, String> params = new HashMap<>();

        params.put(ApiConstants.PARAM_USER_ID, session.getUserId());
        params.put(ApiConstants.PARAM_TOKEN, session.getToken());

        // Sends the stored user id and token. The listener expects a top-level data object with
        // status and message, and a headers object that carries the next token.
        ApiRequest stringRequest = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.ADS_SETTINGS_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject object = null;
                        String status, message;
                        try {
                            // The data message is read first and the header token is stored before
                            // the status is checked. A missing key in either object throws
                            // JSONException, which is caught below, so nothing else is stored.
                            object = response.getJSONObject("data");
                            message = object.getString("message");
                            JSONObject headerobj = response.getJSONObject("headers");
                            // The token is refreshed on every parsed response, whatever its
                            // status.
                            TokenStore.setRandomToken(headerobj.getString("rendom"));
                            status = object.getString("status");
                            // Status 1 stores the ad configuration. Status 9 repeats this request,
                            // status 2 logs the user out and status 0 only shows the message. Any
                            // other status is ignored.
                            if (status.equals("1")) {

                                // The update check is queued before the ads object is parsed, so
                                // it still runs when a missing ad key aborts the parsing below.
                                checkAppUpdate();
                                JSONObject j2 = object.getJSONObject("ads");


                                // Every key is required: getString throws at the first missing
                                // one, which skips all the setters below, so the stored settings
                                // are updated all together or not at all.
                                String banner = j2.getString("banner");
                                String banner2 = j2.getString("banner2");
                                String banner3= j2.getString("banner3");
                                String interstrial = j2.getString("interstrial");
                                String reward_video = j2.getString("reward_video");
                                String app_id = j2.getString("app_id");
                                String ad_status = j2.getString("ad_status");
                                String MAX_SIZE = j2.getString("max_size");
                                String video_link1 = j2.getString("youtube_link1");
                                String video_link2 = j2.getString("youtube_link2");
                                String video_link3 = j2.getString("youtube_link3");
                                String video_link4 = j2.getString("youtube_link4");
                                String video_link5=j2.getString("youtube_link5");
                                String fb_banner1 = j2.getString("fb_banner1");
                                String fb_banner2 = j2.getString("fb_banner2");
                                String fb_banner3 = j2.getString("fb_banner3");
                                String fb_intrestial = j2.getString("fb_intrestial");
                                String fb_video = j2.getString("fb_video");
                                String fb_native = j2.getString("fb_native");
                                String telegramLink=j2.getString("telegram_link");
                                String ads_type=j2.getString("ads_type");
                                String InstallCount=j2.getString("total_install");
                                String ClickStatus=j2.getString("isclickallowed");

                                session.setClickAllowed(ClickStatus);
                                session.setAdmobBanner(banner);
                                session.setAdmobBanner2(banner2);
                                session.setAdmobBanner3(banner3);
                                session.setAdmobInterstitial(interstrial);
                                session.setAdmobRewardVideo(reward_video);
                                session.setAdmobAppId(app_id);
                                session.setAdStatus(ad_status);
                                session.setFbBanner1(fb_banner1);
                                session.setFbBanner2(fb_banner2);
                                session.setFbBanner3(fb_banner3);
                                session.setFbInterstitial(fb_intrestial);
                                session.setFbVideo(fb_video);
                                session.setFbNative(fb_native);
                                session.setYoutubeLink1(video_link1);
                                session.setYoutubeLink2(video_link2);
                                session.setYoutubeLink3(video_link3);
                                session.setYoutubeLink4(video_link4);
                                session.setYoutubeLink5(video_link5);
                                session.setTelegramLink(telegramLink);
                                session.setAdsType(ads_type);
                                session.setTotalInstall(InstallCount);
                                session.setMaxSize(MAX_SIZE);
                                // Initialises the mobile ads SDK with the app id that was just
                                // saved, so it runs only after the setters have finished.
                                MobileAds.initialize(NavigationDrawear.this, session.getAdmobAppId());

                            } else if (object.getString("status").equals("9")) {

                                // Status 9 sends the same request again right away. Only another
                                // status ends the repetition.
                                loadAdConfig();

                            }  else if (object.getString("status").equals("2")) {

                                Toast.makeText(NavigationDrawear.this, message, Toast.LENGTH_SHORT).show();
                                // The 300 ms delay leaves time for the toast to appear. The
                                // session is then marked logged out, and the clear-task flags make
                                // Login the only activity in a new task.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {

                                        session.setLoggedIn(false);
                                        Intent i = new Intent(getApplication(), Login.class);
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                        startActivity(i);
                                        finish();
                                    }
                                }, 300);
                            } else if (object.getString("status").equals("0")) {

                                Toast.makeText(NavigationDrawear.this, message, Toast.LENGTH_SHORT).show();


                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("volley Error .................");
            }
        });
        // Sets a 20-second timeout, zero retries and a backoff multiplier of 1.0, so a timeout
        // goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        requestQueue.add(stringRequest);



    }




    /**
     * Sends only accountType. Status 1 goes on to loadBalance, status 0 blocks with an update
     * prompt, and status 9 asks again. Any other status shows the server message.
     */
    public void checkAppUpdate(){
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(NavigationDrawear.this, hurlStack);
        }
        final Map<String, String> params = new HashMap<>();


        params.put(ApiConstants.PARAM_ACCOUNT_TYPE, accountType);

        ApiRequest stringRequest = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.URL_CHECK_UPDATE, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JSONObject object = null;
                        String status, message;
                        try {
                            object = response.getJSONObject("data");
                            JSONObject headerobj = response.getJSONObject("headers");
                            TokenStore.setRandomToken(headerobj.getString("rendom"));
                            status = object.getString("status");
                            message = object.getString("message");
                            // This step is the only path to loadBalance during the resume chain,
                            // so a failed update check leaves the stored balance unchanged.
                            if (status.equals("1")) {


                                loadBalance();



                            } else if (status.equals("0")) {

                                // The dialog is still cancelable, so back or an outside tap
                                // dismisses it without updating.
                                final Dialog dialog = new Dialog(NavigationDrawear.this);
                                dialog.setContentView(R.layout.dailog);
                                dialog.setTitle("Dailog Box");
                                dialog.setCancelable(true);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                Button yesbtn = (Button) dialog.findViewById(R.id.btn_cancel);
                                // Hides the cancel button so that the only button left is Update.
                                yesbtn.setVisibility(View.GONE);
                                TextView text = (TextView) dialog.findViewById(R.id.txt_message);
                                text.setText("Please Update Your Application...!");
                                dialog.show();
                                Button updatebtn = (Button) dialog.findViewById(R.id.btn_submit);
                                updatebtn.setText("Update");

                                // Opens the store page for this package, with a browser fallback,
                                // and then finishes this activity, whichever of the two succeeded.
                                updatebtn.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                        try {
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                        finish();
                                    }
                                });

                            } else if (status.equals("9")) {
                                // Status 9 issues the identical request again, with no limit on
                                // the number of repeats.
                                checkAppUpdate();


                            } else {

                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            // A response without the expected keys shows a generic retry toast.
                            // Unlike loadAdConfig, it is reported to the user.
                            Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Please Try again", Toast.LENGTH_SHORT).show();
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0F));

        requestQueue.add(stringRequest);

    }



    /**
     * Posts the user id and token, stores the returned balance, and opens the history dialog when
     * historyRequested is 1. The wallet row and the resume chain both call it, and status 9
     * repeats it.
     */
    public void loadBalance() {

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(NavigationDrawear.this, hurlStack);
        }
        final Map<String, String> params = new HashMap<>();


        params.put(ApiConstants.PARAM_USER_ID, session.getUserId());
        params.put(ApiConstants.PARAM_TOKEN, session.getToken());

        ApiRequest stringRequest = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.URL_BALANCE, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        JSONObject object;
                        String status, message;
                        try {

                            object = response.getJSONObject("data");
                            JSONObject headerobj = response.getJSONObject("headers");
                            TokenStore.setRandomToken(headerobj.getString("rendom"));
                            status = object.getString("status");
                            message = object.getString("message");
                            if (status.equals("1")) {

                                // The balance object must contain balance, and also total and
                                // withdrawal when the dialog is shown. Otherwise JSONException
                                // gives the retry toast.
                                JSONObject j2 = object.getJSONObject("balance");


                                session.setBalance(j2.getString("balance"));

                                // Stays 1 after the dialog has been shown, until the next
                                // onResume. So a repeat triggered by status 9 opens the dialog
                                // again.
                                if (historyRequested == 1) {
                                    final Dialog dialog = new Dialog(NavigationDrawear.this);
                                    dialog.setContentView(R.layout.paymenthistory);
                                    dialog.setTitle("Dailog Box");
                                    dialog.setCancelable(true);
                                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                    Button btn4 = (Button) dialog.findViewById(R.id.btn_cancel);
                                    btn4.setText("Join Us");


                                    Button btn6 = (Button) dialog.findViewById(R.id.btn_paytm);




                                    TextView text1 = (TextView) dialog.findViewById(R.id.txt_message1);
                                    TextView text2 = (TextView) dialog.findViewById(R.id.txt_message2);
                                    TextView text3 = (TextView) dialog.findViewById(R.id.txt_message3);

                                    text1.setText("Total : ₹ " + j2.getString("total"));
                                    text2.setText("Withdraw : ₹ " + j2.getString("withdrawal"));
                                    // Reads back the balance stored a few lines above, so it
                                    // matches this response.
                                    text3.setText("Balance : ₹ " + session.getBalance());
                                    dialog.show();
                                    Button btn2 = (Button) dialog.findViewById(R.id.btn_submit);
                                    btn2.setText("OK");

                                    btn2.setOnClickListener(new View.OnClickListener() {

                                        public void onClick(View v) {
                                            dialog.cancel();

                                        }

                                    });


                                    // Starts Paytm_request and closes the dialog. The activity's
                                    // next onResume then resets historyRequested and refreshes the
                                    // config chain.
                                    btn6.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View view) {

                                            Intent intent = new Intent(NavigationDrawear.this, Paytm_request.class);
                                            startActivity(intent);
                                            dialog.cancel();
                                        }
                                    });



                                    btn4.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {


                                            Uri uri = Uri.parse(session.getJoinLink());
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                            try {
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse(session.getJoinLink())));
                                            }


                                        }
                                    });


                                }
                            } else if (status.equals("9")) {
                                loadBalance();
                            } else {

                                Toast.makeText(NavigationDrawear.this, message, Toast.LENGTH_SHORT).show();
                            }


                        } catch (JSONException e) {
                            Toast.makeText(NavigationDrawear.this, "Please Try again", Toast.LENGTH_SHORT).show();

                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NavigationDrawear.this, "Please Try again", Toast.LENGTH_SHORT).show();
            }
        });


        // Unlike the other two requests, no retry policy is set here, so the policy that
        // ApiRequest or Volley supplies applies.
        requestQueue.add(stringRequest);

    }




    /**
     * Builds a TLS socket factory whose only trust anchor is the certificate in R.raw.my_cert. It
     * is called for every new connection, so the certificate is parsed again each time.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = null;
        try {
            // The X.509 factory is requested from the BC provider by name. A missing provider is
            // only printed, and cf stays null.
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        InputStream inputStream = getResources().openRawResource(R.raw.my_cert);
        Certificate ca = cf.generateCertificate(inputStream);
        inputStream.close();
        // An empty BKS keystore is loaded with null arguments and then holds just the bundled
        // certificate under the alias ca.
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        // A trust manager factory of the default algorithm, initialised with this keystore,
        // accepts only chains that end at the bundled certificate.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        TrustManager[] wrappedTrustManagers = wrapTrustManagers(trustManagerFactory.getTrustManagers());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null random source makes
        // the context use its default.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }

    // Verifies the session against the requested host name.
    private HostnameVerifier createHostnameVerifier() {
        // Each check fetches the platform's current default verifier and passes the host and
        // session to it unchanged.
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                return defaultHostnameVerifier.verify(s, sslSession);
            }
        };
    }

    /**
     * Wraps the first trust manager, which must be an X509TrustManager, adding a validity-date
     * check on the leaf certificate and a log line before each delegated decision.
     */
    private TrustManager[] wrapTrustManagers(TrustManager[] trustManagers) {
        // Assumes the array is non-empty and that its first entry is an X509TrustManager. The
        // default factory above produces exactly that.
        final X509TrustManager defaultTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return defaultTrustManager.getAcceptedIssuers();
                    }
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        try {
                            // checkValidity throws when the leaf is expired or not yet valid. A
                            // null or empty chain skips this check and is left to the delegate.
                            if (chain != null && chain.length > 0) {
                                chain[0].checkValidity();
                            }
                            defaultTrustManager.checkClientTrusted(chain, authType);
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                            // Rethrowing after the warning makes the handshake still fail; logging
                            // does not change the outcome.
                            throw e;
                        }
                    }
                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        try {
                            if (chain != null && chain.length > 0) {
                                chain[0].checkValidity();
                            }
                            defaultTrustManager.checkServerTrusted(chain, authType);
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                            throw e;
                        }
                    }
                }
        };
    }


    @Override
    public void onClick(View view) {

        // Each case first sets navigating, then performs one action. An unmatched id does nothing.
        switch (view.getId()) {

            case R.id.nav_you:
                navigating  = true;
                Uri uri = Uri.parse(session.getYoutubeChannelLink());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(session.getYoutubeChannelLink())));
                }
                break;
            case R.id.nav_telegram:
                navigating  = true;
                // Shows a prompt instead of opening the link right away. The link opens only from
                // the dialog's submit button, which then closes the dialog.
                final Dialog dialog = new Dialog(NavigationDrawear.this);
                dialog.setContentView(R.layout.telegramdailog);
                dialog.setTitle("Dailog Box");
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                Button yesbtn = (Button) dialog.findViewById(R.id.btn_cancel);
                yesbtn.setVisibility(View.GONE);
                TextView text = (TextView) dialog.findViewById(R.id.txt_message);
                text.setText("Join Telegram And Get New Updates.\n Get Bonus..");
                dialog.show();
                Button updatebtn = (Button) dialog.findViewById(R.id.btn_submit);


                updatebtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Uri uri = Uri.parse(session.getTelegramLink());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(session.getJoinLink())));
                        }
                        dialog.cancel();

                    }
                });

                break;
            case R.id.nav_rate:
                navigating  = true;
                // Same store-page launch as the back dialog's Rate Us button, with the same
                // browser fallback.
                Uri uri1 = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
                goToMarket1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket1);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                break;

            case R.id.nav_share:
                navigating =true;
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Make Gift Wallet (Open it in Google Play Store to Download the Application)");
                // The body joins the app name, read through com.wang.avi.R, the user's referral
                // code and a store link for this package. The chooser lets the user pick the
                // target app.
                share.putExtra(Intent.EXTRA_TEXT, "Let i introduce " + getResources().getString(com.wang.avi.R.string.app_name) + ".\n\n" + "Here is my Referral Code " + session.getReferralCode() + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n" + "Learn more by installing " + getResources().getString(com.wang.avi.R.string.app_name));
                startActivity(Intent.createChooser(share, "Share via"));
                break;


            case R.id.nav_chat:
                navigating  = true;
                startActivity(new Intent(NavigationDrawear.this, Chat_fragment.class));
                break;
            case R.id.nav_team:
                navigating  = true;
                startActivity(new Intent(NavigationDrawear.this, Network_Fragment.class));
                break;
            case R.id.nav_homm:
                navigating  = true;
                startActivity(new Intent(NavigationDrawear.this, MainActivityNavigation.class));
                break;
            case R.id.nav_wallet:
                navigating  = true;
                // Setting the flag before the call makes loadBalance open the history dialog once
                // the balance arrives.
                historyRequested = 1;
                loadBalance();
                break;

            case R.id.nav_newapp:
                navigating  = true;

                // The stored link is compared exactly, case included, with the text Coming soon.
                // On a match, the stored message and that text are shown in a toast instead of
                // parsing the text as a URI.
                if (session.getNewAppsLink().equals("Coming soon")) {
                    Toast.makeText(NavigationDrawear.this, session.getNewAppsMessage()+session.getNewAppsLink(), Toast.LENGTH_SHORT).show();
                } else {
                    Uri uri1st = Uri.parse(session.getNewAppsLink());

                    Intent goToMarket1st = new Intent(Intent.ACTION_VIEW, uri1st);
                    goToMarket1st.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket1st);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(session.getNewAppsLink())));
                    }
                }

                break;

            case R.id.nav_notification:
                navigating  = true;
                startActivity(new Intent(NavigationDrawear.this, Notification_Fragment.class));
                break;

            case R.id.paytm:
                navigating  = true;
                startActivity(new Intent(NavigationDrawear.this,Paytm_request.class));
                break;

        }

    }
}
