/*
 * Callback contract that receives the activity once it is ready, then key events from either a
 * view or the activity, each answered with a boolean.
 */
package app.input;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Custom key events listener.
 */
public interface ActivityKeyListener
{

    void onActivityReady(final AppCompatActivity activity);

    boolean onViewKeyEvent(final View view, final KeyEvent event);

    boolean onActivityKeyEvent(final Activity activity, final KeyEvent event);
}
