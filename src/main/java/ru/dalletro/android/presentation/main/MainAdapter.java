/*
 * Feeds a RecyclerView from one list of row models: getItemViewType reads each model's view type,
 * onCreateViewHolder turns that type into a layout and holder, and onBindViewHolder hands the
 * model at the same position to that holder's bind. Callers change rows through setTasks or the
 * position-based add, remove, replace and restore methods, each of which edits allListItems and
 * then notifies the same index. A separate tasksList, filled by setTaskList, only feeds
 * getUncompletedTasks, which leaves out completed tasks and those matched in firstFour. Holders
 * are inner classes, so their click handlers read allListItems and report to the shared nullable
 * listener.
 */
package ru.dalletro.android.presentation.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.PostDetailsActivity;
import ru.dalletro.android.activities.UserPrefsActivity;
import ru.dalletro.android.adapters.SwipeableItem;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.AnalyticsAction;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.BudgetFactInfoViewModel;
import ru.dalletro.android.models.vo.BudgetInfoViewModel;
import ru.dalletro.android.models.vo.GuestInfoViewModel;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.MainHeaderViewModel;
import ru.dalletro.android.models.vo.StoryPreviewInfo;
import ru.dalletro.android.models.vo.TaskViewModel;
import ru.dalletro.android.models.vo.TaskViewTypes;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.models.vo.main_fragment.IdeaInfoViewModel;
import ru.dalletro.android.models.vo.main_fragment.StoryPreviewViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;
import ru.dalletro.android.utils.Settings;

