/*
 * Shows the bride-side guest list with summary chips and lets the user add, edit, reassign and
 * swipe-delete guests, all stored through a GuestsRepository. onCreateView binds the views and
 * builds the adapter, onActivityCreated creates the repository, and onResume reads the side from
 * the arguments and calls updateGuestList. That method switches between the list and the
 * empty-state layout and recomputes the chips. Every edit from the options dialog changes the
 * shared GuestInfo, saves it with repository.addGuest and reloads through updateGuestList, so the
 * screen is always rebuilt from the repository rather than patched in place.
 */
package ru.dalletro.android.presentation.guests;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.GoldStatusActivity;
import ru.dalletro.android.R;
import ru.dalletro.android.adapters.GuestsAdapter;
import ru.dalletro.android.adapters.RecyclerItemTouchHelper;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.dialogs.AddGuestDialog;
import ru.dalletro.android.dialogs.GuestOptionsDialog;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.SideType;
import ru.dalletro.android.presentation.guests.add.AddGuestActivity;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.utils.ColorHelper;

/**
 * Swipes reach onSwiped through the RecyclerItemTouchHelper listener, and forceUpdate, required by
 * GuestViewPager.UpdatableFragment, reloads the list on request.
 */
public class BrideGuestsFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, GuestViewPager.UpdatableFragment {

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.content)
    RecyclerView guestsListRecyclerView;

    @BindView(R.id.menu_red)
    FloatingActionMenu fabMenu;

    @BindView(R.id.delete_button)
    FloatingActionButton deleteButton;

    @BindView(R.id.all_guests_fragment_container)
    RelativeLayout allGuestFragmentContainer;

    @BindView(R.id.total_chip)
    TextView totalTextView;

    @BindView(R.id.confirmed_chip)
    TextView confirmedTextView;

    @BindView(R.id.with_children_chip)
    TextView withChildrenTextView;

    @BindView(R.id.need_home_chip)
    TextView needHomeTextView;

    @BindView(R.id.need_car_chip)
    TextView needCarTextView;

    private GuestsAdapter guestsAdapter;
    /**
     * Guests queued for the delete button; onDeleteGuestClicked removes each from the repository
     * and then empties the list.
     */
    List<GuestInfo> guestsToRemove = new ArrayList<>();
    /**
     * Set in onActivityCreated, or lazily by updateGuestList; the add, delete and chip methods
     * dereference it and so need one of those to have run.
     */
    GuestsRepository repository;

    /**
     * Side name read from the arguments in onResume; newInstance stores it via name(), so
     * SideType.BRIDE arrives as "BRIDE".
     */
    String type;

    @OnClick(R.id.create_button)
    void onCreateButtonClicked() {

        showCreateGuestDialog();

    }

    /**
     * The snackbar is attached to the window's root view, and its action opens GoldStatusActivity
     * with a fixed source label.
     */
    void showLimitSnackbar() {
        Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.gold_status_guest_limit_exceeded), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.update_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldStatusActivity.Companion.startGoldActivity(getActivity(), "Список гостей жениха");
            }
        });
        // Context.getColor(int) exists only from API 23, so older versions fall back to the plain
        // green constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getActivity().getColor(R.color.colorGreen));
        } else {
            snackbar.setActionTextColor(Color.GREEN);
        }
        snackbar.show();
    }

    @OnClick(R.id.create_new_guest)
    void onCreateButton() {

        showCreateGuestDialog();

    }

    void showCreateGuestDialog() {

        // The dialog is shown through this fragment's manager under a fixed tag.
        FragmentManager fragmentManager = getFragmentManager();
        AddGuestDialog addGuestDialog = AddGuestDialog.newInstance();

        addGuestDialog.setClickListener(new AddGuestDialog.OnGuestAddedListener() {
            @Override
            public void onCreated(String guestName) {
                // An empty or null name adds nothing and leaves the dialog open; a non-empty one
                // is stored, then the dialog and menu close and the list replaces the empty-state
                // layout.
                if (!TextUtils.isEmpty(guestName) ) {

                    addGuest(guestName);
                    addGuestDialog.dismiss();
                    fabMenu.close(true);
                    hideError();

                }
            }
        });
        addGuestDialog.show(fragmentManager, "AddGuestDialog");
    }

    /**
     * Builds a bride-side guest with only a first name and a color from ColorHelper, saves it, and
     * refills the adapter from the repository, so the new guest appears in the repository's order
     * rather than being appended locally.
     */
    void addGuest(String guestName) {
        Analytics.trackEvent("Добавление гостя", new SimpleStringEvent("Создание гостя"));

        repository.addGuest(new GuestInfo.Builder()
                .setFirstName(guestName)
                .setAvatarColor(ColorHelper.getColor())
                .setType(SideType.BRIDE)
                .build());
        guestsAdapter.setGuests(repository.getGuestsByType(SideType.BRIDE));

        updateTabTitle();
        // Only the total chip is refreshed here; the other chips are recomputed on the next
        // updateGuestList.
        updateTotal();

    }

    /**
     * With zero bride guests the empty-state layout is shown and the adapter keeps its previous
     * rows; with three, those three are shown and the menu closes. The chips are recomputed in
     * both cases.
     */
    public void updateGuestList(String type) {
        // Covers calls that arrive before onActivityCreated has created the repository.
        if (repository == null) {
            repository = new GuestsRepository(getContext());
        }

        // The query always uses SideType.BRIDE; the type argument is not read.
        List<GuestInfo> guests = repository.getGuestsByType(SideType.BRIDE);
        if (guests.size() > 0) {
            hideError();
            guestsAdapter.setGuests(guests);
            fabMenu.close(true);
        } else {
            showError();
        }

        updateAllChips();
    }

    @OnClick(R.id.from_phone_button)
    void onFromPhoneButtonClicked() {
        Analytics.trackEvent("Добавление гостя", new SimpleStringEvent("Добавление гостя из телефона"));
        AddGuestActivity.open("from_phone", getActivity());
    }

    @OnClick(R.id.delete_button)
    void onDeleteGuestClicked() {

        // Each pass deletes one guest and refills the adapter from getAllInvitedGuests; with an
        // empty queue nothing is deleted and the adapter is left as it was.
        for (int i = 0; i < guestsToRemove.size(); i++) {
            repository.deleteGuest(guestsToRemove.get(i));

            guestsAdapter.setGuests(repository.getAllInvitedGuests());
        }
        guestsToRemove.clear();
        // The list was just cleared, so this always hides the delete button.
        updateDeleteFAB(!guestsToRemove.isEmpty());

        updateTabTitle();



    }

    private void updateTabTitle() {
    }

    /**
     * A public no-argument constructor is needed because the framework re-creates fragments by
     * reflection.
     */
    public BrideGuestsFragment() {
    }

    /**
     * The side goes into the arguments bundle, which survives fragment re-creation, under the
     * "SIDE" key that onResume reads back.
     */
    public static BrideGuestsFragment newInstance(SideType sideType) {
        BrideGuestsFragment fragment = new BrideGuestsFragment();
        Bundle args = new Bundle();
        args.putString("SIDE", sideType.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("Выбор экрана", new SimpleStringEvent("Гости"));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the activity as the repository's context.
        repository = new GuestsRepository(getActivity());
    }

    @Override
    public void forceUpdate() {
        updateGuestList(type);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume; a fragment made with the bare constructor has no arguments, and
        // getArguments() would then return null and this line would throw.
        type = getArguments().getString("SIDE");

        updateGuestList(type);
    }

    void showError() {
        layoutError.setVisibility(View.VISIBLE);
        guestsListRecyclerView.setVisibility(View.GONE);
    }

    void hideError() {
        layoutError.setVisibility(View.GONE);
        guestsListRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bride_guests, container, false);

        // Fills every @BindView field and click binding; each line below relies on those fields.
        ButterKnife.bind(this, view);

        // The floating menu starts hidden.
        fabMenu.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        guestsListRecyclerView.setLayoutManager(layoutManager);
        guestsListRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));

        // Swipe events from this callback come back to onSwiped on this fragment, which is passed
        // as the listener.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(guestsListRecyclerView);

        // The adapter starts empty and is filled on resume. Tapping a row's more button opens an
        // options dialog for that guest, and each callback changes that same GuestInfo object
        // before saving it.
        guestsAdapter = new GuestsAdapter(new ArrayList<>(), new GuestsAdapter.GuestsClickListener() {
            @Override
            public void onMoreButtonClicked(GuestInfo guest, boolean checked) {
                FragmentManager fragmentManager = getFragmentManager();
                GuestOptionsDialog dialog = GuestOptionsDialog.newInstance(guest);
                dialog.setClickListener(new GuestOptionsDialog.OnGuestOptionsListener() {
                    @Override
                    public void onBothSides(boolean side) {
                        // The side callbacks act only when the flag is true; false leaves the
                        // guest unchanged.
                        if (side) {
                            guest.setSideType(SideType.BOTH);
                            // Changes to an existing guest are saved with addGuest, the same call
                            // used for new guests.
                            repository.addGuest(guest);
                            updateGuestList(type);
                        }
                    }

                    @Override
                    public void fromBride(boolean side) {
                        if (side) {
                            guest.setSideType(SideType.BRIDE);
                            repository.addGuest(guest);
                            updateGuestList(type);
                        }
                    }

                    @Override
                    public void fromGroom(boolean side) {
                        if (side) {
                            guest.setSideType(SideType.GROOM);
                            repository.addGuest(guest);
                            updateGuestList(type);
                        }
                    }

                    @Override
                    public void onGuestAmountChanged(int guestAmountModifier) {
                        // The amount change deletes the guest and re-adds it after setting extra,
                        // while the other options save with addGuest alone.
                        repository.deleteGuest(guest);

                        guest.setExtra(guestAmountModifier);

                        repository.addGuest(guest);
                        updateGuestList(type);

                    }



                    @Override
                    public void onNeedCar(boolean isNeed) {
                        guest.setNeedTransport(isNeed);
                        repository.addGuest(guest);
                        updateGuestList(type);
                    }

                    @Override
                    public void onNeedHome(boolean isNeed) {
                        guest.setNeedAccommodation(isNeed);
                        repository.addGuest(guest);
                        updateGuestList(type);
                    }

                    @Override
                    public void withChildren(boolean isWithChildren) {
                        guest.setWithChildren(isWithChildren);
                        repository.addGuest(guest);
                        updateGuestList(type);
                    }

                    @Override
                    public void onConfirmed(boolean confirmed) {
                        guest.setAccepted(confirmed);
                        repository.addGuest(guest);
                        updateGuestList(type);
                    }

                    @Override
                    public void onUpdate(String guestName) {
                        guest.setFirstName(guestName);
                        repository.addGuest(guest);
                        // Renaming and cancelling dismiss the dialog here; the other options leave
                        // it open.
                        dialog.dismiss();
                        updateGuestList(type);
                    }

                    @Override
                    public void onCanceled() {
                        dialog.dismiss();
                        updateGuestList(type);
                    }
                });
                dialog.show(fragmentManager, "AllGuestsFragment");
            }
        });

        guestsListRecyclerView.setAdapter(guestsAdapter);

        return view;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof GuestsAdapter.GuestViewHolder) {

            String name = repository.getGuestsByType(SideType.BRIDE).get(position).getFirstName();

            final GuestInfo deletedItem = repository.getGuestsByType(SideType.BRIDE).get(position);
            // Captured before the list is reloaded, so undo can put the guest back at the row it
            // was swiped from.
            final int deleteIndex = viewHolder.getAdapterPosition();

            repository.deleteGuest(deletedItem);
            updateGuestList(type);

            // showing snack bar with Undo option
            Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.add_guest_fragment_delete, name), Snackbar.LENGTH_LONG);
            snackbar.setAction(getString(R.string.canceling), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // undo is selected, restore the deleted item
                    guestsAdapter.restoreItem(deletedItem, deleteIndex);
                    repository.addGuest(deletedItem);
                    forceUpdate();
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();
        }
    }

    private void updateDeleteFAB(boolean visible) {
        // GONE takes the button out of the layout, while VISIBLE shows it.
        deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateAllChips() {
        // Each chip repeats its repository count query, once for visibility and once for the text.
        updateTotal();
        updateConfirmed();
        updateWhoNeedCar();
        updateWhoNeedHome();
    }

    private void updateTotal() {
        // The chip is hidden at zero and otherwise shows the formatted count, so five bride guests
        // show a visible total chip with 5.
        totalTextView.setVisibility(repository.getCountFromType(SideType.BRIDE) > 0 ? View.VISIBLE : View.GONE);
        totalTextView.setText(getString(R.string.guest_bride_side_formatter, repository.getCountFromType(SideType.BRIDE)));
    }

    private void updateConfirmed() {

        confirmedTextView.setVisibility(repository.getConfirmedCountFromType(SideType.BRIDE) > 0 ? View.VISIBLE : View.GONE);
        confirmedTextView.setText(getString(R.string.guest_confirmed_formatter, repository.getConfirmedCountFromType(SideType.BRIDE)));
    }

    private void updateWhoNeedCar() {
        // This chip uses INVISIBLE, so at zero it keeps its space in the layout, unlike the
        // others, which collapse with GONE.
        needCarTextView.setVisibility(repository.getWhoNeedCarFromType(SideType.BRIDE) > 0 ? View.VISIBLE : View.INVISIBLE);
        needCarTextView.setText(getString(R.string.guest_with_need_car_formatter, repository.getWhoNeedCarFromType(SideType.BRIDE)));
    }

    private void updateWhoNeedHome() {
        needHomeTextView.setVisibility(repository.getWhoNeedHomeFromType(SideType.BRIDE) > 0 ? View.VISIBLE : View.GONE);
        needHomeTextView.setText(getString(R.string.guest_with_need_home_formatter, repository.getWhoNeedHomeFromType(SideType.BRIDE)));
    }

}
