/*
 * Binds inbox messages to rows that show the subject, the description, a formatted post date and
 * an unread dot, and opens a detail screen when a row is tapped. The list is swapped wholesale
 * through setInboxItemList and then read by index from both onBindViewHolder and the click
 * handler. A tap records an analytics action and hides every visible fragment. It then adds a
 * DetailFragment carrying the item over the main frame on the back stack. For an unread item it
 * also marks the item read, drops the cached inbox response, decrements the shared unread counter
 * and announces the new count.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.hk3.i3.Fragment.DetailFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Networking.API.APISimpleCallback;
import com.hk3.i3.Utils.NotificationUtils;
import com.hk3.i3.Utils.Object.InboxObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder>{


    private Context context;
    /**
     * Starts empty so getItemCount is 0 before any data arrives.
     */
    private ArrayList<InboxObject.InboxItem> inboxItemList;

    public InboxAdapter(Context context){
        this.context = context;
        inboxItemList = new ArrayList<>();
    }

    /**
     * Stores the caller's list by reference and does not notify, so rows only change after the
     * caller signals a data change. A null list is accepted, and getItemCount then reports 0.
     */
    public void setInboxItemList(ArrayList<InboxObject.InboxItem> inboxItemList){
        this.inboxItemList = inboxItemList;
    }


    public static class ViewHolder extends  RecyclerView.ViewHolder{
        TextView tv_title, tv_content, tv_date;
        RelativeLayout rl_circle, rl_inbox_item;

        ViewHolder(View itemView){
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_date = itemView.findViewById(R.id.tv_date);
            rl_circle = itemView.findViewById(R.id.rl_circle);
            rl_inbox_item = itemView.findViewById(R.id.rl_inbox_item);
        }
    }


    @NonNull
    @Override
    public InboxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inbox, parent, false);
        return new InboxAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final InboxAdapter.ViewHolder holder, int position) {
        InboxObject.InboxItem item = inboxItemList.get(position);
        holder.tv_title.setText(item.subject);
        holder.tv_content.setText(item.desc);
        holder.tv_date.setText(ValueUtils.getDateString(context, item.postDate));
        // Both branches set visibility because recycled holders keep whatever the previous item
        // left. INVISIBLE, rather than GONE, keeps the dot's space so the text does not shift
        // between read and unread rows.
        if (!item.isRead) {
            holder.rl_circle.setVisibility(View.VISIBLE);
        }
        else{
            holder.rl_circle.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is attached on every bind. It asks the holder for its position at tap
        // time instead of using the bind-time position, which may be stale after inserts or
        // removals.
        holder.rl_inbox_item.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                int position = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to a data row, for example
                // mid-removal, so the tap is ignored.
                if(position == RecyclerView.NO_POSITION){
                    return;
                }
                else{
                    InboxObject.InboxItem inboxItem = inboxItemList.get(position);
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("My3.NotificationMsg", inboxItem.inboxMessageId);
                    data.put("My3.NotificationMsg_1", inboxItem.subject);
                    data.put("My3.NotificationMsgClick", "1");
                    Analytics.trackAction("NotificationMsg", data);
                    DetailFragment detailFragment = new DetailFragment();
                    Bundle detailBundle = new Bundle();
                    detailBundle.putSerializable("inboxItem", inboxItem);
                    detailBundle.putString("title", context.getString(R.string.txt_inbox));
                    detailFragment.setArguments(detailBundle);
                    // The adapter must be built with a FragmentActivity context, otherwise this
                    // cast throws on the first tap.
                    FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    Constant.setTransitionAnimationSet(fragmentTransaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);

                    // Every visible fragment is hidden in the same transaction as the add, so
                    // popping the back stack reverses both the hide and the add together.
                    List<Fragment> fragments = fragmentManager.getFragments();
                    for(Fragment childFragment:fragments){
                        if (childFragment.isVisible())
                            fragmentTransaction.hide(childFragment);
                    }
                    fragmentTransaction.add(R.id.frame_main_activity, detailFragment, "FRAGMENT_INBOX_DETAIL");

                    fragmentTransaction.addToBackStack("FRAGMENT_INBOX_DETAIL");
                    // Commits even after the activity has saved its state, instead of throwing.
                    fragmentTransaction.commitAllowingStateLoss();
                    // Only the first open of an unread item touches the counters, so tapping the
                    // same message again does not decrement twice.
                    if(!inboxItem.isRead){
                        // Flags the shared item object itself, so the caller's list sees the
                        // change, and rebinds so the dot disappears.
                        inboxItem.isRead = true;
                        notifyDataSetChanged();
                        APISimpleCallback.clearResponseCacheWithSubKey(Constant.API_INBOX);
                        AppData.getInstance().inboxUnRead--;
                        // Clamps at zero: a counter already at 0 becomes -1 and is reset to 0.
                        AppData.getInstance().inboxUnRead = AppData.getInstance().inboxUnRead < 0 ? 0 : AppData.getInstance().inboxUnRead;
                        // Sent after the counter is updated so receivers read the new value from
                        // AppData.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_INBOX_UNREAD_COUNT_CHANGED));
                        NotificationUtils.updateUnreadInboxMessageCountNotification(AppData.getInstance().inboxUnRead);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return inboxItemList == null ? 0 : inboxItemList.size();
    }
}
