/*
 * Builds a game url from config values, the fragment's arguments and the stored casino auth token,
 * then loads it into a web view with JavaScript and DOM storage on. A WebViewClient checks each
 * later navigation: a url beginning with the config's exit url is cancelled and goBack() runs
 * instead. The options menu gets the deposit item only when the mode argument is "real". A detach
 * listener passed to newInstance is told, with the class name as its tag, when the fragment
 * detaches.
 */
package com.renbevia.fragments.web_view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbevia.R;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.utils.PreferenceUtil;
import com.renbevia.config.ConfigConstantsCasinoGameBaseUrls;
import com.renbevia.config.ConfigUtil;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.tournament.tournament_more.TournamentMoreFragment;
import com.renbevia.models.games.GameItem;

import org.json.JSONException;

/**
 * Plays a game (arguments "game_item" and "param", "real" or "fun") in a web view, and closes
 * when the game goes to the config's exit url.
 */
public final class WebViewFragment extends CasinoBaseFragment {
    private static final String KEY_GAME_ITEM = "game_item";
    private static final String ARG_PARAM = "param";
    /**
     * Set only by newInstance and not kept in the arguments, so a fragment re-created by the
     * system through its no-arg constructor has it null and skips the callback.
     */
    private TournamentMoreFragment.OnFragmentDetachListener onFragmentDetachListener;
    /**
     * Assigned in onCreateView and destroyed in onDestroyView; the field still holds the destroyed
     * instance until the next onCreateView replaces it.
     */
    private WebView webView;

    /**
     * The caller must still put "game_item" and "param" in the arguments, because getGameUrl and
     * onCreateOptionsMenu read them with requireArguments().
     */
    public static WebViewFragment newInstance(TournamentMoreFragment.OnFragmentDetachListener onFragmentDetachListener) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.onFragmentDetachListener = onFragmentDetachListener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        hideViewPager(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        webView = view.findViewById(R.id.game_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isExitUrl(url)) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getGameUrl());
        return view;
    }

    /**
     * The config's game_base_url with the game id, the mode, the language and the user's token
     * (empty for a guest) as query parameters.
     */
    private String getGameUrl() {
        // The unchecked cast needs a GameItem under this key; its int id becomes the gameId
        // parameter, so id 42 adds gameId=42.
        GameItem gameItem = (GameItem) requireArguments().getSerializable(KEY_GAME_ITEM);
        try {
            // appendQueryParameter encodes each value, so a token or language with reserved
            // characters stays one parameter.
            return Uri.parse(ConfigUtil.get(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_BASE_URL))
                    .buildUpon()
                    .appendQueryParameter("gameId", String.valueOf(gameItem.getId()))
                    .appendQueryParameter("mode", requireArguments().getString(ARG_PARAM))
                    .appendQueryParameter("language", getSwarmLocale())
                    .appendQueryParameter("token", PreferenceUtil.readFromPref(getBetActivity(), PreferenceUtil.AUTH_TOKEN, UserCommonType.Casino))
                    .build().toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // When the base url cannot be read from config, a blank page loads instead of the
            // game.
            return "about:blank";
        }
    }

    private boolean isExitUrl(String url) {
        try {
            String exitUrl = ConfigUtil.get(ConfigConstantsCasinoGameBaseUrls.ConfigJsonCasinoGameBaseUrlValueKey.GAME_EXIT_URL);
            // Prefix match, so a url that only adds a path or a query string to the exit url still
            // counts. An empty exit url would prefix-match every url, so it is treated as having
            // no exit url.
            return !exitUrl.isEmpty() && url.startsWith(exitUrl);
        } catch (JSONException e) {
            // If the config read fails, no url counts as the exit, and the game stays open until
            // the user leaves it.
            return false;
        }
    }

    /**
     * Real play offers a deposit, which opens the cashier over the game.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items other menu owners added, so only this fragment's items remain.
        menu.clear();
        // The literal comes first, so a missing mode argument (null) leaves the menu empty instead
        // of throwing.
        if ("real".equals(requireArguments().getString(ARG_PARAM))) {
            inflater.inflate(R.menu.menu_web_view, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.deposit) {
            ballanceClicked(WebViewFragment.class.getName());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, once the view is being torn down; the web view must not be used after
        // this call.
        webView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!isNull(onFragmentDetachListener)) {
            onFragmentDetachListener.onFragmentDetached(WebViewFragment.class.getName());
        }
    }
}
