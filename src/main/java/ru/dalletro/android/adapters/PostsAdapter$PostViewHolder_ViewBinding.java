/*
 * Connects a PostsAdapter.PostViewHolder to the image, title, description and layout views of one
 * post row, and releases them in unbind. The constructor must run first. unbind clears the target
 * before nulling the fields, so a second call throws.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class PostsAdapter$PostViewHolder_ViewBinding implements Unbinder {
  private PostsAdapter.PostViewHolder target;

  /**
   * Each required lookup throws if source lacks the id or the view has another class, so a layout
   * missing one of these ids fails when the holder is created.
   */
  public PostsAdapter$PostViewHolder_ViewBinding(PostsAdapter.PostViewHolder target, View source) {
    this.target = target;

    target.postImageView = Utils.findRequiredViewAsType(source, R.id.post_item_image_view, "field 'postImageView'", ImageView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.contentDescription = Utils.findRequiredViewAsType(source, R.id.content_description, "field 'contentDescription'", TextView.class);
    target.postLayout = Utils.findRequiredViewAsType(source, R.id.post_layout, "field 'postLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PostsAdapter.PostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postImageView = null;
    target.contentTitle = null;
    target.contentDescription = null;
    target.postLayout = null;
  }
}
