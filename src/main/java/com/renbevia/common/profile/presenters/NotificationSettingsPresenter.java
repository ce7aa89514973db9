/*
 * Builds the notification settings page from the "notification_settings" section of the profile
 * config and presets each CheckBoxYesNoField from the stored user information. On confirm, it
 * sends the chosen values to the server. The constructor builds the page and wires the confirm
 * button to save. save walks the same page items, finds each view by tag and sends an
 * UpdateUserInfoPacket. Results go to the SwarmSocketListener, while view creation and errors go
 * to the OnViewChangeListener.
 */
package com.renbevia.common.profile.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.views.CheckBoxYesNoField;
import com.renbevia.common.profile.views.GroupsPage;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.Constants;
import com.renbevia.common.utils.swarmPacket.UpdateUserInfoPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

/**
 * Yes/no rows (check_box_yes_no) preset from the profile; confirm sends update_user with each row's "id".
 */
public class NotificationSettingsPresenter extends BaseProfilePresenter {
    private final String PAGE_NAME_NOTIFICATIONS = "notification_settings";
    private OnViewChangeListener viewChangeListener;
    private SwarmSocketListener swarmSocketListener;
    private LoaderStartStopListener loaderStartStopListener;
    private GroupsPage page;
    private ViewGroup mainContainer;

    public NotificationSettingsPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, SystemHideListener systemHideListener, LoaderStartStopListener loaderStartStopListener) {
        this.viewChangeListener = viewChangeListener;
        this.swarmSocketListener = swarmSocketListener;
        this.loaderStartStopListener = loaderStartStopListener;
        JSONObject pageJson = getCurrentPage(PAGE_NAME_NOTIFICATIONS);
        // Without the section, nothing is built, the confirm button gets no listener and
        // onViewCreated is not sent, leaving page and mainContainer null.
        if (pageJson == null) return;
        page = new GroupsPage(onItemClickListener).buildPage(context, pageJson);
        // The context must be an Activity, or this cast throws ClassCastException; the item views
        // are later looked up inside this container by tag.
        mainContainer = ((Activity) context).findViewById(R.id.main_container);
        JsonObject userJson = UserInformation.getInstance().getUserInformationJson();
        for (JSONObject item : page.getItems()) {
            View view = mainContainer.findViewWithTag(item.optString("tag"));
            // Each item's "id" names the user-information key it reflects, and its "tag" locates
            // its view; both fall back to an empty string when absent.
            JsonElement value = userJson.get(item.optString("id"));
            // Only CheckBoxYesNoField views with a non-null stored value are preset. A missing or
            // JSON null value leaves the field as the page built it.
            if (view instanceof CheckBoxYesNoField && value != null && !value.isJsonNull()) {
                // true checks Yes; any value Gson reads as false checks No.
                if (value.getAsBoolean()) {
                    ((CheckBoxYesNoField) view).setRadioButtonYesChecked(true);
                } else {
                    ((CheckBoxYesNoField) view).setRadioButtonNoChecked(true);
                }
            }
        }
        ((Activity) context).findViewById(R.id.confirm_btn).setOnClickListener(v -> save());
        // Called directly because this presenter builds no Page list; it reports whether the
        // config enables the action button.
        onPagesCreated(null);
    }

    /**
     * Runs on the confirm tap, so it relies on the constructor having built page and
     * mainContainer.
     */
    private void save() {
        JsonObject userInfo = new JsonObject();
        for (JSONObject item : page.getItems()) {
            View view = mainContainer.findViewWithTag(item.optString("tag"));
            if (view instanceof CheckBoxYesNoField) {
                // Each CheckBoxYesNoField contributes one boolean under its item "id". For
                // example, an item with id "x" whose Yes is selected adds "x": true. Items with
                // other view types are left out.
                userInfo.addProperty(item.optString("id"), ((CheckBoxYesNoField) view).getRadioButtonYesState());
            }
        }
        JsonObject params = new JsonObject();
        // The collected booleans are nested, so the params sent are {"user_info": {...}}.
        params.add("user_info", userInfo);
        UpdateUserInfoPacket packet = new UpdateUserInfoPacket();
        packet.setParams(params);
        loaderStartStopListener.startLoader();
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                swarmSocketListener.swarmSuccess();
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                // Socket-level errors pass their message, while backend errors pass the result
                // text from their data.
                swarmSocketListener.swarmBackendError(error.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                swarmSocketListener.swarmBackendError(error.getData().getResulText());
            }
        });
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        // The action-button flag comes from the page section and defaults to false. When this runs
        // from the constructor, the section is non-null because the constructor would otherwise
        // have returned early.
        if (viewChangeListener != null) {
            viewChangeListener.onViewCreated(getCurrentPage(PAGE_NAME_NOTIFICATIONS)
                    .optBoolean(Constants.IS_ACTION_BUTTON_ENABLED, false));
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
    }

    /**
     * Forwards the error text to the view listener, if one was given.
     */
    @Override
    public void showError(String error) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }
}
