package app.requests;

import androidx.appcompat.app.AppCompatActivity;

/** Is told of each activity that Glide serves (Glide's own such interface is not public). */
public interface RequestMonitor {

    void bind(AppCompatActivity target);
}
