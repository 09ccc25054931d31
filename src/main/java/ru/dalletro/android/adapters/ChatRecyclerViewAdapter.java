/*
 * Shows a list of MessageDto as chat rows in a RecyclerView, using one of two layouts per message.
 * getItemViewType turns each message's out value into a sent or received type, and
 * onCreateViewHolder inflates the matching layout and holder for that type. onBindViewHolder then
 * writes the message body into whichever holder it is given. The adapter holds the list it was
 * given rather than a copy, so changes the caller makes to that list are what the rows show once
 * the adapter is notified.
 */
package ru.dalletro.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.dto.MessageDto;

public class ChatRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SENT_MESSAGE = 0;
    private static final int TYPE_RECEIVED_MESSAGE = 1;
    private List<MessageDto> messages;

    public ChatRecyclerViewAdapter(List<MessageDto> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {

            case TYPE_SENT_MESSAGE:
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the layout params from the row XML are applied.
                view = LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_message_sent,
                                parent, false);
                viewHolder = new SentMessageHolder(view);
                break;

            case TYPE_RECEIVED_MESSAGE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.item_message_received,
                                parent, false);
                viewHolder = new ReceivedMessageHolder(view);
                break;

            default:
                // Only 0 and 1 come from getItemViewType, so any other value means the two methods
                // disagree.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
        return viewHolder;
    }

    private MessageDto getItem(int position) {
        return messages.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, which matches the view type because
        // onCreateViewHolder builds one holder class per type.
        if (holder instanceof SentMessageHolder) {
            SentMessageHolder messageHolder = (SentMessageHolder) holder;
            messageHolder.sentMessageTextView.setText(messages.get(position).getBody());
        } else if (holder instanceof ReceivedMessageHolder) {
            ReceivedMessageHolder messageHolder = (ReceivedMessageHolder) holder;
            messageHolder.receivedMessageTextView.setText(messages.get(position).getBody());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A positive out marks a sent message: out 1 gives the sent layout, while 0 or a negative
        // value gives the received one.
        return messages.get(position).getOut() > 0 ?
                TYPE_SENT_MESSAGE : TYPE_RECEIVED_MESSAGE;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Inner holders cache the single TextView of each layout so binding needs no lookup.
     */
    class SentMessageHolder extends RecyclerView.ViewHolder {
        TextView sentMessageTextView;

        public SentMessageHolder(View itemView) {
            super(itemView);
            sentMessageTextView = itemView.findViewById(R.id.sent_message_text_view);
        }
    }

    class ReceivedMessageHolder extends RecyclerView.ViewHolder {
        TextView receivedMessageTextView;

        public ReceivedMessageHolder(View itemView) {
            super(itemView);
            receivedMessageTextView = itemView.findViewById(R.id.received_message_text_view);
        }
    }
}
