// Stand-in for com.fxn's BubbleTabBar library, which is not served: told which tab was tapped.
package com.fxn;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}
