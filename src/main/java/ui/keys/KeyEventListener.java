/*
 * Contract for a component that is attached to an AppCompatActivity and then receives key events
 * from both views and activities, returning a boolean from each handler.
 */
package ui.keys;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 *  Listen keyboard input events.
 */
public interface KeyEventListener {

    void attach(AppCompatActivity activity);

    boolean onViewKeyEvent(View view, KeyEvent event);

    boolean onActivityKeyEvent(Activity activity, KeyEvent event);

}
