/*
 * Loads the friends of the signed-in VK user through the app's API client when the presenter
 * starts or the user retries. It maps each returned DTO to a GuestInfo and passes the list to the
 * view, setting pending, success and error states around the request. The request runs on the io
 * scheduler, and every view call is posted to the main thread. addGuest writes a chosen friend to
 * GuestsRepository.
 */
package ru.dalletro.android.presentation.guests.add.from_vk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalletro.android.api.ApiClient;
import ru.dalletro.android.api.ApiInterface;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter;
import ru.dalletro.android.mappers.GuestMapper;
import ru.dalletro.android.models.dto.GuestInfoDto;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.presentation.guests.GuestsView;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.utils.SessionManager;
import rx.schedulers.Schedulers;

/**
 * Offers the signed-in VK user's friends as guests and saves the chosen ones.
 */
public class VkGuestsPresenter extends BaseStatePresenter<GuestsView> {

    @Inject
    GuestsRepository guestsRepository;

    private final GuestMapper guestMapper = new GuestMapper();
    /**
     * Handler on the main looper: the subscribe callbacks run off the main thread, so they post
     * view updates through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public VkGuestsPresenter() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start asks again, so coming back to the screen reloads the list.
        loadFriends();
    }

    @Override
    public void onRetry() {
        loadFriends();
    }

    /**
     * Asks VK for the friends list with the stored token; the answer comes back on the main thread.
     */
    public void loadFriends() {
        getView().setPendingState();
        ApiClient.getClient().create(ApiInterface.class)
                .getAllFriends(ApiInterface.fields, SessionManager.get().getToken())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    List<GuestInfo> friends = new ArrayList<>();
                    // A null response list yields an empty list, which is still shown with the
                    // success state.
                    if (response.getResponseList() != null) {
                        for (GuestInfoDto dto : response.getResponseList()) {
                            friends.add(guestMapper.convertDirect(dto));
                        }
                    }
                    mainHandler.post(() -> {
                        getView().setSuccessState();
                        getView().showAllPossibleGuests(friends);
                    });
                }, error -> mainHandler.post(() -> getView().setErrorState(error)));
    }

    public void addGuest(GuestInfo guestInfo) {
        guestsRepository.addGuest(guestInfo);
    }
}
