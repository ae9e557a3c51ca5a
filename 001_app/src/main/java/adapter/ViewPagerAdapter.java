package adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The view that the main screen holds beside its pager: a plain View. */
public class ViewPagerAdapter extends View {

    public ViewPagerAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
