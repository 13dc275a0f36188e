// Stand-in for com.fxn's BubbleTabBar library, which is not served: a small working tab bar. Its
// children are the tabs; the first starts selected, and a tap selects that child and reports its
// id to the listener.
package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BubbleTabBar extends LinearLayout {
    private OnBubbleClickListener listener;

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == 0);
            tab.setOnClickListener(this::select);
        }
    }

    private void select(View tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == tab);
        }
        if (listener != null) listener.onBubbleClick(tab.getId());
    }

    public void addBubbleListener(OnBubbleClickListener listener) {
        this.listener = listener;
    }
}
