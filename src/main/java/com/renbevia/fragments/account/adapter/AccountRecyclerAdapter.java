/*
 * Binds the account menu items to rows of three kinds: groups, plain text rows and simple rows
 * with icon and title. A group row with children holds its own nested adapter over its child items
 * and expands or collapses that list with a height animation. Simple-row taps check the network
 * first, then pick an action from the item key, web page URL or deep link and report it to
 * OnAccountItemClickListener. The sign-in flag given at construction decides whether the log-out
 * item reads and acts as log out or log in.
 */
package com.renbevia.fragments.account.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.betcoutilsmodule.network.network_connection.NetworkConnectionUtil;
import com.renbevia.R;
import com.renbevia.common.utils.Utils;
import com.renbevia.fragments.account.listeners.OnAccountItemClickListener;
import com.renbevia.fragments.account.model.AccountMenuItem;
import com.renbevia.utils.AccountResUtil;

import java.util.List;

public class AccountRecyclerAdapter<T extends AccountMenuItem> extends RecyclerView.Adapter<AccountRecyclerAdapter<T>.AccountViewHolder> {
    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder; they only
     * need to differ from one another.
     */
    private static final int SIMPLE = 968;
    private static final int SIMPLE_TXT = 476;
    private static final int GROUP = 748;
    /**
     * Used as given and never copied; a null list shows as empty through getItemCount.
     */
    private List<T> menuItemList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Fixed for this adapter's life and passed on to nested group adapters.
     */
    private boolean isSignedIn;
    /**
     * Arrow rotation in degrees: INITIAL_POSITION when collapsed, ROTATED_POSITION when expanded.
     */
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private OnAccountItemClickListener onAccountItemClickListener;

