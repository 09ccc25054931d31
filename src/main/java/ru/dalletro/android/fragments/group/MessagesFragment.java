/*
 * Loads a group conversation into a RecyclerView and opens one VK long-poll check. onCreate reads
 * the group id. onCreateView binds the list, creates the Retrofit service and an adapter over the
 * empty fetchedMessages, then enqueues getHistory and getLongPoll. getHistory swaps in a new
 * adapter once the history arrives. getLongPoll first asks for the poll server, key and ts, then
 * builds a second Retrofit client for that host and sends a single check whose path and query come
 * from createLongPollUrl. The group id goes out negated as the peer id, so id 42 becomes "-42".
 */
package ru.dalletro.android.fragments.group;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.dalletro.android.R;
import ru.dalletro.android.adapters.ChatRecyclerViewAdapter;
import ru.dalletro.android.api.ApiClient;
import ru.dalletro.android.api.ApiInterface;
import ru.dalletro.android.models.dto.LongPullDto.LongPollResponse;
import ru.dalletro.android.models.dto.LongPullDto.UpdatesDto;
import ru.dalletro.android.models.dto.LongPullDto.VkLongPollResponse;
import ru.dalletro.android.models.dto.MessageDto;
import ru.dalletro.android.models.dto.MessagesResponse;
import ru.dalletro.android.models.dto.SendMessageResponse;
import ru.dalletro.android.utils.SessionManager;

/**
 * Shows a chat history in a list and starts a long-poll request when its view is created.
 */
