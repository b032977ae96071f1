// Stand-in for RollViewPager (not served by the registries here): hears a tap on the page shown.
package com.jude.rollviewpager;

public interface OnItemClickListener {
    void onItemClick(int position);
}
