/*
 * Builds the settings screen and reacts to its toggles and its language picker. onCreateView puts
 * the interactor's base settings and the user child items into a SettingsAdapter, and the adapter
 * calls back into this fragment through OnSettingsClickListener. The toggle callbacks save their
 * state through SettingsManager. The language dialog stores a new locale and recreates the
 * activity. The fragment registers itself for key presses in onCreate and removes itself in
 * onDetach, and after each key press it resyncs the audio switch with the music stream volume.
 */
package com.renbevia.fragments.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.base.OnKeyPressedListener;
import com.renbevia.common.UserCommonManager;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.config.ConfigManager;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.fragments.base.BaseFragment;
import com.renbevia.listeners.OnFragmentResultListener;
import com.renbevia.seettings.SettingsCasinoActivity;
import com.renbevia.seettings.adapters.SettingsAdapter;
import com.renbevia.seettings.listeners.OnSettingsClickListener;
import com.renbevia.seettings.manager.SettingsManager;
import com.renbevia.seettings.model.SettingsItem;
import com.renbevia.seettings.model.language.LanguageResponseItem;
import com.renbevia.seettings.presenter.SettingsPresenter;
import com.renbevia.utils.AudioUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;

public final class SettingsFragment extends BaseFragment<SettingsCasinoActivity> implements OnSettingsClickListener, OnKeyPressedListener {

    private RecyclerView rvSettings;
    private SettingsAdapter adapter;
    private SettingsPresenter presenter;
    private ImageView backIv;
    /**
     * Set only in newInstance. It gets null when the fragment detaches, and true or false when the
     * language dialog's OK button is pressed.
     */
    private OnFragmentResultListener<Boolean> onFragmentResultListener;

    /**
     * The listener is stored straight on the instance rather than in an arguments Bundle.
     */
    public static SettingsFragment newInstance(OnFragmentResultListener<Boolean> onFragmentResultListener) {
        SettingsFragment settingsFragment = new SettingsFragment();
        settingsFragment.onFragmentResultListener = onFragmentResultListener;
        return settingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeOnKeyPressedListener in onDetach, so onKeyPressed runs only between
        // onCreate and detach.
        addOnKeyPressedListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initFindViews(view);


        backIv.setOnClickListener(view1 -> goBack());

        // If the view is created again while this instance is alive, the same presenter is reused.
        if (presenter == null) {
            presenter = new SettingsPresenter();
        }
        adapter = new SettingsAdapter(this);
        rvSettings.setAdapter(adapter);
        rvSettings.setLayoutManager(new LinearLayoutManager(getBetActivity()));

        // Base settings come first in the adapter and user child items are appended after them.
        List<? extends SettingsItem> settings = presenter.getSettingsInteractor().getSettings(getBetActivity());
        List<AccountMenuItem> userSettings = null;
        try {
            // The Casino login state decides which child items are returned. A JSONException
            // leaves userSettings null, so only the base settings are shown.
            userSettings = presenter.getSettingsInteractor().getSettingsChildItems(UserCommonManager.isUserLogeIn(getBetActivity(), UserCommonType.Casino));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        List<SettingsItem> settingsAll = new ArrayList<>(settings);
        if (userSettings != null) {
            settingsAll.addAll(userSettings);
        }
        adapter.setData(settingsAll);
        return view;


    }

    private void initFindViews(View view) {

        rvSettings = view.findViewById(R.id.rv_settings);
        backIv = view.findViewById(R.id.back_iv);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Signals the caller with a null result whenever the fragment leaves its activity,
        // whatever happened before.
        if (onFragmentResultListener != null) {
            onFragmentResultListener.onFragmentResult(null);
        }
        removeOnKeyPressedListener(this);
    }

    @Override
    public void onLanguageClicked() {
        LanguageResponseItem[] languageItems = null;
        try {
            languageItems = ConfigManager.getAvailableLanguages();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If the language list fails to load or is null, no dialog is shown and no result is sent.
        if (languageItems == null) {
            return;
        }
        // Defaults to the first entry when no short code matches the stored locale. The match
        // ignores case, so a stored "EN" selects the entry whose short code is "en".
        int selectedLanguage = 0;
        String currentLocale = getLocalePref();
        for (int i = 0; i < languageItems.length; i++) {
            if (languageItems[i].getJsonMemberShort().equalsIgnoreCase(currentLocale)) {
                selectedLanguage = i;
                break;
            }
        }
        String[] languageNames = new String[languageItems.length];
        for (int i = 0; i < languageItems.length; i++) {
            languageNames[i] = languageItems[i].getFull();
        }
        // One-element array, because the lambdas need an effectively final local. Tapping a row
        // only updates index 0 and leaves the dialog open.
        int[] finalSelectedLanguage = new int[1];
        int initialSelectedLanguage = finalSelectedLanguage[0] = selectedLanguage;
        LanguageResponseItem[] finalLanguageItems = languageItems;
        new AlertDialog.Builder(getBetActivity())
                .setTitle(getString(R.string.select_langauge))
                .setSingleChoiceItems(languageNames, finalSelectedLanguage[0], (dialog, which) -> finalSelectedLanguage[0] = which)

                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // Only a changed choice stores the lowercased short code, recreates the
                    // activity and reports true. OK on the same language reports false. Cancel
                    // reports nothing.
                    if (finalSelectedLanguage[0] != initialSelectedLanguage) {
                        setNewLocale(finalLanguageItems[finalSelectedLanguage[0]].getJsonMemberShort().toLowerCase(), false);
                        Objects.requireNonNull(getBetActivity()).recreate();
                        onFragmentResultListener.onFragmentResult(true);
                    } else {
                        onFragmentResultListener.onFragmentResult(false);
                    }
                })

                .setNegativeButton(R.string.cancel, null)
                .show();


    }

    @Override
    public void onItemClickStartGameCheckeChanged(boolean isChecked) {
        SettingsManager.setStartGameOnItemClick(getBetActivity(), isChecked);
    }

    @Override
    public void onPlayDemoCheckeChanged(boolean isChecked) {
        SettingsManager.setPlayDemo(getBetActivity(), isChecked);
    }

    @Override
    public void onAudioCheckeChanged(boolean isChecked) {
        // The switch means "audio on", so the muted flag stored is its inverse.
        SettingsManager.setMuted(getBetActivity(), !isChecked);
        if (isChecked) {
            int defVolume = SettingsManager.getDeviceDefVolume(getBetActivity());
            // A stored default of 0 would leave the stream silent after enabling audio, so 4 is
            // used instead.
            if (defVolume == 0) {
                defVolume = 4;
            }
            AudioUtils.setMusicStreamVolume(getBetActivity(), defVolume);
        } else {
            AudioUtils.muteMusicStreamVolume(getBetActivity());
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        // A volume of 0 or 1 counts as off. The key code is ignored, and the volume is read fresh
        // after every key event, so hardware volume keys keep the switch in step.
        if (AudioUtils.getMusicStremVolume(getBetActivity()) <= 1) {
            adapter.setVolumeChecked(false);

        } else {
            adapter.setVolumeChecked(true);
        }
    }
}
