/*
 * Binds the news item layout, whose CardView root holds a cover image and a title text view. Both
 * inflate overloads end in bind, which takes cvNews from the root itself and looks up the other
 * two children by ID. The binding therefore exposes the card twice, through getRoot and through
 * cvNews, and both refer to the same view.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ItemNewsViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvNews;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemNewsViewBinding(@NonNull CardView rootView, @NonNull CardView cvNews,
      @NonNull ImageView ivCover, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cvNews = cvNews;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached root that has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment is done by addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cvNews is the root itself, cast before any lookup, so a root that is not a CardView throws
      // ClassCastException before the missing-ID checks run, and id is not yet assigned.
      CardView cvNews = (CardView) rootView;

      // From here id follows each lookup, so a break names iv_cover or, if that was found,
      // tv_title.
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNewsViewBinding((CardView) rootView, cvNews, ivCover, tvTitle);
    }
    // Reached only after a break, which happens only after id is set, so id always holds the
    // failing lookup's ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
