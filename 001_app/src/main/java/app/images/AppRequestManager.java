/*
 * Adds no behaviour to Glide's RequestManager: each argument goes unchanged to the superclass,
 * which ties requests to the given lifecycle and tree node.
 */
package app.images;

import android.content.Context;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** The app's Glide request manager, built by {@link app.compat.CompatBridge#build}. */
public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
