package ru.dalletro.android.adapters;

import java.util.List;

import ru.dalletro.android.models.vendor.PortfolioItem;

/**
 * The vendor's own portfolio photos in the vendor account, shown without any action (no click
 * listener is set).
 */
public class VendorLkPortfolioAdapter extends PortfolioAdapter {

    public VendorLkPortfolioAdapter(List<PortfolioItem> items) {
        // Same list handling as PortfolioAdapter: the caller's list is kept, not copied.
        super(items);
    }
}
