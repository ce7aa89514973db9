/*
 * Shows one bonus passed in the intent and lets the user claim or cancel it after a confirmation
 * dialog. Labels are filled from the bonus and from the user's currency. Claim and cancel each
 * send a command packet with a bonus_id over the shared socket. Result 0 sets RESULT_OK and
 * finishes; any other result, or an error callback that has a message, shows an error dialog. Each
 * callback does its UI work through runOnUiThread. A deposit button opens DepositActivity when the
 * acceptance type is 1.
 */
package com.renbevia.common.bonuses.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.cashier.activities.DepositActivity;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.swarmPacket.AvailableBonusesPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.Locale;

public class BonusDetailsActivity extends BaseBonusesActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_details);

        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.bonus_details));
        findViewById(R.id.back_button).setOnClickListener((v) -> onBackPressed());

        // The bonus comes as the serializable extra "bonus_item".
        final BonusModel bonusModel = (BonusModel) getIntent().getSerializableExtra("bonus_item");
        if (bonusModel == null) {
            // finish does not end onCreate, so the return below is needed to skip filling the
            // views.
            finish();
            Log.e("BonusDetailsActivity:"," ERROR: BonusModel must not be null");
            return;
        }
        TextView txtName = findViewById(R.id.txt_name);
        TextView txtStatus = findViewById(R.id.txt_status);
        TextView txtTimeToWager = findViewById(R.id.txt_time_to_wager);
        TextView txtWageringReq = findViewById(R.id.txt_wagering_req);
        TextView txtMinDeposit = findViewById(R.id.txt_min_deposit);
        TextView txtMaxDeposit = findViewById(R.id.txt_max_deposit);
        TextView txtStartingDate = findViewById(R.id.txt_starting_date);
        TextView txtEndingDate = findViewById(R.id.txt_ending_date);
        TextView txtAmount = findViewById(R.id.txt_amount);

        txtName.setText(bonusModel.getName());
        // canAccept true shows available with a claim action; false shows active with a cancel
        // action.
        txtStatus.setText(bonusModel.getCanAccept() ? getString(R.string.available) : getString(R.string.active));
        // For example, 7 expiration days gives "7 " followed by the days string.
        txtTimeToWager.setText( String.valueOf(bonusModel.getExpirationDays()).concat(" ").concat(getString(R.string.days)));
        txtWageringReq.setText("x" + bonusModel.getWageringFactor());
        txtStartingDate.setText(bonusModel.getDateString(bonusModel.getStartDate()));
        txtEndingDate.setText(bonusModel.getDateString(bonusModel.getEndDate()));
        // The user information JSON must hold a "currency" key; this read is outside the try
        // below.
        String currency = UserInformation.getInstance().getUserInformationJson().get("currency").getAsString();
        txtAmount.setText(String.valueOf(bonusModel.getAmount()).concat(" ").concat(currency));
        TextView txtAction = findViewById(R.id.txt_action);
        TextView txtActionDeposit = findViewById(R.id.txt_action_deposit);
        txtAction.setText(bonusModel.getCanAccept() ? getString(R.string.claim) : getString(R.string.cancel));
        if (bonusModel.getCanAccept()) {
            // The two colours swap between status and action depending on canAccept.
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.gold));
            txtAction.setTextColor(ContextCompat.getColor(this, R.color.filter_badge));
        } else {
            txtStatus.setTextColor(ContextCompat.getColor(this, R.color.filter_badge));
            txtAction.setTextColor(ContextCompat.getColor(this, R.color.gold));
        }

        // bonusModel is final, so the click handler reads canAccept from the same object.
        txtAction.setOnClickListener(v -> {
            if (bonusModel.getCanAccept()) {
                // The first handler is empty; only the second one sends the request.
                DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.confirm), getString(R.string.are_you_sure_claim_bonus_msg), (view) -> {
                }, (view) -> {
                    // The partner bonus id is sent as a string.
                    claimBonus(String.valueOf(bonusModel.getPartnerBonusId()));
                });
            } else {
                DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.confirm), getString(R.string.are_you_sure_cancel_bonus_msg), (view) -> {
                }, (view) -> {
                    cancelBonus(String.valueOf(bonusModel.getPartnerBonusId()));
                });
            }
        });


        // Only acceptance type 1 shows the deposit button; any other value hides it.
        if (bonusModel.getAcceptanceType() == 1) {
            txtActionDeposit.setVisibility(View.VISIBLE);
            txtActionDeposit.setOnClickListener(v->{
                startActivity(new Intent(BonusDetailsActivity.this,DepositActivity.class));
            });
        } else {
            txtActionDeposit.setVisibility(View.GONE);
        }
        // Locale.ROOT keeps the lowercase match the same on every device locale, so "USD" becomes
        // "usd". The label suffix still uses the currency text as received.
        String currencyStr = UserInformation.getInstance().getUserInformationJson().get("currency").getAsString();
        // A currency not listed leaves both deposit labels as laid out. Any exception, such as a
        // null requirement for that currency, is only logged.
        try {
            switch (currencyStr.toLowerCase(Locale.ROOT)){
                case "amd":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getAmd().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getAmd().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "eur":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getEur().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getEur().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "gbp":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getGbp().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getGbp().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "irt":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getIrt().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getIrt().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "rub":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getRub().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getRub().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "uah":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getUah().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getUah().getMaxAmount()).concat(" ").concat(currency));
                    break;
                case "usd":
                    txtMinDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getUsd().getMinAmount()).concat(" ").concat(currency));
                    txtMaxDeposit.setText(String.valueOf(bonusModel.getMoneyRequirenments().getUsd().getMaxAmount()).concat(" ").concat(currency));
                    break;
            }
        }catch (Exception e){
            Log.e("ERROR Currency: "," "+e.getMessage());
        }
    }

    /**
     * The reply's "result" field decides the outcome: 0 is success, any other value shows
     * "result_text".
     */
    private void claimBonus(String bonusId){
        final AvailableBonusesPacket packet = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CLAIM_BONUS);
        packet.setParams(getClaimBonusCall(bonusId));
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                if (data.getData().get("result").getAsInt() == 0) {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            Intent resultIntent = new Intent();
                            // The result intent carries no data; only RESULT_OK tells the caller a
                            // claim succeeded.
                            BonusDetailsActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                            BonusDetailsActivity.this.finish();
                        }
                    });

                } else {

                    runOnUiThread(() -> {
                        // The dialog gets no handlers and only shows the server's text.
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), data.getData().get("result_text").getAsString(), null, null);
                    });
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                runOnUiThread(() -> {
                    DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), defaultErrorPacket.getMessage(), null, null);
                });
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                // The nested if has no braces; a null error, null data or empty details show
                // nothing at all.
                if (backendErrorModel != null && backendErrorModel.getData() != null)
                if(!TextUtils.isEmpty(backendErrorModel.getData().getDetails())) {
                    final String details = backendErrorModel.getData().getDetails();
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), details, null, null);
                    });

                }
            }
        });
    }


    /**
     * Works like claimBonus but sends the CANCEL_BONUS command, with the same result handling.
     */
    private void cancelBonus(String bonusId){
        final AvailableBonusesPacket packet = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CANCEL_BONUS);
        packet.setParams(getCancelBonusCall(bonusId));
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                if (data.getData().get("result").getAsInt() == 0) {
                    runOnUiThread(() -> {
                        Intent resultIntent = new Intent();
                        BonusDetailsActivity.this.setResult(Activity.RESULT_OK, resultIntent);
                        BonusDetailsActivity.this.finish();
                    });

                } else {
                    runOnUiThread(() -> {
                        DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), data.getData().get("result_text").getAsString(), null, null);
                    });
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                runOnUiThread(() -> {
                    DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), defaultErrorPacket.getMessage(), null, null);
                });
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                if (backendErrorModel != null && backendErrorModel.getData() != null)
                    if(!TextUtils.isEmpty(backendErrorModel.getData().getDetails())) {
                        final String details = backendErrorModel.getData().getDetails();
                        runOnUiThread(() -> {
                            DialogUtils.showConfirmationDialog(BonusDetailsActivity.this, getString(R.string.error), details, null, null);
                        });

                    }
            }
        });
    }

    /**
     * Builds the params object; bonus id 42 gives {"bonus_id":"42"}, a string, not a number.
     */
    private JsonObject getClaimBonusCall(String bonusId){
        final JsonObject claimBonusCall = new JsonObject();
        claimBonusCall.addProperty("bonus_id",bonusId);
        return claimBonusCall;
    }
    /**
     * Same shape as the claim params; only the packet command tells them apart.
     */
    private JsonObject getCancelBonusCall(String bonusId){
        final JsonObject cancelBonusCall = new JsonObject();
        cancelBonusCall.addProperty("bonus_id",bonusId);
        return cancelBonusCall;
    }

}
