/*
 * Shows family-plan member entries as list rows. Each row holds one phone number, coloured by the
 * entry's `using` flag. It is labelled as the master SIM when it equals the master number, and as
 * a numbered child SIM otherwise. The getter methods let callers read the identifiers and tokens
 * of the entry at a chosen position, such as the one the user picked.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.LoginObject;

import java.util.ArrayList;

public class FamilyPlanAdapter extends ArrayAdapter<LoginObject.Childen> implements View.OnClickListener{

    private ArrayList<LoginObject.Childen> dataSet;
    Context mContext;
    /**
     * Compared with each entry's msisdn using msisdn.equals, so every entry's msisdn must be
     * non-null.
     */
    private String masterNum;

    // View lookup cache
    private static class ViewHolder {
        TextView tvPhoneNum;
    }

    public FamilyPlanAdapter(ArrayList<LoginObject.Childen> data, String masterNum, Context context) {
        super(context, R.layout.item_sim, data);
        this.dataSet = data;
        this.masterNum = masterNum;
        this.mContext=context;
    }

    /**
     * Each getter indexes the list directly, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public String getMSISDN(int position){
        return dataSet.get(position).msisdn;
    }

    public String getCustId(int position){
        return dataSet.get(position).custId;
    }

    public String getCustomerClass(int position){
        return dataSet.get(position).customerClass;
    }

    public String getWhiteLabel(int position){
        return dataSet.get(position).whiteLabel;
    }

    public String getToken1(int position){
        return dataSet.get(position).token1;
    }

    public String getToken2(int position){
        return dataSet.get(position).token2;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        LoginObject.Childen mchilden = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        FamilyPlanAdapter.ViewHolder viewHolder; // view lookup cache stored in tag

        final View result;

        // A new row is inflated only when there is no view to recycle. Its holder is stored in the
        // tag so reused rows skip findViewById.
        if (convertView == null) {

            viewHolder = new FamilyPlanAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            result = inflater.inflate(R.layout.item_sim, parent, false);
            viewHolder.tvPhoneNum = (TextView) result.findViewById(R.id.tv_phoneNum);

            result.setTag(viewHolder);

        } else {
            viewHolder = (FamilyPlanAdapter.ViewHolder) convertView.getTag();
            result = convertView;
        }
        // Colour is set on both branches so a recycled row never keeps the colour of the entry it
        // showed before.
        if(mchilden.using){
            viewHolder.tvPhoneNum.setTextColor(parent.getResources().getColor(R.color.id_unselect));
        }else {
            viewHolder.tvPhoneNum.setTextColor(parent.getResources().getColor(R.color.txt_hotline));
        }

        if(mchilden.msisdn.equals(masterNum)){
            viewHolder.tvPhoneNum.setText(mchilden.msisdn + " " +parent.getContext().getString(R.string.txt_master_sim));
        }else {
            String appendSim ="";
            // Positions 0 and 1 get no child number; position 2 gets "1" and position 3 gets "2".
            // The text is the msisdn, a space, the child label, that suffix and a closing ")".
            if(position > 1){
                appendSim = ""+ (position-1);
            }
            viewHolder.tvPhoneNum.setText(mchilden.msisdn + " " +parent.getContext().getString(R.string.txt_childen_sim)+appendSim+")");
        }

        return result;
    }
}
