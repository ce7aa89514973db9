/*
 * Signs a fixed account in over the shared Swarm socket and shows a profile button once login
 * succeeds. onCreate starts two independent flows: an app-config update, whose result arrives
 * through handleAppConfigResult, and a session request followed by a login request. The two flows
 * share canOpenProfile, which the profile button checks on each click. So the button can appear
 * before the config is ready, and until then a click only shows a dialog.
 */
package com.renbevia.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.b.betcoutilsmodule.device.DeviceUtils;
import com.renbevia.appconfigmanager.obtainAppConfig.AppConfigUpdateController;
import com.renbevia.appconfigmanager.obtainAppConfig.IAppConfigUpdateView;
import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.profile.activities.ProfileActivity;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.authentication.login.LoginPacket;
import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.swarm.model.session.RequestSession;
import com.renbevia.network.network.swarm.model.session.Session;
import com.renbevia.network.network.swarm.model.session.SessionPacket;
import com.google.gson.JsonObject;

public class AutoLoginActivity extends UserCommonBaseActivity implements IAppConfigUpdateView {

    private Button buttonProfile;
    /**
     * Set only by handleAppConfigResult on result code 0 and never cleared; while false, a profile
     * click shows a dialog instead of opening the profile.
     */
    private boolean canOpenProfile = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto_login);
        setTheme(R.style.AppTheme);

         buttonProfile = findViewById(R.id.button_profile);

         // Both requests start here without waiting for each other; the click handler reconciles
         // them through canOpenProfile.
         getAppConfig();
         autoSignIn();

    }

    /**
     * The controller receives this activity as its IAppConfigUpdateView; handleAppConfigResult,
     * part of that contract, is what enables the profile.
     */
    private void getAppConfig(){
        AppConfigUpdateController appConfigUpdateController =  new AppConfigUpdateController(this);
        appConfigUpdateController.updateAppConfig(getResources().getString(R.string.config_host),
                getResources().getString(R.string.config_path));
    }

    private void autoSignIn(){
        SessionPacket sessionPacket = new SessionPacket();

        // Integer.parseInt throws NumberFormatException if the site_id resource is not a plain
        // integer.
        sessionPacket.setParams(new RequestSession(Integer.parseInt(getString(R.string.site_id)),
                getSwarmLocale(),
                "4",
                DeviceUtils.getDeviceImei(this)));

        // The socket singleton is given its URL and connected before the session request is passed
        // to sendOnOpen.
        SwarmSocket.getInstance()
                .setUrl("wss://swarm.example/")
                .connect();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", "user@mailbox.example");
        jsonObject.addProperty("password", "PASSWORD_PLACEHOLDER");

        // Login is sent only from inside the session callback, so it always follows a session
        // response; any session response triggers it, whatever its code.
        SwarmSocket.getInstance()
                .sendOnOpen(sessionPacket, new OnEventListener<ResponsePacket<Session>, DefaultErrorPacket, BackendErrorModel>() {
                    @Override
                    public void publishEvent(ResponsePacket<Session> packet) {
                        LoginPacket loginPacket = new LoginPacket();
                        loginPacket.setParams(jsonObject);
                        SwarmSocket.getInstance()
                                .send(loginPacket, new OnEventListener<ResponsePacket<LoginResponse>, DefaultErrorPacket, BackendErrorModel>() {
                                    @Override
                                    public void publishEvent(ResponsePacket<LoginResponse> loginResponsePacket) {
                                        // Only code 0 counts as success; no other code changes the
                                        // UI.
                                        if (loginResponsePacket.getCode() == 0) {
                                            // View changes must run on the UI thread, so they are
                                            // posted with runOnUiThread.
                                            runOnUiThread(()->{
                                                buttonProfile.setVisibility(View.VISIBLE);

                                                buttonProfile.setOnClickListener(view -> {
                                                    if (!canOpenProfile){
                                                        DialogUtils.showConfirmationDialog(AutoLoginActivity.this, "",
                                                                "Can't open Profile yet", null, null);
                                                    } else{
                                                        // The token comes from the login response held by
                                                        // this closure and goes into the shared
                                                        // UserInformation only at click time, after the
                                                        // config has succeeded.
                                                        UserInformation.getInstance().setAutoToken(loginResponsePacket.getData().getAuthToken());

                                                        Intent intent = new Intent(view.getContext(), ProfileActivity.class);
                                                        AutoLoginActivity.this.startActivity(intent);
                                                    }
                                                });
                                            });
                                        }
                                    }

                                    @Override
                                    public void onSwarmError(DefaultErrorPacket errorPacket) {
                                        // Login errors are only logged; nothing is shown to the
                                        // user.
                                        Log.d("userInformation", errorPacket.getMessage());
                                    }
                                });
                    }
                });
    }

    @Override
    public void prepareForAppConfigRequest() {

    }

    @Override
    public Context getContext() {
        // Supplies the activity itself as the context required by IAppConfigUpdateView.
        return this;
    }

    @Override
    public void handleAppConfigResult(int resultCode) {
        // Any non-zero result leaves canOpenProfile false, so the profile stays blocked.
        if (resultCode == 0){
            canOpenProfile = true;
        }
    }
}