public class MainAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Rows in display order; adapter positions index straight into this list, and each model must
     * be of the class its view type's holder binds, or bind fails with a ClassCastException.
     */
    private final List<BaseViewModel> allListItems = new ArrayList<>();
    /**
     * Task models kept apart from the rows; setTaskList only appends to it, so repeated calls
     * accumulate, and getUncompletedTasks reads it.
     */
    private final List<TaskViewModel> tasksList = new ArrayList<>();

    /**
     * Receives row clicks and checkbox changes; stays null until setMainAdapterListener is called,
     * and holders read it at click time, so a later set also applies to rows already on screen.
     */
    @Nullable
    private MainAdapter.MainAdapterClickListener listener;
    /**
     * Tasks that isInFour matches against; this class only reads it.
     */
    public List<TaskViewModel> firstFour = new ArrayList<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();



    /**
     * Callbacks for the adapter's clickable parts; onStatusCheckBoxClicked gets the task after its
     * completed flag has already been updated, along with the row position.
     */
    public interface MainAdapterClickListener {

        void onNamesClicked();
        void onDateClicked();
        void onPlannedSumClicked(String sum);
        void onHeaderGuestsClicked();
        void onHeaderBudgetClicked();
        void onHeaderTasksClicked();
        void onHeaderIdeasClicked();
        void onStatusCheckBoxClicked(@NonNull TodoTask task, boolean checkStatus, int position);
    }

    public void setMainAdapterListener(@Nullable MainAdapter.MainAdapterClickListener listener) {
        this.listener = listener;
    }

    public void setTaskList(@NonNull List<TaskViewModel> tasks) {
        tasksList.addAll(tasks);
    }

    /**
     * Maps each view type to its layout and holder; any value not listed ends in the final branch
     * with item_header_more and a HeaderViewHolder. Layouts are inflated with attachToRoot false
     * because RecyclerView adds the row to the parent itself.
     */
    @Override
    public BaseViewHolder<? extends Object> onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == TaskViewTypes.MAIN_HEADER) {
            rootView = inflater.inflate(R.layout.item_main_header, parent, false);
            return new MainHeaderViewHolder(rootView);
        } else if (viewType == TaskViewTypes.TASK) {
            rootView = inflater.inflate(R.layout.item_todo, parent, false);
            return new TaskViewHolder(rootView);
        } else if (viewType == TaskViewTypes.MAIN_DIVIDER) {
            rootView = inflater.inflate(R.layout.item_divider, parent, false);
            return new DividerViewHolder(rootView);
        }
        else if (viewType == TaskViewTypes.GUEST_INFO) {
            rootView = inflater.inflate(R.layout.item_guest_info, parent, false);
            return new GuestInfoViewHolder(rootView);
        }
        else if (viewType == TaskViewTypes.BUDGET_INFO) {
            rootView = inflater.inflate(R.layout.item_budget_info, parent, false);
            return new BudgetInfoViewHolder(rootView);
        }
        else if (viewType == TaskViewTypes.BUDGET_INFO_FACT) {
            rootView = inflater.inflate(R.layout.item_budget_fact_total, parent, false);
            return new BudgetFactInfoViewHolder(rootView);
        }
        else if (viewType == TaskViewTypes.IDEA_INFO) {
            rootView = inflater.inflate(R.layout.item_ideas_list, parent, false);
            return new IdeasListViewHolder(rootView);
        }
        else if (viewType == TaskViewTypes.STORY_INFO) {
            rootView = inflater.inflate(R.layout.items_story_list, parent, false);
            return new StoryPreviewViewHolder(rootView);
        }
        else {
            rootView = inflater.inflate(R.layout.item_header_more, parent, false);
            return new HeaderViewHolder(rootView);
        }
    }

    /**
     * Walks tasksList in order and keeps tasks that are not completed and not matched by isInFour.
     * Example: with A and C uncompleted, D completed and A also in firstFour, the result is just
     * C.
     */
    public List<TaskViewModel> getUncompletedTasks() {
        List<TaskViewModel> uncompletedTasks = new ArrayList<>();
        for (int i = 0; i < tasksList.size(); i++) {
            if (!tasksList.get(i).getTask().isCompleted() && !isInFour(tasksList.get(i))) {
                uncompletedTasks.add(tasksList.get(i));
            }
        }
        return uncompletedTasks;
    }

    /**
     * Compares by the tasks' equals, not by TaskViewModel identity, so a different model wrapping
     * an equal task still counts; an empty firstFour always gives false.
     */
    public boolean isInFour(TaskViewModel item) {
        for (int i=0;i<firstFour.size();i++) {
            if (item.getTask().equals(firstFour.get(i).getTask())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Removes from the list before notifying so the RecyclerView sees the new count; position must
     * be within 0 to size minus one or the list throws.
     */
    public void removeItem(int position)
    {
        allListItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Position may range from 0 to size, where size appends at the end; the notify uses the same
     * index so the row animates in at that place.
     */
    public void addItem(int position, BaseViewModel itemViewModel)
    {
        allListItems.add(position,itemViewModel);
        notifyItemInserted(position);
    }

    /**
     * Swaps the model at an existing position and rebinds only that row; if the new model reports
     * another view type, RecyclerView asks onCreateViewHolder for a matching holder.
     */
    public void replaceItem(int position, BaseViewModel itemViewModel) {  allListItems.set(position, itemViewModel);
        notifyItemChanged(position);
    }

    /**
     * Inserts a task row with the same 0 to size range and the same notify as addItem.
     */
    public void restoreItem(TaskViewModel item, int position) {

        allListItems.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Returns the task of a task row and null for any other row, so callers must check for null;
     * an index out of range throws.
     */
    public TodoTask getTask(int index) {
        if (allListItems.get(index) instanceof TaskViewModel)
            return ((TaskViewModel)allListItems.get(index)).getTask();
        else
            return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // The holder came from onCreateViewHolder for this position's view type, so its bind
        // accepts this model's class.
        holder.bind(allListItems.get(position));
    }

    @Override
    public int getItemCount() {
        return allListItems.size();
    }

    /**
     * Replaces every row at once; notifyDataSetChanged makes RecyclerView rebind all rows without
     * per-item animations. tasksList is not touched.
     */
    public void setTasks(List<BaseViewModel> items) {

        allListItems.clear();
        allListItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return allListItems.get(position).getViewType();
    }

    /**
     * Task row with a completion checkbox; as a SwipeableItem it exposes its foreground layout,
     * and checkbox changes update the task model and reach the listener.
     */
    public class TaskViewHolder extends BaseViewHolder<TaskViewModel> implements SwipeableItem {

        @BindView(R.id.task_name)
        TextView taskName;

        @BindView(R.id.status_checkbox)
        CheckBox statusCheckbox;

        @BindView(R.id.todo_foreground)
        LinearLayout todoForeground;



        public TaskViewHolder(View view) {
            super(view);
            // Has to run before the listener is attached below, since it fills statusCheckbox.
            ButterKnife.bind(this, view);

            statusCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Without a listener the checkbox still toggles visually, but the task model
                    // is left unchanged.
                    // Assumes the row at this position is a task; while the position is unknown
                    // (NO_POSITION) the change is ignored, and so is a state equal to the stored
                    // one, which binding sets.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is read when the change happens rather than captured at
                        // construction, because a reused holder moves between rows.
                        TodoTask task = ((TaskViewModel) allListItems.get(getAdapterPosition())).getTask();
                        if (task.isCompleted() == isChecked) {
                            return;
                        }
                        // The model is updated before the callback, so the listener already sees
                        // the new state.
                        task.setCompleted(isChecked);
                        listener.onStatusCheckBoxClicked(task, isChecked, getAdapterPosition());
                    }
                }
            });


        }

        @Override
        public View getForegroundView() {
            return todoForeground;
        }

        @Override
        public void bind(TaskViewModel taskViewModel) {

            final TodoTask task = taskViewModel.getTask();

            // A model without a task leaves the reused row showing the previous task's title and
            // checkbox state.
            if (task != null) {
                taskName.setText(task.getTitle());
                // setChecked also fires the change listener set in the constructor, which drops the
                // unchanged state, so binding reports nothing to the listener.
                statusCheckbox.setChecked(task.isCompleted());
            }
        }
    }


    /**
     * Section header row with a title and a more text; a click anywhere on the container picks the
     * listener callback from the title text.
     */
    public class HeaderViewHolder extends BaseViewHolder<HeaderViewModel> {

        @BindView(R.id.header_container)
        RelativeLayout headerContainer;

        @BindView(R.id.header)
        TextView headerTitle;

        @BindView(R.id.more)
        TextView more;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The callback is chosen at click time by comparing the shown title with string
            // resources: the ideas, guests and tasks headers each have their own, and any other
            // title counts as the budget header. Example: a title equal to my_task_header calls
            // onHeaderTasksClicked.
            headerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (headerTitle.getContext().getString(R.string.my_idea_favorite)
                            .equals(headerTitle.getText().toString())) {
                        listener.onHeaderIdeasClicked();
                    } else if (headerTitle.getContext().getString(R.string.my_guest_header)
                            .equals(headerTitle.getText().toString())) {
                        listener.onHeaderGuestsClicked();
                    } else if (headerTitle.getContext().getString(R.string.my_task_header)
                            .equals(headerTitle.getText().toString())) {
                        listener.onHeaderTasksClicked();
                    } else {
                        listener.onHeaderBudgetClicked();
                    }

                }
            });
        }

        @Override
        public void bind(HeaderViewModel headerViewModel) {
            headerTitle.setText(headerViewModel.getHeaderText());
            // An empty end text leaves more as it was, either the layout's own text or whatever an
            // earlier bind set on this reused holder.
            if (!headerViewModel.getEndText().isEmpty()) {
                more.setText(headerViewModel.getEndText());
            }
        }
    }

    /**
     * Top header with names, date and cover image.
     */
    public class MainHeaderViewHolder extends BaseViewHolder<MainHeaderViewModel> {

        @BindView(R.id.change_names)
        ImageView changeName;

        @BindView(R.id.image)
        ImageView mainImage;

        @BindView(R.id.names)
        TextView headerTitle;

        @BindView(R.id.counter)
        TextView dateTitle;


        public MainHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Runs on every bind, so the click listeners below are set again each time; each one
         * replaces the listener set before rather than adding another.
         */
        @Override
        public void bind(@NonNull MainHeaderViewModel headerViewModel) {

            headerTitle.setText(headerViewModel.getHeaderText());
            dateTitle.setText(headerViewModel.getDate());

            // The edit icon shows while either stored name is empty and is hidden once both are
            // set. Example: first name set and second name empty shows it.
            if (Settings.get().getFirstName().isEmpty() || Settings.get().getSecondName().isEmpty()) {
                changeName.setVisibility(View.VISIBLE);
                changeName.setOnClickListener(view -> listener.onNamesClicked());
            } else {
                changeName.setVisibility(View.GONE);
            }

            // With no cover selected nothing is loaded, and the image keeps whatever it already
            // showed.
            if (!Settings.get().getSelectedCover().isEmpty()) {
                Picasso.with(mainImage.getContext())
                        .load(Settings.get().getSelectedCover())
                        .into(mainImage);
            }

            // Opens UserPrefsActivity from the image's context, then logs two analytics events: a
            // plain event with a fixed name and a MAIN_HEADER_EVENT carrying MAIN_HEADER_CLICKED.
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainImage.getContext().startActivity(new Intent(mainImage.getContext(), UserPrefsActivity.class));
                    Analytics.trackEvent("\u042d\u043a\u0440\u0430\u043d \u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0441 \u0433\u043b\u0430\u0432\u043d\u043e\u0439");
                    Analytics.trackEvent(AnalyticsAction.MAIN_HEADER_EVENT.getAction(), new SimpleStringEvent(AnalyticsAction.MAIN_HEADER_CLICKED.getAction()));
                }
            });

            headerTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onNamesClicked();
                    }
                }
            });

            dateTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDateClicked();
                    }
                }
            });

        }
    }

    /**
     * Static divider row; it has no bound views, and bind does nothing because the row shows no
     * model data.
     */
    public class DividerViewHolder extends BaseViewHolder<BaseViewModel> {

        public DividerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(BaseViewModel model) {

        }
    }

    public class GuestInfoViewHolder extends BaseViewHolder<GuestInfoViewModel> {

        @BindView(R.id.info_text)
        TextView headerTitle;

        @BindView(R.id.value)
        TextView value;


        public GuestInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(GuestInfoViewModel headerViewModel) {
            headerTitle.setText(headerViewModel.getHeaderText());
            value.setText(headerViewModel.getValue());
        }
    }

    public class BudgetInfoViewHolder extends BaseViewHolder<BudgetInfoViewModel> {

        @BindView(R.id.info_text)
        TextView headerTitle;

        @BindView(R.id.value)
        TextView value;


        public BudgetInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(BudgetInfoViewModel headerViewModel) {
            headerTitle.setText(headerViewModel.getHeaderText());
            value.setText(headerViewModel.getValue());
        }
    }

    /**
     * Row with up to four story previews, each an image and a name; tapping an image opens
     * PostDetailsActivity for that story.
     */
    public class StoryPreviewViewHolder extends BaseViewHolder<StoryPreviewViewModel> {
        @BindView(R.id.idea1)
        ImageView imageView;

        @BindView(R.id.description1)
        TextView desc1;

        @BindView(R.id.idea2)
        ImageView imageView2;

        @BindView(R.id.description2)
        TextView desc2;

        @BindView(R.id.idea3)
        ImageView imageView3;

        @BindView(R.id.description3)
        TextView desc3;

        @BindView(R.id.idea4)
        ImageView imageView4;

        @BindView(R.id.description4)
        TextView desc4;



        StoryPreviewViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * Starts PostDetailsActivity from the given context, with the link under the extra key url
         * and the name under title.
         */
        private void openDetails(String url, String title, Context context) {
            Intent intent = new Intent(context, PostDetailsActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);

            context.startActivity(intent);
        }

        @Override
        public void bind(StoryPreviewViewModel ideaInfoViewModel) {
            final List<StoryPreviewInfo> ideas = ideaInfoViewModel.getStoryPreviewInfos();
            final List<ImageView> imageViews = Arrays.asList(imageView, imageView2, imageView3, imageView4);
            final List<TextView> desc = Arrays.asList(desc1, desc2, desc3, desc4);

            // All images are hidden first so a reused holder shows no slot left over from a longer
            // list; description texts are not cleared here.
            for (int i = 0; i < imageViews.size(); i ++ ) {
                imageViews.get(i).setVisibility(View.GONE);
            }

            if (ideas != null && ideas.size() != 0) {
                // Fills at most four slots in list order, and stories past the fourth are ignored.
                // Example: two stories show slots one and two and leave three and four hidden.
                for (int i = 0; i < ideas.size() && i < 4; i ++) {
                    Picasso.with(imageView.getContext())
                            .load(ideas.get(i).getStoryImageUrl())
                            .into(imageViews.get(i));
                    imageViews.get(i).setVisibility(View.VISIBLE);
                    desc.get(i).setText(ideas.get(i).getStoryName());

                    // Copied into final locals so each click listener keeps its own story's link
                    // and name instead of reading the list later.
                    final String url = ideas.get(i).getStoryLink();
                    final String name = ideas.get(i).getStoryName();
                    imageViews.get(i).setOnClickListener(view -> openDetails(url, name, view.getContext()));
                }
            }
        }
    }

    public class IdeasListViewHolder extends BaseViewHolder<IdeaInfoViewModel> {
        @BindView(R.id.idea1)
        ImageView imageView;

        @BindView(R.id.idea2)
        ImageView imageView2;

        @BindView(R.id.idea3)
        ImageView imageView3;

        @BindView(R.id.idea4)
        ImageView imageView4;

        IdeasListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(IdeaInfoViewModel ideaInfoViewModel) {
            final List<IdeaInfo> ideas = ideaInfoViewModel.getIdeaInfo();
            final List<ImageView> imageViews = Arrays.asList(imageView, imageView2, imageView3, imageView4);

            // Hidden first so slots from an earlier, longer list do not stay visible on a reused
            // holder.
            for (int i = 0; i < imageViews.size(); i ++ ) {
                imageViews.get(i).setVisibility(View.GONE);
            }

            if (ideas != null && ideas.size() != 0) {
                // Loads each idea's photo_604 URL into its slot in order, stopping at four; an
                // empty or null list leaves all slots hidden.
                for (int i = 0; i < ideas.size() && i < 4; i ++) {
                    Picasso.with(imageView.getContext())
                            .load(ideas.get(i).getPhoto_604())
                            .into(imageViews.get(i));
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Label and value row whose label, when tapped, reports the shown value to
     * onPlannedSumClicked.
     */
    public class BudgetFactInfoViewHolder extends BaseViewHolder<BudgetFactInfoViewModel> {

        @BindView(R.id.info_text)
        TextView headerTitle;

        @BindView(R.id.value)
        TextView value;


        public BudgetFactInfoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(BudgetFactInfoViewModel headerViewModel) {
            headerTitle.setText(headerViewModel.getHeaderText());
            value.setText(headerViewModel.getValue());

            headerTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the value at click time, so the callback gets the text the latest bind
                    // set.
                    listener.onPlannedSumClicked(value.getText().toString());
                }
            });
        }
    }
}