public class MessagesFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the group id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Group id; history and send requests pass it negated as a string, e.g. 42 becomes "-42".
     */
    private long id;

    @BindView(R.id.messages_recycler_view)
    RecyclerView messagesRecyclerView;

    /**
     * Service for the main API, created in onCreateView before either request needs it.
     */
    private ApiInterface apiService;
    /**
     * Service bound to the long-poll host; built only after getLongPoll's first answer supplies
     * that host.
     */
    private ApiInterface longPollService;
    /**
     * Backs the first adapter; replaced by the returned history list in getHistory's callback.
     */
    private List<MessageDto> fetchedMessages = new ArrayList<>();
    ChatRecyclerViewAdapter adapter;

    private OnFragmentInteractionListener mListener;

    public MessagesFragment() {
    }

    public static MessagesFragment newInstance(long id) {
        MessagesFragment fragment = new MessagesFragment();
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
    }

    /**
     * The service and adapter are created before the two requests, because their callbacks use
     * both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        ButterKnife.bind(this, view);

        apiService = ApiClient.getClient().create(ApiInterface.class);

        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity());

        // Starts over the empty list, so the RecyclerView has an adapter before the history
        // arrives.
        adapter = new ChatRecyclerViewAdapter(fetchedMessages);
        messagesRecyclerView.setLayoutManager(linearLayoutManager);
        messagesRecyclerView.setAdapter(adapter);

        // The two requests run in parallel; nothing is sent until the user asks for it.
        getHistory();
        getLongPoll();

        return view;
    }

    private List<MessageDto> generateFakeMessages() {
        List<MessageDto> messageDtoList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            messageDtoList.add(new MessageDto(i, 100 + i, 200 + i,
                    "123121", i % 2 == 0 ? 0 : 1, i % 2 == 0 ? 0 : 1,
                    "title", "Hello World" + i));

        }

        messageDtoList.add(new MessageDto(0, 100, 200,
                "123121", 1, 1,
                "title", "Здравствуйте,сколько стоят ваши услуги?"));

        messageDtoList.add(new MessageDto(0, 100, 200,
                "123121", 1, 0,
                "title", "Добрый день, какие даты?"));

        messageDtoList.add(new MessageDto(0, 100, 200,
                "123121", 1, 1,
                "title", "В среду"));

        return messageDtoList;
    }

    private void sendMessage() {
        Call<SendMessageResponse> response = apiService.sendMessage(
                String.valueOf(-id),
                "5.58",
                "test777",
                SessionManager.get().getToken());

        response.enqueue(new Callback<SendMessageResponse>() {
            @Override
            public void onResponse(Call<SendMessageResponse> call, Response<SendMessageResponse> response) {
                // body() is null for an error response, so a non-2xx reply is skipped.
                if (response.body() != null) {
                    response.body().getMessageId();
                }
            }

            @Override
            public void onFailure(Call<SendMessageResponse> call, Throwable t) {

            }
        });
    }

    private void getHistory() {
        // The group id is negated into the peer id, e.g. 42 becomes "-42".
        Call<MessagesResponse> response = apiService.getHistory(
                String.valueOf(-id),
                "5.58",
                SessionManager.get().getToken());

        response.enqueue(new Callback<MessagesResponse>() {
            @Override
            public void onResponse(Call<MessagesResponse> call, Response<MessagesResponse> response) {
                // An error answer has no body or no history, and leaves the list as it is.
                if (response.body() == null || response.body().getMessagesHistoryResponseDto() == null) {
                    return;
                }
                // A new adapter is built over the returned list and set on the view, which swaps
                // the empty starting list for the history.
                fetchedMessages = response.body().getMessagesHistoryResponseDto().getMessagesHistoryList();
                adapter = new ChatRecyclerViewAdapter(fetchedMessages);
                messagesRecyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<MessagesResponse> call, Throwable t) {

            }
        });
    }

    private void getLongPoll() {
        // Asks the main API for the server, key and ts that the poll request needs.
        Call<VkLongPollResponse> response = apiService.getLongPollServer(0, 0,
                SessionManager.get().getToken());

        response.enqueue(new Callback<VkLongPollResponse>() {
            @Override
            public void onResponse(Call<VkLongPollResponse> call, Response<VkLongPollResponse> response) {
                VkLongPollResponse vkLongPollResponse = response.body();
                // An error answer has no body, and no poll follows.
                if (vkLongPollResponse == null) {
                    return;
                }

                // The server value must contain '/': the part before the first slash becomes the
                // host and the next part the path, so "host/seg" gives host "host" and path "seg",
                // and any further segments are dropped.
                String[] splittedServer = vkLongPollResponse.getResponse().getServer().split("/");
                String server = splittedServer[0];
                String path = splittedServer[1];

                longPollService = ApiClient.getCustomClient("https://" + server + "/")
                        .create(ApiInterface.class);
                // One check is sent with the key and ts from the first answer; neither callback
                // below sends another.
                longPollService.getPullResponse(createLongPollUrl(path,
                        vkLongPollResponse.getResponse()))
                        .enqueue(new Callback<UpdatesDto>() {
                            @Override
                            public void onResponse(Call<UpdatesDto> call, Response<UpdatesDto> response) {
                                // getActivity() is null if the fragment has detached before the
                                // poll returns; then nothing is shown.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "onResponse", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<UpdatesDto> call, Throwable t) {
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), "onFail", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

            }

            @Override
            public void onFailure(Call<VkLongPollResponse> call, Throwable t) {
                // A failed server request shows the same "onFail" text as a failed poll, so the
                // two cases look alike to the user.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "onFail", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Builds the path-relative poll request: the path, then the query with the server's key and ts
     * and fixed values for the rest, e.g. path "seg", key "k", ts 7 give
     * "seg?act=a_check&key=k&ts=7&wait=25&mode=2&version=1". Key and ts are appended as-is.
     */
    private String createLongPollUrl(String path, LongPollResponse longPollResponse
    ) {
        final StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append(path)
                .append("?act=a_check")
                .append("&key=")
                .append(longPollResponse.getKey())
                .append("&ts=")
                .append(longPollResponse.getTs())
                .append("&wait=25")
                .append("&mode=2")
                .append("&version=1");
        return requestBuilder.toString();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
