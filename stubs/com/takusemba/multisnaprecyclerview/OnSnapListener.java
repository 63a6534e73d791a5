// Stand-in for MultiSnapRecyclerView (com.takusemba.multisnaprecyclerview, served by no registry the build uses):
// told the adapter position a MultiSnapRecyclerView has snapped to.
package com.takusemba.multisnaprecyclerview;

public interface OnSnapListener {
    void snapped(int position);
}
