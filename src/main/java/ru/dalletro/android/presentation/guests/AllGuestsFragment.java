/*
 * Shows a wedding's invited guests in a swipeable list, with a local GuestsRepository as the store
 * and, when a user is signed in and a wedding key is set, a copy under the Firebase node
 * weddings/<key>/guests. Each edit writes the guest to the repository first, then reads the stored
 * copy back and sends it to Firebase. The value listener added in onStart and removed in onStop
 * replaces the whole local store with each remote snapshot. After changes, the list and the
 * summary chips are re-read from the repository. Adding guests past a free count needs a purchase,
 * checked through the billing processor created in onAttach.
 */
package ru.dalletro.android.presentation.guests;

import android.content.Context;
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

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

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
import ru.dalletro.android.utils.Settings;

/**
 * Receives swipe callbacks from the list, billing callbacks from the billing processor, and
 * refresh requests through forceUpdate from the guest pager.
 */
public class AllGuestsFragment extends Fragment implements RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, BillingProcessor.IBillingHandler, GuestViewPager.UpdatableFragment {

    /**
     * Guests queued for the delete button; emptied after each bulk delete.
     */
    List<GuestInfo> guestsToRemove = new ArrayList<>();
    /**
     * Created in onActivityCreated, so code that uses it assumes that step has already run.
     */
    GuestsRepository repository;
    @BindView(R.id.all_guests_fragment_container) RelativeLayout allGuestFragmentContainer;
    @BindView(R.id.content) RecyclerView guestsListRecyclerView;
    @BindView(R.id.layout_error) LinearLayout layoutError;
    @BindView(R.id.menu_red) FloatingActionMenu fabMenu;

    @BindView(R.id.total_chip) TextView totalTextView;
    @BindView(R.id.confirmed_chip) TextView confirmedTextView;
    @BindView(R.id.with_children_chip) TextView withChildrenTextView;
    @BindView(R.id.need_car_chip) TextView needCarTextView;
    @BindView(R.id.need_home_chip) TextView needHomeTextView;

    @BindView(R.id.delete_button) FloatingActionButton deleteButton;

    /**
     * Stays null until onAttach creates and initializes it.
     */
    BillingProcessor bp = null;

    /**
     * Guest count at which users without a purchase are blocked from adding more; with 15 stored
     * guests, isLimitExceed returns true.
     */
    final int GUEST_FREE_COUNT = 15;


    private DatabaseReference database = null;
    private FirebaseAuth auth = null;

    /**
     * Both stay null unless onStart found a signed-in user and a non-empty wedding key, which is
     * why every Firebase write re-checks that same condition first.
     */
    private ValueEventListener firebaseListener = null;
    private DatabaseReference weddingReference = null;

    private GuestsAdapter guestsAdapter;

    /**
     * Reused by every snapshot callback and cleared at the start of each one.
     */
    private List<GuestInfo> fetchedGuests = new ArrayList<>();

    @OnClick(R.id.menu_item_two)
    void onCreateButtonClicked() {
        // The count is only enforced for users without a purchase; everyone else goes straight to
        // the dialog.
        if (isLimitExceed() && !isPurchased()) {
            showLimitSnackbar();
            return;
        }
        showCreateGuestDialog();

    }

    boolean isPurchased() {
        return GoldStatusActivity.Companion.isPurchased(bp);
    }

    boolean isLimitExceed() {
        // Uses >=, so with 14 stored guests a 15th can still be added, and at 15 the limit
        // applies.
        return repository.getGuestsCount() >= GUEST_FREE_COUNT;
    }

