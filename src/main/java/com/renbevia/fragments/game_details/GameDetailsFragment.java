/*
 * Shows one game's details (image, name, provider, categories, description) and starts it in a
 * full-screen web view in real or free mode. onCreate reads the game from the arguments.
 * onCreateView binds the views, fills them through the presenter and shows or hides the play
 * buttons from the game's mode flags. Real play must pass connectivity, sign-in and, if
 * configured, document verification before a web view fragment is added over the screen. The
 * fragment moves its MotionLayout with orientation changes, and on detach reports its result path
 * to the listener given at creation.
 */
package com.renbevia.fragments.game_details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.renbevia.R;
import com.renbevia.base.OnConfigurationChangeListener;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.documents.activities.UploadDocumentActivity;
import com.renbevia.config.ConfigUtil;
import com.renbevia.enums.ResultListenerPath;
import com.renbevia.fragments.base.CasinoBaseFragment;
import com.renbevia.fragments.game_details.presenter.GameDetailsPresenter;
import com.renbevia.fragments.game_details.presenter.IGameDetailsView;
import com.renbevia.fragments.listeners.OnGameClickListener;
import com.renbevia.fragments.tournament.tournament_more.TournamentMoreFragment;
import com.renbevia.fragments.web_view.WebViewFragment;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.models.games.GameItem;
import com.renbevia.seettings.manager.SettingsManager;
import com.renbevia.utils.FlowLayout;
import com.renbevia.utils.GlideUtils;
import com.renbevia.utils.views.VerifyDialog;

import java.util.List;

import org.json.JSONException;

public final class GameDetailsFragment extends CasinoBaseFragment implements View.OnClickListener, IGameDetailsView, OnConfigurationChangeListener, OnGameClickListener, TournamentMoreFragment.OnFragmentDetachListener {
    /**
     * Bundle key for the game, used both for this fragment's arguments and for those passed to the
     * web view and sibling detail fragments.
     */
    private static final String KEY_GAME_ITEM = "game_item";
    /**
     * Bundle key carrying "real" or "fun" to the web view.
     */
    private static final String ARG_PARAM = "param";
    private OnFragmentResultListener onFragmentResultListener;
    private FlowLayout categoryTypesLayout;
    private Button playGameBtn;
    private GameItem gameItem;
    private GameDetailsPresenter presenter;
    private MotionLayout root;
    private Button playGameFreeBtn;
    private TextView nameGameTv;
    private TextView namePartnerTv;
    private TextView infoGameTv;
    private ImageView gameImageIv;
    private ResultListenerPath resultListenerPath;

