/*
 * Builds the main profile menu from a JSON config of titled groups, adding each group to the
 * activity's main container, and wires the sign-out button to a logout request over the socket.
 * buildPage walks the groups and their items, and initViewByType turns each item into a view
 * filled from the user information JSON. Items that carry a deep link become clickable and pass
 * that link to the click listener. The logout listener is called only after the server confirms
 * the logout.
 */
package com.renbevia.common.profile.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.ViewUtils;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.authentication.logout.Logout;
import com.renbevia.network.network.swarm.model.authentication.logout.LogoutPacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfilePage extends BasePage {
    private LogoutListnener logoutListnener;

    public ProfilePage(OnItemClickListener onItemClickListener, LogoutListnener logoutListnener) {
        super(onItemClickListener);
        this.logoutListnener = logoutListnener;
    }

    @Override
    public ProfilePage buildPage(Context context, JSONObject profilePageJson) {
        // Both views are looked up in the activity, so the context must be the Activity that holds
        // main_container and signOut_btn.
        LinearLayout mainLayout = ((Activity) context).findViewById(R.id.main_container);
        Button signOutButton = ((Activity) context).findViewById(R.id.signOut_btn);
        signOutButton.setOnClickListener(view -> logOut(context));

        JSONArray groupsJSON = profilePageJson.optJSONArray("groups");
        for (int i = 0; i < groupsJSON.length(); i++) {
            JSONObject groupJSON = null;
            try {
                groupJSON = (JSONObject) groupsJSON.get(i);
            } catch (JSONException e) {
                e.getMessage();
            }
            // Entries that aren't JSON objects, and groups without group_items, are skipped.
            if (groupJSON == null) continue;

            JSONArray groupItemsJSON = groupJSON.optJSONArray("group_items");
            if (groupItemsJSON == null) continue;
            List<View> groupItems = new ArrayList<>();

            for (int j = 0; j < groupItemsJSON.length(); j++) {
                JSONObject groupItem = null;
                try {
                    groupItem = (JSONObject) groupItemsJSON.get(j);
                } catch (JSONException e) {
                    e.getMessage();
                }
                if (groupItem == null) continue;
                groupItems.add(initViewByType(context, groupItem));
                // A separator goes between items but not after the last one: three items give five
                // views.
                if (j != groupItemsJSON.length() - 1) {
                    View horizontalLineView = new View(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 1));
                    horizontalLineView.setLayoutParams(layoutParams);
                    horizontalLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.actionbar_background_color));
                    groupItems.add(horizontalLineView);
                }

            }

            // Unlike the details page, groups here show their config title.
            GroupItem groupItem = new GroupItem(context, groupItems, groupJSON.optString("title", ""));
            groupItem.createView();
            mainLayout.addView(groupItem);


        }
        return this;
    }

    private void logOut(Context context) {
        LogoutPacket logoutPacket = new LogoutPacket();
        logoutPacket.setParams(new Logout());
        SwarmSocket.getInstance().send(logoutPacket, new OnEventListener<ResponsePacket<JSONObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JSONObject> packet) {
                // Only a response with code 0 and no data counts as a completed logout; any other
                // response, and any swarm error, leaves the logout listener uncalled.
                if (packet.getCode() == 0 && packet.getData() == null) {
                    logoutListnener.logout();
                }

            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {

            }
        });
    }

    /**
     * An item is clickable only when it carries a non-empty deep link, which is passed to the
     * click listener on tap.
     */
    private View initViewByType(Context context, JSONObject jsonObject) {
        View view;
        boolean isClickable = !TextUtils.isEmpty(jsonObject.optString(Constants.ACTION_DEEP_LINK, ""));
        String type = jsonObject.optString("type", "text_view");
        switch (type) {
            case "text_view":
                view = new TextView(context);
                Log.d("resource name", "" + jsonObject.optString("title", "INVALID_FIELD"));
                String title = context.getString(context.getResources().getIdentifier(jsonObject.optString("title", "INVALID_FIELD"), "string", context.getPackageName()));
                ((TextView) view).setText(title);
                ((TextView) view).setTextColor(ContextCompat.getColorStateList(context, R.color.white_or_black));
                ((TextView) view).setTextSize(16);
                // Padding values are in pixels.
                view.setPadding(0, 40, 0, 40);
                view.setClickable(true);
                view.setFocusable(true);
                break;
            case "email_view":
                view = new TitleWithSubtitleView(context);
                // A null email leaves the title unset, while the id line is always filled.
                if (!UserInformation.getInstance().getUserInformationJson().get("email").isJsonNull()){
                    ((TitleWithSubtitleView) view).setTitle(UserInformation.getInstance().getUserInformationJson().get("email").getAsString());
                }
                ((TitleWithSubtitleView) view).setSubTitle("Id: " + UserInformation.getInstance().getUserInformationJson().get("id").getAsString());
                view.setPadding(0, 24, 0, 24);
                break;
            case "wallet_view":
                view = new WalletFieldView(context);
                // Registers a callback so the shown amount follows balance changes; the update is
                // posted onto the UI thread through the activity.
                UserInformation.getInstance().setUpdateUserBalance(() -> {
                    ((Activity) context).runOnUiThread(() -> ((WalletFieldView) view).setAmount(UserInformation.getInstance().getUserInformationJson().get("balance").getAsString()));
                });
                ((WalletFieldView) view).setAmount(UserInformation.getInstance().getUserInformationJson().get("balance").getAsString());
                ((WalletFieldView) view).setCurrency(UserInformation.getInstance().getUserInformationJson().get("currency").getAsString());
                break;
            case "text_with_icon_view":
                JsonElement unreadCountJson = UserInformation.getInstance().getUserInformationJson().get("unread_count");
                // Any non-zero unread count marks the row as having new notifications.
                boolean hasNewNotification = unreadCountJson.getAsInt()!=0;
                view = new TextWithIconFieldView(context, hasNewNotification);
                Log.d("resource name", "" + jsonObject.optString("title", "INVALID_FIELD"));
                ((TextWithIconFieldView) view).setFieldName(context.getString(context.getResources().getIdentifier(jsonObject.optString("title", "INVALID_FIELD"), "string", context.getPackageName())));
                ((TextWithIconFieldView) view).setSomeInfo(jsonObject.optString("subtitle",context.getString(R.string.invalid_field)));
                break;
            default:
                view = null;
                break;
        }
        if (view != null) {

            // Clickable items get the theme's selectable background for touch feedback; the
            // TypedArray is recycled once the resource id is read.
            if (isClickable) {
                TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
                view.setBackgroundResource(typedArray.getResourceId(0, 0));
                typedArray.recycle();
                view.setOnClickListener(v -> {
                    onItemClickListener.onItemClick(jsonObject.optString(Constants.ACTION_DEEP_LINK));
                });
            }
            // These run for every view and override the text_view's earlier settings, so a text
            // row without a deep link ends up neither clickable nor focusable.
            view.setFocusable(isClickable);
            view.setClickable(isClickable);

        }
        return view;
    }


}
