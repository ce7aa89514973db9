/*
 * Opens a payment provider's confirmation page in a full-screen WebView built from the parcelable
 * model passed under PAYMENT_SYSTEM_CONFIRM_ITEM. The item's method picks the request: POST sends
 * the fields as a URL-encoded body made by getPaymentPageData, and any other method appends them
 * as query parameters to the action URL. The WebView client keeps navigation inside the view until
 * a URL containing "casinoandroid" appears. That URL is handed back as the activity result under
 * RETURN_DATA, and the activity finishes. A progress dialog covers loading until the first page
 * finishes, and loadCount is the state those callbacks share.
 */
package com.renbevia.common.cashier.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.common.R;
import com.renbevia.common.cashier.model.PaymentSystemConfirmField;
import com.renbevia.common.cashier.model.PaymentSystemConfirmModel;

import java.util.List;

public class PaymentSystemConfirmActivity extends BaseCashierActivity {

    public static final String PAYMENT_SYSTEM_CONFIRM_ITEM = "paymentSystemConfirmItem";
    private WebView webview;
    /**
     * Result code passed to setResult when the return URL is caught; as a mutable static it holds
     * whatever was last assigned, 0 if nothing was.
     */
    public static int RESULT_CODE;
    public static String RETURN_DATA = "returnData";
    /**
     * Counts finished page loads; while it is 0 the first loaded resource opens the progress
     * dialog, and after that no new dialog is opened.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra, or with a null model, no WebView is created and no request is sent.
        if (getIntent().hasExtra(PAYMENT_SYSTEM_CONFIRM_ITEM)) {
            final PaymentSystemConfirmModel paymentSystemConfirmModel = getIntent().getParcelableExtra(PAYMENT_SYSTEM_CONFIRM_ITEM);
            if (paymentSystemConfirmModel != null) {
                try {
                    webview = new WebView(this);
                    // Settings and clients are set up before the request further down is sent, so
                    // the first page already runs with them.
                    webview.getSettings().setDomStorageEnabled(true);
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.setWebChromeClient(new WebChromeClient());
                    setContentView(webview);

                    webview.setWebViewClient(new WebViewClient() {
                        ProgressDialog progressDialog;

                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url){
                            System.out.println("Method: 2"+url);
                            // Any URL lacking "casinoandroid" is loaded into this same WebView;
                            // one containing it is returned to the caller as the result and the
                            // activity finishes.
                            if (!url.contains("casinoandroid")){
                                webview.setWebChromeClient(new WebChromeClient());
                                webview.loadUrl(url);
                            } else {
                                Intent resultIntent = new Intent();
                                resultIntent.putExtra(RETURN_DATA, url);
                                PaymentSystemConfirmActivity.this.setResult(RESULT_CODE, resultIntent);
                                finish();
                            }
                            return false;
                        }
                        @Override
                        public void onLoadResource(WebView view, String url) {
                            // Both checks matter: the null check stops a second dialog while one
                            // exists, and loadCount == 0 limits the dialog to the time before the
                            // first page finishes.
                            if (progressDialog == null && loadCount == 0) {
                                progressDialog = new ProgressDialog(PaymentSystemConfirmActivity.this, R.style.MyProgressDialog);
                                progressDialog.setMessage("Loading");
                                progressDialog.show();
                            }
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            try {
                                loadCount++;
                                // After the increment the count is at least 1, so each finished
                                // page schedules a dismissal 3000 ms later; nulling the dialog
                                // lets a later runnable find nothing to dismiss.
                                if (loadCount > 0) {
                                    new Handler().postDelayed(
                                            () -> {
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                    progressDialog = null;
                                                }
                                            }, 3000);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                            handler.cancel(); // Do not load pages with invalid SSL certificates
                        }
                    });

                    String method = paymentSystemConfirmModel.getPaymentSystemConfirmItem().getMethod();
                    // params is only used for POST; for other methods the fields are added to the
                    // URL in the loop below.
                    String params = getPaymentPageData(paymentSystemConfirmModel.getPaymentSystemConfirmItem().getFields(), paymentSystemConfirmModel.getPaymentSystemConfirmItem().getMethod());
                    String url = paymentSystemConfirmModel.getPaymentSystemConfirmItem().getAction();
                    // A null method throws here and lands in the catch, which finishes the
                    // activity; the comparison ignores case, so "POST" and "post" both post.
                    if (method.toLowerCase().equals("post")) {
                        // Uri.encode output is ASCII, so getBytes() sends the text as is, e.g.
                        // "a=1&b=2" goes out as those 7 bytes.
                        webview.postUrl(url, params.getBytes());
                    } else {
                        // Uri.Builder encodes each key and value; fields a→1 and b→2 turn the
                        // action into action?a=1&b=2, after any query the action already has.
                        Uri.Builder builder = Uri.parse(paymentSystemConfirmModel.getPaymentSystemConfirmItem().getAction()).buildUpon();

                        for (PaymentSystemConfirmField field : paymentSystemConfirmModel.getPaymentSystemConfirmItem().getFields()) {
                            builder.appendQueryParameter(field.getKey(), field.getValue());
                        }
                        webview.loadUrl(builder.build().toString());
                    }
                } catch (Exception e) {
                    // Any failure while building or loading the request closes the activity
                    // without setting a result.
                    finish();
                }
            }
        }
    }

    /**
     * For POST, joins URL-encoded fields as "key=value" with '&'; e.g. [a→1, b→2] gives
     * "a=1&b=2". An empty list gives "".
     */
    public String getPaymentPageData(List<PaymentSystemConfirmField> params, String method) {
        StringBuilder stringBuilder = new StringBuilder();
        if (method.toLowerCase().equals("post")) {
            for (int i = 0; i < params.size(); i++) {
                stringBuilder.append(Uri.encode(params.get(i).getKey())).append("=").append(Uri.encode(params.get(i).getValue()));
                stringBuilder.append("&");
            }
            // Drops the '&' left after the last pair, e.g. "a=1&b=2&" becomes "a=1&b=2"; an empty
            // builder is returned unchanged.
            stringBuilder = (!stringBuilder.toString().equals("") && stringBuilder.length() > 1) ? new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1)) : stringBuilder;
        } else {
            // Non-POST requests get a fixed placeholder URL; the real query is built in onCreate
            Uri.Builder builder = Uri.parse("http://...").buildUpon();
            builder.appendQueryParameter("key", "val");
            stringBuilder.append(builder.build().toString());
        }

        return stringBuilder.toString();
    }
}
