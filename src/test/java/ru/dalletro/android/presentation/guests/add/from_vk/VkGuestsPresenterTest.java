/*
 * Drives VkGuestsPresenter from the app component against a GuestsView made with a dynamic proxy.
 * The presenter fetches friends to offer, which the proxy collects, and adding two of them must
 * store exactly those two in the GuestsRepository.
 */
package ru.dalletro.android.presentation.guests.add.from_vk;

import static org.junit.Assert.assertEquals;

import static ru.dalletro.android.UserSteps.waitUntil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.WithReplacementServer;
import ru.dalletro.android.HandyApplication;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.presentation.guests.GuestsView;
import ru.dalletro.android.repositories.GuestsRepository;

@RunWith(RobolectricTestRunner.class)
public class VkGuestsPresenterTest extends WithReplacementServer {

    @Test
    public void friendsFromVkAreOfferedAndTheChosenOnesBecomeGuests() throws Exception {
        List<GuestInfo> offered = new ArrayList<>();
        VkGuestsPresenter presenter = HandyApplication.getAppComponent().newVkGuestPresenter();
        // The proxy answers every view call with null and keeps only the list passed to
        // showAllPossibleGuests.
        presenter.setView((GuestsView) Proxy.newProxyInstance(GuestsView.class.getClassLoader(),
                new Class<?>[] {GuestsView.class}, (view, method, arguments) -> {
                    if (method.getName().equals("showAllPossibleGuests")) {
                        offered.addAll((List<GuestInfo>) arguments[0]);
                    }
                    return null;
                }));
        presenter.onStart();
        // Friends arrive asynchronously, so the test waits until all three are offered.
        waitUntil(() -> offered.size() == 3);
        assertEquals("Ольга Петрова", offered.get(0).getFullName());
        assertEquals("https://example.org/vk/user11.jpg", offered.get(0).getPhotoUrl());

        presenter.addGuest(offered.get(0));
        presenter.addGuest(offered.get(2));
        List<GuestInfo> guests = new GuestsRepository(RuntimeEnvironment.getApplication()).getAllInvitedGuests();
        assertEquals(2, guests.size());
        // The first and third offered friends are stored in the order they were added, so index 1
        // is the third one.
        assertEquals("Мария Козлова", guests.get(1).getFullName());
    }
}
