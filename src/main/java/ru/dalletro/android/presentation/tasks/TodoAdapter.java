/*
 * Shows a mixed list in a RecyclerView of task rows, section headers and native ad rows, where the
 * view type each BaseViewModel reports decides the row kind. The adapter owns one list: setTasks
 * refills it, removeItem and restoreItem change one position at a time, and getTask reads from it.
 * Rows look up their item in that same list when bound and when tapped. Task taps and real
 * checkbox changes go to the TaskClickListener given at construction. Ad rows register their asset
 * views when the holder is created, and their bind leaves them untouched.
 */
package ru.dalletro.android.presentation.tasks;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.adapters.SwipeableItem;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.AdvertisingViewModel;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.TaskViewModel;
import ru.dalletro.android.models.vo.TaskViewTypes;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;

public class TodoAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * May be null; taps and checkbox changes are then ignored.
     */
    private final TaskClickListener taskClickListener;
    /**
     * getItemViewType, onBindViewHolder and both row listeners all index into this list. Every
     * change must therefore go through the methods below, so that RecyclerView is notified and
     * stays in step.
     */
    private final List<BaseViewModel> allTasks = new ArrayList<>();

    public TodoAdapter(TaskClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder<? extends Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than a task row or an ad row becomes a header.
        if (viewType == TaskViewTypes.TASK) {
            view = inflater.inflate(R.layout.item_todo, parent, false);
            return new TaskViewHolder(view);
        } else if (viewType == TaskViewTypes.UNIFIED_NATIVE_AD_VIEW_TYPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advertising, parent, false);
            return new UnifiedNativeAdViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_header, parent, false);
            return new TaskHeaderViewHolder(view);
        }
    }

    /**
     * Removes the item and notifies RecyclerView of the removal; an out-of-range position makes
     * remove throw IndexOutOfBoundsException. Pairs with restoreItem: removing row 4 and then
     * restoring the same item at 4 gives back the original list.
     */
    public void removeItem(int position) {
        allTasks.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Inserts at position and shifts later rows down by one; position may equal getItemCount() to
     * append at the end.
     */
    public void restoreItem(TaskViewModel item, int position) {
        allTasks.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Returns null for header and ad rows, whose models are not TaskViewModel, so callers must
     * check the result before using it.
     */
    public TodoTask getTask(int position) {
        if (allTasks.get(position) instanceof TaskViewModel) {
            return ((TaskViewModel) allTasks.get(position)).getTask();
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bind(allTasks.get(position));
    }

    @Override
    public int getItemCount() {
        return allTasks.size();
    }

    /**
     * Replaces everything and rebinds all rows; each row's type is read again through
     * getItemViewType.
     */
    public void setTasks(List<BaseViewModel> tasks) {
        allTasks.clear();
        allTasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each model reports its own type. That type decides which holder onCreateViewHolder
        // builds, and so which model class that holder's bind receives.
        return allTasks.get(position).getViewType();
    }

    public interface TaskClickListener {

        void onStatusCheckBoxClicked(TodoTask task, boolean checked, int adapterPosition);

        void onTaskItemClicked(TodoTask task);
    }

    public class TaskViewHolder extends BaseViewHolder<TaskViewModel> implements SwipeableItem {

        @BindView(R.id.status_checkbox)
        CheckBox statusCheckbox;
        @BindView(R.id.task_name)
        TextView taskName;
        @BindView(R.id.todo_foreground)
        LinearLayout todoForeground;
        @BindView(R.id.category_marker)
        View categoryMarker;

        @Override
        public View getForegroundView() {
            return todoForeground;
        }

        @Override
        public void bind(TaskViewModel task) {
            TodoTask parentTask = task.getTask();
            // A TaskViewModel without a task leaves every view as the reused holder last showed
            // it.
            if (parentTask != null) {
                taskName.setText(parentTask.getTitle());

                boolean completed = parentTask.isCompleted();
                // setChecked fires the change listener set in the constructor, which drops a state
                // equal to the stored one, so binding a row reports nothing to taskClickListener.
                statusCheckbox.setChecked(completed);
                if (completed) {
                    // Adds the strike-through flag to the existing flags. The else branch replaces
                    // all flags with anti-aliasing alone, which also removes a strike-through left
                    // from a completed task on a reused row.
                    taskName.setPaintFlags(taskName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    taskName.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                }

                // A priority of 0 or less hides the marker with INVISIBLE rather than GONE, so it
                // still takes up its space.
                if (parentTask.getPriority() > 0) {
                    categoryMarker.setBackgroundColor(categoryMarker.getResources().getColor(getColor(parentTask.getPriority())));
                    categoryMarker.setVisibility(View.VISIBLE);
                } else {
                    categoryMarker.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Maps a priority to a color resource id: 1 is light_grey, 2 is colorGreen, 3 is urgent,
         * and any other value, such as 4 or 7, is colorRed. bind calls it only for priorities
         * above 0.
         */
        public int getColor(int priority) {
            int color;
            switch (priority) {
                case 1:
                    color = R.color.light_grey;
                    break;
                case 2:
                    color = R.color.colorGreen;
                    break;
                case 3:
                    color = R.color.urgent;
                    break;
                default:
                    color = R.color.colorRed;
                    break;
            }
            return color;
        }

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listeners are set once per holder and look up the current item at event time;
            // while the row's position is unknown (NO_POSITION) the event is ignored.
            todoForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        TodoTask task = ((TaskViewModel) allTasks.get(getAdapterPosition())).getTask();
                        taskClickListener.onTaskItemClicked(task);
                    }
                }
            });

            statusCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    if (taskClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        TodoTask task = ((TaskViewModel) allTasks.get(getAdapterPosition())).getTask();
                        // For example, bind calling setChecked(true) on a completed task stops
                        // here. A tap that checks an unfinished task passes through and reaches
                        // the listener with the row's current position.
                        if (task.isCompleted() == checked) {
                            return;
                        }
                        taskClickListener.onStatusCheckBoxClicked(task, checked, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Header row showing the text of a HeaderViewModel; onCreateViewHolder builds one for any view
     * type other than TASK and the ad type.
     */
    public class TaskHeaderViewHolder extends BaseViewHolder<HeaderViewModel> {

        @BindView(R.id.header)
        TextView headerTitle;

        @Override
        public void bind(HeaderViewModel header) {
            headerTitle.setText(header.getHeaderText());
        }

        public TaskHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row whose asset views are registered on the UnifiedNativeAdView once, at creation. bind
     * is empty, so binding the row changes nothing in it; getAdView hands out the ad view.
     */
    public class UnifiedNativeAdViewHolder extends BaseViewHolder<AdvertisingViewModel> {

        private UnifiedNativeAdView adView;

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        @Override
        public void bind(AdvertisingViewModel model) {

        }

        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);

            // The media view is searched for inside adView rather than the whole row, so ad_media
            // has to sit within ad_view in the layout.
            adView.setMediaView(adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        }
    }
}
