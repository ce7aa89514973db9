package com.renbevia.common.registration.view.viewBuilder;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renbevia.common.R;
import com.renbevia.common.contries.CountryListController;
import com.renbevia.common.contries.entity.CountriesItem;
import com.renbevia.common.contries.entity.CountryDetails;
import com.renbevia.common.registration.model.FieldMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drop-down field. A country field lists the bundled countries (caller's country first) and sends
 * the ISO code; otherwise it lists field_select_items_map (value = string name shown, key = sent)
 * or field_select_items (shown and sent as they are).
 */
public class SpinnerField extends BaseFieldView {

    private CountryDetails countryDetails;
    private CountryListController countryListController;
    private final List<String> values = new ArrayList<>();
    private Spinner spinner;
    private TextView errorView;
    private CountryCodeListener countryCodeListener;

    public SpinnerField(Context context) {
        super(context);
    }

    public SpinnerField(Context context, CountryDetails countryDetails) {
        super(context);
        this.countryDetails = countryDetails;
    }

    @Override
    public void createView() {
        if (field == null)
            return;
        List<String> names = new ArrayList<>();
        if (countryDetails != null) {
            countryListController = new CountryListController(getContext(),
                    field.getAvailableCountryList() != null ? field.getAvailableCountryList() : Collections.emptyList(),
                    field.getRestrictedCountryList() != null ? field.getRestrictedCountryList() : Collections.emptyList(),
                    countryDetails.getCountryCode());
            names.addAll(countryListController.getCountryNameList());
        } else if (field.getFieldMap() != null) {
            for (FieldMap item : field.getFieldMap()) {
                names.add(getStringByName(item.getValue()));
                values.add(item.getKey());
            }
        } else if (field.getSelectItemList() != null) {
            names.addAll(field.getSelectItemList());
            values.addAll(field.getSelectItemList());
        }
        TextView title = new TextView(getContext());
        title.setText(getStringByName(field.getFieldPlaceholder()));
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.login_hint));
        spinner = new Spinner(getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        int defaultPosition = values.indexOf(field.getFieldDefaultValue());
        if (defaultPosition > 0)
            spinner.setSelection(defaultPosition);
        spinner.setEnabled(!field.isDisableEditing());
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                errorView.setVisibility(GONE);
                if (countryCodeListener != null)
                    countryCodeListener.onCountryCodeChanged(getCallingCode(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        errorMessage = getStringByName(field.getErrorMessage());
        errorView = new TextView(getContext());
        errorView.setTextAppearance(getContext(), R.style.errorStyle);
        errorView.setVisibility(GONE);
        isFieldValid = !names.isEmpty() || !isRequired();
        int padding = dpToPx(16);
        setPadding(padding, 0, padding, 0);
        addView(title);
        addView(spinner);
        addView(errorView);
        super.createView();
    }

    private String getCallingCode(int position) {
        CountriesItem country = countryListController != null ? countryListController.returnCountryItemByPosition(position) : null;
        return country != null ? country.getCallingCode() : "";
    }

    /**
     * Dialling code of the country selected when the field was built.
     */
    public String getCountrySpinnerDefValue() {
        return getCallingCode(spinner.getSelectedItemPosition());
    }

    public void setCountryCodeListener(CountryCodeListener countryCodeListener) {
        this.countryCodeListener = countryCodeListener;
    }

    @Override
    public Object getInputText() {
        int position = spinner.getSelectedItemPosition();
        if (countryListController != null) {
            CountriesItem country = countryListController.returnCountryItemByPosition(position);
            return country != null ? country.getCountryCode() : "";
        }
        return position >= 0 && position < values.size() ? values.get(position) : "";
    }

    @Override
    public void setErrorStyle() {
        setErrorMessage(getErrorMessage());
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        errorView.setText(errorMessage);
        errorView.setVisibility(VISIBLE);
    }

    public interface CountryCodeListener {
        void onCountryCodeChanged(String callingCode);
    }
}
