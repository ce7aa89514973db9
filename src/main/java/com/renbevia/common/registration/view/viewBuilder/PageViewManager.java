/*
 * Builds one page view per page description, tracks which page is shown, and sends the values the
 * user entered as either a login packet or a registration packet over the shared socket.
 * buildPages must run first, since it fills pageViewList in the same order as pageDtoList and
 * every later method indexes both lists with currentPageNumber. Page moves are reported through
 * PageInfoListener. The two submit methods check only the page on screen, then gather field values
 * from all pages into one JsonObject. Socket replies with code 0 go to the login or registration
 * listener, and error replies go to pageInfoListener.showError.
 */
package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.registration.listener.LoginResponseListener;
import com.renbevia.common.registration.listener.PageInfoListener;
import com.renbevia.common.registration.listener.RegistrationDoneListener;
import com.renbevia.common.registration.listener.SystemHideListener;
import com.renbevia.common.registration.model.PageDto;
import com.renbevia.common.registration.utils.CmsVersionUtil;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.registration.utils.ConvertJsonToFieldDataType;
import com.renbevia.common.registration.utils.FieldDataType;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.Utils;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.BackendErrorModelWithDetails;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.authentication.login.LoginPacket;
import com.renbevia.network.network.swarm.model.authentication.login.LoginResponse;
import com.renbevia.network.network.swarm.model.authentication.registration.RegistrationPacket;
import com.renbevia.network.network.swarm.model.authentication.registration.RegistrationResponse;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * create page  send pages to activity
 */

public class PageViewManager {


    private PageInfoListener pageInfoListener;

    private RegistrationDoneListener registrationDoneListener;

    private LoginResponseListener loginResponseListener;

    /**
     * Page descriptions, index-aligned with pageViewList; titles for page-change callbacks are
     * read from here.
     */
    private List<PageDto> pageDtoList;

    private CountryDetails countryDetails;

    /**
     * Filled by buildPages: entry i is the view built from pageDtoList entry i.
     */
    private List<Page> pageViewList;

    /**
     * Zero-based index of the page on screen, shared by navigation and both submit methods.
     */
    private int currentPageNumber;

    private Context context;
    private SystemHideListener systemHideListener;

    /**
     * @param pageDtoList      pageDto from activity
     * @param pageInfoListener activity
     */
    public PageViewManager(List<PageDto> pageDtoList,
                           Context context,
                           CountryDetails countryDetails,
                           PageInfoListener pageInfoListener,
                           RegistrationDoneListener registrationDoneListener,
                           LoginResponseListener loginResponseListener
            , SystemHideListener systemHideListener) {

        this.pageDtoList = pageDtoList;
        this.context = context;
        this.countryDetails = countryDetails;
        this.pageInfoListener = pageInfoListener;
        this.registrationDoneListener = registrationDoneListener;
        this.loginResponseListener = loginResponseListener;
        this.systemHideListener = systemHideListener;
        pageViewList = new ArrayList<>();
        currentPageNumber = 0;

    }


    /**
     * crate pages
     */
    public void buildPages() {
        // One Page per description in list order, which keeps both lists on the same indices.
        for (int i = 0; i < pageDtoList.size(); i++) {
            Page page = new Page();
            pageViewList.add(page.buildPage(context, countryDetails, pageDtoList.get(i), systemHideListener));
        }

        if (pageInfoListener != null)
            pageInfoListener.onPagesCreated(pageViewList);
        // Reports the first page with isFirst true, and with isLast true when there is only one
        // page. get(0) needs a non-empty pageDtoList, otherwise it throws
        // IndexOutOfBoundsException.
        if (pageInfoListener != null)
            pageInfoListener.onPageChanged(currentPageNumber, pageDtoList.get(currentPageNumber).getPageTitle(), pageDtoList.size() == 1, true);

    }

    /**
     * send view of next page
     */
    public void nextPageClick() {

        // The index moves forward only when the shown page validates. With three pages, moving
        // from index 1 to 2 sends isLast as 2 == 3 - 1, which is true.
        if (pageViewList.get(currentPageNumber).isValidCurrentPage() && pageInfoListener != null) {
            currentPageNumber = currentPageNumber + 1;
            if (currentPageNumber <= pageDtoList.size() - 1) {
                String pageTitle = pageDtoList.get(currentPageNumber).getPageTitle();

                pageInfoListener.onPageChanged(currentPageNumber, pageTitle, currentPageNumber == pageDtoList.size() - 1, false);
            }
        }


    }

