/*
 * Lists the bonuses a user can claim or cancel and applies promo codes, sending each request as a
 * packet over the swarm socket. onViewCreated builds the adapter with this fragment as both of its
 * listeners, then loads the list; a successful promo code, claim or cancel, and a RESULT_OK from
 * the details screen, each trigger a fresh load. The host activity is held between onAttach and
 * onDetach and supplies the loader shown during list loads and promo code calls. Callbacks check
 * the host for null because answers can arrive after detach, and error dialogs are posted to the
 * UI thread.
 */
package com.renbevia.common.bonuses.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.betcobasemodule.fragments.BetCoBaseFragment;
import com.renbevia.common.R;
import com.renbevia.common.bonuses.activities.BaseBonusesActivity;
import com.renbevia.common.bonuses.activities.BonusDetailsActivity;
import com.renbevia.common.bonuses.adapters.AvailableBonusesAdapter;
import com.renbevia.common.bonuses.models.BonusListModel;
import com.renbevia.common.bonuses.models.BonusModel;
import com.renbevia.common.cashier.activities.DepositActivity;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.utils.swarmPacket.AvailableBonusesPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class AvailableBonusesFragment extends BetCoBaseFragment implements AvailableBonusesAdapter.ItemActionListener, SwarmSocketListener {

    private AvailableBonusesAdapter adapter;
    /**
     * Set in onAttach and cleared in onDetach; reads outside that window see null.
     */
    private BaseBonusesActivity activity;
    private String title;
    /**
     * Matched in onActivityResult to recognise the details screen's result.
     */
    private final int DETAILS_REQUEST_CODE = 123;

    public AvailableBonusesFragment() {
    }

    public static AvailableBonusesFragment newInstance() {
        AvailableBonusesFragment fragment = new AvailableBonusesFragment();
        // The bundle is empty, so the fragment takes no arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException for a host that is not a BaseBonusesActivity.
        activity = (BaseBonusesActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseBonusesActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field lets late socket callbacks see null and skip their UI work.
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_available_bonuses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts with no list, so only the promo row shows until the load answers.
        adapter = new AvailableBonusesAdapter();
        adapter.setSwarmSocketListener(this);
        adapter.setItemActionListener(this);
        RecyclerView recyclerView = view.findViewById(R.id.available_bonuses_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // Views scrolled off screen are not kept bound in the view cache, so they are bound again
        // when they return.
        recyclerView.setItemViewCacheSize(0);
        recyclerView.setAdapter(adapter);
        getAvailableBonuses();
        activity.setLoader(view.findViewById(R.id.loader_lay));
    }

    private void getAvailableBonuses() {
        // A claim, cancel or promo code answer can come after the fragment detached; nothing is
        // reloaded then.
        if (activity == null) {
            return;
        }
        final AvailableBonusesPacket availableBonusesPacket = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.BONUS_COMMAND);
        availableBonusesPacket.setParams(getAvailableBonusesCall());
        activity.startLoader();
        // The adapter update below is posted to the UI thread, since a RecyclerView may only be
        // changed there.
        SwarmSocket.getInstance().send(availableBonusesPacket, new OnEventListener<ResponsePacket<BonusListModel>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<BonusListModel> packet) {
                if (activity != null) {
                    activity.stopLoader();
                }
                // An empty or missing list clears the rows.
                if (activity == null || packet == null || packet.getData() == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // Replaces the list reference the adapter reads; onDetailsClick and
                    // onActionBtnClick index into this same list.
                    adapter.setBonusModels(packet.getData().getBonuses());
                    adapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                if (activity != null) {
                    activity.stopLoader();
                }
            }

            @Override
            public void onBackendError(BackendErrorModel backendModel) {
                if (activity != null) {
                    activity.stopLoader();
                }
            }
        });
    }

    private JsonObject getAvailableBonusesCall() {
        JsonObject params = new JsonObject();
        // free_bonuses is true only when the configured user type is SportsBook, and false for
        // every other type.
        params.addProperty("free_bonuses", ConfigurationUtils.getInstance().getUserCommonType() == UserCommonType.SportsBook);
        return params;
    }

    private JsonObject getApplyPromoCodeCall(String promoCode) {
        JsonObject params = new JsonObject();
        params.addProperty("code", promoCode);
        return params;
    }

    private JsonObject getClaimBonusCall(String bonusId) {
        JsonObject params = new JsonObject();
        params.addProperty("bonus_id", bonusId);
        return params;
    }

    /**
     * Carries the same params as the claim call; only the packet command tells the two requests
     * apart.
     */
    private JsonObject getCancelBonusCall(String bonusId) {
        JsonObject params = new JsonObject();
        params.addProperty("bonus_id", bonusId);
        return params;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onApplyAction(String promoCode) {
        AvailableBonusesPacket packet = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.APPLY_PROMO_CODE);
        packet.setParams(getApplyPromoCodeCall(promoCode));
        // The loader started here is stopped on each of the three outcomes below, provided the
        // fragment is still attached.
        activity.startLoader();
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> jsonObjectResponsePacket) {
                if (activity == null) {
                    return;
                }
                activity.stopLoader();
                // The list is reloaded so that a bonus the code unlocked appears.
                getAvailableBonuses();
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                if (activity == null) {
                    return;
                }
                activity.stopLoader();
                activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error), errorPacket.getMessage(), null, null));
            }

            @Override
            public void onBackendError(BackendErrorModel backendModel) {
                if (activity == null) {
                    return;
                }
                activity.stopLoader();
                // A backend error with no detail text only stops the loader and shows no dialog.
                if (backendModel == null || backendModel.getData() == null || TextUtils.isEmpty(backendModel.getData().getDetails())) {
                    return;
                }
                String details = backendModel.getData().getDetails();
                // This local variable shadows the field and takes the host from getActivity().
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error), details, null, null));
            }
        });
    }

    @Override
    public void onDetailsClick(int position) {
        Intent intent = new Intent(getContext(), BonusDetailsActivity.class);
        // The position already excludes the promo row. putExtra accepts the model only as a
        // Serializable or Parcelable.
        BonusModel bonusModel = adapter.getBonusModels().get(position);
        intent.putExtra("bonus_item", bonusModel);
        // The details screen answers through onActivityResult, where RESULT_OK reloads the list.
        startActivityForResult(intent, DETAILS_REQUEST_CODE);
    }

    @Override
    public void onActionBtnClick(int position) {
        BonusModel bonusModel = adapter.getBonusModels().get(position);
        // The partner bonus ID is sent as a string in bonus_id for both claim and cancel.
        String bonusId = String.valueOf(bonusModel.getPartnerBonusId());
        Context context = getContext();

        // A bonus that can be accepted takes the claim path; any other bonus takes the cancel
        // path, matching the label the adapter shows.
        if (bonusModel.getCanAccept()) {
            if (context != null) {
                JSONObject mainJson = ConfigUtils.getInstance().getMainJson();
                // When the haveAccountVerificationInBonus config flag is true (it defaults to
                // false), an unverified user is sent to document upload instead of the claim
                // dialog.
                boolean haveAccountVerificationInBonus = mainJson.optBoolean("haveAccountVerificationInBonus", false);
                if (haveAccountVerificationInBonus) {
                    boolean userVerified = UserInformation.getInstance().getUserInformationJson().get("is_verified").getAsBoolean();
                    if (userVerified) {
                        // Only the last callback claims the bonus; the other one does nothing.
                        DialogUtils.showConfirmationDialog(context,
                                getString(R.string.confirm),
                                getString(R.string.are_you_sure_claim_bonus_msg),
                                v -> {
                                }, v -> claimBonus(bonusId));
                    } else {
                        Intent intent = new Intent(context, UploadDocumentActivity.class);
                        startActivity(intent);
                    }
                } else {
                    DialogUtils.showConfirmationDialog(context,
                            getString(R.string.confirm),
                            getString(R.string.are_you_sure_claim_bonus_msg),
                            v -> {
                            }, v -> claimBonus(bonusId));
                }
            }
        } else {
            // A null context skips the dialog, so the click has no effect.
            if (context != null) {
                DialogUtils.showConfirmationDialog(context,
                        getString(R.string.confirm),
                        getString(R.string.are_you_sure_cancel_bonus_msg),
                        v -> {
                        }, v -> cancelBonus(bonusId));
            }
        }
    }

    @Override
    public void onDepositBtnClick() {
        startActivity(new Intent(getActivity(), DepositActivity.class));
    }

    private void claimBonus(String bonusId) {
        // Unlike the promo code call, claim and cancel start no loader.
        AvailableBonusesPacket packet = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CLAIM_BONUS);
        packet.setParams(getClaimBonusCall(bonusId));
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                int result = response.getData().get("result").getAsInt();
                // A result of 0 means success and reloads the list; any other code, such as 5,
                // shows the result_text value in an error dialog.
                if (result == 0) {
                    getAvailableBonuses();
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error),
                            response.getData().get("result_text").getAsString(), null, null));
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error),
                        errorPacket.getMessage(), null, null));
            }

            @Override
            public void onBackendError(BackendErrorModel backendModel) {
                if (backendModel == null || backendModel.getData() == null || TextUtils.isEmpty(backendModel.getData().getDetails())) {
                    return;
                }
                String details = backendModel.getData().getDetails();
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error), details, null, null));
            }
        });

    }

    private void cancelBonus(String bonusId) {
        AvailableBonusesPacket packet = new AvailableBonusesPacket(AvailableBonusesPacket.BonusCommand.CANCEL_BONUS);
        packet.setParams(getCancelBonusCall(bonusId));
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> response) {
                int result = response.getData().get("result").getAsInt();
                // Uses the same result handling as claim: 0 reloads the list, and any other code
                // shows result_text.
                if (result == 0) {
                    getAvailableBonuses();
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error),
                            response.getData().get("result_text").getAsString(), null, null));
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                // Cancel errors go through swarmBackendError, which shows the same dialog that
                // claim builds inline.
                swarmBackendError(errorPacket.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel backendModel) {
                if (backendModel == null || backendModel.getData() == null || TextUtils.isEmpty(backendModel.getData().getDetails())) {
                    return;
                }
                String details = backendModel.getData().getDetails();
                swarmBackendError(details);
            }
        });

    }

    @Override
    public void swarmBackendError(String message) {
        // This is the shared error display; the adapter also calls it when an empty promo code is
        // applied.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> DialogUtils.showConfirmationDialog(activity, getString(R.string.error), message, null, null));
    }

    @Override
    public void swarmSuccess() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the details screen returning RESULT_OK reloads the list; any other request or
        // result is ignored.
        if (requestCode != DETAILS_REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return;
        }
        getAvailableBonuses();
    }
}