    /**
     * The listener and path are held in fields, not in the arguments; callers add the game under
     * KEY_GAME_ITEM themselves.
     */
    public static GameDetailsFragment newInstance(OnFragmentResultListener onFragmentResultListener, ResultListenerPath resultListenerPath) {
        GameDetailsFragment fragment = new GameDetailsFragment();
        fragment.onFragmentResultListener = onFragmentResultListener;
        fragment.resultListenerPath = resultListenerPath;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        hideViewPager(true);
        addOnConfigurationChangeListener(this);
        setToolbarTitle(1);
        // The arguments must carry the game, since initView and the menu dereference gameItem
        // without a null check.
        if (getArguments() != null) gameItem = (GameItem) getArguments().getSerializable(KEY_GAME_ITEM);
    }


    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_details, container, false);
        initFindViews(view);
        // Created once per fragment instance, so a rebuilt view reuses the same presenter.
        if (presenter == null) {
            presenter = new GameDetailsPresenter(this);
        }
        initView(gameItem);
        // In portrait the layout jumps to its end state in one millisecond, matching what
        // startTransition does on rotation.
        if (!isLandscapeOrientation()) {
            root.setTransitionDuration(1);
            root.transitionToEnd();
        }
        // When the setting is on and the game has real mode, play starts as soon as the view is
        // built, skipping the details screen.
        if (SettingsManager.isStartGameOnItemClick(getBetActivity()) && gameItem.getTypes().getRealMode() == 1) {
            onPlayClicked(true);
        }
        return view;
    }

    private void initFindViews(View view) {
        playGameBtn = view.findViewById(R.id.play_game_btn);
        playGameBtn.setOnClickListener(this);
        root = view.findViewById(R.id.root_game_details);
        categoryTypesLayout = view.findViewById(R.id.category_types_layout);
        playGameFreeBtn = view.findViewById(R.id.play_game_free_btn);
        playGameFreeBtn.setOnClickListener(this);
        nameGameTv = view.findViewById(R.id.name_game_tv);
        namePartnerTv = view.findViewById(R.id.name_partner_tv);
        infoGameTv = view.findViewById(R.id.info_game_tv);
        gameImageIv = view.findViewById(R.id.game_image_iv);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items left by the host before inflating this screen's own menu.
        menu.clear();
        inflater.inflate(R.menu.menu_game_details, menu);
        CheckBox favoriteCheckBox = (CheckBox) menu.findItem(R.id.favorite).getActionView();
        favoriteCheckBox.setButtonDrawable(R.drawable.favorite_checkbox);
        int padding = getResources().getDimensionPixelSize(R.dimen._8dp);
        favoriteCheckBox.setPadding(padding, padding, padding, padding);
        // A non-null lookup result means the game is already a favourite.
        favoriteCheckBox.setChecked(isFavoriteGame(gameItem.getId()) != null);
        favoriteCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only taps the user makes count; changes made in code, such as the setChecked above,
            // do not touch the favourites.
            if (!buttonView.isPressed())
                return;
            if (isChecked)
                addGameItemToFavorite(gameItem);
            else
                removeGameItemFromFavorite(gameItem);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void drawCatButtons(List<Button> listButton) {
        for (Button button : listButton) {
            categoryTypesLayout.addView(button);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_game_btn) {
            onPlayClicked(true);
        } else if (id == R.id.play_game_free_btn) {
            onPlayClicked(false);
        }
    }

    /**
     * Example: a signed-in user, with verification turned on in config and not yet verified, gets
     * the verify dialog instead of a game. A user who is not signed in is sent to sign-in and play
     * does not start.
     */
    private void onPlayClicked(boolean isReal) {
        if (!presenter.isConnected(getBetActivity())) {
            return;
        }
        if (isReal) {
            if (!UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino)) {
                signIn(getBetActivity(), true);
                return;
            }
            // When the config does not require verification, real play starts without checking the
            // user.
            if (!haveVerification()) {
                startGame("real");
                return;
            }
            if (getUser().isVerified()) {
                startGame("real");
            } else {
                // The dialog's action opens the document upload screen; the game is not started.
                VerifyDialog.showVerifyDialog(getBetActivity(), () -> startActivity(new Intent(getContext(), UploadDocumentActivity.class)));
            }
        } else {
            // Free play needs neither sign-in nor verification; the "view" labelled button also
            // comes here.
            startGame("fun");
        }
    }

    private void startGame(String param) {
        // Passes this fragment so the web view can call back when it detaches.
        WebViewFragment fragment = WebViewFragment.newInstance(this);
        Bundle args = new Bundle();
        args.putSerializable(KEY_GAME_ITEM, gameItem);
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        // Added over the current screen rather than replacing it, so this details screen stays
        // underneath.
        addFragment(fragment, R.id.full_screen_container);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports this screen's result path to the listener, if one was given, each time the
        // fragment detaches.
        if (!isNull(onFragmentResultListener)) onFragmentResultListener.onFragmentResult(resultListenerPath);
        removeConfigurationChangeListener(this);
    }

    @Override
    public void onGameClicked(GameItem gameItem) {
        // The new details screen inherits this one's listener and path, and replaces it in the
        // main container instead of stacking on top.
        GameDetailsFragment fragment = GameDetailsFragment.newInstance(onFragmentResultListener, resultListenerPath);
        Bundle args = new Bundle();
        args.putSerializable(KEY_GAME_ITEM, gameItem);
        fragment.setArguments(args);
        replaceFragment(fragment, R.id.main_container);
    }

    private void initView(GameItem gameItem) {
        // With no usable icon, the image view keeps its layout default.
        String icon = presenter.getValidIcon(gameItem);
        if (icon != null) {
            int round = getBetActivity().getResources().getDimensionPixelSize(R.dimen._6dp);
            GlideUtils.setIcon(gameImageIv, icon, round);
        }
        nameGameTv.setText(gameItem.getName());
        namePartnerTv.setText(gameItem.getProviderTitle());
        presenter.drawCats(getBetActivity().getApplication(), gameItem.getCats());
        infoGameTv.setText(gameItem.getDescription());
        setGameRealMode();
        setGameMode(gameItem.getTypes().getFunMode(), gameItem.getTypes().getViewMode());
    }


    @Override
    public void onConfigurationChanged(boolean isLandscape) {
        startTransition(isLandscape);
    }

    /**
     * With auto-start on, this screen was only a way through to the game, so it closes as well;
     * otherwise it stays and restores its toolbar title.
     */
    @Override
    public void onFragmentDetached(String fragment) {
        if (SettingsManager.isStartGameOnItemClick(getBetActivity()))
            goBack();
        else {
            setToolbarTitle(1);
        }
    }

    private void setGameRealMode() {
        // A real-mode flag of 1 enables the real play button; any other value removes it from the
        // layout.
        if (gameItem.getTypes().getRealMode() == 1) {
            playGameBtn.setClickable(true);
            playGameBtn.setTextColor(getResources().getColor(R.color.white_or_black_90));
        } else
            playGameBtn.setVisibility(View.GONE);
    }

    private void setGameMode(int fun, int view) {
        // Example: fun=0, view=1 and a signed-out user show the button relabelled with the view
        // string. The same flags for a signed-in user hide it. fun=1 always shows it.
        if (fun == 1) {
            playGameFreeBtn.setVisibility(View.VISIBLE);
        } else if (view == 1 && !UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino)) {
            playGameFreeBtn.setText(getString(R.string.view));
            playGameFreeBtn.setVisibility(View.VISIBLE);
        } else
            playGameFreeBtn.setVisibility(View.GONE);
    }

    private void startTransition(boolean isLandscape) {
        // Landscape uses the layout's start state, portrait its end state.
        if (isLandscape)
            root.transitionToStart();
        else
            root.transitionToEnd();
    }

    private boolean haveVerification() {
        boolean result = false;
        try {
            // Anything other than "true", ignoring case, and a config read error both count as no
            // verification.
            result = Boolean.parseBoolean(ConfigUtil.get("haveUserVerification"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
