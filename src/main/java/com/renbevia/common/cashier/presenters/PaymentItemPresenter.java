/*
 * Builds the input form for one payment system inside the activity's main_container view and sends
 * the values as a deposit or withdrawal. buildPage() adds one EditTextPaymentField per configured
 * field, plus an "amount" field when the item has an amount. buildPage(confirmItem) replaces those
 * views with the confirmation fields. depositOrWithdraw checks each field view, collects the
 * values by looking views up with the field key as tag, signs the request and hands it to
 * PaymentSystemRequest, which reports back to the confirm listener. One of the buildPage methods
 * must run first, because they set the field list and the container.
 */
package com.renbevia.common.cashier.presenters;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.PaymentSystemConfirmListener;
import com.renbevia.common.cashier.model.PaymentSystemConfirmField;
import com.renbevia.common.cashier.model.PaymentSystemConfirmItem;
import com.renbevia.common.cashier.model.PaymentSystemField;
import com.renbevia.common.cashier.model.PaymentSystemItem;
import com.renbevia.common.cashier.model.PaymentSystemSendModel;
import com.renbevia.common.cashier.views.BasePaymentFieldView;
import com.renbevia.common.cashier.views.EditTextPaymentField;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.Utils;
import com.renbevia.common.utils.request.PaymentSystemRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentItemPresenter {

    private Context context;
    private LinearLayout mainContainer;
    private PaymentSystemItem paymentSystemItem;
    private List<PaymentSystemField> paymentSystemFields;
    private PaymentSystemConfirmListener paymentSystemConfirmListener;
    private List<PaymentSystemField> paymentSystemConfirmFields;
    /**
     * Set to true once the confirmation form is built. While true, getFieldValue skips the
     * separate amount lookup, because the confirmation form has no amount view.
     */
    private boolean isPaymentConfirm;

    public PaymentItemPresenter(Context context, PaymentSystemItem paymentSystemItem, PaymentSystemConfirmListener paymentSystemConfirmListener) {
        this.context = context;
        this.paymentSystemItem = paymentSystemItem;
        this.paymentSystemConfirmListener = paymentSystemConfirmListener;
        isPaymentConfirm = false;
    }

    public void buildPage() {

        // The context must be an Activity that contains R.id.main_container, or this cast fails.
        mainContainer = ((Activity) context).findViewById(R.id.main_container);
        paymentSystemFields = paymentSystemItem.getFields();
        // isPaymentFieldsValid and getFieldValue later find each of these views by its field key,
        // so keys must be unique within the form.
        for (int i = 0; i < paymentSystemFields.size(); i++) {
            BasePaymentFieldView basePaymentFieldView = new EditTextPaymentField(context);
            basePaymentFieldView.setField(paymentSystemFields.get(i));
            basePaymentFieldView.createView();

            mainContainer.addView(basePaymentFieldView);
        }

        if (paymentSystemItem.getHasAmount()) {
            PaymentSystemField amountPaymentSystemField = new PaymentSystemField();
            amountPaymentSystemField.setTitle(paymentSystemItem.getAmountFieldTitle());
            amountPaymentSystemField.setKey("amount");
            amountPaymentSystemField.setType("number");

            BasePaymentFieldView basePaymentFieldView = new EditTextPaymentField(context);
            basePaymentFieldView.setField(amountPaymentSystemField);
            basePaymentFieldView.createView();

            mainContainer.addView(basePaymentFieldView);
            // Adding the amount field to the list means validation and value collection cover the
            // amount view as well.
            paymentSystemFields.add(amountPaymentSystemField);
        }

    }

    public void buildPage(PaymentSystemConfirmItem paymentSystemConfirmItem) {

        // Each confirmation field becomes a plain payment field. Its key is also used as the
        // title, and its value, type and regex carry over.
        paymentSystemFields = getPaymentSystemFieldList(paymentSystemConfirmItem.getFields());

        mainContainer = ((Activity) context).findViewById(R.id.main_container);
        // Clears the first form so that only the confirmation fields remain on screen.
        mainContainer.removeAllViews();

        isPaymentConfirm = true;
        for (int i = 0; i < paymentSystemFields.size(); i++) {
            BasePaymentFieldView basePaymentFieldView = new EditTextPaymentField(context);
            basePaymentFieldView.setField(paymentSystemFields.get(i));
            basePaymentFieldView.createView();

            mainContainer.addView(basePaymentFieldView);
        }

    }

    /**
     * Returns a new list in input order. An empty input gives an empty form.
     */
    private List<PaymentSystemField> getPaymentSystemFieldList(List<PaymentSystemConfirmField> paymentSystemConfirmFields) {
        List<PaymentSystemField> paymentSystemFields = new ArrayList<PaymentSystemField>();
        for (int i = 0; i < paymentSystemConfirmFields.size(); i++) {
            PaymentSystemField paymentSystemField = new PaymentSystemField();
            paymentSystemField.setTitle(paymentSystemConfirmFields.get(i).getKey());
            paymentSystemField.setKey(paymentSystemConfirmFields.get(i).getKey());
            paymentSystemField.setValue(paymentSystemConfirmFields.get(i).getValue());
            paymentSystemField.setType(paymentSystemConfirmFields.get(i).getType());
            paymentSystemField.setRegex(paymentSystemConfirmFields.get(i).getRegexp());
            paymentSystemFields.add(paymentSystemField);
        }
        return paymentSystemFields;
    }

    /**
     * Does nothing when any field is invalid. Otherwise it builds the request from the user
     * profile JSON (unique_id, currency), the site_id string resource, the form values and
     * langKey.
     */
    public void depositOrWithdraw(boolean isDeposit, String langKey) {

        if (isPaymentFieldsValid()) {
            PaymentSystemSendModel paymentSystemSendModel = new PaymentSystemSendModel();
            paymentSystemSendModel.setCommand("send_payment_fields");
            paymentSystemSendModel.setUniqueID(UserInformation.getInstance().getUserInformationJson().get("unique_id").getAsInt());
            paymentSystemSendModel.setSiteID(Integer.parseInt(context.getResources().getString(R.string.site_id)));
            paymentSystemSendModel.setFormDate(getFieldValue());
            paymentSystemSendModel.setCurrency(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
            paymentSystemSendModel.setLang(langKey);
            // A random request code, which is also part of the hash below.
            paymentSystemSendModel.setrCode(Utils.getRandomNumber(99999, 1));
            if (isDeposit) {
                paymentSystemSendModel.setPaymentType("deposit");
            } else {
                paymentSystemSendModel.setPaymentType("withdraw");
                // Only withdrawals carry the device IP address.
                paymentSystemSendModel.setUserIp(Utils.getIPAddress(true));
            }
            paymentSystemSendModel.setPaymentMethod(paymentSystemItem.getPaymentSystemId());

            // The MD5 input is rCode, uniqueID, the salt, command, siteID, currency and payment
            // method, joined with "|" in that order. Each of these is set above, so this line must
            // stay after them. Changing the order or the separator changes the hash.
            paymentSystemSendModel.setHashCode(Utils.getMd5(paymentSystemSendModel.getrCode() + "|"
                    + paymentSystemSendModel.getUniqueID() + "|"
                    + "YOUR_PAYMENT_HASH_SALT" + "|"
                    + paymentSystemSendModel.getCommand() + "|"
                    + paymentSystemSendModel.getSiteID() + "|"
                    + paymentSystemSendModel.getCurrency() + "|"
                    + paymentSystemSendModel.getPaymentMethod()));

            paymentSystemSendModel.setHostType("android");
            paymentSystemSendModel.setReturnUrl("casinoandroid");

            paymentSystemSendModel.setUserId(UserInformation.getInstance().getUserInformationJson().get("unique_id").getAsString());

            paymentSystemSendModel.setPasswordHash(UserInformation.getInstance().getAutoToken());

            // The outcome goes to paymentSystemConfirmListener. The base URL is read from the
            // "payment" section of the app config.
            PaymentSystemRequest paymentSystemRequest = new PaymentSystemRequest(null, paymentSystemConfirmListener);
            paymentSystemRequest.setBaseUrl(ConfigParser.getInstance().getJsonByKey("payment").optString("payment_system_base_url"));
            paymentSystemRequest.sendPaymentSystem(paymentSystemSendModel);
        }

    }

    /**
     * Returns false at the first invalid field. If no view carries a field's key as its tag, the
     * lookup returns null and isFieldValid throws.
     */
    private boolean isPaymentFieldsValid() {

        for (int i = 0; i < paymentSystemFields.size(); i++) {
            EditTextPaymentField editTextPaymentField = mainContainer.findViewWithTag(paymentSystemFields.get(i).getKey());

            if (!editTextPaymentField.isFieldValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Maps each field key to its view's input text. A repeated key keeps the last value.
     */
    private Map<String, String> getFieldValue() {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < paymentSystemFields.size(); i++) {
            EditTextPaymentField editTextPaymentField = mainContainer.findViewWithTag(paymentSystemFields.get(i).getKey());

            map.put(paymentSystemFields.get(i).getKey(),
                    editTextPaymentField.getInputText());
        }
        // On the first form, buildPage() has already listed the amount field. This second lookup
        // therefore writes the "amount" key again, with text from the same view.
        if (!isPaymentConfirm && paymentSystemItem.getHasAmount()) {
            EditTextPaymentField editTextPaymentField = mainContainer.findViewWithTag("amount");
            map.put("amount",
                    editTextPaymentField.getInputText());
        }
        return map;
    }
}
