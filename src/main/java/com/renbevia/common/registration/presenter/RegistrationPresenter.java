/*
 * Drives a paged registration form. It first asks CountryManager for country details, then loads
 * the registration model from the two given URLs, builds the pages through PageViewManager and
 * finally stores the terms-and-conditions CMS version. It passes itself as the listener at each
 * step, so the order is fixed: onCountryDetailsProvided, then onResponse, then the page callbacks.
 * Page events go to the ViewChangeListener, while registration and login results go to listeners
 * set later through the setters. Each forward is skipped when its target is null.
 */
package com.renbevia.common.registration.presenter;

import android.content.Context;

import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.contries.meneger.CountryManager;
import com.renbevia.common.profile.listeners.CMSModelResponseListener;
import com.renbevia.common.profile.model.CMSItem;
import com.renbevia.common.registration.listener.LoginResponseListener;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.RegistrationDoneListener;
import com.renbevia.common.registration.listener.RegistrationResponseListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.listener.ViewChangeListener;
import com.renbevia.common.registration.model.RegistrationModel;
import com.renbevia.common.registration.utils.CmsVersionUtil;
import com.renbevia.common.registration.view.viewBuilder.Page;
import com.renbevia.common.registration.view.viewBuilder.PageViewManager;
import com.renbevia.common.utils.request.CMSModelRequest;
import com.renbevia.common.utils.request.RegistrationRequest;
import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;
import com.renbevia.network.network.swarm.model.authentication.registration.RegistrationResponse;

import java.util.List;

public class RegistrationPresenter implements PageInfoListener, RegistrationResponseListener,
        RegistrationDoneListener, LoginResponseListener, CountryManager.OnCountryDetailsListener {


    private ViewChangeListener viewChangeListener;
    private Context context;
    private PageViewManager pageViewManager;
    /**
     * Filled in by onCountryDetailsProvided before the registration request is sent, so it is
     * already set when PageViewManager receives it.
     */
    private CountryDetails countryDetails;
    private String language, requestUrl, requestBaseUrl;
    private RegistrationDoneListener registrationDoneListener;
    private LoginResponseListener loginResponseListener;
    private SystemHideListener systemHideListener;

    public RegistrationPresenter(Context context, ViewChangeListener viewChangeListener,
                                 String requestBaseUrl, String requestUrl, SystemHideListener systemHideListener, String language) {
        this.context = context;
        this.viewChangeListener = viewChangeListener;
        this.systemHideListener = systemHideListener;
        this.language = language;
        this.requestUrl = requestUrl;
        this.requestBaseUrl = requestBaseUrl;
        // Called last so that language and both URLs are already stored even if the country
        // callback runs straight away; this call starts the whole chain.
        CountryManager.getInstance().getCountryDetails(this);
    }


    @Override
    public void onResponse(RegistrationModel registrationModel) {
        // A null model or null registration data leaves pageViewManager unbuilt, so the navigation
        // calls that check for null do nothing.
        if (registrationModel != null && registrationModel.getRegistrationData() != null) {
            // The presenter is passed three times as a listener, so PageViewManager's callbacks
            // come back to the overrides below.
            pageViewManager = new PageViewManager(registrationModel.getRegistrationData().getPageDtos(),
                    context, countryDetails, this, this, this, systemHideListener);
            pageViewManager.buildPages();
            // The CMS version request is sent only after the pages have been built.
            cmsVersionRequest();
        }
    }


    public void cmsVersionRequest(){
        CMSModelResponseListener cmsModelResponseListener = new CMSModelResponseListener() {
            @Override
            public void onResponse(CMSItem cmsItem) {
                // onError below is empty, so a failed request leaves CmsVersionUtil unchanged.
                CmsVersionUtil.getInstance().setCmsVersion(cmsItem.getPage().getVersion());
            }

            @Override
            public void onError(String error) {

            }
        };
        new CMSModelRequest(language, cmsModelResponseListener)
                .getCMSModel("general-terms-and-conditions", true);
    }

    @Override
    public void onPagesCreated(List<Page> pages) {
        if (viewChangeListener != null) {
            viewChangeListener.onViewCreated(pages);
        }
    }

    @Override
    public void onPageChanged(int currentIndex, String pageTitle, boolean isLastPage, boolean isFirstPage) {
        if (viewChangeListener != null) {
            viewChangeListener.onPageChangeListener(currentIndex, pageTitle, isLastPage, isFirstPage);
        }
    }

    @Override
    public void showError(String error) {
        if (viewChangeListener != null) {
            viewChangeListener.showError(error);
        }
    }

    public void nextPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.nextPageClick();
        }
    }

    /**
     * Needs onResponse to have run first, since pageViewManager is used here without a null check.
     */
    public void signInClicked() {
        pageViewManager.signIn();
    }

    public void previousPageClicked() {
        if (pageViewManager != null) {
            pageViewManager.previousPageClick();
        }
    }

    /**
     * Has the same precondition as signInClicked: pageViewManager must already be built by
     * onResponse.
     */
    public void registrationDone() {
        pageViewManager.registrationDone();
    }

    @Override
    public void registrationDoneListener(RegistrationResponse response) {
        // Registration results that arrive before setRegistrationDoneListener is called are
        // dropped.
        if (registrationDoneListener != null) {
            registrationDoneListener.registrationDoneListener(response);
        }
    }

    @Override
    public void onRequestSendListener() {
        if (registrationDoneListener != null) {
            registrationDoneListener.onRequestSendListener();
        }
    }

    public void setRegistrationDoneListener(RegistrationDoneListener registrationDoneListener) {
        this.registrationDoneListener = registrationDoneListener;
    }

    @Override
    public void loginResponseListener(LoginResponse loginResponse) {
        // Login results are dropped while no LoginResponseListener has been set.
        if (loginResponseListener != null) {
            loginResponseListener.loginResponseListener(loginResponse);
        }
    }

    @Override
    public void loginOnRequestSendListener() {
        if (loginResponseListener != null) {
            loginResponseListener.loginOnRequestSendListener();
        }

    }

    public void setLoginResponseListener(LoginResponseListener loginResponseListener) {
        this.loginResponseListener = loginResponseListener;
    }

    @Override
    public void onCountryDetailsProvided(CountryDetails countryDetails) {
        this.countryDetails = countryDetails;
        // The registration request is sent only once country details are known; its result comes
        // back through onResponse.
        new RegistrationRequest(this).getRegistrationModel(requestBaseUrl, requestUrl);
    }
}