    /**
     * send view of previews page
     */
    public void previousPageClick() {


        // The index is decremented before the range check. isLast is always false because going
        // back leaves at least one later page, and isFirst is true once index 0 is reached, for
        // example when moving from 1 to 0.
        currentPageNumber = currentPageNumber - 1;
        if (pageInfoListener != null && currentPageNumber >= 0 && currentPageNumber <= pageDtoList.size() - 1) {
            String pageTitle = pageDtoList.get(currentPageNumber).getPageTitle();
            pageInfoListener.onPageChanged(currentPageNumber, pageTitle, false, currentPageNumber == 0);

        }


    }

    /**
     * request Json for sign In
     **/
    public void signIn() {
        // Only the shown page is validated, but values are then read from every page.
        if (pageViewList.get(currentPageNumber).isValidCurrentPage()) {
            //******************************Build Json for Send*******************************************

            JsonObject jsonObject = new JsonObject();
            for (int i = 0; i < pageViewList.size(); i++) {
                // buildUserValue is called on each page before its fields are read, so the
                // user-provided values are filled in first.
                pageViewList.get(i).buildUserValue();
                for (int j = 0; j < pageViewList.get(i).getBaseFieldViewList().size(); j++) {



                    // Each value is cast to String, so a field holding another type throws
                    // ClassCastException. A later field with the same service key replaces the
                    // earlier entry in the JsonObject.
                    jsonObject.addProperty(pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                            .getFieldServiceKey(), (String) pageViewList.get(i)
                            .getBaseFieldViewList().get(j)
                            .getField().getFieldUserProvidedValue());
                }
            }


            // The listener is notified before the packet is built and sent, not after the reply
            // arrives.
            loginResponseListener.loginOnRequestSendListener();
            // Added after the field loop, so it overwrites any field whose service key is also
            // "encrypted_token".
            jsonObject.addProperty("encrypted_token", true);
            sendJsonForSignIn(jsonObject);

        } else {

            // An invalid page sends nothing and shows that page's own error message.
            if (pageInfoListener != null)
                pageInfoListener.showError(
                        pageViewList.get(currentPageNumber).getErrorMessage()
                );
        }
    }

