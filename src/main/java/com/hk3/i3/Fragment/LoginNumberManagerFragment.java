/*
 * Lets the user review saved login numbers, mark one as default and delete entries, then saves the
 * result. onCreateView loads the RecentLoginList from shared preferences and backs a RecyclerView
 * with it. Swipes, the bin icon's confirmed delete and the default icon all edit that same list in
 * place and notify the adapter. onStop writes the list back, so every edit made while the screen
 * was shown is saved when it stops. The two flags record whether the default or the list changed,
 * and callers read them through the getters.
 */
package com.hk3.i3.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LocalObject.RecentLoginList;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.Utils.SwipeToDeleteCallback;

public class LoginNumberManagerFragment extends _AbstractFragment {

    /**
     * Set only by the default icon's click, and it stays true for the life of this instance once
     * set.
     */
    private boolean isDefaultChanged = false;
    private boolean isListChanged = false;
    private TextView tv_done_btn;
    private RecyclerView rv_managed_number_list;
    private ManagedNumberListAdapter managedNumberListAdapter;
    /**
     * A single list, read in onCreateView and shared by the adapter, the swipe handler and onStop;
     * adapter positions are indexes into loginObjectList.
     */
    private RecentLoginList recentLoginList;

    public LoginNumberManagerFragment() {
    }

    @Override
    public void onStop(){
        // Saves on every stop, regardless of the change flags.
        SharedPerferencesUtils.setRecentLoginList(getContext(), recentLoginList);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_number_manager, container, false);

        tv_done_btn = v.findViewById(R.id.tv_done_btn);
        rv_managed_number_list = v.findViewById(R.id.rv_managed_number_list);

        // Reloaded from preferences each time the view is created.
        recentLoginList = SharedPerferencesUtils.getRecentLoginList(getContext());

        tv_done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //  Setup managed number Recycle View
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_managed_number_list.setLayoutManager(layoutManager);
        managedNumberListAdapter = new ManagedNumberListAdapter();
        rv_managed_number_list.setAdapter(managedNumberListAdapter);

        SwipeToDeleteCallback swipeHandler = new SwipeToDeleteCallback(getContext()) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Marked as changed even when the swipe is then ignored below.
                isListChanged = true;
                int adapterPosition = viewHolder.getAdapterPosition();
                // The holder is no longer bound to a position; removing at that index would throw.
                if(adapterPosition == RecyclerView.NO_POSITION){
                    return;
                }
                // The entry is removed from the backing list before notifying, which keeps
                // getItemCount consistent with the animation. For example, with three numbers,
                // swiping the second removes index 1, and the adapter then reports 2 items.
                recentLoginList.loginObjectList.remove(adapterPosition);
                managedNumberListAdapter.notifyItemRemoved(adapterPosition);
            }
        };
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeHandler);
        itemTouchhelper.attachToRecyclerView(rv_managed_number_list);

        return v;
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }

    public boolean isDefaultChanged() {
        return isDefaultChanged;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public class ManagedNumberListAdapter extends RecyclerView.Adapter<ManagedNumberListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the custom layout
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflate the layout
            View contactView = inflater.inflate(R.layout.item_managed_phone_number, parent, false);

            // Return a new holder instance
            LoginNumberManagerFragment.ManagedNumberListAdapter.ViewHolder viewHolder = new LoginNumberManagerFragment.ManagedNumberListAdapter.ViewHolder(contactView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ManagedNumberListAdapter.ViewHolder holder, int position) {
            // Captured as the object rather than the position, so the click handlers act on this
            // entry even if rows shift before they fire.
            final RecentLoginList.LoginObject loginObject = recentLoginList.loginObjectList.get(position);
            holder.txt_number.setText(recentLoginList.loginObjectList.get(position).msisdn);
            // Full opacity marks the default number; all other numbers are drawn at 0.1.
            holder.iv_default.setAlpha(recentLoginList.loginObjectList.get(position).isDefault ? 1f : (float) 0.1);
            holder.iv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDefaultChanged = true;
                    isListChanged = true;
                    // Toggles this number's default flag, then rebinds every row so each icon's
                    // alpha reflects the list after the call.
                    recentLoginList.setDefaultLoginObject(loginObject.msisdn, !loginObject.isDefault);
                    notifyItemRangeChanged(0, recentLoginList.loginObjectList.size());
                }
            });

            holder.iv_bin.setVisibility(View.VISIBLE);
            holder.iv_bin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show the dialog first
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(R.string.dialog_delete_number_question_mark);
                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // User clicked Yes button
                            isListChanged = true;

                            // The index is taken before removal, because the entry can no longer
                            // be found once it is removed.
                            int indexOf = recentLoginList.loginObjectList.indexOf(loginObject);
                            recentLoginList.removeRecentLoginObject(loginObject.msisdn);
                            notifyItemRemoved(indexOf);
                        }
                    });
                    // A null listener means Cancel simply dismisses the dialog.
                    builder.setNegativeButton(R.string.cancel, null);
                    DialogUtils.showAlertDialogWithAnimation(builder);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so removals made directly on the list are reflected.
            return recentLoginList.loginObjectList.size();
        }

        /**
         * Caches the number text and the two icons so that binding does not repeat view lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView txt_number;
            public ImageView iv_default;
            public ImageView iv_bin;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_number = itemView.findViewById(R.id.txt_number);
                iv_default = itemView.findViewById(R.id.iv_default);
                iv_bin = itemView.findViewById(R.id.iv_bin);
            }
        }

    }
}
