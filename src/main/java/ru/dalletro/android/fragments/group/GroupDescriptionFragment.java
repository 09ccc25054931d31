/*
 * Shows a group's description from the VK API and offers a call action that dials the group's
 * first contact phone. onCreate reads the group id from the arguments, logs an analytics event and
 * enables the options menu. Each onResume then calls getGroupDetailsById, whose callback fills the
 * bound TextView and the phoneNumber field. The call item passes phoneNumber to
 * PhoneHelper.makeCall. getPhoneNumber exposes the same field, which PhotoGridFragment copies when
 * its view is created. onCreateView binds the TextView before onResume runs, so the view is in
 * place before the request is sent.
 */
package ru.dalletro.android.fragments.group;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.methods.VKApiGroups;

import ru.dalletro.android.R;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.models.dto.GroupDetailsResponse;
import ru.dalletro.android.models.dto.SingleGroupResponseDto;
import ru.dalletro.android.utils.PhoneHelper;

public class GroupDescriptionFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the group id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Group id taken from the arguments; it stays 0 when the fragment has no arguments.
     */
    private long id;

    /**
     * Last group parsed in onComplete; null until the first answer that lists a group.
     */
    GroupDetailsResponse groupDetails;

    @BindView(R.id.group_description_text_view_id)
    TextView groupDescriptionTextView;

    private OnFragmentInteractionListener mListener;

    /**
     * Starts as an empty string, so the call item passes "" to PhoneHelper.makeCall until a group
     * with contacts has been loaded.
     */
    private String phoneNumber = "";
    private MenuItem menuItem;

    public GroupDescriptionFragment() {

    }

    /**
     * Puts the id into the arguments; a fragment made with the no-arg constructor alone keeps id
     * at 0.
     */
    public static GroupDescriptionFragment newInstance(long id) {
        GroupDescriptionFragment fragment = new GroupDescriptionFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, id);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getLong(ARG_PARAM1);
        }

        Analytics.trackEvent("Просмотр профиля сервис провайдера",
                new SimpleStringEvent("Описание"));

        // Without this, onCreateOptionsMenu is not called and the call item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the call item and passes the number with no emptiness check; other items go
        // to the default handling, which returns false.
        if (item.getItemId() == R.id.action_call) {
            Analytics.trackEvent("Просмотр профиля сервис провайдера",
                    new SimpleStringEvent("Позвонить"));
            PhoneHelper.makeCall(phoneNumber, getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_description, container, false);
        // ButterKnife.bind assigns groupDescriptionTextView through
        // GroupDescriptionFragment_ViewBinding, and onComplete writes to that view.
        ButterKnife.bind(this, view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The details are requested again on every resume, so coming back to the fragment
        // refreshes the text and the phone number.
        getGroupDetailsById(id);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_details, menu);
        menuItem = menu.findItem(R.id.action_call);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void getGroupDetailsById(long groupId) {
        // Asks groups.getById for only the description and contacts fields of the one group.
        VKParameters parameters = new VKParameters();
        parameters.put("group_id", groupId);
        parameters.put("fields", "description,contacts");

        final Gson gson = new Gson();
        final VKApiGroups groups = VKApi.groups();
        final VKRequest vkRequest = groups.getById(parameters);

        // The request runs off the main thread; onComplete is called back on the main thread,
        // where it touches the view.
        vkRequest.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // The raw JSON of the answer is parsed with Gson into SingleGroupResponseDto.
                final SingleGroupResponseDto singleGroupResponseDto =
                        gson.fromJson(response.json.toString(), SingleGroupResponseDto.class);
                // A response without groups changes nothing.
                if (singleGroupResponseDto.getGroupsResponseDto().isEmpty()) {
                    return;
                }
                // Only the first group is used, since the request names a single id.
                groupDetails = singleGroupResponseDto.getGroupsResponseDto().get(0);
                groupDescriptionTextView.setText(groupDetails.getDescription());
                // A group without contacts keeps the old phone number.
                if (groupDetails.getContactDtoList() != null && !groupDetails.getContactDtoList().isEmpty()) {
                    // Only the first contact's phone is kept; with contacts [A, B], B's number is
                    // ignored.
                    phoneNumber = groupDetails.getContactDtoList().get(0).getPhone();
                }

            }

            @Override
            public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
                super.attemptFailed(request, attemptNumber, totalAttempts);
            }

            @Override
            public void onError(VKError error) {
                super.onError(error);
            }

            @Override
            public void onProgress(VKRequest.VKProgressType progressType, long bytesLoaded, long bytesTotal) {
                super.onProgress(progressType, bytesLoaded, bytesTotal);
            }
        });
    }

    /**
     * Read by PhotoGridFragment; returns "" until onComplete has stored a number.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
