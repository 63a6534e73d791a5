/*
 * Binds the topic layout, a RelativeLayout holding a RecyclerView and an AppCompatTextView, to
 * final fields. Either inflate overload inflates the layout and passes the root to bind. bind
 * checks the two ids in order and throws NullPointerException naming the first one that is
 * missing.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerFragmentTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvTopic;

  /**
   * Declared as AppCompatTextView, so the view with this id must be of that class. A plain
   * TextView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvTncBtn;

  private GamerFragmentTopicBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvTopic, @NonNull AppCompatTextView tvTncBtn) {
    this.rootView = rootView;
    this.rvTopic = rvTopic;
    this.tvTncBtn = tvTncBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerFragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerFragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gamer_fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerFragmentTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rv_topic;
      RecyclerView rvTopic = rootView.findViewById(id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tv_tnc_btn;
      AppCompatTextView tvTncBtn = rootView.findViewById(id);
      if (tvTncBtn == null) {
        break missingId;
      }

      // The root itself is cast, not looked up by id, so bind accepts any RelativeLayout root that
      // contains both ids.
      return new GamerFragmentTopicBinding((RelativeLayout) rootView, rvTopic, tvTncBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
