// Stand-in for RollViewPager (not served by the registries here): the page indicator of a
// RollPagerView.
package com.jude.rollviewpager;

public interface HintView {
    /** Shows one mark for each of length pages. */
    void initView(int length);

    void setCurrent(int current);
}
