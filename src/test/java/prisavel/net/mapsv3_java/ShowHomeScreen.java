package prisavel.net.mapsv3_java;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches MainActivity in its host, Robolectric, waits for the map to
 * load and prints what the home screen shows. Named so that the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowHomeScreen {

    @Test
    public void show() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Await.until(() -> activity.findViewById(R.id.button_search).isEnabled());
        print((ViewGroup) activity.findViewById(android.R.id.content));
    }

    private static void print(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup && !(view instanceof Spinner)) {
                print((ViewGroup) view);
                continue;
            }
            String name = view.getResources().getResourceEntryName(view.getId());
            if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.length() > 0 || text.getHint() == null ? text.getText() : "[" + text.getHint() + "]";
                System.out.println(name + ": " + shown + (view.isEnabled() ? "" : " (disabled)"));
            } else if (view instanceof Spinner) {
                System.out.println(name + ": " + ((Spinner) view).getSelectedItem());
            }
        }
    }
}
