// Stands in for DanmakuFlameMaster's DanmakuView (the bullet-comment view; the library is not served):
// a plain View, whose context MultiHelper kind 0 builds its touch handler with.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.view.View;

public class DanmakuView extends View {

    public DanmakuView(Context context) {
        super(context);
    }
}
