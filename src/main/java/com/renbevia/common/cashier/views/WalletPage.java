/*
 * Builds a tabbed wallet screen from a JSON description and runs balance transfers between the
 * sport and casino balances. buildPage walks through pages, groups and group items, turns each
 * page into a scrolling column of GroupItems with an optional action button, and binds the pages
 * to the activity's ViewPager and TabLayout. getViews then finds the transfer tab's switch and
 * amount field by tag. setMaximumAmount fills the amount field from the user's balance, and
 * sendTransfer checks the amount before transferCall sends it over SwarmSocket. buildPage must run
 * first, since the other methods use mainContainer and the stored description.
 */
package com.renbevia.common.cashier.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.ActionClickListener;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.cashier.interfaces.OnBackPressedListener;
import com.renbevia.common.profile.adapters.TabPagerAdapter;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.views.BasePage;
import com.renbevia.common.profile.views.GroupItem;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.ViewUtils;
import com.renbevia.common.utils.swarmPacket.TransferPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletPage extends BasePage {
    /**
     * Only decides whether the action button gets its transfer click handler.
     */
    private ActionClickListener actionClickListener;
    private OnBackPressedListener onBackPressedListener;
    /**
     * Receives the transfer outcome; each callback checks it for null before use.
     */
    private SwarmSocketListener swarmSocketListener;
    private LoaderStartStopListener loaderStartStopListener;
    private LinearLayout mainContainer;
    /**
     * The description last passed to buildPage, which getViews reads again.
     */
    private JSONObject jsonObject;


    /**
     * Set during buildPage to each edit_text_with_button_view that is built, then replaced by the
     * tag lookup in getViews.
     */
    private EditTextWithButtonView amountEditText = null;
    /**
     * Set only by getViews.
     */
    private SwitchView transferSwitchView = null;


    public WalletPage(ActionClickListener actionClickListener, OnItemClickListener onItemClickListener
            , OnBackPressedListener onBackPressedListener, SwarmSocketListener swarmSocketListener, LoaderStartStopListener loaderStartStopListener) {
        super(onItemClickListener);
        this.actionClickListener = actionClickListener;
        this.onBackPressedListener = onBackPressedListener;
        this.swarmSocketListener = swarmSocketListener;
        this.loaderStartStopListener = loaderStartStopListener;
    }

    @Override
    public WalletPage buildPage(Context context, JSONObject object) {
        // context must be an Activity whose layout has main_container, holding the tab layout and
        // the view pager.
        mainContainer = ((Activity) context).findViewById(R.id.main_container);
        TabLayout tabLayout = mainContainer.findViewById(R.id.tabLayout);
        ViewPager viewPager = mainContainer.findViewById(R.id.viewpager);

        jsonObject = object;


        JSONArray pages = null;
        try {
            pages = jsonObject.getJSONArray("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a "pages" array no views are built, and null is returned instead of this page.
        if (pages == null) {
            return null;
        }

        List<ScrollView> scrollViews = new ArrayList<>();

        for (int y = 0; y < pages.length(); y++) {


            JSONObject page = null;

            try {
                page = pages.getJSONObject(y);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray groups = null;
            try {
                groups = page.getJSONArray("groups");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            List<View> views;


            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = null;
                JSONArray groupItems = null;

                try {
                    group = groups.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    groupItems = group.getJSONArray("group_items");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                views = new ArrayList<>();
                for (int j = 0; j < groupItems.length(); j++) {
                    JSONObject groupItem = null;
                    try {
                        groupItem = (JSONObject) groupItems.get(j);
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    if (groupItem != null) {
                        // The amount field is kept in amountEditText, and its button fills in the
                        // maximum transferable balance.
                        if (groupItem.optString("type").equals("edit_text_with_button_view")) {
                            amountEditText = (EditTextWithButtonView) initViewByType(context, groupItem, false);
                            if (amountEditText != null) {
                                amountEditText.setTextButtonClickListener(v -> setMaximumAmount());
                                views.add(amountEditText);
                            }
                        } else {
                            // Other item types are built by the inherited initViewByType and added
                            // as they are.
                            views.add(initViewByType(context, groupItem, false));
                        }
                        // Unless the page sets no_dividers to true, a 1 dp divider follows each
                        // item, including the last one of a group.
                        if (!page.optBoolean("no_dividers", false)) {
                            View view = new View(context);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 1));
                            view.setLayoutParams(layoutParams);
                            view.setBackgroundColor(ContextCompat.getColor(context, R.color.white_or_black_10));
                            views.add(view);
                        }
                    }
                }


                // The second page (index 1) passes an extra 370 dp value to its GroupItems; every
                // other page uses the three-argument constructor.
                if (y == 1) {
                    GroupItem groupItem = new GroupItem(context, views, "", ViewUtils.dpToPx(context, 370));
                    groupItem.createView();
                    linearLayout.addView(groupItem);
                } else {
                    GroupItem groupItem = new GroupItem(context, views, "");
                    groupItem.createView();
                    linearLayout.addView(groupItem);
                }
            }
            JSONObject jsonObjectActionButton = page.optJSONObject("action_button");
            if (jsonObjectActionButton != null) {
                ActionButton actionButton = new ActionButton(context);
                // action_btn_text holds the name of a string resource, which is looked up in the
                // app's package.
                actionButton.setBtnText(context.getString(context.getResources().getIdentifier(jsonObjectActionButton.optString("action_btn_text"),
                        "string", context.getPackageName())));
                if (actionClickListener != null) {
                    actionButton.setClickListener(v -> {

                        // Only an action_type of "transfer", in any letter case, does anything on
                        // click.
                        if (jsonObjectActionButton.optString("action_type").toLowerCase().equals("transfer")) {
                            sendTransfer(context);
                        }

                    });
                }
                linearLayout.addView(actionButton);
            }
            // Each page's column is wrapped in a ScrollView, so scrollViews holds one entry per
            // page, in page order.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(linearLayout);
            scrollViews.add(scrollView);
        }


        // As a result, tab i of the TabLayout shows page i.
        viewPager.setAdapter(new TabPagerAdapter(scrollViews));
        tabLayout.setupWithViewPager(viewPager);


        for (int i = 0; i < pages.length(); i++) {
            JSONObject page = null;

            try {
                page = pages.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Page titles are string resource names too; the transfer tab's title is also the key
            // getViews uses to find that tab.
            String tabTitle = page.optString("title", "");

            tabTitle = context.getString(context.getResources().getIdentifier(tabTitle,
                    "string", context.getPackageName()));
            tabLayout.getTabAt(i).setText(tabTitle);

        }

        // Finds the transfer tab's switch and amount field by tag, overwriting the amount field
        // set during the loop above.
        getViews();
        return this;
    }

    /**
     * Looks up the switch and amount views of the transfer tab.
     */
    private void getViews() {
        JSONArray pages = null;
        try {
            pages = jsonObject.getJSONArray("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (pages == null) {
            return;
        }

        for (int y = 0; y < pages.length(); y++) {


            JSONObject page = null;

            try {
                page = pages.getJSONObject(y);
                // Only the page titled transfer_tab_key is scanned; all other pages are skipped.
                if (!page.getString("title").equals("transfer_tab_key")) {
                    continue;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONArray groups = null;
            try {
                groups = page.getJSONArray("groups");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = null;
                JSONArray groupItems = null;

                try {
                    group = groups.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                try {
                    groupItems = group.getJSONArray("group_items");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                for (int j = 0; j < groupItems.length(); j++) {
                    try {
                        JSONObject groupItem = groupItems.getJSONObject(j);
                        // For each switch_view and edit_text_with_button_view item, the view
                        // carrying the item's "tag" is looked up in mainContainer. findViewWithTag
                        // returns null when nothing matches, which then clears the field, and a
                        // later item of the same type overwrites an earlier one.
                        if (groupItem.optString("type").equals("switch_view")) {
                            transferSwitchView = mainContainer.findViewWithTag(groupItem.optString("tag"));
                        }
                        if (groupItem.optString("type").equals("edit_text_with_button_view")) {
                            amountEditText = mainContainer.findViewWithTag(groupItem.optString("tag"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Fills the amount field with the full balance of the side chosen by the switch.
     */
    private void setMaximumAmount() {
        // Repeats the tag lookup when either view is still null, for example when the lookup in
        // buildPage found nothing.
        if(transferSwitchView == null || amountEditText == null){
            getViews();
        }
        String balanceKey;
        // The first option means transferring from "balance", otherwise from "casino_balance";
        // transferCall maps these to Sport and Casino.
        if (transferSwitchView.isFirstSelected()) {
            balanceKey = "balance";
        } else {
            balanceKey = "casino_balance";
        }
        String balance = "0.0";
        // An absent key or a JSON null leaves "0.0". Example: with casino_balance at 25.5 and the
        // switch flipped, "25.5" goes into the field.
        if (UserInformation.getInstance().getUserInformationJson().get(balanceKey) != null && !UserInformation.getInstance().getUserInformationJson().get(balanceKey).toString().equals("null")) {
            balance = UserInformation.getInstance().getUserInformationJson().get(balanceKey).getAsString();
        }
        amountEditText.setEditTextAmount(balance);
    }

    /**
     * Checks the typed amount against the chosen balance, then either shows a refusal dialog or
     * starts the transfer.
     */
    private void sendTransfer(Context context) {
        if(transferSwitchView == null || amountEditText == null){
            getViews();
        }
        // An empty amount field does nothing at all, not even start the loader.
        if (!TextUtils.isEmpty(amountEditText.getEditTextAmountValue())) {
            float balance;
            if (transferSwitchView.isFirstSelected()) {
                // Like casino_balance, an absent or null balance counts as 0.
                JsonElement balanceSport = UserInformation.getInstance().getUserInformationJson().get("balance");
                balance = balanceSport != null && !balanceSport.toString().equals("null") ? balanceSport.getAsFloat() : 0.0f;
            } else {
                JsonElement balanceCasino = UserInformation.getInstance().getUserInformationJson().get("casino_balance");
                if (balanceCasino != null && !balanceCasino.toString().equals("null")) {
                    balance = balanceCasino.getAsFloat();
                } else {
                    balance = 0.0f;
                }

            }
            // Text that is not a number (a lone ".") counts as 0, which the check below refuses.
            float amount;
            try {
                amount = Float.parseFloat(amountEditText.getEditTextAmountValue());
            } catch (NumberFormatException e) {
                amount = 0f;
            }

            // The loader starts before the check, and only the refusal path stops it here.
            if (loaderStartStopListener != null) {
                loaderStartStopListener.startLoader();
            }
            // The amount must be at least 1 and no more than the balance. Example: with a balance
            // of 10, amounts 0.5 and 12 are refused, while 10 is sent.
            if (amount < 1.0f || balance < amount) {
                if (loaderStartStopListener != null) {
                    loaderStartStopListener.stopLoader();
                }

                DialogUtils.showConfirmationDialog(context, "",
                        context.getString(R.string.you_can_not_do_transfer), null, null);
            } else {
                transferCall(transferSwitchView.isFirstSelected(), amount);
            }
        }
    }


    /**
     * Builds the transfer parameters and sends them as a TransferPacket; the response body is not
     * read, only which callback fires matters.
     */
    private void transferCall(boolean isSelectedFirst, float amount) {

        JsonObject jsonObject = new JsonObject();
        // true moves money from Sport to Casino and false the reverse, matching the balance that
        // sendTransfer checked.
        if (isSelectedFirst) {
            jsonObject.addProperty("from_product", "Sport");
            jsonObject.addProperty("to_product", "Casino");
        } else {
            jsonObject.addProperty("from_product", "Casino");
            jsonObject.addProperty("to_product", "Sport");
        }
        // The amount is added as a JSON number.
        jsonObject.addProperty("amount", amount);

        TransferPacket packet = new TransferPacket();
        packet.setParams(jsonObject);

        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> jsonObjectResponsePacket) {
                // Success and both kinds of error are passed on to swarmSocketListener; errors
                // pass the packet message or the backend error details as text.
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmSuccess();
                }

            }

            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmBackendError(defaultErrorPacket.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                if (swarmSocketListener != null) {
                    swarmSocketListener.swarmBackendError(backendErrorModel.getData().getDetails());
                }
            }
        });

    }
}
