/*
 * Shows a dialog fragment that lists the map data, routing, rendering, icon and font sources the
 * app credits, as one fixed string in a single TextView. While the fragment is started, the host's
 * support action bar is shown with a "Credits" title, and it is hidden again when the fragment
 * stops.
 */
package prisavel.net.mapsv3_java;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

public class CreditsFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the same layout as PrivacyPolicyFragment. Only that layout's textView is used, and
     * onViewCreated fills it with the credits text.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = view.findViewById(R.id.textView);

        String text = "Tehran Offline Map Credits \n\n\n" +
                "Open Street Maps (https://www.openstreetmap.org/)\n\n" +
                "Open Street Maps Contributors\n\n" +
                "Graphhopper (https://www.graphhopper.com/)\n\n" +
                "mapsforge (https://github.com/mapsforge/mapsforge)\n\n" +
                "MAKI icons (https://labs.mapbox.com/maki-icons/)\n\n" +
                "Google icons (https://fonts.google.com/icons)\n\n" +
                "Google fonts (https://fonts.google.com)\n\n";

        textView.setText(text);
    }

    /**
     * getActivity() is cast without a check, so a host that is not an AppCompatActivity throws a
     * ClassCastException here. A host with no support action bar throws a NullPointerException.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Credits");
    }

    /**
     * Undoes onStart, so the bar is visible only while this fragment is started.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Hide the action bar again when leaving this fragment.
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }
}
