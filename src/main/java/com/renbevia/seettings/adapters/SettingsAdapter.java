/*
 * Binds a mixed list of settings rows and account menu rows into one row layout, and routes taps
 * and switch flips either to the listener or to a view intent. Both kinds share settingsItemList.
 * Rows that are SettingsResponseItem show a description and an optional switch, and every other
 * row is cast to AccountMenuItem and shows only an icon and a title looked up by its key. The
 * position of the audio row is found again each time the list is set, so setVolumeChecked can
 * update that single row. Switch changes reach the listener only while the switch is pressed, and
 * onItemClicked relies on this to turn a row tap into a switch change.
 */
package com.renbevia.seettings.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevia.R;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.seettings.listeners.OnSettingsClickListener;
import com.renbevia.seettings.model.SettingsItem;
import com.renbevia.seettings.model.SettingsResponseItem;
import com.renbevia.utils.AccountResUtil;

import java.util.List;

/**
 * RecyclerView-ի Adapter-ը, որը օգտագործվում է կարգավորումների տողերի և AccountMenuItem տարրերի համար:
 */
public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.ViewHolder> {

    
    /**
     * These title keys are compared with SettingsResponseItem.getTitleKey(); the switch statements
     * below match them exactly, while findPositionByKey ignores case.
     */
    public static final String TITLE_KEY_APP_LANGUAGE = "app_language";

    
    public static final String TITLE_KEY_AUDIO = "audio";

    
    public static final String TITLE_KEY_ON_ITEM_CLICK_START_GAME = "on_item_click_start_game";

    /**
     * Type value that makes a response row show its switch; any other type hides it.
     */
    public static final String TYPE_WITH_TOGGLE_BTN = "with_toggle_button";
    /**
     * Sentinel kept in volumeItemPosition when the list has no audio row, which turns
     * setVolumeChecked into a no-op.
     */
    public static final int NO_POSITION = -1;
    /**
     * Index of the audio row, recomputed only in the constructor and in setData, so it goes stale
     * if the list is reordered by other means.
     */
    private int volumeItemPosition = NO_POSITION;
    /**
     * May be null, as with the one-argument constructor; getItemCount then reports zero rows.
     */
    private List<SettingsItem> settingsItemList;
    private OnSettingsClickListener onSettingsClickListener;

    /**
     * @param settingsList         Կարգավորումների տողերի տվյալներ
     * @param onSettingsClickListener Կառավարում է կարգավորումների տարրերի սեղմումները
     */
    public SettingsAdapter(List<SettingsItem> settingsList, OnSettingsClickListener onSettingsClickListener) {
        this.settingsItemList = settingsList;
        this.onSettingsClickListener = onSettingsClickListener;
        // Must run after the list is assigned, since the search reads settingsItemList.
        initVolumeItemPosition();
    }

    public SettingsAdapter(OnSettingsClickListener onSettingsClickListener) {
        this(null, onSettingsClickListener);
    }

    public void setData(List<SettingsItem> settings) {
        this.settingsItemList = settings;
        initVolumeItemPosition();
        // The audio position is recomputed before the full refresh, so a later setVolumeChecked
        // targets the audio row of the new list.
        notifyDataSetChanged();
    }

    private void initVolumeItemPosition() {
        volumeItemPosition = findPositionByKey(TITLE_KEY_AUDIO);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(
                          R.layout.item_setting,
                        parent,
                        false
                ));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SettingsItem settingsItem = settingsItemList.get(position);
        if (settingsItem instanceof SettingsResponseItem) {

            SettingsResponseItem item = (SettingsResponseItem) settingsItem;
            // A null title or description leaves whatever text the recycled view last showed.
            if (item.getDescription() != null) {
                holder.tvDescription.setText(item.getDescription());
            }
            holder.tvDescription.setVisibility(View.VISIBLE);
            if (item.getTitle() != null) {
                holder.tvTitle.setText(item.getTitle());
            }
            // The switch is shown only for the toggle type, but its checked state is still set on
            // every bind, so a recycled view does not keep the previous row's state.
            int visibility = item.getType().equals(TYPE_WITH_TOGGLE_BTN) ? View.VISIBLE : View.GONE;
            holder.sw.setVisibility(visibility);
            holder.sw.setChecked(item.isChecked());
            // A resource id of zero means there is no icon for the key, and the image is left
            // unchanged.
            int iconResId = AccountResUtil.getIconResId(item.getTitleKey());
            if (iconResId != 0)
                holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(
                                                                          holder.ivIcon.getContext(),
                                                                          iconResId
                ));

        } else {
            // Any row that is not a SettingsResponseItem is treated as an AccountMenuItem, so the
            // switch and description are hidden and the title is a string looked up by the item's
            // key.
            AccountMenuItem item = (AccountMenuItem) settingsItem;
            holder.sw.setVisibility(View.GONE);
            holder.tvDescription.setVisibility(View.GONE);
            int iconResId = AccountResUtil.getIconResId(item.getKey());
            String title = AccountResUtil.getTitle(holder.ivIcon.getContext(),item.getKey());
            if (iconResId != 0) {
                holder.ivIcon.setImageDrawable(ContextCompat.getDrawable(
                                                                          holder.ivIcon.getContext(),
                                                                          iconResId
                ));
            }
            if (title != null) {
                holder.tvTitle.setText(title);
            }
        }
    }

    /**
     * Թարմացնում է ձայնի տողի Switch-ի վիճակը
     *
     * @param isVolumeOn ձայնը միացված է
     */
    public void setVolumeChecked(boolean isVolumeOn) {
        // Returns quietly when the current list has no audio row.
        if (volumeItemPosition == NO_POSITION) {
            return;
        }
        ((SettingsResponseItem) settingsItemList.get(volumeItemPosition)).setChecked(isVolumeOn);
        notifyItemChanged(volumeItemPosition);
    }

    /**
     * Linear scan for the first SettingsResponseItem whose title key equals titleKey, ignoring
     * case, returning NO_POSITION for a null or empty list or when nothing matches. For example,
     * the list [AccountMenuItem, audio row, language row] with the key "audio" gives 1.
     */
    private int findPositionByKey(String titleKey) {
        if (settingsItemList != null && !settingsItemList.isEmpty()) {
            for (int i = 0; i < settingsItemList.size(); i++) {
                if (settingsItemList.get(i) instanceof SettingsResponseItem) {
                    if (((SettingsResponseItem) settingsItemList.get(i)).getTitleKey().equalsIgnoreCase(titleKey)) {
                        return i;
                    }
                }

            }
        }
        return NO_POSITION;
    }

  
    @Override
    public int getItemCount() {
        return settingsItemList == null ? 0 : settingsItemList.size();
    }

    /**
     * Holds the row's views and wires its events; the title and the root both forward to
     * onItemClicked, and positions are read through getAdapterPosition when the event fires, not
     * at bind time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ConstraintLayout clRoot;
        Switch sw;
        TextView tvDescription;
        ImageView ivIcon;

        ViewHolder(View itemView) {
            super(itemView);

            tvTitle  = itemView.findViewById(R.id.tv_title);
            clRoot   = itemView.findViewById(R.id.cl_root);
            sw       = itemView.findViewById(R.id.sw);
            tvDescription = itemView.findViewById(R.id.tv_description);
            ivIcon = itemView.findViewById(R.id.iv_icon);

            tvTitle.setOnClickListener(view -> onItemClicked());

            clRoot.setOnClickListener(view -> onItemClicked());

            sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Reacts only to user presses. This filters out setChecked calls from binding and
                // from setVolumeChecked, which would otherwise echo back to the listener.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Only response rows carry a key here; the key picks which listener method
                // receives the new state, and any other key is ignored.
                if(settingsItemList.get(getAdapterPosition()) instanceof SettingsResponseItem){
                    switch (((SettingsResponseItem) settingsItemList.get(getAdapterPosition())).getTitleKey()) {
                        case TITLE_KEY_ON_ITEM_CLICK_START_GAME:
                            onSettingsClickListener.onItemClickStartGameCheckeChanged(isChecked);
                            break;
                        case TITLE_KEY_AUDIO:
                            onSettingsClickListener.onAudioCheckeChanged(isChecked);
                            break;
                        default:

                            break;
                    }
                }

            });
        }

        /**
         * The language row asks the listener to open language choice, and the two switch rows are
         * toggled. An account row starts ACTION_VIEW from the row's context with its web page URL,
         * or with its deep link when the URL is null.
         */
        private void onItemClicked() {
            if(settingsItemList.get(getAdapterPosition()) instanceof SettingsResponseItem){
                switch (((SettingsResponseItem) settingsItemList.get(getAdapterPosition())).getTitleKey()) {
                    case TITLE_KEY_APP_LANGUAGE:
                        onSettingsClickListener.onLanguageClicked();
                        break;
                    case TITLE_KEY_ON_ITEM_CLICK_START_GAME:
                    case TITLE_KEY_AUDIO:
                        // Tapping the row flips the switch as a press, so the listener above acts.
                        sw.setPressed(true);
                        sw.setChecked(!sw.isChecked());
                        // Clearing the pressed flag right away keeps later programmatic setChecked
                        // calls, from binding or setVolumeChecked, filtered out.
                        sw.setPressed(false);
                        break;
                }
            }else {
                AccountMenuItem item = (AccountMenuItem) settingsItemList.get(getAdapterPosition());
                // The URL takes precedence over the deep link, and an empty deep link string leads
                // to no action.
                if(item.getWebPageUrl() != null )
                {
                    Intent openWebPage = new Intent(Intent.ACTION_VIEW);
                    openWebPage.setData(Uri.parse(item.getWebPageUrl()));
                    clRoot.getContext().startActivity(openWebPage);
                }else
                if(!item.getDeepLink().equals("")){
                    Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(item.getDeepLink()));
                    clRoot.getContext().startActivity(intent);
                }

            }

        }
    }
}
