/*
 * Loads the payment systems available for deposit and lists them. onCreate makes one adapter, and
 * onViewCreated attaches it to the list. On every onResume, getDepositPayment builds a request
 * model from the stored user information and the site configuration, signs it with an MD5 hash and
 * sends it to the payment base URL from the app configuration. The success callback fills the
 * shared adapter and redraws it. The title is only held here for whoever shows the fragment.
 */
package com.renbevia.common.cashier.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.betcobasemodule.fragments.BetCoBaseFragment;
import com.renbevia.appconfigmanager.entities.ConfigParser;
import com.renbevia.common.R;
import com.renbevia.common.cashier.adapters.PaymentSystemAdapter;
import com.renbevia.common.cashier.model.PaymentSystemSendModel;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.utils.Utils;
import com.renbevia.common.utils.request.PaymentSystemRequest;

import java.util.HashMap;

public class DepositFragment extends BetCoBaseFragment {

    private String title;
    private PaymentSystemAdapter paymentSystemAdapter;

    public static DepositFragment newInstance() {
        DepositFragment depositFragment = new DepositFragment();
        depositFragment.setArguments(new Bundle());
        return depositFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate so it outlives view recreation; the request callback writes into this
        // same instance.
        paymentSystemAdapter = new PaymentSystemAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, so coming back to the screen reloads the list.
        getDepositPayment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.withdraw_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(paymentSystemAdapter);
    }

    private void getDepositPayment(){
        // The user id and currency are read from the stored user information JSON at call time,
        // and the payment type is fixed to deposit with empty form data, method 0 and an empty
        // return URL.
        PaymentSystemSendModel systemSendModel = new PaymentSystemSendModel();
        systemSendModel.setCommand("get_payment_list");
        systemSendModel.setHostType("android");
        systemSendModel.setUniqueID(UserInformation.getInstance().getUserInformationJson().get("unique_id").getAsInt());
        systemSendModel.setSiteID(ConfigurationUtils.getInstance().getSiteId());
        systemSendModel.setCurrency(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
        systemSendModel.setLang(getSwarmLocale());
        systemSendModel.setPaymentType("deposit");
        systemSendModel.setFormDate(new HashMap<>());
        systemSendModel.setPaymentMethod(0);
        systemSendModel.setReturnUrl("");

        // rCode is set first because it is the first part of the hash input. The input joins
        // rCode, user id, a fixed literal, command, site id and currency with "|". For example,
        // rCode 4321, id 17, site 5 and "EUR" give
        // "4321|17|PAYMENT_HASH_SALT|get_payment_list|5|EUR", which is then hashed with MD5.
        systemSendModel.setrCode(Utils.getRandomNumber(99999, 1));
        String hashCode = systemSendModel.getrCode() + "|" + systemSendModel.getUniqueID() + "|" +
                "PAYMENT_HASH_SALT" + "|" + systemSendModel.getCommand() + "|" + systemSendModel.getSiteID() + "|" +
                systemSendModel.getCurrency();
        systemSendModel.setHashCode(Utils.getMd5(hashCode));

        // On success, the adapter's list is replaced, it is put in deposit mode and the whole list
        // is redrawn; null is passed as the second listener.
        PaymentSystemRequest paymentSystemRequest = new PaymentSystemRequest(systemReceiveModel -> {
            paymentSystemAdapter.setPaymentSystemItemList(systemReceiveModel.getPaymentSystemItemList());
            paymentSystemAdapter.setFromDeposit(true);
            paymentSystemAdapter.notifyDataSetChanged();
        }, null);
        // The base URL is read from the "payment" configuration entry on each call.
        paymentSystemRequest.setBaseUrl(ConfigParser.getInstance().getJsonByKey("payment").optString("payment_system_base_url"));
        paymentSystemRequest.getPaymentSystemList(systemSendModel);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
