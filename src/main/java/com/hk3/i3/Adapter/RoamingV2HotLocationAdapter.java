/*
 * Binds a list of roaming locations to tiles whose image is a bundled icon loaded through Glide,
 * with a loading indicator shown or hidden by the load result. The list is held by reference, and
 * null is swapped for an empty list, so counting and binding never see null. Tapping a tile opens
 * a search-result fragment for that location in the activity's main frame, hides whatever
 * fragments are visible and pushes the change onto the back stack.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Fragment.RoamingFragmentV2SearchResult;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class RoamingV2HotLocationAdapter extends RecyclerView.Adapter<RoamingV2HotLocationAdapter.ViewHolder> {

    private Context context;

    /**
     * Backing list, never null after the constructor; getHotLocationList hands out this same
     * instance, so edits made through it change what the adapter shows.
     */
    private ArrayList<RoamLocationObject.Location> hotLocationList;

    public RoamingV2HotLocationAdapter(Context context, ArrayList<RoamLocationObject.Location> hotLocationList) {
        this.context = context;
        setHotLocationList(hotLocationList);
    }

    public ArrayList<RoamLocationObject.Location> getHotLocationList() {
        return hotLocationList;
    }

    /**
     * Replaces the list without notifying observers, so a caller that swaps it after the adapter
     * is attached must call a notify method itself.
     */
    public void setHotLocationList(ArrayList<RoamLocationObject.Location> hotLocationList) {
        this.hotLocationList = hotLocationList == null ? new ArrayList<>() : hotLocationList;
    }

    @NonNull
    @Override
    public RoamingV2HotLocationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_hot_location, parent, false);
        return new RoamingV2HotLocationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoamingV2HotLocationAdapter.ViewHolder holder, int position) {
        final RoamLocationObject.Location location = hotLocationList.get(position);

        holder.tv_name.setText(location.value);
        // The name text is set but the view is hidden; the load listener below changes only its
        // colour, not its visibility.
        holder.tv_name.setVisibility(View.GONE);
        holder.iv_loading.setVisibility(View.INVISIBLE);

        // The icon resource is looked up from the location id and the current language, and Glide
        // then loads it by resource id.
        int imageResID = Constant.getRoamingHotLocationIconResID(location.id, LocaleManger.getCurrentLanguage(context, 0));

        // Clears the image first so a recycled holder does not keep showing the previous
        // location's icon while the new one loads.
        holder.iv_image.setImageDrawable(null);
        // SIZE_ORIGINAL on both sides makes Glide decode the drawable at its own pixel size
        // instead of scaling it to the view.
        Glide
                .with(context)
                .load(imageResID)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .listener(new RequestListener<Drawable>() {
                    // On failure the name turns black and the loading indicator becomes visible;
                    // returning false lets Glide still apply its normal failure handling to the
                    // target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.colorblack));
                        holder.iv_loading.setVisibility(View.VISIBLE);
                        return false;
                    }

                    // On success the name turns white and the indicator is hidden; returning false
                    // lets Glide set the drawable into iv_image as usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.colorwhite));
                        holder.iv_loading.setVisibility(View.INVISIBLE);
                        return false;
                    }
                }).into(holder.iv_image);

        // The item's layout params are edited in place, so every bind must set rightMargin;
        // otherwise the last tile's extra margin would stay on a recycled view used at another
        // position.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the last tile gets trailing space equal to its left margin plus two tile widths,
        // e.g. leftMargin 16 and width 120 give rightMargin 16 + 240 = 256.
        if (position == getItemCount() - 1) {
            layoutParams.rightMargin = layoutParams.leftMargin;
            layoutParams.rightMargin += layoutParams.width * 2;
        } else {
            layoutParams.rightMargin = 0;
        }

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tapped location reaches the result fragment as a Serializable under the key
                // "roamLocation".
                Fragment fragment = new RoamingFragmentV2SearchResult();
                Bundle bundle = new Bundle();
                bundle.putSerializable("roamLocation", location);
                fragment.setArguments(bundle);
                // The context must be a FragmentActivity, since it is cast to one to reach the
                // fragment manager.
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Constant.setTransitionAnimationSet(ft, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                List<Fragment> fragmentList = fm.getFragments();
                // Each visible fragment is hidden rather than removed, so popping the back stack
                // reverses this transaction and shows them again.
                for (Fragment f : fragmentList) {
                    if (f.isVisible()) {
                        ft.hide(f);
                    }
                }
                // The fragment's simple class name serves as both its tag and its back-stack entry
                // name.
                ft.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                ft.addToBackStack(fragment.getClass().getSimpleName());
                // commitAllowingStateLoss lets the commit run even after the activity has saved
                // its state, at the cost that the transaction may not be restored.
                ft.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return hotLocationList.size();
    }

    /**
     * Holds the name text, icon image and loading indicator views, looked up once when a tile is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_image, iv_loading;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_image = view.findViewById(R.id.iv_image);
            iv_loading = view.findViewById(R.id.iv_loading);
        }
    }

}
