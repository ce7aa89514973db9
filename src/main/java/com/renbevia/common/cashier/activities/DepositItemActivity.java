/*
 * Form screen for one payment system, used for both deposits and withdrawals. onCreate reads the
 * PaymentSystemItem from the intent and has PaymentItemPresenter build the form. The button sends
 * the request through the presenter, and the answer arrives in onResponse. A deposit takes two
 * stages: an "ok" answer stores the confirm model and relabels the button, and the next tap opens
 * PaymentSystemConfirmActivity, whose returned status becomes a dialog in onActivityResult. A
 * withdrawal takes one request, unless the answer carries a "formDraw" item, which the presenter
 * builds as a new form.
 */
package com.renbevia.common.cashier.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.PaymentSystemConfirmListener;
import com.renbevia.common.cashier.model.PaymentSystemConfirmModel;
import com.renbevia.common.cashier.model.PaymentSystemItem;
import com.renbevia.common.cashier.presenters.PaymentItemPresenter;
import com.renbevia.common.utils.DialogUtils;

public class DepositItemActivity extends BaseCashierActivity implements PaymentSystemConfirmListener {
    public static final String IS_FROM_DEPOSIT = "isFromDeposit";
    public static final String SELECTED_PAYMENT_ITEM = "selectedPaymentItem";
    private PaymentItemPresenter paymentItemPresenter;
    private Button buttonDepositWithdraw;
    private String PAYMENT_STATUS_OK = "ok";
    private String PAYMENT_STATUS_FAIL = "fail";
    private String PAYMENT_STATUS_CANCELLED = "cancelled";
    /**
     * Stays false unless the IS_FROM_DEPOSIT extra is present, so an intent without it opens a
     * withdrawal screen.
     */
    private boolean isFromDeposit;
    /**
     * True until a deposit answer has status "ok". After that, each tap opens the confirm screen
     * instead of sending a new request, and nothing here sets it back to true.
     */
    private boolean isFirstStageOfDeposit = true;
    private PaymentSystemConfirmModel paymentSystemConfirmModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the selected item no layout is set, buttonDepositWithdraw stays null and the
        // screen stays blank.
        if (getIntent().hasExtra(SELECTED_PAYMENT_ITEM)) {
            setContentView(R.layout.activity_deposit_item);
            PaymentSystemItem paymentSystemItem = getIntent().getParcelableExtra(SELECTED_PAYMENT_ITEM);
            if (getIntent().hasExtra(IS_FROM_DEPOSIT)) {
                isFromDeposit = getIntent().getBooleanExtra(IS_FROM_DEPOSIT, true);
            }
            ((TextView) findViewById(R.id.page_title)).setText(paymentSystemItem.getName());

            paymentItemPresenter = new PaymentItemPresenter(this, paymentSystemItem, this);
            paymentItemPresenter.buildPage();
            buttonDepositWithdraw = findViewById(R.id.btn_withdraw_deposit);
            if (!isFromDeposit) {
                buttonDepositWithdraw.setText(getString(R.string.withdraw));
            }
            buttonDepositWithdraw.setOnClickListener(v -> {
                // Disabled to block double submits; onResponse, or the return from the confirm
                // screen, enables it again.
                buttonDepositWithdraw.setEnabled(false);
                if (isFromDeposit) {
                   if (isFirstStageOfDeposit){
                       paymentItemPresenter.depositOrWithdraw(isFromDeposit, getSwarmLocale());
                   } else {
                       if (paymentSystemConfirmModel != null) {
                           Intent paymentSystemConfirmIntent = new Intent(this, PaymentSystemConfirmActivity.class);
                           paymentSystemConfirmIntent.putExtra(PaymentSystemConfirmActivity.PAYMENT_SYSTEM_CONFIRM_ITEM, paymentSystemConfirmModel);
                           startActivityForResult(paymentSystemConfirmIntent, PaymentSystemConfirmActivity.RESULT_CODE);
                       }
                   }
                } else {
                    paymentItemPresenter.depositOrWithdraw(isFromDeposit, getSwarmLocale());
                }
            });
            findViewById(R.id.back_button).setOnClickListener(v -> {
                onBackPressed();
            });
            TextView txtInfo = findViewById(R.id.txt_info);
            // Null or empty info text hides the info view; any other text is parsed as HTML.
            if (TextUtils.isEmpty(paymentSystemItem.getInfoText())) {
                txtInfo.setVisibility(View.GONE);
            } else {
                txtInfo.setText(Html.fromHtml(paymentSystemItem.getInfoText()));
            }

        }

    }

    @Override
    public void onResponse(PaymentSystemConfirmModel paymentSystemConfirmModel) {
        buttonDepositWithdraw.setEnabled(true);
        // A deposit answer with status "ok" moves the screen to the confirm stage. Any other
        // status shows the message in an error dialog and keeps the first stage, so the next tap
        // sends a fresh request.
        if (isFromDeposit) {
            if (paymentSystemConfirmModel.getStatus().equals("ok")){
                if (buttonDepositWithdraw != null){
                    buttonDepositWithdraw.setText(getString(R.string.confirm));
                    isFirstStageOfDeposit = false;
                    this.paymentSystemConfirmModel = paymentSystemConfirmModel;
                }
            } else {
                 runOnUiThread(()->{
                    DialogUtils.showConfirmationDialog(this, getString(R.string.error),
                            paymentSystemConfirmModel.getMessage(), null, null
                    );
                });
            }
        } else {
            // A withdrawal answer whose confirm item has method "formDraw" shows no dialog; the
            // presenter builds the form from that item on the UI thread instead.
            if (paymentSystemConfirmModel.getPaymentSystemConfirmItem() != null
                    && "formDraw".equals(paymentSystemConfirmModel.getPaymentSystemConfirmItem().getMethod())){
                this.runOnUiThread(() -> {
                    paymentItemPresenter.buildPage(paymentSystemConfirmModel.getPaymentSystemConfirmItem());
                });
                return;
            }
            if (paymentSystemConfirmModel.getStatus().equals("finish_status")){
                runOnUiThread(()->{
                    DialogUtils.showConfirmationDialog(this, "", paymentSystemConfirmModel.getMessage(), null, null);
                });
            } else {
                runOnUiThread(()->{
                    DialogUtils.showConfirmationDialog(this, "", paymentSystemConfirmModel.getMessage(), null, null);
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the confirm screen, however it ended, the button can be tapped again.
        buttonDepositWithdraw.setEnabled(true);
        // Only results that finish with RESULT_CODE are read, whatever the request code was.
        if (resultCode == PaymentSystemConfirmActivity.RESULT_CODE) {
            if (data != null) {
                String returnData = data.getStringExtra(PaymentSystemConfirmActivity.RETURN_DATA);
                // Only the text from "status=" up to the next parameter is checked, so other parts
                // of the returned data cannot match a status word.
                int statusIndex = returnData.indexOf("status=");
                if (statusIndex != -1) {
                    // Example: for returnData "ref=12&status=ok&id=9", the substring from
                    // "status=" is "status=ok&id=9", and splitting it on "&" leaves "status=ok".
                    // That contains "ok", so the success dialog is shown. A status containing none
                    // of the three words shows no dialog.
                    String status = returnData.substring(statusIndex).split("&")[0];
                    if (status.contains(PAYMENT_STATUS_OK)) {
                        DialogUtils.showConfirmationDialog(this, "", getString(R.string.transaction_success), null, null);
                    } else if (status.contains(PAYMENT_STATUS_CANCELLED)) {
                        DialogUtils.showConfirmationDialog(this, "", getString(R.string.transaction_cancel), null, null);
                    } else if (status.contains(PAYMENT_STATUS_FAIL)) {
                        DialogUtils.showConfirmationDialog(this, "", getString(R.string.transaction_failed), null, null);
                    }
                }
            }
        }
    }
}
