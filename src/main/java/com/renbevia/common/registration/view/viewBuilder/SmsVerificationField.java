package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.registration.listener.ViewChangeListener;
import com.renbevia.common.utils.request.ActionType;
import com.renbevia.common.utils.swarmPacket.SmsToPhoneNumberPacket;
import com.renbevia.network.network.socket.OnEventListener;
import com.renbevia.network.network.socket.types.SwarmSocket;
import com.renbevia.network.network.swarm.model.BackendErrorModel;
import com.renbevia.network.network.swarm.model.ResponsePacket;
import com.renbevia.network.network.swarm.model.packet.DefaultErrorPacket;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

/**
 * Code sent by SMS to the number of the phone field; its button, enabled once that number is
 * valid, asks the server to send the code. The value is the typed code.
 */
public class SmsVerificationField extends BaseFieldView implements PhoneNumberField.PhoneNumberPatternListener {

    private final PhoneNumberField phoneNumberField;
    private ViewChangeListener viewChangeListener;
    private LoaderStartStopListener loaderStartStopListener;
    private CustomEditText codeEditText;
    private TextInputLayout textInputLayout;
    private Button sendButton;

    public SmsVerificationField(Context context, PhoneNumberField phoneNumberField) {
        super(context);
        this.phoneNumberField = phoneNumberField;
    }

    @Override
    public void createView() {
        if (field == null)
            return;
        LinearLayout row = new LinearLayout(getContext());
        LayoutParams rowParams = new LayoutParams(dpToPx(328), LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;
        row.setLayoutParams(rowParams);
        row.setGravity(Gravity.CENTER_VERTICAL);
        textInputLayout = new TextInputLayout(new ContextThemeWrapper(getContext(), R.style.EditText));
        textInputLayout.setErrorTextAppearance(R.style.errorStyle);
        textInputLayout.setHintTextAppearance(R.style.hintStyle);
        textInputLayout.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        codeEditText = new CustomEditText(new ContextThemeWrapper(getContext(), R.style.EditText));
        codeEditText.setSingleLine();
        codeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.myTextPrimaryColorLight));
        codeEditText.setHint(getStringByName(field.getFieldPlaceholder()));
        codeEditText.setTag(field.getFieldServiceKey());
        errorMessage = getStringByName(field.getErrorMessage());
        isFieldValid = !isRequired();
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textInputLayout.setErrorEnabled(false);
                isFieldValid = TextUtils.isEmpty(s) ? !isRequired()
                        : TextUtils.isEmpty(field.getFieldValidationPattern()) || isStringValid(s.toString(), field.getFieldValidationPattern());
            }
        });
        sendButton = new Button(getContext());
        String buttonText = getStringByName(field.getSmsVerificationBtnText());
        sendButton.setText(buttonText != null ? buttonText : getContext().getString(R.string.login_send_sms_code));
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(v -> sendSms());
        textInputLayout.addView(codeEditText);
        row.addView(textInputLayout);
        row.addView(sendButton);
        addView(row);
        super.createView();
    }

    private void sendSms() {
        JsonObject params = new JsonObject();
        params.addProperty("phone_number", (String) phoneNumberField.getInputText());
        params.addProperty("action_type", ActionType.REGISTRATION.getValue());
        SmsToPhoneNumberPacket packet = new SmsToPhoneNumberPacket();
        packet.setParams(params);
        if (loaderStartStopListener != null)
            loaderStartStopListener.startLoader();
        SwarmSocket.getInstance().send(packet, new OnEventListener<ResponsePacket<JsonObject>, DefaultErrorPacket, BackendErrorModel>() {
            @Override
            public void publishEvent(ResponsePacket<JsonObject> packet) {
                if (loaderStartStopListener != null)
                    loaderStartStopListener.stopLoader();
            }

            @Override
            public void onSwarmError(DefaultErrorPacket error) {
                showError(error.getMessage());
            }

            @Override
            public void onBackendError(BackendErrorModel error) {
                showError(error.getData().getResulText());
            }
        });
    }

    private void showError(String message) {
        if (loaderStartStopListener != null)
            loaderStartStopListener.stopLoader();
        if (viewChangeListener != null)
            viewChangeListener.showError(message);
    }

    @Override
    public void onPhoneNumberPatternChanged(boolean isValid) {
        sendButton.setEnabled(isValid);
    }

    public void setViewChangeListener(ViewChangeListener viewChangeListener) {
        this.viewChangeListener = viewChangeListener;
    }

    public void setLoaderStartStopListener(LoaderStartStopListener loaderStartStopListener) {
        this.loaderStartStopListener = loaderStartStopListener;
    }

    @Override
    public Object getInputText() {
        return codeEditText.getText().toString();
    }

    @Override
    public void setErrorStyle() {
        if (TextUtils.isEmpty(textInputLayout.getError()))
            textInputLayout.setError(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        textInputLayout.setError(errorMessage);
    }
}
