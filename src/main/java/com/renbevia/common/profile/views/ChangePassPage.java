/*
 * Builds a change-password screen from a JSON page description and sends the change over the swarm
 * socket. buildPage turns each entry of the "groups" array into a GroupItem of item views inside
 * the activity's main container, wires the confirm button and any SMS-code button, and keeps the
 * JSON so getFieldValues can later walk the same groups and read each field by its tag. On
 * confirm, getFieldValues checks the inputs, collects them into a Gson JsonObject and passes it to
 * changeUserPassword; the SMS button calls sendSmsForPhoneNumberVerification instead. A loader
 * starts before each action and is stopped on each validation failure and each SMS reply, while
 * replies are passed on to the SwarmSocketListener.
 */
package com.renbevia.common.profile.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.cashier.views.EditTextWithButtonView;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.request.ActionType;
import com.renbevia.common.utils.swarmPacket.ChangePasswordPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.BackendErrorModelWithDetails;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.renbevia.network.network.utils.SmsVerifyByUsernamePacket;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassPage extends BasePage{
    private LinearLayout mainContainer;
    private EditTextWithButtonView smsVerificationView;
    /**
     * Page JSON saved by buildPage and read again by getFieldValues for each field's tag, id,
     * verification key and the validation pattern.
     */
    private JSONObject jsonObject;
    /**
     * Receives the result of the password change and error text from both requests; every use
     * checks it for null first.
     */
    private SwarmSocketListener swarmSocketListener;
    /**
     * Started on each confirm press and SMS request; every failing check in getFieldValues and
     * every SMS reply stops it.
     */
    private LoaderStartStopListener loaderStartStopListener;
    private SystemHideListener systemHideListener;



    /**
     * The item-click listener goes to BasePage; the other three are kept for the requests and the
     * loader.
     */
    public ChangePassPage(OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, SystemHideListener systemHideListener, LoaderStartStopListener stopListener) {
        super(onItemClickListener);
        this.swarmSocketListener = swarmSocketListener;
        this.systemHideListener = systemHideListener;
        this.loaderStartStopListener = stopListener;
    }

    /**
     * Requires an Activity context, because the container and confirm button are looked up in the
     * activity's current layout and must both exist there. Returns this so the call can be
     * chained.
     */
    @Override
    public ChangePassPage buildPage(Context context, JSONObject object) {
        Activity activity = (Activity) context;
        mainContainer = activity.findViewById(R.id.main_container);
        jsonObject = object;
        Button confirmButton = activity.findViewById(R.id.confirm_button);
        // The loader starts before validation, so getFieldValues has to stop it on any path that
        // sends nothing.
        confirmButton.setOnClickListener(v -> {
            loaderStartStopListener.startLoader();
            getFieldValues(context);
        });



        JSONObject pageJsonData;
        // The page JSON must hold a "groups" array; each group becomes one GroupItem added to the
        // container in array order.
        JSONArray groupsJsonArray = object.optJSONArray("groups");
        for (int k = 0; k < groupsJsonArray.length(); k++) {
            // Reset for each group so an entry that cannot be read is skipped instead of reusing
            // the previous group's object.
            pageJsonData = null;
            try {
                pageJsonData = (JSONObject) groupsJsonArray.get(k);
            } catch (JSONException e) {
                e.getMessage();
            }

            if (pageJsonData == null) {
                continue;
            }

            JSONArray itemsJsonArray = pageJsonData.optJSONArray("group_items");
            // A group without a "group_items" array adds nothing to the page, not even its title.
            if (itemsJsonArray != null) {
                List<View> itemsViewsList = new ArrayList<>();
                for (int i = 0; i < itemsJsonArray.length(); i++) {
                    JSONObject itemJsonData = null;
                    View view;
                    try {
                        itemJsonData = (JSONObject) itemsJsonArray.get(i);
                    } catch (JSONException e) {
                        e.getMessage();
                    }

                    if (itemJsonData == null) {
                        continue;
                    }

                    // initViewByType builds the item view from its JSON; the item's tag is then
                    // used to reach the inner view that needs a listener.
                    view = initViewByType(context, itemJsonData, false);
                    if (itemJsonData.has("tag")) {
                        View tempView = view.findViewWithTag(itemJsonData.optString("tag"));
                        if (tempView != null) {
                            if (!itemJsonData.optString("type", "").equals("edit_text_pin")) { }
                            // Only the edit-text-with-button type is wired here: its button asks
                            // the backend to send an SMS code for the logged-in user.
                            if (itemJsonData.optString("type").equals("edit_text_with_button_view")) {
                                ((EditTextWithButtonView) tempView).setTextButtonClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        loaderStartStopListener.startLoader();
                                        // Requires a "username" entry in the cached user
                                        // information JSON; it is sent as the login of the SMS
                                        // request.
                                        String userName = UserInformation.getInstance().getUserInformationJson().get("username").getAsString();
                                        sendSmsForPhoneNumberVerification(userName);
                                    }
                                });
                            }
                        }
                    }
                    itemsViewsList.add(view);
                }
                // A non-empty group title is the name of a string resource resolved at runtime,
                // e.g. a title "security" reads R.string.security. The name must exist, since
                // getIdentifier returns 0 for an unknown name and getString cannot resolve that.
                String title = pageJsonData.optString("title", "").equals("") ? "" : context.getString(context.getResources().getIdentifier(pageJsonData.optString("title", ""), "string", context.getPackageName()));
                // The group is laid out before it is added, so its item views are inside the
                // container when getFieldValues later searches it by tag.
                GroupItem groupItem = new GroupItem(context, itemsViewsList, title);
                groupItem.createView();
                mainContainer.addView(groupItem);
            }
        }
        return this;
    }

    /**
     * Compiles the pattern on every call and uses matches(), so the whole password must match:
     * with "[0-9]{4}", "1234" passes and "12345" fails.
     */
    private static boolean isValidPassword(String password, String passwordRegexPattern) {
        Pattern pattern = Pattern.compile(passwordRegexPattern);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }


    /**
     * Fields with an "id" are required and sent under that id; the confirm-password field is only
     * compared, and the SMS code is sent under the item's "verification_key". The first empty
     * field shows an error dialog, stops the loader and returns without sending anything.
     */
    private void getFieldValues(Context context) {
        // Without a "field_validation_pattern" the pattern is empty, which matches only an empty
        // string, so any non-empty new password is then rejected.
        String fieldValidationPattern = jsonObject.optString("field_validation_pattern", "");
        JsonObject paramsJsonObject = new JsonObject();
        // Both stay null when no matching field is found: a null new password gives the not-valid
        // message, a null confirmation the mismatch message.
        String newPass = null;
        String confirmPass = null;
        JSONArray groupsJsonArray = jsonObject.optJSONArray("groups");
        for (int k = 0; k < groupsJsonArray.length(); k++) {
            JSONObject pageJsonData = null;
            try {
                pageJsonData = (JSONObject) groupsJsonArray.get(k);
            } catch (JSONException e) {
                e.getMessage();
            }
            if (pageJsonData == null) {
                continue;
            }
            JSONArray itemsJsonArray = pageJsonData.optJSONArray("group_items");
            if (itemsJsonArray != null) {
                for (int i = 0; i < itemsJsonArray.length(); i++) {
                    JSONObject itemJsonData = null;
                    try {
                        itemJsonData = (JSONObject) itemsJsonArray.get(i);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                    if (itemJsonData == null) {
                        continue;
                    }
                    try {
                        if (!TextUtils.isEmpty(itemJsonData.optString("id", ""))) {
                            // The item's tag must name an EditText in the container; its text is
                            // the value sent under the item's id.
                            EditText view = mainContainer.findViewWithTag(itemJsonData.optString("tag"));
                            if (TextUtils.isEmpty(view.getText().toString())) {
                                String errorMsg;
                                // havePinOption in the main config switches every message in this
                                // method from password wording to PIN wording.
                                if (ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false))
                                    errorMsg = context.getString(R.string.pin_is_empty);
                                else
                                    errorMsg = context.getString(R.string.password_is_empty);
                                        DialogUtils.showConfirmationDialog(
                                                context,
                                                context.getString(R.string.error),
                                                errorMsg,
                                                null,
                                                null);
                                // Stopped before returning, because the confirm press started the
                                // loader and no request will follow.
                                loaderStartStopListener.stopLoader();
                                    return;
                            } else {
                                paramsJsonObject.addProperty(itemJsonData.optString("id"), view.getText().toString());
                                // The new password is both sent and kept for the pattern and
                                // confirmation checks after the loop.
                                if (itemJsonData.optString("tag", "").equals("change_pass_new_password")) {
                                    newPass = view.getText().toString();
                                }
                            }
                        } else {
                            // Items without an id are not sent as they are: only the
                            // confirm-password and SMS-code tags are handled here, and any other
                            // tag is ignored.
                            if (itemJsonData.optString("tag", "").equals("change_pass_confirm_password")) {
                                if (itemJsonData.optString("tag", "").equals("change_pass_confirm_password")) {
                                    EditText view = mainContainer.findViewWithTag(itemJsonData.getString("tag"));
                                    if (TextUtils.isEmpty(view.getText().toString())) {
                                        String errorMsg;
                                        if (ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false))
                                            errorMsg = context.getString(R.string.pin_is_empty);
                                        else
                                            errorMsg = context.getString(R.string.password_is_empty);
                                                DialogUtils.showConfirmationDialog(
                                                        context,
                                                        context.getString(R.string.error),
                                                        errorMsg,
                                                        null,
                                                        null);
                                        loaderStartStopListener.stopLoader();
                                            return;
                                    } else {
                                        // Kept only for comparison with the new password; it is
                                        // never added to the request.
                                        confirmPass = view.getText().toString();
                                    }
                                }
                            } else if (itemJsonData.optString("tag", "").equals("sms_code_verification")) {
                                EditTextWithButtonView view = mainContainer.findViewWithTag(itemJsonData.getString("tag"));
                                // Trimmed, so an entry of only spaces counts as empty.
                                String smsCodeText = view.getEditTextAmountValue().trim();
                                if (TextUtils.isEmpty(smsCodeText)) {
                                    loaderStartStopListener.stopLoader();
                                    String smsCodeIsEmpty = context.getString(R.string.sms_code_is_empty);
                                            DialogUtils.showConfirmationDialog(
                                                    context,
                                                    context.getString(R.string.error),
                                                    smsCodeIsEmpty,
                                                    null,
                                                    null);
                                    return;
                                } else {
                                    // The request key comes from the item's "verification_key",
                                    // not from its id.
                                    paramsJsonObject.addProperty(itemJsonData.optString("verification_key"), smsCodeText);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A failed getString for one item is logged and the walk goes on with the
                        // next item.
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only when no required field was empty. Example with pattern "[0-9]{4}": new
        // "1234" and confirm "1234" send the request, confirm "1243" shows the mismatch message,
        // and new "12a4" shows the not-valid message.
        if (!TextUtils.isEmpty(newPass) && isValidPassword(newPass, fieldValidationPattern)) {
            if (newPass.equals(confirmPass)) {
                // The loader is left running on this path; changeUserPassword does not stop it
                // when the reply arrives.
                changeUserPassword(paramsJsonObject);
            } else {
                loaderStartStopListener.stopLoader();
                if (ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false))
                        DialogUtils.showConfirmationDialog(
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.pin_confirm_error_msg),
                                null,
                                null);
                else
                        DialogUtils.showConfirmationDialog(
                                context,
                                context.getString(R.string.error),
                                context.getString(R.string.pass_confirm_error_msg), null, null);
            }
        } else {
            loaderStartStopListener.stopLoader();
            if (ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false))
                    DialogUtils.showConfirmationDialog(
                        context,
                        context.getString(R.string.error),
                        context.getString(R.string.new_pin_is_not_valid),
                        null,
                        null);
            else
                DialogUtils.showConfirmationDialog(
                        context,
                        context.getString(R.string.error),
                        context.getString(R.string.new_password_is_not_valid),
                        null,
                        null);
        }
    }


    /**
     * Wraps the collected fields in a ChangePasswordPacket and sends it through the shared
     * SwarmSocket instance. Success is reported as swarmSuccess, and both error kinds go to
     * swarmBackendError as text: the socket error's message or the backend result text.
     */
    private void changeUserPassword(JsonObject paramsJsonObject) {
        ChangePasswordPacket changePasswordPacket = new ChangePasswordPacket();
        changePasswordPacket.setParams(paramsJsonObject);
        SwarmSocket.getInstance().send(changePasswordPacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> packet) {
                if (swarmSocketListener!=null) {
                    swarmSocketListener.swarmSuccess();
                }
            }
            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                if (swarmSocketListener!=null) {
                    swarmSocketListener.swarmBackendError(defaultErrorPacket.getMessage());
                }
            }
            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                if (swarmSocketListener!=null) {
                    swarmSocketListener.swarmBackendError(backendErrorModel.getData().getResulText());
                }
                    }
        });
    }

    /**
     * Asks the backend to send an SMS code for a password change to the account with this login.
     * The loader is stopped through a main-looper Handler so it runs on the UI thread whatever
     * thread delivers the callback; errors are also passed on as text, while success is not
     * reported to the listener.
     */
    private void sendSmsForPhoneNumberVerification(String name) {
        JsonObject data = new JsonObject();
        data.addProperty("action_type", ActionType.PASSWORDCHANGE.getValue());
        data.addProperty("login", name);
        SmsVerifyByUsernamePacket smsVerifyByUsernamePacket = new SmsVerifyByUsernamePacket();
        smsVerifyByUsernamePacket.setParams(data);
        SwarmSocket.getInstance().send(smsVerifyByUsernamePacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModelWithDetails>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> packet) {
                // On success the loader stays visible for another 4000 ms before it is stopped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loaderStartStopListener.stopLoader();
                    }
                }, 4000);
            }
            @Override
            public void onSwarmError(DefaultErrorPacket defaultErrorPacket) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loaderStartStopListener.stopLoader();
                        }
                    });
                String msg = defaultErrorPacket.getMessage();
                if (swarmSocketListener!=null) {
                    swarmSocketListener.swarmBackendError(msg);
                }
            }
            @Override
            public void onBackendError(BackendErrorModelWithDetails backendErrorModel) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            loaderStartStopListener.stopLoader();
                        }
                    });
                final String resultText = backendErrorModel.getData().getResulText();
                        if (swarmSocketListener!=null) {
                            swarmSocketListener.swarmBackendError(resultText);
                }
            }
        });
    }


}
