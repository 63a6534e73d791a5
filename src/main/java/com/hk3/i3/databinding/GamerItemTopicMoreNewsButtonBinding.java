/*
 * Binds the gamer_item_topic_more_news_button layout, whose only required child is one TextView
 * under a RelativeLayout root; inflate builds the tree and bind checks that child before
 * constructing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemTopicMoreNewsButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMoreNewsBtn;

  private GamerItemTopicMoreNewsButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvMoreNewsBtn) {
    this.rootView = rootView;
    this.tvMoreNewsBtn = tvMoreNewsBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemTopicMoreNewsButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemTopicMoreNewsButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_item_topic_more_news_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemTopicMoreNewsButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is kept even with a single lookup, so a missing tv_more_news_btn takes the
    // same break-and-throw path as the bindings with many views.
    missingId: {
      id = R.id.tv_more_news_btn;
      TextView tvMoreNewsBtn = rootView.findViewById(id);
      if (tvMoreNewsBtn == null) {
        break missingId;
      }

      // The cast is checked only here, after the lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      return new GamerItemTopicMoreNewsButtonBinding((RelativeLayout) rootView, tvMoreNewsBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
