/*
 * An activity that fetches the user's notifications from the server and shows them in a list, or
 * shows a "no notification" text instead. onCreate builds the layout and an HTTPS stack that
 * trusts only the certificate in the raw resource my_cert. If the ad preferences allow it,
 * onCreate also adds a banner whose network comes from a preference. Each onResume posts the
 * stored user id and token through a Volley queue that is created once; the reply's status picks
 * between filling the list, showing the empty text, sending the request again, or opening Login.
 * onDestroy stops the queue and destroys the Facebook banner.
 */
package com.qualaren.getmoneywallett.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdView;
import com.qualaren.getmoneywallett.Login;
import com.qualaren.getmoneywallett.utils.ApiConstants;
import com.qualaren.getmoneywallett.utils.ApiRequest;
import com.qualaren.getmoneywallett.utils.PreferencesUtility;
import com.qualaren.getmoneywallett.utils.TokenStore;
import com.qualaren.getmoneywallett.adapter.NotificationAdapter;
import com.qualaren.getmoneywallett.task_view;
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
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification_Fragment extends Activity {
    /**
     * Static, so it is shared by every instance and outlives this activity; the task card click
     * sets it to "0" just before starting task_view.
     */
    public static String selectedTaskId;
    /**
     * Created non-cancelable in onCreate; each reply path either dismisses or hides it.
     */
    public ProgressDialog progressDialog;
    /**
     * Created on the first loadNotifications call with sslHttpStack and reused on later resumes
     * until onDestroy stops it.
     */
    RequestQueue requestQueue;
    /**
     * Replaced with a new list on each load, so rows from one reply never pile onto an earlier
     * one; a status 1 reply builds the adapter over this list.
     */
    ArrayList<HashMap<String, String>> notifications;
    NotificationAdapter notificationAdapter;
    CardView taskCard;
    private TextView mtxtno_noti;
    LinearLayout adContainer;
    /**
     * Built in onCreate, which runs before onResume, so it is already set when loadNotifications
     * first creates the queue.
     */
    HurlStack sslHttpStack;
    private PreferencesUtility preferencesUtility;
    private Button btn_ads_bottom;
    private InterstitialAd mInterstitialAd;
    public AdView facebookAdView;

    private com.google.android.gms.ads.AdView googleAdView;
    private ListView mListNotification;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_notification);
        preferencesUtility = new PreferencesUtility(Notification_Fragment.this);
        progressDialog = new ProgressDialog(Notification_Fragment.this);
        progressDialog.setCancelable(false);
        btn_ads_bottom =  findViewById(R.id.btn_ads_bottom);
        taskCard = findViewById(R.id.taskonee);
        // HTTP stack that trusts the bundled server certificate
        sslHttpStack = new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                // The cast assumes every URL this stack opens is https. Each new connection gets a
                // fresh socket factory from createSslSocketFactory and the hostname check. If
                // building the factory throws, the exception is only printed and the connection is
                // returned without either setting.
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
        // The bottom ad button is shown only when the bottom-ad preference is on.
        if (!preferencesUtility.isBottomAdEnabled()) {
            btn_ads_bottom.setVisibility(View.GONE);
        } else {
            btn_ads_bottom.setVisibility(View.VISIBLE);
        }
        mListNotification = findViewById(R.id.mListNotification);
        mtxtno_noti = findViewById(R.id.txt_no_notification);
        // The list starts visible and the empty text hidden; the status of the first reply then
        // sets which one stays on screen.
        mtxtno_noti.setVisibility(View.GONE);
        mListNotification.setVisibility(View.VISIBLE);
        adContainer = findViewById(R.id.adMobViewvv);
        // The preference is a string, and matches with the plain pattern "true" accepts the same
        // value as contentEquals, so the test passes only for exactly "true". Network "0" picks an
        // AdMob banner built in code; any other value picks a Facebook banner.
        if(preferencesUtility.getAdsEnabled().contentEquals("true") || preferencesUtility.getAdsEnabled().matches("true" )  ){

            if (preferencesUtility.getAdNetwork().contentEquals("0") || preferencesUtility.getAdNetwork().matches("0")){

                // Held only as a child of adContainer; it is not stored in a field.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(preferencesUtility.getAdmobBannerId());
                adContainer.addView(adView);
                adView.loadAd(new AdRequest.Builder().build());
            }else{

                // Stored in the field so onDestroy can destroy it.
                facebookAdView = new AdView(Notification_Fragment.this, preferencesUtility.getFacebookBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adContainer.addView(facebookAdView);
                facebookAdView.loadAd();
            }

        }



        taskCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTaskId = "0";
                Intent intent = new Intent(Notification_Fragment.this, task_view.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only after onCreate, so the list is fetched
        // again each time.
        loadNotifications();
    }

    private void loadNotifications() {
        notifications = new ArrayList<HashMap<String, String>>();
        // Created lazily here so that every reload shares one queue and the pinned HTTPS stack.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(Notification_Fragment.this, sslHttpStack);
        }
        // reqParam
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(ApiConstants.PARAM_USER_ID, preferencesUtility.getUserId());
        jsonParams.put(ApiConstants.PARAM_TOKEN, preferencesUtility.getToken());
        // A Volley POST. The user id and token from preferences go in the body.
        ApiRequest jsObjRequest = new ApiRequest(Request.Method.POST, ApiConstants.BASE_URL + ApiConstants.NOTIFICATION_PATH, jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    //Getting Response Object
                    JSONObject jresponse = response.getJSONObject("data");
                    JSONObject jHeader = response.getJSONObject("headers");
                    String rendom = jHeader.getString("rendom");
                    // The rendom value is stored before the status is read, so replies with status
                    // 2 or 9 also update it. A missing headers or data object throws a
                    // JSONException, and the catch then only hides the dialog.
                    TokenStore.setRandomToken(rendom);
                    String status = jresponse.getString("status");
                    String message = jresponse.getString("message");
                    // Visibility is set here from status 0 versus any other status; the status 0
                    // branch below repeats the same state.
                    if(jresponse.getString("status").equals("0")){
                        mtxtno_noti.setVisibility(View.VISIBLE);
                        mListNotification.setVisibility(View.GONE);
                    }else{
                        mtxtno_noti.setVisibility(View.GONE);
                        mListNotification.setVisibility(View.VISIBLE);
                    }
                    // This runs for every status. If a status 0 reply has no "data" array, the
                    // exception skips the branches below; the catch hides the dialog.
                    JSONArray notificationArray = jresponse.getJSONArray("data");
                    // Every element needs both a title and a message key. If one key is missing,
                    // the parse stops and the adapter is not replaced. Example: with three
                    // elements where the second has no message, one map is added, the exception
                    // fires, and the list keeps its earlier adapter.
                    for (int i = 0; i < notificationArray.length(); i++) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        JSONObject notificationObject = notificationArray.getJSONObject(i);
                        hashMap.put(ApiConstants.KEY_NOTIFICATION_TITLE, notificationObject.getString(ApiConstants.KEY_NOTIFICATION_TITLE));
                        hashMap.put(ApiConstants.KEY_NOTIFICATION_MESSAGE, notificationObject.getString(ApiConstants.KEY_NOTIFICATION_MESSAGE));
                        notifications.add(hashMap);
                    }

                    // Only status 1 binds the list. Example: status 1 with two elements builds two
                    // maps and a new adapter over them. A status other than 0, 1, 2 or 9 leaves
                    // the list visible and the dialog untouched.
                    if (jresponse.getString("status").equals("1")) {

                        notificationAdapter = new NotificationAdapter(Notification_Fragment.this, notifications);
                        mListNotification.setAdapter(notificationAdapter);
                        progressDialog.dismiss();
                    } else if (jresponse.getString("status").equals("9")) {

                        // Status 9 sends the same request again, with a fresh list, on the same
                        // queue. Each further reply with status 9 repeats this, and no retry count
                        // is kept.
                        loadNotifications();
                        progressDialog.dismiss();

                    } else if (jresponse.getString("status").equals("2")) {
                        // The new-task and clear-task flags empty the back stack, so pressing back
                        // from Login does not return here; the server's message is then shown as a
                        // toast.
                        Intent intent = new Intent(Notification_Fragment.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        progressDialog.hide();
                        showMessage(message);
                    } else if (jresponse.getString("status").equals("0")) {
                        mtxtno_noti.setVisibility(View.VISIBLE);
                        mListNotification.setVisibility(View.GONE);
                        progressDialog.hide();
                    }
                } catch (JSONException e) {
                    // Handled the same way as the general catch below: the dialog is hidden, the
                    // trace is printed, and the views keep whatever state the code had already
                    // set.
                    progressDialog.hide();
                    e.printStackTrace();

                } catch (Exception e) {
                    progressDialog.hide();
                    e.printStackTrace();
                }
            }
        }
                ,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors only show a fixed toast and hide the dialog; the
                        // list and the empty text keep their current state.
                        System.out.println("volley Error .................");
                        Toast.makeText(Notification_Fragment.this, "Please check your internet speed and tryy again...", Toast.LENGTH_LONG).show();
                        progressDialog.hide();
                    }
                });
        // Adding request to request queue
        requestQueue.add(jsObjRequest);
    }
    public void showMessage(String message) {
        // A short toast; it is used for the status 2 server message.
        Toast.makeText(Notification_Fragment.this, message,
                Toast.LENGTH_SHORT).show();
    }
    /**
     * Creates a new {@link SSLSocketFactory} using the certificate from {@code R.raw.my_cert}.
     */
    private SSLSocketFactory createSslSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {
        CertificateFactory cf = null;
        try {
            // Requests the X.509 factory from the BC provider by name; a missing provider is only
            // printed.
            cf = CertificateFactory.getInstance("X.509", "BC");
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }

        // Load the CA certificate from the raw resource
        InputStream caInput = getResources().openRawResource(R.raw.my_cert);
        // Reads the first certificate in the raw resource my_cert; this becomes the only trust
        // anchor.
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = "BKS";
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        // Loading with null stream and password creates an empty in-memory BKS keystore, so the
        // entry under "ca" is its only content.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        // The trust managers built from this keystore accept only chains that lead to the bundled
        // certificate.
        tmf.init(keyStore);

        TrustManager[] wrappedTrustManagers = wrapTrustManagers(tmf.getTrustManagers());
        // Create an SSLContext that uses our TrustManager
        SSLContext context = SSLContext.getInstance("TLS");
        // With null key managers no client certificate is offered; with a null SecureRandom the
        // default one is used.
        context.init(null, wrappedTrustManagers, null);

        return context.getSocketFactory();
    }

    /**
     * Creates a HostnameVerifier that checks the session against the requested host.
     */
    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                // Delegates to the platform default verifier, so the server certificate must still
                // match the requested host name s.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    /**
     * Wraps the first TrustManager, checking the leaf certificate's validity and logging
     * certificate errors.
     */
    private TrustManager[] wrapTrustManagers(TrustManager[] originalTrustManagers) {
        // Only the first manager from the factory is wrapped; the cast requires it to be an
        // X509TrustManager.
        final X509TrustManager originalTrustManager = (X509TrustManager) originalTrustManagers[0];

        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // Reports the issuers held by the wrapped manager, which are those from
                        // the bundled certificate.
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                        try {
                            // For a non-empty chain only the leaf's validity dates are checked;
                            // the wrapped manager is consulted only when the chain is null or
                            // empty. A CertificateException is logged and not rethrown.
                            if (chain != null && chain.length > 0) {
                                chain[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(chain, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        try {
                            // The leaf's dates are checked first, then the whole chain goes to the
                            // wrapped manager. A failure from either check is logged and rethrown,
                            // which fails the TLS handshake.
                            if (chain != null && chain.length > 0) {
                                chain[0].checkValidity();
                            }
                            originalTrustManager.checkServerTrusted(chain, authType);
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                            throw e;
                        }
                    }
                }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads so that no further request is sent for this
            // activity.
            requestQueue.stop();
        }
        if (facebookAdView != null) {
            // The Facebook banner is the only ad held in a field, so it is the only ad destroyed
            // here.
            facebookAdView.destroy();
        }
    }
}
