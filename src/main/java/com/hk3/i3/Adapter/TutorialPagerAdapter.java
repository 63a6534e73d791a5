/*
 * Pages through tutorial views that it builds itself, one per TutorialObject. Each page is
 * inflated and titled when the ViewPager asks for it, added to the container, and returned as that
 * page's key. destroyItem later removes it from the container. getPageContent and getPageColor let
 * callers read the object's content and drawable value by the same position.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.hk3.i3.R;
import com.hk3.i3.Utils.Object.TutorialObject;

import java.util.ArrayList;

public class TutorialPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<TutorialObject> tutorialObjects;

    public TutorialPagerAdapter(Context context, ArrayList<TutorialObject> tutorialObjects) {
        mContext = context;
        this.tutorialObjects = tutorialObjects;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        TutorialObject tutorialObject = tutorialObjects.get(position);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout is inflated with attachToRoot false, so it can be added explicitly below and
        // then returned as the page's key.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.item_tutorial, collection, false);

        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);

        tvTitle.setText(tutorialObject.getTitle());

        collection.addView(layout);
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity and destroyItem can cast the key back to a View.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // The page count follows the list's size, so the list must not be null when the pager asks
        // for it.
        return tutorialObjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tutorialObjects.get(position).getTitle();
    }

    public CharSequence getPageContent(int position) {
        return tutorialObjects.get(position).getContent();
    }

    public int getPageColor(int position) {
        return tutorialObjects.get(position).getDrawable();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
