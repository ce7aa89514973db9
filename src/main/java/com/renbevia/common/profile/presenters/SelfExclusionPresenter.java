/*
 * Builds a self-exclusion page from a named section of the profile config. On confirm, it merges
 * the "params" objects of every chosen spinner value into one request sent as
 * SET_CLIENT_SELF_EXCLUSION. The public constructor uses the "self_exclusion" section; the
 * protected one lets a subclass run the same flow on another section name. Results go to the
 * SwarmSocketListener, while view creation and errors go to the OnViewChangeListener.
 */
package com.renbevia.common.profile.presenters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.OnViewChangeListener;
import com.renbevia.common.profile.listeners.SwarmSocketListener;
import com.renbevia.common.profile.model.SelfExclusionPacket;
import com.renbevia.common.profile.views.GroupsPage;
import com.renbevia.common.profile.views.SpinnerFieldView;
import com.renbevia.common.registration.listener.PageValidListener;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.utils.Constants;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Period spinners (spinner_view); confirm sends set_client_self_exclusion with the chosen value's "params".
 */
public class SelfExclusionPresenter extends BaseProfilePresenter {
    /**
     * Kept so that onPagesCreated reads the same section the page was built from.
     */
    private final String pageName;
    private OnViewChangeListener viewChangeListener;
    private SwarmSocketListener swarmSocketListener;
    private LoaderStartStopListener loaderStartStopListener;
    private GroupsPage page;
    private ViewGroup mainContainer;

    public SelfExclusionPresenter(Context context, OnViewChangeListener viewChangeListener, PageValidListener pageValidListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, LoaderStartStopListener loaderStartStopListener) {
        this(context, viewChangeListener, onItemClickListener, swarmSocketListener, loaderStartStopListener, "self_exclusion");
    }

    protected SelfExclusionPresenter(Context context, OnViewChangeListener viewChangeListener, OnItemClickListener onItemClickListener, SwarmSocketListener swarmSocketListener, LoaderStartStopListener loaderStartStopListener, String pageName) {
        this.pageName = pageName;
        this.viewChangeListener = viewChangeListener;
        this.swarmSocketListener = swarmSocketListener;
        this.loaderStartStopListener = loaderStartStopListener;
        JSONObject pageJson = getCurrentPage(pageName);
        // Without the section, nothing is built, the confirm button gets no listener and
        // onViewCreated is not sent, leaving page and mainContainer null.
        if (pageJson == null) return;
        page = new GroupsPage(onItemClickListener).buildPage(context, pageJson);
        // The context must be an Activity, or this cast throws ClassCastException; save looks the
        // spinner views up inside this container by tag.
        mainContainer = ((Activity) context).findViewById(R.id.main_container);
        ((Activity) context).findViewById(R.id.confirm_btn).setOnClickListener(v -> save());
        onPagesCreated(null);
    }

    /**
     * Runs on the confirm tap and rebuilds the whole request from the spinners' current selections
     * each time.
     */
    private void save() {
        JsonObject params = new JsonObject();
        for (JSONObject item : page.getItems()) {
            // Only items of type spinner_view that list "values" take part; all other items are
            // skipped.
            if (!"spinner_view".equals(item.optString("type")) || item.optJSONArray("values") == null) continue;
            // If no view carries the item's tag, view is null and the next line throws
            // NullPointerException.
            SpinnerFieldView view = mainContainer.findViewWithTag(item.optString("tag"));
            // The selected index picks the entry at the same position in the config's "values"
            // array, so the spinner order must match the array order. An out-of-range index yields
            // null from optJSONObject.
            JSONObject value = item.optJSONArray("values").optJSONObject(view.getSelectedItemIndex());
            // A missing value, or a value without a "params" object, adds nothing to the request.
            if (value == null || value.optJSONObject("params") == null) continue;
            // The org.json object is converted to a Gson object through its text, and its keys are
            // copied into the request. A later item with the same key overwrites an earlier one;
            // for example, spinners giving {"a":1} and {"b":2} produce {"a":1,"b":2}.
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(value.optJSONObject("params").toString()).getAsJsonObject().entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        // Sent even when no spinner contributed; in that case params is an empty object.
        SelfExclusionPacket packet = new SelfExclusionPacket();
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
        if (viewChangeListener != null) {
            // The flag defaults to false. When this runs from the constructor,
            // getCurrentPage(pageName) is non-null because the constructor would otherwise have
            // returned early.
            viewChangeListener.onViewCreated(getCurrentPage(pageName).optBoolean(Constants.IS_ACTION_BUTTON_ENABLED, false));
        }
    }

    @Override
    public void onPageChanged(int prevPage, String currentPageName, boolean isLastPage, boolean isUnSeen) {
    }

    @Override
    public void showError(String error) {
        // Forwards the error text to the view listener, if one was given.
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }
}