    public AccountRecyclerAdapter(Context context, List<T> menuItemList, boolean isSignedIn) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menuItemList = menuItemList;
        this.isSignedIn = isSignedIn;
    }

    public void setOnAccountItemClickListener(OnAccountItemClickListener onAccountItemClickListener) {
        this.onAccountItemClickListener = onAccountItemClickListener;
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // SIMPLE and SIMPLE_TXT both give a SimpleItemHolder and differ only in layout. Any type
        // other than SIMPLE and GROUP gets the text layout.
        if (viewType == SIMPLE) {
            view = inflater.inflate(R.layout.layout_item_account_menu_simple, parent, false);
            return new SimpleItemHolder(view);
        }else if(viewType == GROUP){
            view = inflater.inflate(R.layout.layout_item_account_menu_group, parent, false);
            return new GroupItemsHolder(view);
        }
        view = inflater.inflate(R.layout.layout_item_account_menu_simple_txt, parent, false);
        return new SimpleItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        // The holder casts below rely on getItemViewType having chosen the holder from the same
        // isGroupType and isSimpleText checks, in the same order.
        AccountMenuItem menuItem = menuItemList.get(position);
        String key = menuItem.getKey();

        // An icon id of 0 means no icon, and the layout's image is left as it is.
        int iconResId = AccountResUtil.getIconResId(key);
        String title = AccountResUtil.getTitle(context, key);
        if (menuItem.isGroupType()) {
            if (iconResId != 0)
                ((GroupItemsHolder) holder).simpleMenuItemIv.setImageDrawable(ContextCompat.getDrawable(context, iconResId));
            if (title != null) {
                ((GroupItemsHolder) holder).simpleMenuItemTitleTv.setText(title);
            }
            // The settings group gets no tint, no visible arrow and no child list, because tapping
            // it opens settings instead of expanding. Every other group is tinted grey and gets a
            // nested adapter over its children, sharing this listener and sign-in flag so child
            // taps reach the same callbacks.
            if (!key.equalsIgnoreCase("account_settings")) {
                ((GroupItemsHolder) holder).simpleMenuItemIv.setColorFilter(ContextCompat.getColor(context, R.color.light_grey),PorterDuff.Mode.MULTIPLY);
                ((GroupItemsHolder) holder).simpleMenuItemTitleTv.setTextColor(ContextCompat.getColor(context, R.color.light_grey));
                ((GroupItemsHolder) holder).simpleMenuItemArrowIv.setVisibility(View.VISIBLE);
                // A new child adapter is built on every bind of this row.
                AccountRecyclerAdapter accountRecyclerAdapter = new AccountRecyclerAdapter(context, menuItem.getChildItemsList(), isSignedIn);
                accountRecyclerAdapter.setOnAccountItemClickListener(onAccountItemClickListener);
                ((GroupItemsHolder) holder).accountMenuChildItemsRv.setAdapter(accountRecyclerAdapter);
            }
        } else if (menuItem.isSimpleText()) {
            // Text rows only set the title and its color; no icon is bound.
            if (title != null) {
                ((SimpleItemHolder) holder).simpleMenuItemTitleTv.setText(title);
                ((SimpleItemHolder) holder).simpleMenuItemTitleTv.setTextColor(ContextCompat.getColor(context, R.color.white_or_black_70));
            }
        } else {
            if (iconResId != 0)
                ((SimpleItemHolder) holder).simpleMenuItemIv.setImageDrawable(ContextCompat.getDrawable(context, iconResId));
            if (title != null) {
                ((SimpleItemHolder) holder).simpleMenuItemTitleTv.setText(title);
            }
            ((SimpleItemHolder) holder).simpleMenuItemIv.setColorFilter(ContextCompat.getColor(context, R.color.white_or_black_70),PorterDuff.Mode.MULTIPLY);
            ((SimpleItemHolder) holder).simpleMenuItemTitleTv.setTextColor(ContextCompat.getColor(context, R.color.white_or_black_70));

            // Replaces the title from AccountResUtil: log out when signed in, log in otherwise.
            if(menuItem.getKey().equalsIgnoreCase("account_log_out")){
                String logOut = context.getString(R.string.account_log_out);
                if(!isSignedIn){
                    logOut = context.getString(R.string.account_log_in);
                }
                ((SimpleItemHolder) holder).simpleMenuItemTitleTv.setText(logOut);
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuItemList != null ? menuItemList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (menuItemList.get(position).isGroupType()) {
            return GROUP;
        } else if (menuItemList.get(position).isSimpleText()) {
            return SIMPLE_TXT;
        }
        return SIMPLE;
    }

    /**
     * Common base type, so one adapter can return both holder kinds.
     */
    abstract class AccountViewHolder extends RecyclerView.ViewHolder {

        AccountViewHolder(View itemView) {
            super(itemView);
        }
    }

    class SimpleItemHolder extends AccountViewHolder implements View.OnClickListener {
        ConstraintLayout simpleItem;
        ImageView simpleMenuItemIv;
        TextView simpleMenuItemTitleTv;

        private SimpleItemHolder(View itemView) {
            super(itemView);
            initSimpleItemFindViews(itemView);

            simpleItem.setOnClickListener(this);
        }

        private void initSimpleItemFindViews(View itemView) {
            simpleItem = itemView.findViewById(R.id.simple_item);
            simpleMenuItemIv = itemView.findViewById(R.id.simple_menu_item_iv);
            simpleMenuItemTitleTv = itemView.findViewById(R.id.simple_menu_item_title_tv);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

                // The network check comes first, so any tap while offline only reports
                // noInternetClicked, whatever the item.
                if (!NetworkConnectionUtil.get((Application) context.getApplicationContext()).isConnected()) {
                    if (onAccountItemClickListener != null)
                        onAccountItemClickListener.noInternetClicked();
                } else if (id == R.id.simple_item) {
                    // The row is disabled and re-enabled 150 ms later, so repeated taps within
                    // that time start only one action.
                    simpleItem.setEnabled(false);
                    int adapterPosition = getAdapterPosition();
                    // Checks run in this order and the first match wins: the log-out key, the
                    // our-apps key, a non-null web page URL, then a non-empty deep link. An item
                    // matching none does nothing apart from the brief disable.
                    if(menuItemList.get(adapterPosition).getKey().equalsIgnoreCase("account_log_out")){
                        // Log out is reported only when signed in and a listener is set; otherwise
                        // login is reported.
                        if(isSignedIn&&onAccountItemClickListener!=null){
                            onAccountItemClickListener.onLogOutClicked();
                        } else {
                            onAccountItemClickListener.onLoginClicked();
                        }
                    } else if (menuItemList.get(adapterPosition).getKey().equalsIgnoreCase("account_our_apps")){
                        onAccountItemClickListener.onOurAppsClicked();
                    } else if (menuItemList.get(adapterPosition).getWebPageUrl() != null) {
                        // ACTION_VIEW lets the system pick an app to open the URL.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(menuItemList.get(adapterPosition).getWebPageUrl()));
                        context.startActivity(intent);
                    }else if(menuItemList.get(adapterPosition).getDeepLink() != null&&!menuItemList.get(adapterPosition).getDeepLink().equals("")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(menuItemList.get(adapterPosition).getDeepLink()));
                        context.startActivity(intent);
                    }
                    simpleItem.postDelayed(() -> simpleItem.setEnabled(true), 150);
                }
        }
    }

    class GroupItemsHolder extends AccountViewHolder implements View.OnClickListener{
        RecyclerView accountMenuChildItemsRv;
        ConstraintLayout simpleItem;
        ImageView simpleMenuItemArrowIv;
        ConstraintLayout childItemsHolderLayout;
        ImageView simpleMenuItemIv;
        TextView simpleMenuItemTitleTv;
        /**
         * Per-holder open flag; expand sets it and collapse clears it.
         */
        boolean isChildRecyclerOpened;
        /**
         * Kept so that expand can cancel a collapse that is still running.
         */
        ValueAnimator collapseAnimator;

        private GroupItemsHolder(View groupView) {
            super(groupView);
            initGroupItemsFindViews(groupView);

            accountMenuChildItemsRv.setLayoutManager(new LinearLayoutManager(context));
            simpleItem.setOnClickListener(this);
            isChildRecyclerOpened = false;
        }

        private void initGroupItemsFindViews(View groupView) {
            accountMenuChildItemsRv = groupView.findViewById(R.id.account_menu_child_items_rv);
            simpleItem = groupView.findViewById(R.id.included_simple_layout);
            simpleMenuItemArrowIv = groupView.findViewById(R.id.simple_menu_item_arrow_iv);
            childItemsHolderLayout = groupView.findViewById(R.id.child_items_holder_layout);
            simpleMenuItemIv = groupView.findViewById(R.id.simple_menu_item_iv);
            simpleMenuItemTitleTv = groupView.findViewById(R.id.simple_menu_item_title_tv);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.included_simple_layout) {
                int adapterPosition = getAdapterPosition();
                // The settings group goes straight to the settings callback and never expands.
                if(menuItemList.get(adapterPosition).getKey().equalsIgnoreCase("account_settings")
                        && onAccountItemClickListener!=null){
                    onAccountItemClickListener.onSettingsClicked();
                } else {
                    simpleItem.setEnabled(false);
                    int size;
                    if (!isChildRecyclerOpened) {
                        // Target height is 48 dp per child plus 18 dp, converted to pixels.
                        // Example: 3 children give 3*48+18 = 162 dp.
                        size = menuItemList.get(adapterPosition).getChildItemsList().size();
                        expand((int) Utils.dpToPx(context, size*48+18));
                    } else {
                        collapse();
                    }
                    // Same 150 ms guard against repeated taps as on simple rows.
                    simpleItem.postDelayed(() -> simpleItem.setEnabled(true), 150);
                }
            }
        }

        /**
         * Rotates the arrow and animates the holder's height from 0 to targetHeight over 150 ms.
         */
        private void expand(int targetHeight) {
            // A collapse still running would shrink the list again and hide it at its end.
            if (collapseAnimator != null) collapseAnimator.cancel();
            // The arrow turns to ROTATED_POSITION alongside the 150 ms height growth from 0.
            simpleMenuItemArrowIv.animate().rotation(ROTATED_POSITION).setDuration(150).start();
            final ValueAnimator slideAnimator = slideAnimator(0, targetHeight);


            slideAnimator.setDuration(150);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Made visible at the start so the growing height can be seen.
                    childItemsHolderLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            slideAnimator.start();
            // Set as soon as the animation starts, so a second tap during the expand collapses the
            // list.
            isChildRecyclerOpened = true;
        }

        private void collapse() {
            simpleMenuItemArrowIv.animate().rotation(INITIAL_POSITION).setDuration(150).start();
            // Starts from the current measured height, so a collapse begun during an expand
            // shrinks from where it is. It runs 300 ms, twice as long as the expand.
            ValueAnimator slideAnimator = slideAnimator(childItemsHolderLayout.getHeight(), 0);
            slideAnimator.setDuration(300);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Android runs this end callback on cancel too, so when expand cancels a
                    // collapse the holder is hidden here and then shown again by the expand's
                    // start listener.
                    childItemsHolderLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            slideAnimator.start();
            collapseAnimator = slideAnimator;
            isChildRecyclerOpened = false;
        }

        private ValueAnimator slideAnimator(int start, int end) {

            // Animates an integer height between start and end in pixels; each value is written
            // into the holder's layout height and reapplied through setLayoutParams so the layout
            // updates frame by frame.
            ValueAnimator animator = ValueAnimator.ofInt(start, end);

            animator.addUpdateListener(valueAnimator -> {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = childItemsHolderLayout.getLayoutParams();
                layoutParams.height = value;
                childItemsHolderLayout.setLayoutParams(layoutParams);
                childItemsHolderLayout.invalidate();
            });
            return animator;
        }
    }


}
