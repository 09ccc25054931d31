/*
 * Fills a grid of cover images from a list of CoverItem, keeping a ViewHolder in each view's tag
 * so reused views skip the findViewById lookups. For each position it shows the lock and shadow on
 * blocked covers and the selection mark on selected ones. It then loads the image through Picasso
 * and wires a container click to the CoverClickListener. Clicks on covers that were unblocked at
 * bind time also send an analytics event. The item list is a static field, so every instance
 * shares the list most recently passed to a constructor.
 */
package ru.dalletro.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.AnalyticsAction;
import ru.dalletro.android.analytics.CoverEvent;
import ru.dalletro.android.models.CoverItem;

public class CoverGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private static List<CoverItem> coverItemList;
    private CoverClickListener listener;

    public CoverGridAdapter(Context context, List<CoverItem> list, CoverClickListener listener) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        coverItemList = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coverItemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are read from coverItemList by position inside this class, not through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view is inflated and gets a new holder in its tag; otherwise the holder cached on
        // the recycled view is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cover_grid_item, parent, false);
            holder.imageView = view.findViewById(R.id.item_cover);
            holder.shadowView = view.findViewById(R.id.item_shadow);
            holder.coverGridContainer = view.findViewById(R.id.cover_grid_container);
            holder.coverSelected = view.findViewById(R.id.cover_selected);
            holder.lockImage = view.findViewById(R.id.lock_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (coverItemList.get(position).isBlocked()) {
            holder.lockImage.setVisibility(View.VISIBLE);
            // Blocked covers only notify the listener and send no analytics.
            holder.coverGridContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCoverClicked(coverItemList.get(position), position);
                }
            });
            // This is overridden below by the isSelected check, so the selection mark's final
            // visibility depends only on the selected flag.
            holder.coverSelected.setVisibility(View.VISIBLE);
            holder.shadowView.setVisibility(View.VISIBLE);
        } else {
            holder.coverGridContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCoverClicked(coverItemList.get(position), position);
                    // Checks the flag again at click time, so a cover that became blocked after
                    // binding is tracked as a blocked selection.
                    if (coverItemList.get(position).isBlocked()) {
                        Analytics.trackEvent(AnalyticsAction.COVER_EVENT.getAction(),
                                new CoverEvent(AnalyticsAction.SELECT_BLOCKED_COVER.getAction(), position));
                    } else {
                        Analytics.trackEvent(AnalyticsAction.COVER_EVENT.getAction(),
                                new CoverEvent(AnalyticsAction.SELECT_COVER.getAction(), position));
                    }
                }
            });
            // Both are hidden explicitly because a recycled view may still show them from a
            // blocked cover.
            holder.lockImage.setVisibility(View.GONE);
            holder.shadowView.setVisibility(View.GONE);
        }

        if (coverItemList.get(position).isSelected()) {
            holder.coverSelected.setVisibility(View.VISIBLE);
        } else {
            holder.coverSelected.setVisibility(View.GONE);
        }

        // Runs on every bind, including reused views, so the image always matches the current
        // position.
        Picasso.with(holder.imageView.getContext())
                .load(coverItemList.get(position).getUrl())
                .into(holder.imageView);

        return view;
    }


    /**
     * Static because it only holds view references and needs nothing from the adapter.
     */
    private static class ViewHolder {
        ImageView imageView;
        RelativeLayout coverGridContainer;
        ImageView shadowView;
        TextView coverSelected;
        ImageView lockImage;
    }


    public interface CoverClickListener {
        void onCoverClicked(CoverItem coverItem, int position);
    }
}
