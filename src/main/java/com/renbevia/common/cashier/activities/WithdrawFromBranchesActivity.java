/*
 * Lets the user withdraw cash at a shop branch. On creation it asks WithdrawBranchesPresenter for
 * the available shops. The city list it returns fills a RecyclerView through BranchesAdapter.
 * Picking a shop opens a modal dialog for the amount, and a valid amount is sent to the presenter.
 * withdrawSuccess and withdrawFail then close that dialog and show a toast. The withdrawDialog
 * field is the state shared between makeSelection and those callbacks, and it refers to the dialog
 * opened last.
 */
package com.renbevia.common.cashier.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.common.R;
import com.renbevia.common.cashier.adapters.BranchesAdapter;
import com.renbevia.common.cashier.interfaces.OnBetShopClickListener;
import com.renbevia.common.cashier.interfaces.WithdrawFromBranchesListener;
import com.renbevia.common.cashier.model.BetShop;
import com.renbevia.common.cashier.model.CityItem;
import com.renbevia.common.cashier.presenters.WithdrawBranchesPresenter;
import com.renbevia.common.utils.ConfigUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

public class WithdrawFromBranchesActivity extends BaseCashierActivity implements OnBetShopClickListener, WithdrawFromBranchesListener {

    private RecyclerView branchesRecyclerView;
    private BranchesAdapter branchesAdapter;
    private TextView noBranchesTextView;
    private WithdrawBranchesPresenter withdrawBranchesPresenter;
    private String message;

    private Dialog withdrawDialog;
    private TextView txtInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_from_branches);
        ((TextView) findViewById(R.id.page_title)).setText(getResources().getString(R.string.withdraw_from_branches));
        branchesRecyclerView = findViewById(R.id.bet_shops_recycler_view);
        txtInfo = findViewById(R.id.info_withdrow_from_branches);

        // optBoolean gives false when the key is absent, so the info text stays hidden unless the
        // main config turns it on.
        if(ConfigUtils.getInstance().getMainJson().optBoolean("infoTextWthdrawFromBranches") )
        {
            txtInfo.setVisibility(View.VISIBLE);
        }
        else
        {
            txtInfo.setVisibility(View.GONE);
        }

        withdrawBranchesPresenter = new WithdrawBranchesPresenter(this);
        // The listener is attached before the shop request is sent, so the response can reach
        // setBetShopsResponse.
        withdrawBranchesPresenter.setWithdrawFromBranchesListener(this);
        withdrawBranchesPresenter.getAvailableBetShops();
        findViewById(R.id.back_button).setOnClickListener((view) -> onBackPressed());

    }

    private void initRecyclerView(List<CityItem> regions) {
        // A null or empty list sets no adapter, so the list stays empty and branchesAdapter stays
        // null.
        if (regions != null && regions.size() > 0) {
            branchesAdapter = new BranchesAdapter(this, regions);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            branchesRecyclerView.setLayoutManager(layoutManager);
            branchesAdapter.setBetShopClickListener(this);
            branchesRecyclerView.setAdapter(branchesAdapter);
        }
    }

    @Override
    public void makeSelection(BetShop betShop, final int groupPosition, final int childPosition) {
        if (betShop != null) {
            withdrawDialog = new Dialog(this);

            withdrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and outside taps don't close it; only Cancel or a
            // withdraw result does.
            withdrawDialog.setCancelable(false);
            withdrawDialog.setContentView(R.layout.withdraw_dialog_layout);

            final EditText amountEditText = withdrawDialog.findViewById(R.id.withdraw_amount);
             final TextInputLayout amountLayoutTextInput = withdrawDialog.findViewById(R.id.withdraw_amount_input_layout);
            Button cancelBtn = withdrawDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(view -> {
                withdrawDialog.dismiss();
                        branchesAdapter.notifyChildChanged(groupPosition, childPosition);

            });
            Button withdrawBtn = withdrawDialog.findViewById(R.id.withdraw_btn);
            withdrawBtn.setOnClickListener(view -> {
                        // The row is refreshed before validation, so it happens even when the
                        // amount is rejected.
                        branchesAdapter.notifyChildChanged(groupPosition, childPosition);
                        // Empty input, zero or text that is no number (a lone ".") shows a field
                        // error; the dialog stays open while the request runs and is closed by the
                        // result callbacks.
                        try {
                            // E.g. "12.5" sends 12.5f to the presenter, while "0" or "0.00" parses
                            // to 0 and shows the error instead.
                            if (!(TextUtils.isEmpty(amountEditText.getText().toString())) && !(Float.valueOf(amountEditText.getText().toString()) == 0f))  {
                                withdrawBranchesPresenter.withdrawFromBranch(betShop, Float.valueOf(amountEditText.getText().toString()));
                            }
                            else
                            {
                                amountLayoutTextInput.setError(getResources().getString(R.string.fill_amount));

                            }
                        } catch (NumberFormatException e) {
                            amountLayoutTextInput.setError(getResources().getString(R.string.fill_amount));
                        }
                    }
            );
            withdrawDialog.show();
        } else {
            Toast.makeText(WithdrawFromBranchesActivity.this, "Please select betShop address for makeing withdraw", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void setBetShopsResponse(final List<CityItem> regions) {
        // runOnUiThread lets this callback be invoked from any thread while the list is built on
        // the UI thread.
        runOnUiThread(() -> initRecyclerView(regions));
    }

    @Override
    public void withdrawSuccess() {
        runOnUiThread(() -> {
            // If no dialog was ever opened, nothing happens; after dismissal the field still
            // points to the old dialog.
            if (withdrawDialog != null) {
                withdrawDialog.dismiss();

                Toast.makeText(WithdrawFromBranchesActivity.this, "Withdraw Success ", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void withdrawFail(final String message) {
        // Kept in the message field as well as shown in the toast.
        this.message = message;
        runOnUiThread(() -> {
                    if (withdrawDialog != null) {
                        withdrawDialog.dismiss();
                        // The backend text follows the fixed prefix, e.g. "Withdraw Fail " plus
                        // the message given.
                        Toast.makeText(WithdrawFromBranchesActivity.this, "Withdraw Fail " + message, Toast.LENGTH_LONG).show();
                    }
                }
        );

    }
}
