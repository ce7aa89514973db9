/*
 * Lists CMS pages by title and opens the matching screen when a title is tapped. Rows are recycled
 * through a ViewHolder kept in each row view's tag. Each row's text view carries its CMSPage in
 * its own tag, so the click handler knows which page was tapped. A page with several child pages
 * opens FaqActivity, a page with exactly one child opens that child's content, and a page with no
 * children opens its own content.
 */
package com.renbevia.common.profile.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.common.R;
import com.renbevia.common.profile.activities.CMSItemContentActivity;
import com.renbevia.common.profile.activities.FaqActivity;
import com.renbevia.common.profile.model.CMSPage;

import java.util.List;

public class CmsItemListAdapter extends BaseAdapter {

    private Context context;

    private List<CMSPage> cmsPageList;

    /**
     * Shared by getView and every row's click handler, so it ends up holding whichever page was
     * bound or clicked last. For that reason the handler reads the page from the view's tag rather
     * than relying on this field.
     */
    private CMSPage currentCMSPage;

    public CmsItemListAdapter(List<CMSPage> cmsPageList, Context context) {
        this.context = context;
        this.cmsPageList = cmsPageList;
    }

    @Override
    public int getCount() {
        return cmsPageList.size();
    }

    @Override
    public Object getItem(int position) {
        return cmsPageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to a different page once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when no recycled view is offered. Otherwise the holder saved in
        // its tag is reused, which skips another findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.cms_list_item, null);
            viewHolder.childName = view.findViewById(R.id.info_child_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        currentCMSPage = cmsPageList.get(position);

        if (currentCMSPage != null) {
            viewHolder.childName.setTag(currentCMSPage);
            viewHolder.childName.setText(currentCMSPage.getTitle());
            // A page with no children and empty content has nothing to open, so its row is hidden.
            // The else branch is needed because a recycled row may have been hidden for an earlier
            // page.
            if (currentCMSPage.getChildPages().size() == 0 && currentCMSPage.getContent().equals("")) {
                viewHolder.childName.setVisibility(View.GONE);
            } else {
                viewHolder.childName.setVisibility(View.VISIBLE);
            }
        }

        // The listener is set again on every bind, replacing the one from the row's previous use.
        viewHolder.childName.setOnClickListener(v -> {
            currentCMSPage = (CMSPage) v.getTag();
            if (currentCMSPage.getChildPages().size() > 0) {
                // Example: a page with one child opens that child's content screen directly; with
                // three children, FaqActivity receives the parent page.
                if (currentCMSPage.getChildPages().size() == 1) {
                    initContentView(currentCMSPage.getChildPages().get(0));
                } else {
                    Intent faqIntent = new Intent(context, FaqActivity.class);
                    faqIntent.putExtra(FaqActivity.CMS_MODEL_ITEM, currentCMSPage);
                    context.startActivity(faqIntent);
                }
            } else {
                initContentView(currentCMSPage);
            }
        });

        return view;
    }

    private void initContentView(CMSPage cmsPage) {
        Intent contentIntent = new Intent(context, CMSItemContentActivity.class);
        // Both destinations receive the page under FaqActivity's CMS_MODEL_ITEM key.
        contentIntent.putExtra(FaqActivity.CMS_MODEL_ITEM, cmsPage);
        context.startActivity(contentIntent);
    }

    static class ViewHolder {

        TextView childName;

    }
}
