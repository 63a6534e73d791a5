/*
 * Binds the gamer_item_topic_game_news_header layout, exposing its header LinearLayout and two
 * text views beneath a RelativeLayout root. The inflate overloads only create the tree and bind
 * does the lookups. A tree inflated elsewhere can therefore be wrapped by calling bind directly,
 * as long as it contains all three IDs and its root is a RelativeLayout.
 */
package com.hk3.i3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.hk3.i3.R;

public final class GamerItemTopicGameNewsHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGameNewsHeader;

  @NonNull
  public final AppCompatTextView tvGameNews;

  @NonNull
  public final AppCompatTextView tvGameNewsDate;

  /**
   * bind is the only caller and has already checked every argument for null.
   */
  private GamerItemTopicGameNewsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGameNewsHeader, @NonNull AppCompatTextView tvGameNews,
      @NonNull AppCompatTextView tvGameNewsDate) {
    this.rootView = rootView;
    this.llGameNewsHeader = llGameNewsHeader;
    this.tvGameNews = tvGameNews;
    this.tvGameNewsDate = tvGameNewsDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamerItemTopicGameNewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamerItemTopicGameNewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; adding the root to it happens separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.gamer_item_topic_game_news_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamerItemTopicGameNewsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_game_news_header;
      LinearLayout llGameNewsHeader = rootView.findViewById(id);
      if (llGameNewsHeader == null) {
        break missingId;
      }

      id = R.id.tv_game_news;
      AppCompatTextView tvGameNews = rootView.findViewById(id);
      if (tvGameNews == null) {
        break missingId;
      }

      id = R.id.tv_game_news_date;
      AppCompatTextView tvGameNewsDate = rootView.findViewById(id);
      if (tvGameNewsDate == null) {
        break missingId;
      }

      return new GamerItemTopicGameNewsHeaderBinding((RelativeLayout) rootView, llGameNewsHeader,
          tvGameNews, tvGameNewsDate);
    }
    // If only tv_game_news_date is missing, id still holds its value here. getResourceName turns
    // that into a package:type/entry name ending in id/tv_game_news_date, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
