/*
 * Drives the personal-details screen in three asynchronous steps. The constructor asks
 * CountryManager for country details. The callback stores them and requests the user's profile
 * over the swarm socket. The reply is saved to UserInformation, and then the page is built on the
 * UI thread. This class assigns pageManager only in that reply handler, so the edit, close and
 * done actions need the page to exist. Socket and backend errors show an error dialog instead of a
 * page.
 */
package com.renbevia.common.profile.presenters;

import android.app.Activity;
import android.content.Context;

import com.renbevia.common.R;
import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.contries.meneger.CountryManager;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.PersonalDetailsChangeListener;
import com.renbevia.common.profile.managers.PersonalDetailsManager;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.swarmPacket.ProfileDetailsPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;

public class PersonalDetailsPresenter extends BaseProfilePresenter implements CountryManager.OnCountryDetailsListener {

    /**
     * Must be an Activity, because the socket callbacks cast it to post work to the UI thread.
     */
    private Context context;
    private final String PAGE_NAME_PERSONAL_DETAILS = "personal_details";
    private OnViewChangeListener viewChangeListener;
    private PersonalDetailsChangeListener personalDetailsChangeListener;
    private CountryDetails countryDetails;

    public PersonalDetailsPresenter(Context context, OnViewChangeListener viewChangeListener,PersonalDetailsChangeListener personalDetailsChangeListener) {
        this.context = context;
        this.viewChangeListener = viewChangeListener;
        this.personalDetailsChangeListener = personalDetailsChangeListener;
        // Registers this presenter as the listener, and the flow continues in
        // onCountryDetailsProvided.
        CountryManager.getInstance().getCountryDetails(this);
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            // Always reports the action button as disabled, unlike the other profile presenters,
            // which read the flag from the page JSON.
            viewChangeListener.onViewCreated(false);
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
    }

    @Override
    public void showError(String error) {

    }

    private void updateUserInfo() {
        // Builds params {"subscribe": true, "source": "user", "what": {"profile": []}} for a
        // ProfileDetailsPacket.
        JsonObject params = new JsonObject();
        params.addProperty("subscribe", true);
        params.addProperty("source", "user");
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("profile", new JsonArray());
        params.add("what",jsonObject);

        ProfileDetailsPacket packet = new ProfileDetailsPacket();
        packet.setParams(params);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> data) {
                // Expects the reply shaped as data.profile[0] and stores that object as the shared
                // user information before the page is built.
                JsonObject userInformation = (JsonObject) data.getData().getAsJsonObject("data").getAsJsonArray("profile").get(0);
                UserInformation.getInstance().setUserInformationJson(userInformation);

                ((Activity) context).runOnUiThread(() -> {
                    // Page creation is posted to the UI thread. countryDetails is already set,
                    // because onCountryDetailsProvided stores it before sending the request.
                    pageManager = new PersonalDetailsManager(getCurrentPage(PAGE_NAME_PERSONAL_DETAILS), countryDetails, context, PersonalDetailsPresenter.this, personalDetailsChangeListener);
                    pageManager.buildPage();
                });

            }

            // A failed request builds no page; the user is shown the error instead.
            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                ((Activity) context).runOnUiThread(() -> DialogUtils.showConfirmationDialog(context, context.getString(R.string.error), error.getMessage(), null, null));
            }

            // Shows the backend's result text in the same error dialog that socket errors use.
            @Override
            public void onBackendError(BackendErrorModel error) {
                ((Activity) context).runOnUiThread(() -> DialogUtils.showConfirmationDialog(context, context.getString(R.string.error), error.getData().getResulText(), null, null));
            }
        });
    }

    /**
     * Works only once the profile reply has built the page, because that is where this class
     * assigns pageManager.
     */
    public void editPersonalDetails() {
        ((PersonalDetailsManager)pageManager).editPersonalDetails();
    }

    public void closePersonalDetails() {
        ((PersonalDetailsManager)pageManager).closePersonalDetails();
    }

    public void donePersonalDetails() {
        ((PersonalDetailsManager)pageManager).donePersonalDetails();
    }

    @Override
    public void onCountryDetailsProvided(CountryDetails countryDetails) {
        // Stored first so the page built after the profile reply has the country data.
        this.countryDetails = countryDetails;
        updateUserInfo();
    }
}
