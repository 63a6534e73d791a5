/*
 * Holds typed references into the activity_addition layout. inflate builds the view tree and hands
 * its root to bind. bind requires one child, frame_main_activity, and otherwise throws with that
 * id's resource name. The root must be a RelativeLayout, and the same root object is exposed
 * twice: through getRoot and through parentFrameMainActivity.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class ActivityAdditionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameMainActivity;

  /**
   * Always the root view itself. bind casts the root to fill this field instead of searching for
   * it, so this field cannot trigger the missing-view error.
   */
  @NonNull
  public final RelativeLayout parentFrameMainActivity;

  private ActivityAdditionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameMainActivity, @NonNull RelativeLayout parentFrameMainActivity) {
    this.rootView = rootView;
    this.frameMainActivity = frameMainActivity;
    this.parentFrameMainActivity = parentFrameMainActivity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, and bind needs that root. The parent is still passed so the root receives layout
    // params that suit it.
    View root = inflater.inflate(R.layout.activity_addition, parent, false);
    if (attachToParent) {
      // A caller that passes true must also pass a non-null parent, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.frame_main_activity;
      FrameLayout frameMainActivity = rootView.findViewById(id);
      if (frameMainActivity == null) {
        break missingId;
      }

      RelativeLayout parentFrameMainActivity = (RelativeLayout) rootView;

      return new ActivityAdditionBinding((RelativeLayout) rootView, frameMainActivity,
          parentFrameMainActivity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
