/*
 * Shows category cards in a RecyclerView, each with a name, an image loaded by Picasso from the
 * category URL, a lock icon for closed categories and a circular indicator of done versus total
 * tasks. The adapter keeps its own copy of the categories, which setTasks replaces as a whole.
 * Each row reads from that list both when it is bound and when its card is tapped. A tap hands the
 * category to the CategoryClickListener given at construction.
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

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.TextMode;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.CategoryViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;

public class TodoCategoriesAdapter extends RecyclerView.Adapter<TodoCategoriesAdapter.CategoryViewHolder> {

    /**
     * Owned by the adapter: setTasks copies the caller's elements into it, so later changes to the
     * caller's list do not reach the rows until setTasks runs again.
     */
    List<CategoryViewModel> allCategories = new ArrayList<>();
    /**
     * May be null; the card click handler then does nothing.
     */
    CategoryClickListener listener;

    public TodoCategoriesAdapter(CategoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so that the layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_todo_category, parent, false);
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

    /**
     * Replaces the whole list and rebinds every visible row. An empty list clears the view, while
     * null makes addAll throw.
     */
    public void setTasks(List<CategoryViewModel> tasks) {
        allCategories.clear();
        allCategories.addAll(tasks);
        notifyDataSetChanged();
    }

    public interface CategoryClickListener {

        void onCategoryClicked(CategoryViewModel category);
    }

    /**
     * One card row. ButterKnife.bind in the constructor fills the annotated fields, and bind
     * rewrites every view on each call because holders are reused for other categories.
     */
    public class CategoryViewHolder extends BaseViewHolder<CategoryViewModel> {

        @BindView(R.id.category_name_text_view)
        TextView title;
        @BindView(R.id.category_image_view)
        ImageView categoryImageView;
        @BindView(R.id.lock_image)
        ImageView lockImage;
        @BindView(R.id.circleView)
        CircleProgressView circleProgressView;
        @BindView(R.id.card_layout)
        CardView cardLayout;

        @Override
        public void bind(CategoryViewModel category) {

            title.setText(category.getCategoryName());

            // Picasso loads the image asynchronously into the view.
            Picasso.with(categoryImageView.getContext()).load(category.getImageUrl()).into(categoryImageView);
            // Both branches set visibility, because a reused holder may still show the lock of an
            // earlier closed category.
            if (category.isClosed()) {
                lockImage.setVisibility(View.VISIBLE);
            } else {
                lockImage.setVisibility(View.GONE);
            }

            circleProgressView.setTextMode(TextMode.TEXT); // text mode displays text
            // Max is the total and value the done count; for 3 of 8 tasks done, the bar stands at
            // 3 of a maximum 8 and the text reads "3/8".
            circleProgressView.setMaxValue(category.getAllTasks());
            circleProgressView.setValue(category.getDoneTasks());
            circleProgressView.setText(category.getDoneTasks() + "/" + category.getAllTasks());
            circleProgressView.setUnitVisible(false);
            circleProgressView.setBarColor(title.getContext().getResources().getColor(R.color.colorAccent));
            circleProgressView.setTextSize(38);
            circleProgressView.setTextColor(title.getContext().getResources().getColor(R.color.white));
            circleProgressView.setSpinBarColor(title.getContext().getResources().getColor(R.color.colorPrimary));
            circleProgressView.setFillCircleColor(title.getContext().getResources().getColor(R.color.colorWhiteTransparent));
            circleProgressView.setRimColor(title.getContext().getResources().getColor(R.color.colorPrimary));

            // Each bind sets a new listener, which replaces the one from the holder's previous
            // category.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses getAdapterPosition() at click time rather than the position that was
                    // bound, because rows can move after binding; while it is unknown
                    // (NO_POSITION) the tap is ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onCategoryClicked(allCategories.get(getAdapterPosition()));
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
