/*
 * Builds the profile details screen as a tabbed ViewPager from a JSON config, with a read-only
 * personal tab and an additional tab that has both a read-only and an editable layout, all filled
 * from the user information JSON. buildPage walks the config pages and calls buildLayout for each
 * one, and buildLayout turns each group item into a view through initViewByType or
 * initEditableView. Building the editable layout creates the country controller and fills tagList,
 * and the read-only layout and the additional fragment then reuse both. Edits come back through
 * updateUser, which sends them over the socket and reports the outcome to the fragment.
 */
package com.renbevia.common.profile.views;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renbevia.common.R;
import com.renbevia.common.contries.CountryListController;
import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.profile.adapters.FragmentPagerAdapter;
import com.renbevia.common.profile.fragments.AdditionalFragment;
import com.renbevia.common.profile.fragments.PersonalFragment;
import com.renbevia.common.profile.listeners.OnItemClickListener;
import com.renbevia.common.profile.listeners.PersonalDetailsChangeListener;
import com.renbevia.common.profile.listeners.UpdateUserListener;
import com.renbevia.common.profile.model.AdditionalViewItems;
import com.renbevia.common.registration.model.UserInformation;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.ViewUtils;
import com.renbevia.common.utils.swarmPacket.UpdateUserInfoPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the additional fragment's UpdateUserListener; the fields below are filled during
 * buildPage and read by the view builders and the socket callbacks.
 */
public class PersonalDetailsPage extends BasePage implements UpdateUserListener {
    /**
     * User information read once at construction; every displayed or pre-filled value is looked up
     * in it by the config item id.
     */
    private JsonObject profileDetailsJson;
    /**
     * Ids of editable fields with their mandatory flag, appended while the editable layout is
     * built and then handed to the additional fragment.
     */
    private List<AdditionalViewItems> tagList;
    /**
     * Set only when the config has an additional tab; it stays null otherwise, which the
     * page-change listener and the forwarding methods check for.
     */
    private AdditionalFragment additionalFragment;
    private PersonalDetailsChangeListener personalDetailsChangeListener;
    private CountryDetails countryDetails;
    /**
     * Created while the editable country field is built and null until then; the read-only country
     * row is resolved to a name only once it exists.
     */
    private CountryListController countryListController;


    /**
     * The country details supply the default country code used later when the country controller
     * is created.
     */
    public PersonalDetailsPage(CountryDetails countryDetails, OnItemClickListener onItemClickListener, PersonalDetailsChangeListener personalDetailsChangeListener) {
        super(onItemClickListener);
        this.countryDetails = countryDetails;
        profileDetailsJson = UserInformation.getInstance().getUserInformationJson();
        this.personalDetailsChangeListener = personalDetailsChangeListener;
        tagList = new ArrayList<>();
    }

