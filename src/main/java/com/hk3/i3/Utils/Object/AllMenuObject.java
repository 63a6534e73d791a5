/*
 * Holds a menu result: a result code and a flat list of items, each with labels, values, nested
 * submenus, per-tier icons and badge styling. Two views are built from that list on each call:
 * rows of up to four items, and the items whose menuType is MORE.
 */
package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class AllMenuObject implements Serializable {
    /*
     Note
     1. menuType = mainScroll | more
     2. itemType = menuItem | tabItem
     */
    public RcObject rc;
    public ArrayList<Item> data;

    /**
     * Sets only rc, so data stays null until it is assigned, and both getters read data directly.
     */
    public AllMenuObject(RcObject rcObject) {
        rc = rcObject;
    }

    // Splits all items into rows of at most 4
    public ArrayList<ArrayList<Item>> getMainScrollItem()
    {
        ArrayList<ArrayList<Item>> _result = new ArrayList<>();
        ArrayList<Item> _itemRow = new ArrayList<>();
        // _count is the number of items not yet in a closed row and drops by 4 at each flush, so a
        // short last row closes once it holds all of them. With 10 items, rows close at item 4 (10
        // to 6), item 8 (6 to 2) and item 10 (row size 2 equals 2), giving rows of 4, 4 and 2.
        int _count = data.size();
        for (int i = 0; i < data.size(); i++) {
            _itemRow.add(data.get(i));
            if(_itemRow.size() >= 4 || _itemRow.size() == _count){
                _result.add(_itemRow);
                _itemRow = new ArrayList<>();
                _count -= 4;
            }
        }
        return _result;
    }

    public ArrayList<Item> getMoreItem()
    {
        ArrayList<Item> _result = new ArrayList<>();
        for (Item item: data) {
            // The match is exact and case-sensitive and calls equals on menuType, so each item
            // needs a non-null menuType.
            if(item.menuType.equals("MORE")){
                _result.add(item);
            }
        }
        return _result;
    }

    public static class Item implements Serializable {
        public String menuType;
        public String itemType;
        public String label;
        public String value;
        public ArrayList<Item> subMenuList;
        public String sequence;
        // MainScroll | More
        public String menuIcon1;
        public String menuIcon2;
        public String menuIcon3;
        public String menuIcon4;
        public String menuIcon5;
        public String menuIcon5GMass;
        public String menuIcon5GGold;
        public String menuIcon5GDiamond;
        public String menuIconPre5GMass;
        public String menuIconPre5GGold;
        public String menuIconPre5GDiamond;
        public String badge;
        public String badgeBgColor;
        public String badgeFgColor;
        public Boolean isSSOLogin;

        // Preview
        public String menuLabel1;
        public String menuLabel2;
    }
}
