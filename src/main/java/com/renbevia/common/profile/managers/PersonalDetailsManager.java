/*
 * Builds the personal-details page from a JSON view description, country data and a change
 * listener. It then exposes edit, close and done actions that forward to that page. Each action
 * casts the page field, so buildPage must have run with a non-null description first.
 */
package com.renbevia.common.profile.managers;

import android.content.Context;

import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.profile.listeners.PersonalDetailsChangeListener;
import com.renbevia.common.profile.views.PersonalDetailsPage;
import com.renbevia.common.registration.listener.PageInfoListener;

import org.json.JSONObject;

public class PersonalDetailsManager extends BaseProfileManager {
    /**
     * These fields shadow the inherited viewsJson and context. buildPage reads these copies, which
     * the constructor fills with the same values it passes to super.
     */
    private JSONObject viewsJson;
    private CountryDetails countryDetails;
    private Context context;
    private PersonalDetailsChangeListener personalDetailsChangeListener;

    public PersonalDetailsManager(JSONObject viewsJson, CountryDetails countryDetails, Context context, PageInfoListener pageInfoListener, PersonalDetailsChangeListener personalDetailsChangeListener) {
        super(viewsJson, context, pageInfoListener, null, null);
        this.viewsJson = viewsJson;
        this.context = context;
        this.personalDetailsChangeListener = personalDetailsChangeListener;
        this.countryDetails = countryDetails;
    }

    public void buildPage(){
        if(viewsJson == null) return;
        page = new PersonalDetailsPage(countryDetails,onItemClick,personalDetailsChangeListener);
        page.buildPage(context,viewsJson);
        if (pageInfoListener != null) {
            pageInfoListener.onPagesCreated(null);
        }
    }

    /**
     * Forwards to the page built in buildPage and depends on that build having happened.
     */
    public void editPersonalDetails() {
        ((PersonalDetailsPage)page).editPersonalDetails();
    }

    public void closePersonalDetails() {
        ((PersonalDetailsPage)page).closePersonalDetails();
    }

    public void donePersonalDetails() {
        ((PersonalDetailsPage)page).donePersonalDetails();
    }
}
