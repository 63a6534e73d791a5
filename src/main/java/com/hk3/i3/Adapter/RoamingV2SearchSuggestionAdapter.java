/*
 * Filters a list of roaming locations by a typed search string and shows the matches as tappable
 * text rows. setOriginalList and updateConstraint both rebuild filteredList in place and refresh
 * the whole list. Clicks report a position within filteredList, which callers read through
 * getFilteredList. Matches are ordered by where the search text first occurs in each location
 * name.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RoamingV2SearchSuggestionAdapter extends RecyclerView.Adapter<RoamingV2SearchSuggestionAdapter.SearchSuggestionViewHolder>{
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * The full source list, replaced rather than copied by setOriginalList.
     */
    ArrayList<RoamLocationObject.Location> originalList;
    /**
     * Always the same list instance, cleared and refilled, so a reference taken from
     * getFilteredList keeps tracking the current matches.
     */
    ArrayList<RoamLocationObject.Location> filteredList;
    /**
     * The last trimmed search text, reapplied whenever the source list changes.
     */
    String constraint;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    public RoamingV2SearchSuggestionAdapter(Context context) {
        this.context = context;
        originalList = new ArrayList<>();
        filteredList = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Reapplies the current search so the shown rows match the new data; before any search the
     * constraint is null, which updateConstraint treats as empty.
     */
    public void setOriginalList(ArrayList<RoamLocationObject.Location> originalList) {
        this.originalList = originalList;
        updateConstraint(constraint);
    }

    public ArrayList<RoamLocationObject.Location> getFilteredList() {
        return filteredList;
    }

    @NonNull
    @Override
    public SearchSuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_search_suggestion, parent, false);
        return new SearchSuggestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchSuggestionViewHolder holder, int position) {
        RoamLocationObject.Location location = filteredList.get(position);
        // The row layout's root view must be a TextView for this cast to succeed.
        TextView textView = (TextView) holder.itemView;
        textView.setText(location.value);
        textView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(onItemClickListener == null) return;
                // The position is read at click time because the filtered list may have changed
                // since bind.
                int position = holder.getAdapterPosition();
                if(position == RecyclerView.NO_POSITION) return;
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public static class SearchSuggestionViewHolder extends RecyclerView.ViewHolder {
        public SearchSuggestionViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A null or blank search shows every location in source order. Otherwise each location whose
     * name contains the text, ignoring case, is kept; its match index is stored in searchSequence
     * on the shared Location object, and the matches are sorted by that index. For example, "an"
     * puts Andorra (index 0) before Japan (index 3).
     */
    public void updateConstraint(String constraint) {
        if(constraint == null){
            constraint = "";
        }
        constraint = constraint.trim();
        this.constraint = constraint;
        filteredList.clear();
        if (constraint != null && constraint.length() != 0) {
            for (RoamLocationObject.Location location : originalList) {
                int index = location.value.toLowerCase().indexOf(constraint.toString().toLowerCase());
                if (index != -1) {
                    location.searchSequence = index;
                    filteredList.add(location);
                }
            }

            Comparator<RoamLocationObject.Location> comparator = new Comparator<RoamLocationObject.Location>() {
                public int compare(RoamLocationObject.Location left, RoamLocationObject.Location right) {
                    // Only the sign of the difference is returned; Collections.sort is stable, so
                    // locations with equal match indexes keep their source order.
                    return (int) Math.signum(left.searchSequence - right.searchSequence);
                }
            };
            Collections.sort(filteredList, comparator);
        } else {
            for (RoamLocationObject.Location location : originalList) {
                filteredList.add(location);
            }
        }
        // A full refresh is used because the filtered contents can change arbitrarily from one
        // call to the next.
        notifyDataSetChanged();
    }

}
