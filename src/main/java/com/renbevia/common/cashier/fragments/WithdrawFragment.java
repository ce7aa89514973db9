/*
 * Shows the withdrawal payment systems open to the logged-in user in a vertical list. The adapter
 * is built once in onCreate and attached to the RecyclerView in onViewCreated. Each onResume sends
 * a fresh get_payment_list request for the withdraw payment type, and the success callback
 * replaces the adapter's item list, marks it as not coming from deposit and redraws it. The title
 * is only stored for callers to read back.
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

public class WithdrawFragment extends BetCoBaseFragment {

    private String title;
    private PaymentSystemAdapter paymentSystemAdapter;

    /**
     * Supplies an empty arguments bundle, so nothing is passed in; everything the request needs is
     * read from singletons when it is built.
     */
    public static WithdrawFragment newInstance() {
        WithdrawFragment fragment = new WithdrawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onViewCreated, so the same adapter, and the list it already
        // holds, survives the view being destroyed and rebuilt.
        paymentSystemAdapter = new PaymentSystemAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw, container, false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back to this screen always refetches the
        // list instead of showing the earlier response.
        getWithdrawPaymentSystem();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView withdrawRecyclerView = view.findViewById(R.id.withdraw_recycler_view);
        withdrawRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        withdrawRecyclerView.setAdapter(paymentSystemAdapter);
    }


    /**
     * Builds the request body from the current user session, site configuration and locale, signs
     * it, and sends it to the configured payment base URL. It expects the user information to hold
     * unique_id as an integer and currency as a string, because both are read directly with no
     * fallback.
     */
    private void getWithdrawPaymentSystem() {
        PaymentSystemSendModel paymentSystemSendModel = new PaymentSystemSendModel();

        paymentSystemSendModel.setCommand("get_payment_list");
        paymentSystemSendModel.setHostType("android");
        paymentSystemSendModel.setUniqueID(UserInformation.getInstance().getUserInformationJson().get("unique_id").getAsInt());
        paymentSystemSendModel.setSiteID(ConfigurationUtils.getInstance().getSiteId());
        paymentSystemSendModel.setCurrency(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
        paymentSystemSendModel.setLang(getSwarmLocale());
        paymentSystemSendModel.setPaymentType("withdraw");
        // The listing call sends an empty form map and payment method 0; no form values are
        // submitted at this step.
        paymentSystemSendModel.setFormDate(new HashMap<>());
        paymentSystemSendModel.setPaymentMethod(0);
        paymentSystemSendModel.setUserCountry(UserInformation.getInstance().getCountryCode());

        // request signature: md5 of rCode|uniqueId|salt|command|siteId|currency
        paymentSystemSendModel.setrCode(Utils.getRandomNumber(99999, 1));
        paymentSystemSendModel.setHashCode(Utils.getMd5(paymentSystemSendModel.getrCode() + "|" + paymentSystemSendModel.getUniqueID() + "|" + "PAYMENT_HASH_SALT" + "|" + paymentSystemSendModel.getCommand() + "|" + paymentSystemSendModel.getSiteID() + "|" + paymentSystemSendModel.getCurrency()));

        // No error listener is passed, so only the success path updates the adapter. On success
        // the whole list is replaced, not merged, and notifyDataSetChanged redraws every row.
        PaymentSystemRequest paymentSystemRequest = new PaymentSystemRequest(response -> {
            paymentSystemAdapter.setPaymentSystemItemList(response.getPaymentSystemItemList());
            paymentSystemAdapter.setFromDeposit(false);
            paymentSystemAdapter.notifyDataSetChanged();
        }, null);

        // The base URL is read from the payment configuration object on each call, and it is set
        // before getPaymentSystemList sends the request.
        paymentSystemRequest.setBaseUrl(ConfigParser.getInstance().getJsonByKey("payment").optString("payment_system_base_url"));
        paymentSystemRequest.getPaymentSystemList(paymentSystemSendModel);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
