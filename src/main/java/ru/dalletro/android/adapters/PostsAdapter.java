/*
 * Lists WordPress posts in a RecyclerView. Each row shows the rendered title, the HTML excerpt as
 * styled text, and an image loaded by Picasso. addContactsItems swaps in a new set of posts and
 * redraws every row. Tapping a row passes the post's rendered guid and title to the
 * PostClickListener given at construction.
 */
package ru.dalletro.android.adapters;

import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.wordpress.WordpressPostDto;

public class PostsAdapter extends RecyclerView.Adapter<PostsAdapter.PostViewHolder> {

    private List<WordpressPostDto> posts = new ArrayList<>();
    private PostClickListener listener;

    public PostsAdapter(PostClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wordpress_post, parent, false);
        return new PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        final WordpressPostDto item = posts.get(position);
        holder.contentTitle.setText(posts.get(position).getTitle().getRendered());
        // On API 24 and later, compact mode is requested, which separates block elements with
        // single line breaks. Older versions use the one-argument fromHtml.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            holder.contentDescription.setText(Html.fromHtml(posts.get(position).getExcerpt().getRendered(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.contentDescription.setText(Html.fromHtml(posts.get(position).getExcerpt().getRendered()));
        }
        // Picasso loads the post's url into the image view asynchronously, using the view's
        // context to get its shared instance.
        Picasso.with(holder.postImageView.getContext()).load(item.getUrl()).into(holder.postImageView);

        // A new listener is set on every bind and captures this row's item, so a reused row opens
        // the post it currently shows. If the listener is null, taps do nothing.
        holder.postLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onPostClicked(item.getGuidDto().getRendered(), item.getTitle().getRendered());
                }
            }
        });
    }

    // Replaces adapter items with the given posts
    public void addContactsItems(List<WordpressPostDto> posts) {
        this.posts.clear();
        this.posts.addAll(posts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they describe rows rather than posts and change when the list is
        // replaced.
        return position;
    }

    static class PostViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.post_item_image_view)
        ImageView postImageView;
        @BindView(R.id.content_title)
        TextView contentTitle;
        @BindView(R.id.content_description)
        TextView contentDescription;
        @BindView(R.id.post_layout)
        RelativeLayout postLayout;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PostClickListener {
        void onPostClicked(String uri, String title);
    }
}
