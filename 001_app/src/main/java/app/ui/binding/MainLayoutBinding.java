/*
 * Holds final references to the views of one screen rooted in a CoordinatorLayout: a pager with
 * its adapter, a RecyclerView, a panel row, two text views, three floating action buttons and
 * eight image views. Every reference is handed in through the single constructor and stays
 * unchanged afterwards, and the class neither finds nor inflates views itself. Callers get the top
 * view through getRoot, as the ViewBinding contract requires, and the child views through the
 * public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fongmi.android.tv.ui.custom.CustomViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import adapter.ViewPagerAdapter;

public final class MainLayoutBinding implements ViewBinding {

    public final CoordinatorLayout rootView;
    public final ImageView iconA;
    public final ImageView iconB;
    public final FloatingActionButton floatingButtonA;
    public final ImageView iconC;
    public final TextView label;
    public final ImageView iconD;
    public final FloatingActionButton floatingButtonB;
    public final ImageView iconE;
    public final CustomViewPager pager;
    /**
     * Unlike the other fields this is an adapter object, not a view. It is kept next to pager so
     * callers get both together, but nothing in this class attaches it to pager.
     */
    public final ViewPagerAdapter pagerAdapter;
    public final ImageView iconF;
    public final ImageView iconG;
    public final ImageView iconH;
    public final LinearLayout panelRow;
    public final MaterialTextView captionText;
    public final FloatingActionButton floatingButtonC;
    public final RecyclerView recyclerView;

    /**
     * Stores each argument as given, with no null checks. Parameter order matches field order, so
     * a new view is best added at the same position in both lists to keep call sites easy to line
     * up.
     */
    public MainLayoutBinding(CoordinatorLayout rootView,
            ImageView iconA,
            ImageView iconB,
            FloatingActionButton floatingButtonA,
            ImageView iconC,
            TextView label,
            ImageView iconD,
            FloatingActionButton floatingButtonB,
            ImageView iconE,
            CustomViewPager pager,
            ViewPagerAdapter pagerAdapter,
            ImageView iconF,
            ImageView iconG,
            ImageView iconH,
            LinearLayout panelRow,
            MaterialTextView captionText,
            FloatingActionButton floatingButtonC,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.iconA = iconA;
        this.iconB = iconB;
        this.floatingButtonA = floatingButtonA;
        this.iconC = iconC;
        this.label = label;
        this.iconD = iconD;
        this.floatingButtonB = floatingButtonB;
        this.iconE = iconE;
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        this.iconF = iconF;
        this.iconG = iconG;
        this.iconH = iconH;
        this.panelRow = panelRow;
        this.captionText = captionText;
        this.floatingButtonC = floatingButtonC;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Returns the same CoordinatorLayout the constructor received, typed as View to satisfy
        // ViewBinding. Code that needs CoordinatorLayout methods can read rootView directly
        // without a cast.
        return rootView;
    }

}
