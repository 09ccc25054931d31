/*
 * Shows one card per cost category, with its name, image and the category's total, prepaid and
 * remaining amounts, and reports card taps to a listener. Rows come from setTasks. Each holder's
 * bind queries a repository that the adapter builds from the context it was given, and formats the
 * amounts with the session's currency. The holder is an inner class, so it reads the adapter's
 * list, listener and repository directly.
 */
package ru.dalletro.android.presentation.costs_categories;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.CategoryViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.utils.SessionManager;

public class CostsCategoriesAdapter extends RecyclerView.Adapter<CostsCategoriesAdapter.CategoryViewHolder> {

    /**
     * Owned by the adapter. setTasks copies into it, and an index in this list is the row
     * position.
     */
    List<CategoryViewModel> allCategories = new ArrayList<>();
    CategoryClickListener listener;
    CostsRepository costsRepository;

    public CostsCategoriesAdapter(CategoryClickListener listener, Context context) {
        this.listener = listener;
        // The adapter builds its own repository from the context instead of receiving a shared
        // one.
        costsRepository = new CostsRepository(context);
    }

    @Override
    public CostsCategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cost_category, parent, false);
        return new CategoryViewHolder(categoryView);
    }

    @Override
    public void onBindViewHolder(CostsCategoriesAdapter.CategoryViewHolder holder, int position) {
        holder.bind(allCategories.get(position));
    }


    @Override
    public int getItemCount() {
        return allCategories.size();
    }

    /**
     * Replaces the whole content, so later changes to the caller's list do not reach the adapter.
     * Every row is then rebound.
     */
    public void setTasks(List<CategoryViewModel> tasks) {
        allCategories.clear();
        allCategories.addAll(tasks);
        notifyDataSetChanged();
    }


    public class CategoryViewHolder extends BaseViewHolder<CategoryViewModel> {

        @BindView(R.id.category_name_text_view)
        TextView title;

        @BindView(R.id.card_layout)
        CardView cardLayout;

        @BindView(R.id.category_image_view)
        ImageView categoryImageView;

        @BindView(R.id.total_text_view)
        TextView totalTextView;

        @BindView(R.id.prepaid_text_view)
        TextView prepaidTextView;

        @BindView(R.id.remain_text_view)
        TextView remainTextView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Assigns the annotated view fields from itemView; without this call they stay null
            // and bind would fail.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(CategoryViewModel categoryModel) {
            title.setText(categoryModel.getCategoryName());
            Picasso.with(categoryImageView.getContext()).load(categoryModel.getImageUrl()).into(categoryImageView);

            // Groups digits in threes with the default locale's separator, for example 1234567
            // shows as 1,234,567 in an English locale.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            long total = costsRepository.getTotalByType(categoryModel.getType());
            // The format string resource is filled with the formatted amount and the currency from
            // the session.
            String totalText = title.getContext().getString(R.string.costs_formatter, formatter.format(total), SessionManager.get().getCurrency());
            totalTextView.setText(totalText);

            long prepaid = costsRepository.getPrepaidByType(categoryModel.getType());
            String prepaidText = title.getContext().getString(R.string.prepaid_formatter, formatter.format(prepaid), SessionManager.get().getCurrency());
            prepaidTextView.setText(prepaidText);

            // Remain is computed with two more repository calls instead of reusing total and
            // prepaid. For example, total 80000 and prepaid 30000 give 50000.
            long remain = costsRepository.getTotalByType(categoryModel.getType()) - costsRepository.getPrepaidByType(categoryModel.getType());
            String remainText = title.getContext().getString(R.string.remain_formatter, formatter.format(remain), SessionManager.get().getCurrency());
            remainTextView.setText(remainText);

            // Each rebind sets a new click listener, which replaces the one from the previous
            // bind.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so the click goes to the item
                    // currently in that row. It is NO_POSITION during a layout change, and the tap
                    // is then ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCategoryClicked(allCategories.get(getAdapterPosition()));
                    }
                }
            });
        }

    }

    /**
     * Receives the view model of the tapped card.
     */
    public interface CategoryClickListener {
        void onCategoryClicked(CategoryViewModel category);
    }

}