    /**
     * Returns null without touching the pager when the config has no pages array; otherwise it
     * fills the pager and tabs and returns this page.
     */
    @Override
    public PersonalDetailsPage buildPage(Context context, JSONObject mainJson) {
        List<Fragment> fragmentList = new ArrayList<>();
        LinearLayout mainLayout = ((Activity) context).findViewById(R.id.main_container);
        TabLayout tabLayout = mainLayout.findViewById(R.id.tabLayout);
        ViewPager viewpager = mainLayout.findViewById(R.id.viewpager);
        JSONArray pages = null;
        try {
            pages = mainJson.getJSONArray("pages");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pages == null) return null;
        for (int i = 0; i < pages.length(); i++) {
            JSONObject profilePageJson = null;
            try {
                profilePageJson = pages.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (profilePageJson == null) continue;
            // Fragments are added in the order of the pages array, so a page's index there fixes
            // its pager position and tab.
            if ("personal_tab".equalsIgnoreCase(profilePageJson.optString("type"))) {
                PersonalFragment personalFragment = PersonalFragment.newInstance();
                // The title in the config is a string resource name, resolved at runtime through
                // getIdentifier in the app's package.
                String title = context.getString(context.getResources().getIdentifier(profilePageJson.optString("title", "INVALID_FIELD"), "string", context.getPackageName()));
                personalFragment.setTitle(title);
                LinearLayout mainView = buildLayout(profilePageJson, context, false);
                personalFragment.setLayout(mainView);
                fragmentList.add(personalFragment);
            } else if ("additonal_tab".equalsIgnoreCase(profilePageJson.optString("type"))) {
                additionalFragment = AdditionalFragment.newInstance();
                String title = context.getString(context.getResources().getIdentifier(profilePageJson.optString("title", "INVALID_FIELD"), "string", context.getPackageName()));

                additionalFragment.setTitle(title);
                // The editable layout is built first because it creates countryListController and
                // fills tagList; the read-only layout built next can then show the country name,
                // and the controller passed below is the one just created.
                additionalFragment.setEditableLayout(buildLayout(profilePageJson, context, true));
                additionalFragment.setMainLayout(buildLayout(profilePageJson, context, false));
                // PIN settings come from the global config, defaulting to no PIN option and 4
                // characters.
                additionalFragment.setHavePinOption(ConfigUtils.getInstance().getMainJson().optBoolean("havePinOption", false));
                additionalFragment.setPinCharsCount(ConfigUtils.getInstance().getMainJson().optInt("pinCharsCount", 4));
                additionalFragment.setUpdateUserListener(this);
                additionalFragment.setTagList(tagList);
                additionalFragment.setCountryListController(countryListController);
                fragmentList.add(additionalFragment);
            }
        }
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                ((FragmentActivity) context).getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewpager);
        // Tab texts are set after setupWithViewPager, which creates the tabs from the adapter;
        // each tab takes the title of the fragment at the same index.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof PersonalFragment) {
                tabLayout.getTabAt(i).setText(((PersonalFragment) fragmentList.get(i)).getTitle());
            }
            if (fragmentList.get(i) instanceof AdditionalFragment) {
                tabLayout.getTabAt(i).setText(((AdditionalFragment) fragmentList.get(i)).getTitle());
            }
        }
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are fixed: 0 is handled as the personal tab and 1 as the additional
                // tab, which matches the pager when the config lists the personal page first; any
                // other position only does nothing.
                switch (position) {
                    case 0:
                        if (personalDetailsChangeListener != null) {
                            personalDetailsChangeListener.openPersonalPage();
                        }
                        Log.d("selectedPage", "personal");
                        break;
                    case 1:
                        if (additionalFragment != null && personalDetailsChangeListener != null) {
                            // Tells the listener whether the additional tab is currently in edit
                            // mode, so it can show the matching controls.
                            personalDetailsChangeListener.openAdditionalPage(additionalFragment.isEditableModeOpen());

                        }
                        Log.d("selectedPage", "additional");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return this;
    }


    /**
     * Builds one vertical layout with a GroupItem per config group; in read-only mode each item is
     * followed by a separator line, in editable mode items are placed without separators, so a
     * group of 3 items gives 6 views read-only and 3 editable.
     */
    private LinearLayout buildLayout(JSONObject mainObject, Context context, boolean isEditable) {
        JSONArray groupsArray = null;
        try {
            groupsArray = mainObject.getJSONArray("groups");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < groupsArray.length(); i++) {
            JSONObject groupObject = null;
            try {
                groupObject = groupsArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray groupItemsJSON = null;
            try {
                groupItemsJSON = groupObject.getJSONArray("group_items");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<View> groupItems = new ArrayList<>();

            for (int j = 0; j < groupItemsJSON.length(); j++) {
                JSONObject groupItem = null;
                try {
                    groupItem = (JSONObject) groupItemsJSON.get(j);
                } catch (JSONException e) {
                    e.getMessage();
                }
                // Items that can't be read as JSON objects are skipped.
                if (groupItem == null) continue;
                // A separator is created for every item but only added in read-only mode.
                View horizontalLineView = new View(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 1));
                horizontalLineView.setLayoutParams(layoutParams);
                horizontalLineView.setBackgroundColor(ContextCompat.getColor(context, R.color.white_or_black_10));
                if (isEditable) {
                    groupItems.add(initEditableView(context, groupItem, false));
                } else {
                    groupItems.add(initViewByType(context, groupItem, false));
                    groupItems.add(horizontalLineView);
                }
            }
            // Groups on this page get an empty title.
            GroupItem groupItem = new GroupItem(context, groupItems, "");
            groupItem.createView();
            mainLayout.addView(groupItem);
        }
        return mainLayout;
    }


    /**
     * Only view_with_subtitle items yield a view here; text_view and unknown types return null.
     * The subtitle shows the profile value stored under the item id, and the view is tagged with
     * that id when a value is shown.
     */
    @Override
    protected View initViewByType(Context context, JSONObject jsonObject, boolean fromNavDrawer) {
        View view;
        String type = jsonObject.optString("type", "text_view");
        switch (type) {
            case "text_view":
                view = null;
                break;
            case "view_with_subtitle":
                view = new TitleWithSubtitleView(context);
                String title;
                title = context.getString(context.getResources().getIdentifier(jsonObject.optString("title", "INVALID_FIELD"), "string", context.getPackageName()));
                ((TitleWithSubtitleView) view).setTitle(title);
                String tag = jsonObject.optString("id", "");
                if (!TextUtils.isEmpty(tag)) {
                    // Gender is shown as a label: a JSON null or any value other than "F" shows
                    // male, and "F" shows female.
                    if (tag.equals("gender")) {
                        if (profileDetailsJson.get(tag).isJsonNull()) {
                            ((TitleWithSubtitleView) view).setSubTitle(context.getString(R.string.male));
                        } else if (!profileDetailsJson.get(tag).isJsonNull()) {
                            if (profileDetailsJson.get(tag).getAsString().equals("F")) {
                                ((TitleWithSubtitleView) view).setSubTitle(context.getString(R.string.female));
                            } else {
                                ((TitleWithSubtitleView) view).setSubTitle(context.getString(R.string.male));
                            }
                        } else {
                            ((TitleWithSubtitleView) view).setSubTitle("");
                        }
                    } else if (tag.equals("country_code") && countryListController!=null){
                        // Only reached once the controller exists. The country code is mapped to
                        // its position in the controller and that position picks the display name;
                        // an unknown code gives -1 and hides the subtitle instead.
                        if (!profileDetailsJson.get(tag).isJsonNull()){
                            List<String> countryNamesList = countryListController.getCountryNameList();
                            if (!profileDetailsJson.get(tag).isJsonNull() && countryListController.getCountryPositionByCountryCode(profileDetailsJson.get(tag).getAsString())!= -1){
                                ((TitleWithSubtitleView) view).setSubTitle(countryNamesList.get(countryListController.getCountryPositionByCountryCode(profileDetailsJson.get(tag).getAsString())));
                            }else {
                                ((TitleWithSubtitleView) view).setSubTitleVisibility(false);
                            }
                            view.setTag(tag);
                        }else {
                            ((TitleWithSubtitleView) view).setSubTitle("");
                        }

                    } else {
                        // Any other id shows its profile value as a string, or an empty subtitle
                        // when that value is JSON null.
                        if (!profileDetailsJson.get(tag).isJsonNull()) {
                            ((TitleWithSubtitleView) view).setSubTitle(profileDetailsJson.get(tag).getAsString());
                            view.setTag(tag);
                        } else {
                            ((TitleWithSubtitleView) view).setSubTitle("");
                        }

                    }
                }


                break;
            default:
                view = null;
                break;
        }

        return view;
    }

    /**
     * Returns null for items without an id and for text_view or unknown types. Text fields are
     * pre-filled from the profile and added to tagList only when the profile holds a non-null
     * value, while the country field is always added.
     */
    private View initEditableView(Context context, JSONObject jsonObject, boolean fromNavDrawer) {
        Gson gson;
        String type = jsonObject.optString("type", "text_view");
        String tag = jsonObject.optString("id", "");
        BaseView view = null;
        boolean isMandatory = jsonObject.optBoolean("isMandatory", false);
        if (TextUtils.isEmpty(tag)) return view;
        switch (type) {
            case "text_view":
                break;
            case "view_with_subtitle":
                // Every id except country_code becomes an editable text field; country_code
                // becomes a spinner of countries.
                if (!tag.equals("country_code")) {
                    view = new TitleWithSubtitleView(context, true);
                    String title;
                    title = context.getString(context.getResources().getIdentifier(jsonObject.optString("title", ""), "string", context.getPackageName()));
                    ((TitleWithSubtitleView) view).setHint(title);
                    // A missing or unknown input_type falls back to plain text.
                    String inputType = jsonObject.optString("input_type", "");
                    switch (inputType) {
                        case "text":
                            ((TitleWithSubtitleView) view).setTextInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case "number":
                            ((TitleWithSubtitleView) view).setTextInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case "email":
                            ((TitleWithSubtitleView) view).setTextInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        default:
                            ((TitleWithSubtitleView) view).setTextInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    if (!profileDetailsJson.get(tag).isJsonNull()) {
                        ((TitleWithSubtitleView) view).setEditableText(profileDetailsJson.get(tag).getAsString());
                        view.setTag(tag);
                        // Mandatory fields get the required note, drawn in white.
                        if (isMandatory) {
                            ((TitleWithSubtitleView) view).setErrorText(context.getString(R.string.required), ContextCompat.getColor(context, R.color.white));
                        }
                        // An email already stored can't be changed here; an empty email stays
                        // editable.
                        if (tag.equals("email") && (profileDetailsJson.get(tag) != null && !profileDetailsJson.get(tag).getAsString().isEmpty())) {
                            ((TitleWithSubtitleView) view).setEditable(false);
                        } else {
                            ((TitleWithSubtitleView) view).setEditable(true);
                        }
                        tagList.add(new AdditionalViewItems(tag, isMandatory));
                    } else {
                        ((TitleWithSubtitleView) view).setSubTitle("");

                    }

                    break;

                } else {
                    // The config lists the countries to offer and those to exclude; Gson turns
                    // each JSON array into a plain List for the controller.
                    List<String> availableCountriesList;
                    List<String> restrictedCountriesList;
                    gson = new Gson();
                    availableCountriesList = gson.fromJson(jsonObject.optJSONArray("availableCountryList").toString(), List.class);
                    restrictedCountriesList = gson.fromJson(jsonObject.optJSONArray("restrictedCountryList").toString(), List.class);
                    // A new controller is made each time the editable layout is built, and it is
                    // the one the read-only country row and the additional fragment use
                    // afterwards.
                    countryListController = new CountryListController(context, availableCountriesList, restrictedCountriesList, countryDetails.getCountryCode());
                    int preSelectItem = 0;
                    view = new SpinnerFieldView(context, countryListController.getCountryNameList());
                    ((SpinnerFieldView) view).setTitle(context.getString(context.getResources().getIdentifier(jsonObject.optString("title", ""), "string", context.getPackageName())));
                    ((SpinnerFieldView) view).setFromAdditionalFragment(true);
                    view.createView();
                    view.setTag(tag);
                    tagList.add(new AdditionalViewItems(tag, isMandatory));
                    // Preselects the spinner at the profile's country position, or the first entry
                    // when the profile has no country.
                    if (!profileDetailsJson.get(tag).isJsonNull()) {
                        preSelectItem = countryListController.getCountryPositionByCountryCode(profileDetailsJson.get(tag).getAsString());

                        ((SpinnerFieldView) view).setSelectedItem(preSelectItem);

                    } else {
                        ((SpinnerFieldView) view).setSelectedItem(0);

                    }

                }
                break;
            default:
                break;
        }
        return view;
    }


    /**
     * This method and the two after it forward the edit, close and done actions to the additional
     * fragment, and do nothing before an additional tab is built.
     */
    public void editPersonalDetails() {
        if (additionalFragment != null) {
            additionalFragment.editAdditionalFragment();
        }
    }

    public void closePersonalDetails() {
        if (additionalFragment != null) {
            additionalFragment.closePersonalDetails();
        }
    }

    public void donePersonalDetails() {
        if (additionalFragment != null) {
            additionalFragment.donePersonalDetails();
        }
    }


    /**
     * Sends the changed fields as an update packet. On success the listener is told the additional
     * tab has left edit mode and the fragment is notified; on a swarm or backend error the
     * fragment shows the error message. The callbacks use additionalFragment directly, so this is
     * reached through a fragment that registered this page as its listener.
     */
    @Override
    public void updateUser(JsonObject jsonObject) {
        UpdateUserInfoPacket updateUserInfoPacket = new UpdateUserInfoPacket();
        updateUserInfoPacket.setParams(jsonObject);
        SwarmSocket.getInstance().send(updateUserInfoPacket, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> packet) {
                if (personalDetailsChangeListener != null) {
                    personalDetailsChangeListener.openAdditionalPage(false);
                }
                additionalFragment.updateSuccess(false);
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                additionalFragment.showError(error.getMessage());

            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                additionalFragment.showError(error.getData().getDetails());

            }
        });

    }

}
