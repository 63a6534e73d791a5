/*
 * Binds roaming location entries to rows that show each entry's display text. A tap opens a
 * search-result fragment when the entry's type is "COUNTRY", and otherwise opens a sub-location
 * fragment given the entry's countryList, so the user drills down through nested entries until
 * reaching a country. In both cases the new fragment is added over the activity's main frame,
 * every visible fragment is hidden and the step goes onto the back stack.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Fragment.RoamingFragmentV2LocationSub;
import com.hk3.i3.Fragment.RoamingFragmentV2SearchResult;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoamingV2LocationAdapter extends RecyclerView.Adapter<RoamingV2LocationAdapter.ViewHolder> {

    private Context context;

    /**
     * May be null; getItemCount then reports 0, so no row is ever bound from a null list. The
     * caller's instance is stored as is, not copied.
     */
    private ArrayList<RoamLocationObject.Location> locationList;

    public RoamingV2LocationAdapter(Context context, ArrayList<RoamLocationObject.Location> locationList) {
        this.context = context;
        this.locationList = locationList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_roam_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final RoamLocationObject.Location item = locationList.get(position);

        holder.tv_location.setText(item.value);

        holder.rl_location_item.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Fragment fragment;
                // The check is exact and case-sensitive; every other type value takes the
                // sub-location branch.
                if (item.type.equals("COUNTRY")) {
                    fragment = new RoamingFragmentV2SearchResult();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("roamLocation", item);
                    fragment.setArguments(bundle);
                } else {
                    fragment = new RoamingFragmentV2LocationSub();
                    Bundle bundle = new Bundle();
                    // Only the entry's nested countryList is passed, under "roamLocationsList",
                    // not the entry itself.
                    bundle.putSerializable("roamLocationsList", item.countryList);
                    fragment.setArguments(bundle);
                }
                // The context must be a FragmentActivity for this cast to succeed.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Constant.setTransitionAnimationSet(ft, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                List<Fragment> fragmentList = fm.getFragments();
                // Visible fragments are hidden rather than removed, so back navigation restores
                // the screen the tap came from.
                for (Fragment f : fragmentList) {
                    if (f.isVisible()) {
                        ft.hide(f);
                    }
                }
                // The simple class name is used as both tag and back-stack name, so repeated
                // drill-downs stack several entries that share the same name.
                ft.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                ft.addToBackStack(fragment.getClass().getSimpleName());
                // commitAllowingStateLoss lets the transaction run even after state is saved,
                // accepting that it may be lost on restore.
                ft.commitAllowingStateLoss();
            }
        });
    }


    @Override
    public int getItemCount() {
        return locationList == null ? 0 : locationList.size();
    }

    /**
     * Holds the label and the clickable row container, looked up once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_location;
        RelativeLayout rl_location_item;

        ViewHolder(View view) {
            super(view);
            tv_location = view.findViewById(R.id.tv_location);
            rl_location_item = view.findViewById(R.id.rl_location_item);
        }

    }
}
