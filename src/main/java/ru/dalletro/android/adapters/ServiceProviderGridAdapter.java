/*
 * Fills a grid with service tiles, each showing a title and a cover image that Picasso loads from
 * the ServiceItem at that position. getView inflates grid_item only for a new cell. It keeps the
 * cell's two views in a ViewHolder stored as the cell's tag, so reused cells skip findViewById.
 */
package ru.dalletro.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.ServiceItem;

public class ServiceProviderGridAdapter extends BaseAdapter {

    /**
     * The field is static and shared by every instance, so constructing another adapter replaces
     * the list that all instances read.
     */
    private static List<ServiceItem> serviceItemList;

    private Context mContext;

    private LayoutInflater inflater;

    public ServiceProviderGridAdapter(Context mContext, List<ServiceItem> list) {
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        serviceItemList = list;
    }

    @Override
    public int getCount() {
        return ServiceProviderGridAdapter.serviceItemList.size();
    }

    /**
     * getItem and getItemId do not consult the list: they return null and 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Initializes grid items with image and title
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            viewHolder.title = convertView.findViewById(R.id.service_title);
            viewHolder.imageView = convertView.findViewById(R.id.service_cover);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Title and image are set on every call, so a reused cell always shows the item at its new
        // position.
        viewHolder.title.setText(serviceItemList.get(position).getTitle());
        Picasso.with(viewHolder.imageView.getContext()).load(serviceItemList.get(position).getImageUrl()).into(viewHolder.imageView);
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        ImageView imageView;
    }
}