    void showLimitSnackbar() {
        // Anchored to the activity's root view rather than the fragment's own view.
        Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.gold_status_guest_limit_exceeded), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.update_button), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoldStatusActivity.Companion.startGoldActivity(java.util.Objects.requireNonNull(getActivity()), "Просмотр всех гостей");
            }
        });

        // Context.getColor exists only from API 23, so older devices get a fixed green instead of
        // the theme colour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(Color.GREEN);
        } else {
            snackbar.setActionTextColor(getActivity().getColor(R.color.colorGreen));
        }
        snackbar.show();
    }

    @OnClick(R.id.manual)
    void onCreateButton() {
        showCreateGuestDialog();

    }


    void showCreateGuestDialog() {
        FragmentManager fragmentManager = getFragmentManager();

        final AddGuestDialog addGuestDialog = AddGuestDialog.newInstance();
        addGuestDialog.setClickListener(new AddGuestDialog.OnGuestAddedListener() {
            @Override
            public void onCreated(String firstName) {
                // A blank name is ignored and the dialog stays open; a valid one is stored, then
                // the dialog and FAB menu close.
                if (!TextUtils.isEmpty(firstName)) {
                    addGuest(firstName);
                    addGuestDialog.dismiss();
                    fabMenu.close(true);
                    hideError();
                }
            }
        });
        addGuestDialog.show(fragmentManager, "AddGuestDialog");

    }

    void addGuest(String firstName) {
        Analytics.trackEvent( "Добавление гостя", new SimpleStringEvent( "Создание гостя"));

        // addGuestToFirebase also writes the repository, so the adapter reload below already sees
        // the new guest.
        addGuestToFirebase( new GuestInfo.Builder()
                .setFirstName(firstName)
                .setAvatarColor(ColorHelper.getColor())
                .build()
        );

        guestsAdapter.setGuests(repository.getAllInvitedGuests());
        updateTabTitle();
        updateTotal();
    }

    void updateGuestToFirebase(GuestInfo guest) {
        // When not signed in or no wedding is linked, only the repository is updated. Otherwise
        // the Firebase child under the guest's existing id is overwritten.
        if (auth.getCurrentUser() == null || Settings.get().getWeddingKey().isEmpty()) {
            repository.addGuest(guest);

            return;
        }

        repository.addGuest(guest);

        // The copy sent to Firebase is the one read back from the repository, not the in-memory
        // object passed in.
        GuestInfo firebaseGuest = repository.getGuestByFbId(guest.getFirebaseId());
        weddingReference.child(guest.getFirebaseId()).setValue(firebaseGuest);
    }

    void addGuestToFirebase(GuestInfo guest) {
        if (auth.getCurrentUser() == null || Settings.get().getWeddingKey().isEmpty()) {
            repository.addGuest(guest);
            return;
        }


        // push() generates a new unique child key on the client. It is set on the guest before
        // storing, so the lookup by Firebase id below finds the stored record.
        String key = weddingReference.push().getKey();

        guest.setFirebaseId(key);

        repository.addGuest(guest);

        GuestInfo firebaseGuest = repository.getGuestByFbId(key);

        weddingReference.child(key).setValue(firebaseGuest);
    }


    @OnClick(R.id.menu_item_one)
    void onFromPhoneButtonClicked() {
        Analytics.trackEvent( "Добавление гостя", new SimpleStringEvent( "Добавление гостя из телефона"));
        // A purchase is checked first, so purchased users never reach the count query.
        if (isPurchased()) {
            AddGuestActivity.open("from_phone", getActivity());

        } else {
            if (isLimitExceed()) {
                showLimitSnackbar();
            } else {
                AddGuestActivity.open("from_phone", getActivity());
            }
        }
    }


    @OnClick(R.id.delete_button)
    void onDeleteGuestClicked() {
        // The adapter is reloaded after every single delete. Only the local repository is changed
        // in this loop.
        for (int i = 0; i < guestsToRemove.size(); i++) {
            repository.deleteGuest(guestsToRemove.get(i));
            guestsAdapter.setGuests(repository.getAllInvitedGuests());
        }
        guestsToRemove.clear();
        // The queue was just cleared, so this always hides the delete button.
        updateDeleteFAB(!guestsToRemove.isEmpty());
        updateTabTitle();
    }


    public static AllGuestsFragment newInstance() {
        AllGuestsFragment fragment = new AllGuestsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackEvent("Выбор экрана", new SimpleStringEvent("Гости"));
        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
    }

    /**
     * Clears only the local store; Firebase is not touched.
     */
    void deleteAllGuests() {
        List<GuestInfo> guestInfoList = repository.getAllInvitedGuests();
        for (int i = 0; i < guestInfoList.size(); i++) {
            repository.deleteGuest(guestInfoList.get(i));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        repository = new GuestsRepository(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and paired with the removal in onStop, so only one listener is
        // live while the fragment is visible.
        String weddingKey = Settings.get().getWeddingKey();

        if (auth.getCurrentUser() == null || weddingKey.isEmpty()) return;

        weddingReference = database.child("weddings").child(weddingKey).child("guests");

        // The returned listener is kept so onStop can remove that same instance.
        firebaseListener = weddingReference.addValueEventListener(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        fetchedGuests.clear();

                        // An empty remote node empties the local store as well, and the
                        // empty-state layout is then shown.
                        if (!dataSnapshot.getChildren().iterator().hasNext()) {
                            deleteAllGuests();
                            updateListGuests();
                            return;
                        }

                        for (DataSnapshot guestsSnapshot : dataSnapshot.getChildren()) {
                            GuestInfo guest = guestsSnapshot.getValue(GuestInfo.class);
                            fetchedGuests.add(guest);
                        }

                        if (fetchedGuests.isEmpty()) return;

                        // The snapshot replaces local data rather than merging with it: the store
                        // is wiped, then refilled with every fetched guest.
                        deleteAllGuests();
                        repository.addGuest(fetchedGuests);
                        updateListGuests();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                }
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so guests stored while another screen was on top appear in the
        // list.
        updateListGuests();
    }

    private void updateListGuests() {
        List<GuestInfo> guests = repository.getAllInvitedGuests();

        // With zero guests, the empty-state layout replaces the list. The chips are refreshed in
        // both cases.
        if (guests.size() > 0) {
            hideError();
            guestsAdapter.setGuests(guests);
            fabMenu.close(true);
        } else showError();

        updateAllChips();

    }

    /**
     * The empty-state layout and the list are never visible at the same time.
     */
    void showError() {
        layoutError.setVisibility(View.VISIBLE);
        guestsListRecyclerView.setVisibility(View.GONE);
    }

    void hideError() {
        layoutError.setVisibility(View.GONE);
        guestsListRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_guests, container, false);
        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        guestsListRecyclerView.setLayoutManager(layoutManager);

        guestsListRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));


        // This fragment is passed as the listener, so list swipes arrive in onSwiped.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this);

        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(guestsListRecyclerView);

        // The adapter starts empty and is filled by updateListGuests once the repository exists.
        guestsAdapter = new GuestsAdapter(new ArrayList<GuestInfo>(), new GuestsAdapter.GuestsClickListener() {
            @Override
            public void onMoreButtonClicked(final GuestInfo guest, boolean global) {
                // Each options dialog is bound to the tapped guest. Its callbacks change that
                // object in place and then persist it through updateGuestToFirebase.
                final FragmentManager fragmentManager = getFragmentManager();
                final GuestOptionsDialog guestOptionsDialog = GuestOptionsDialog.newInstance(guest);
                guestOptionsDialog.setClickListener(new GuestOptionsDialog.OnGuestOptionsListener() {
                    @Override
                    public void onBothSides(boolean isSelected) {
                        // Only a selection is saved; a false value leaves the stored side
                        // unchanged.
                        if (isSelected) {
                            guest.setSideType(SideType.BOTH);
                            updateGuestToFirebase(guest);
                        }
                    }

                    @Override
                    public void fromBride(boolean isSelected) {
                        if (isSelected) {
                            guest.setSideType(SideType.BRIDE);
                            updateGuestToFirebase(guest);
                        }
                    }

                    @Override
                    public void fromGroom(boolean isSelected) {
                        if (isSelected) {
                            guest.setSideType(SideType.GROOM);
                            updateGuestToFirebase(guest);
                        }
                    }

                    @Override
                    public void onGuestAmountChanged(int guestAmount) {
                        // The stored record is removed before the new amount is set, and
                        // updateGuestToFirebase adds it back through repository.addGuest.
                        repository.deleteGuest(guest);
                        guest.setExtra(guestAmount);
                        updateGuestToFirebase(guest);
                        guestsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNeedCar(boolean need) {
                        // The chips are refreshed after each flag change because their counts come
                        // from the repository.
                        guest.setNeedTransport(need);
                        updateGuestToFirebase(guest);
                        updateAllChips();
                    }

                    @Override
                    public void onNeedHome(boolean need) {
                        guest.setNeedAccommodation(need);
                        updateGuestToFirebase(guest);
                        updateAllChips();

                    }

                    @Override
                    public void withChildren(boolean with) {
                        guest.setWithChildren(with);
                        updateGuestToFirebase(guest);
                        updateAllChips();
                    }

                    @Override
                    public void onConfirmed(boolean confirmed) {
                        guest.setAccepted(confirmed);
                        updateGuestToFirebase(guest);
                        updateAllChips();
                    }

                    @Override
                    public void onUpdate(String firstName) {


                        // Renames the guest, gives it a colour if it has none, saves it, then
                        // closes the dialog.
                        guest.setFirstName(firstName);

                        setAvatarColor(guest);

                        updateGuestToFirebase(guest);

                        guestOptionsDialog.dismiss();
                        guestsAdapter.notifyDataSetChanged();
                        updateAllChips();
                    }

                    @Override
                    public void onCanceled() {
                        // Closing without changes still redraws the list and chips, so any change
                        // already made through the other callbacks is shown.
                        guestOptionsDialog.dismiss();
                        guestsAdapter.notifyDataSetChanged();
                        updateAllChips();
                    }
                });
                guestOptionsDialog.show(fragmentManager, "AllGuestsFragment");

            }
        });

        guestsListRecyclerView.setAdapter(guestsAdapter);

        return view;
    }

    private void setAvatarColor(GuestInfo guest) {
        // A colour value of 0 is treated as unset, so an existing colour is kept.
        if (guest.getAvatarColor() == 0) {
            guest.setAvatarColor(ColorHelper.getColor());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A new billing processor is created and initialized on each attach. isPurchased queries
        // it.
        this.bp = new BillingProcessor(context, "YOUR_LICENSE_KEY", this);
        this.bp.initialize();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof GuestsAdapter.GuestViewHolder) {
            // The adapter position indexes the repository's list, which requires the adapter order
            // to match the repository order.
            final String guestName = repository.getAllInvitedGuests().get(viewHolder.getAdapterPosition()).getFirstName();

            final GuestInfo deletedItem = repository.getAllInvitedGuests().get(viewHolder.getAdapterPosition());
            // The position is saved so that undo can put the guest back in the same place.
            final int deletedIndex = viewHolder.getAdapterPosition();


            // The local store is updated first, then the list and chips are refreshed, and only
            // then is the Firebase child removed.
            repository.deleteGuest(deletedItem);
            guestsAdapter.setGuests(repository.getAllInvitedGuests());

            forceUpdate();

            deleteGuestFromFirebase(deletedItem);

            Snackbar snackbar = Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), getString(R.string.add_guest_fragment_delete, guestName), Snackbar.LENGTH_LONG);
            snackbar.setAction(getString(R.string.canceling), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo goes through addGuestToFirebase. When a wedding is linked, it pushes a
                    // new key, so the restored guest gets a new Firebase id.
                    guestsAdapter.restoreItem(deletedItem, deletedIndex);

                    addGuestToFirebase(deletedItem);

                    forceUpdate();
                }
            });
            snackbar.setActionTextColor(Color.YELLOW);
            snackbar.show();

        }
    }

    /**
     * Does nothing when no wedding is linked; otherwise it removes the child keyed by the guest's
     * Firebase id.
     */
    private void deleteGuestFromFirebase(GuestInfo guest) {
        if (auth.getCurrentUser() == null || Settings.get().getWeddingKey().isEmpty()) {
            return;
        }
        weddingReference.child(guest.getFirebaseId()).removeValue();
    }

    private void updateDeleteFAB(boolean visibility) {
        // Uses GONE, so a hidden button takes no layout space.
        deleteButton.setVisibility(visibility ? View.VISIBLE : View.GONE);

    }

    /**
     * Each chip queries the repository again and is hidden when its count is zero.
     */
    private void updateAllChips() {
        updateTotal();
        updateConfirmed();
        updateWhoWithChildren();
        updateWhoNeedCar();
        updateWhoNeedHome();

    }

    private void updateTotal() {
        // Visibility depends on the number of stored guests, while the text shows
        // repository.getTotal().
        totalTextView.setVisibility(repository.getGuestsCount() > 0 ? View.VISIBLE : View.GONE);
        totalTextView.setText(totalTextView.getContext().getString(R.string.guest_total_formatter, repository.getTotal()));
    }

    private void updateConfirmed() {
        confirmedTextView.setVisibility(repository.getConfirmedCount() > 0 ? View.VISIBLE : View.GONE);
        confirmedTextView.setText(totalTextView.getContext().getString(R.string.guest_confirmed_formatter, repository.getConfirmedCount()));
    }

    private void updateWhoWithChildren() {
        withChildrenTextView.setVisibility(repository.getWithChildrenCount() > 0 ? View.VISIBLE : View.GONE);
        withChildrenTextView.setText(totalTextView.getContext().getString(R.string.guest_with_children_formatter, repository.getWithChildrenCount()));
    }


    private void updateWhoNeedCar() {
        // This chip uses INVISIBLE instead of GONE, so it keeps its layout space when its count is
        // zero.
        needCarTextView.setVisibility(repository.getWhoNeedCar() > 0 ? View.VISIBLE : View.INVISIBLE);
        needCarTextView.setText(totalTextView.getContext().getString(R.string.guest_with_need_car_formatter, repository.getWhoNeedCar()));
    }

    private void updateWhoNeedHome() {
        needHomeTextView.setVisibility(repository.getWhoNeedHome() > 0 ? View.VISIBLE : View.GONE);
        needHomeTextView.setText(totalTextView.getContext().getString(R.string.guest_with_need_home_formatter, repository.getWhoNeedHome()));
    }


    @Override
    public void onStop() {
        super.onStop();

        // weddingReference is null when onStart returned early, so there is no listener to remove.
        if (weddingReference != null) {
            weddingReference.removeEventListener(firebaseListener);
        }
    }

    @Override
    public void onBillingInitialized() {

    }

    private void updateTabTitle() {
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void forceUpdate() {
        updateListGuests();
    }
}