    /**
     * request Json for registration
     **/
    public void registrationDone() {
        // Unlike signIn, an invalid page here returns without showing any error.
        if (pageViewList.get(currentPageNumber).isValidCurrentPage()) {
            //******************************Build Json for Send*******************************************



            JsonObject jsonObject = new JsonObject();

            // Site id and language are added first, so a field with the same service key
            // overwrites them.
            jsonObject.addProperty("site_id",ConfigurationUtils.getInstance().getSiteId());
            jsonObject.addProperty("language", ConfigurationUtils.getInstance().getLanguage());
            try {
                // getBoolean throws JSONException when the key is missing or not a boolean; the
                // catch below then just leaves ignore_username out.
                if (ConfigUtils.getInstance().getMainJson().getBoolean("isPhoneNumberUsedAsUserName")) {
                    jsonObject.addProperty("ignore_username", "1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            for (int i = 0; i < pageViewList.size(); i++) {
                pageViewList.get(i).buildUserValue();
                for (int j = 0; j < pageViewList.get(i).getBaseFieldViewList().size(); j++) {

                    // Check boxes are handled apart from other fields. Only the
                    // terms-and-conditions box adds a property, and its value is the CMS version,
                    // not the checked state. Other check boxes add nothing.
                    if (pageViewList.get(i)
                            .getBaseFieldViewList().get(j) instanceof CheckBoxField) {

                        if (ConvertJsonToFieldDataType.convertFieldDataType(pageViewList.get(i)
                                .getBaseFieldViewList().get(j).field
                                .getFieldDataType()) == FieldDataType.TERMS_AND_CONDITION) {

                            jsonObject.addProperty(pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                                    .getFieldServiceKey(), CmsVersionUtil.getInstance().getCmsVersion());


                        }


                    } else {

                        // For other fields the JSON type follows the value's runtime class.
                        // Boolean, Double and String are each added with the matching JSON type,
                        // and any other class or null is skipped.
                        if (pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue() instanceof Boolean) {
                            jsonObject.addProperty(pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                                    .getFieldServiceKey(), (Boolean) pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue());
                        }

                        if (pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue() instanceof Double) {
                            jsonObject.addProperty(pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                                    .getFieldServiceKey(), (Double) pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue());
                        }

                        if (pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue() instanceof String) {
                            jsonObject.addProperty(pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                                    .getFieldServiceKey(), (String) pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldUserProvidedValue());
                            try {
                                // When phone numbers serve as user names, the field keyed "phone"
                                // is also copied to "username". A missing or non-boolean config
                                // key throws here and the copy is skipped.
                                if (ConfigUtils.getInstance().getMainJson().getBoolean("isPhoneNumberUsedAsUserName") &&
                                        pageViewList.get(i).getBaseFieldViewList().get(j).getField().getFieldServiceKey().equals("phone")) {

                                    jsonObject.addProperty("username", (String) pageViewList.get(i).getBaseFieldViewList().get(j).getField()
                                            .getFieldUserProvidedValue());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                    }

                }
            }


            // Notified before sending. The request may still not go out if the partner
            // registration key is empty.
            registrationDoneListener.onRequestSendListener();

            sendJsonForRegistration(jsonObject);

        }

    }

    /**
     * send request to api for registration
     *
     * @param sendJson Json for registration
     */
    private void sendJsonForRegistration(final JsonObject sendJson) {


        // Outer parameters object; the collected fields are nested under "user_info".
        JsonObject jsonObject = new JsonObject();


        String partnerRegistrationKey = ConfigurationUtils.getInstance().getPartnerRegistrationKey();
        // With a null or empty partner key nothing is sent and no callback fires. Otherwise m_hash
        // is the MD5 of "SESSION" + session id + partner key and is written into the user fields
        // themselves.
        if (!TextUtils.isEmpty(partnerRegistrationKey)) {

            //Md5 hashs

            sendJson
                    .addProperty("m_hash",
                            Utils.getMd5("SESSION" + ConfigurationUtils.getInstance().getSessionId() + partnerRegistrationKey)
                    );

            jsonObject.add("user_info", sendJson);

            RegistrationPacket packet = new RegistrationPacket();
            // The wrapper becomes the packet's params, giving {"user_info": {...fields, m_hash}}.
            packet.setParams(jsonObject);

            // The reply is handled by three callbacks: a normal packet, a socket-level error, or a
            // backend error with nested details.
            SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<RegistrationResponse>, DefaultErrorPacket, BackendErrorModelWithDetails>() {
                @Override
                public void publishEvent(ResponsePacket<RegistrationResponse> registrationResponseResponsePacket) {
                    // A reply with a nonzero code reaches no listener.
                    if (registrationResponseResponsePacket.getCode() == 0) {
                        if (registrationDoneListener != null)
                            registrationDoneListener.registrationDoneListener(registrationResponseResponsePacket.getData());
                    }
                }

                @Override
                public void onSwarmError(DefaultErrorPacket errorPacket) {
                   if (pageInfoListener!=null){
                       pageInfoListener.showError(errorPacket.getMessage());
                   }
                }

                @Override
                public void onBackendError(BackendErrorModelWithDetails backendErrorModelWithDetails) {
                    if (pageInfoListener!=null){
                        // The text shown comes from the nested details message of the backend
                        // error.
                        pageInfoListener.showError(backendErrorModelWithDetails.getData().getDetails().getMessage());
                    }
                }
            });

        }

    }

    /**
     * send request to api for sing in
     *
     * @param jsonObject Json for sing in
     */
    private void sendJsonForSignIn(final JsonObject jsonObject) {

        LoginPacket packet = new LoginPacket();
        // The flat field object, including encrypted_token, is sent as the params with no wrapper.
        packet.setParams(jsonObject);
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<LoginResponse>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<LoginResponse> loginResponseModelResponsePacket) {
                // As with registration, only code 0 reaches loginResponseListener, and other codes
                // are dropped.
                if (loginResponseModelResponsePacket.getCode() == 0) {
                    if (loginResponseListener != null) {
                        loginResponseListener.loginResponseListener(loginResponseModelResponsePacket.getData());
                    }
                }
            }

            @Override
            public void onSwarmError(DefaultErrorPacket errorPacket) {
                if (pageInfoListener!=null){
                    pageInfoListener.showError(errorPacket.getMessage());
                }
            }

            @Override
            public void onBackendError(BackendErrorModel backendErrorModel) {
                if (pageInfoListener!=null){
                    // The login backend error model passes its details straight to showError, not
                    // a nested message as registration does.
                    pageInfoListener.showError(backendErrorModel.getData().getDetails());
                }
            }
        });


    }


}
