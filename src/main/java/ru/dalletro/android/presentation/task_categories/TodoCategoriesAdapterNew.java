/*
 * Shows category cards with a name, a Picasso-loaded image, a lock icon for closed categories and
 * a text line reading "completed done/total". The adapter owns a copy of the categories that
 * setTasks refills. One overload rebinds every row; the other rebinds only the row at a given
 * position. A tap passes both the category and its current adapter position to the listener.
 */
package ru.dalletro.android.presentation.task_categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.CategoryViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;

public class TodoCategoriesAdapterNew extends RecyclerView.Adapter<TodoCategoriesAdapterNew.CategoryViewHolder> {

    /**
     * Copy owned by the adapter; binding and click handling both index into it.
     */
    List<CategoryViewModel> allCategories = new ArrayList<>();
    CategoryClickListener listener;

    public TodoCategoriesAdapterNew(CategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo_category_new, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(allCategories.get(position));
    }

    @Override
    public int getItemCount() {
        return allCategories.size();
    }

    public void setTasks(List<CategoryViewModel> tasks) {
        allCategories.clear();
        allCategories.addAll(tasks);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but tells RecyclerView that only the row at adapterPosition changed.
     * Other rows keep their earlier display until they are rebound, so the new list must match the
     * old one everywhere else. For example, after category 2's done count rises, passing the
     * refreshed list with 2 redraws just that card.
     */
    public void setTasks(List<CategoryViewModel> tasks, int adapterPosition) {
        allCategories.clear();
        allCategories.addAll(tasks);
        notifyItemChanged(adapterPosition);
    }

    public interface CategoryClickListener {

        /**
         * adapterPosition is the row's position at the moment of the tap, the value the
         * two-argument setTasks expects.
         */
        void onCategoryClicked(CategoryViewModel category, int adapterPosition);
    }

    public class CategoryViewHolder extends BaseViewHolder<CategoryViewModel> {

        @BindView(R.id.category_name_text_view)
        TextView title;
        @BindView(R.id.progress_text_view)
        TextView progressTextView;
        @BindView(R.id.category_image_view)
        ImageView categoryImageView;
        @BindView(R.id.lock_image)
        ImageView lockImage;
        @BindView(R.id.card_layout)
        CardView cardLayout;

        @Override
        public void bind(CategoryViewModel category) {

            title.setText(category.getCategoryName());
            Picasso.with(categoryImageView.getContext()).load(category.getImageUrl()).into(categoryImageView);
            // Both branches are needed, because a reused holder may still show the lock of its
            // previous category.
            if (category.isClosed()) {
                lockImage.setVisibility(View.VISIBLE);
            } else {
                lockImage.setVisibility(View.GONE);
            }

            progressTextView.setText(progressTextView.getContext().getString(R.string.todo_completed) + " " + category.getDoneTasks() + "/" + category.getAllTasks());

            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads getAdapterPosition() three times; all calls return the same value inside
                    // a single click. While it is unknown (NO_POSITION) the tap is ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCategoryClicked(allCategories.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
