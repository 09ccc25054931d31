/*
 * Lists CityItem rows in a RecyclerView, shows a check icon on selected cities, and on a tap
 * reports the city to a listener and stores its name in Settings. setContactsItems replaces the
 * whole list. markAsSelected clears every flag, sets one, and redraws all rows, so selecting
 * through it leaves exactly one city marked. The click handler calls the listener without a null
 * check, so setCityClick has to run before rows can be tapped.
 */
package ru.dalletro.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.CityItem;
import ru.dalletro.android.utils.Settings;

public class CityPickerAdapter extends RecyclerView.Adapter<CityPickerAdapter.CityViewHolder> {

    private List<CityItem> cities;
    private ContactClickListener listener;

    public CityPickerAdapter() {
        // The adapter owns its own list; setContactsItems copies entries into it.
        cities = new ArrayList<>();
    }

    public void setCityClick(ContactClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_picker, parent, false);
        return new CityViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        CityItem city = cities.get(position);
        holder.cityTextView.setText(city.getCityName());

        if (!city.isSelected()) {
            // Clears any check icon that a recycled row kept from a selected city.
            holder.cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            if (city.getCityName().equals(Settings.get().getCity())) {
                holder.cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_drawable, 0, 0, 0);
            } else {
                holder.cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_drawable, 0, 0, 0);
            }
        }

        // A new listener is made on each bind and captures that bind's city and position.
        holder.cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContactClick(city, position);
                // Storing the name happens after the listener call, so the listener still sees the
                // previous value in Settings.
                Settings.get().storeCity(city.getCityName());
            }
        });
    }


    public void setContactsItems(List<CityItem> items) {
        // Clear then addAll keeps this list separate from the caller's, so later edits to the
        // argument don't reach the adapter.
        cities.clear();
        cities.addAll(items);
        notifyDataSetChanged();
    }

    public void unmarkAll() {
        // Changes only flags and does not notify, so the rows redraw only when a refresh follows.
        for (int i = 0; i < cities.size(); i++) {
            cities.get(i).setSelected(false);
        }
    }

    public void markAsSelected(int position) {
        // Unmarking first is what keeps a single city selected.
        unmarkAll();
        cities.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    public static class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name)
        TextView cityTextView;

        public CityViewHolder(View itemView) {
            super(itemView);
            // Fills cityTextView through the generated
            // CityPickerAdapter$CityViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

    }

    public interface ContactClickListener {
        void onContactClick(CityItem city, int position);
    }
}
