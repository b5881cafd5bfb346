/*
 * Displays the app's privacy statement in a dialog fragment. The layout's single TextView receives
 * one fixed string built in onViewCreated, so changing the policy means editing that string
 * literal. While started, the fragment shows the host's support action bar titled "Privacy Policy"
 * and hides it again on stop. It matches CreditsFragment apart from the text and the title.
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

/**
 * Everything is set up in the view lifecycle callbacks below; onCreate adds nothing beyond the
 * superclass call.
 */
public class PrivacyPolicyFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The inflated layout must contain a TextView with id textView, because onViewCreated looks it
     * up and calls setText on it without a null check.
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

        // findViewById returns null if the id is absent from this layout, which would make the
        // setText call below throw.
        TextView textView = view.findViewById(R.id.textView);

        // The string is joined at compile time from literals. Explicit "\n" pairs make the blank
        // lines between headings and paragraphs, since setText with a plain String shows the
        // characters as they are, without markup or link handling.
        String text = "Tehran Offline Map Data Usage Privacy Policy" + "\n" +
                "Application Privacy Statement\n" + "\n" +
                "Summary : This app DOES NOT COLLECT ANY DATA. This is an offline app.\n" + "\n" + "\n" +
                "This privacy statement (“Privacy Statement”) applies to the treatment of personally " +
                "identifiable information submitted by, or otherwise obtained from, you in connection with " +
                "the associated application (“Application”). The Application is provided by \"Example Studio\" " +
                "(and may be provided by \"Example Studio\" on behalf of a \"Example Studio\" licensor or partner " +
                "(“Application Partner”). By using or otherwise accessing the Application, " +
                "you acknowledge that you accept the practices and policies outlined in this " +
                "Privacy Statement.\n" + "\n" +
                "WHAT PERSONAL INFORMATION DOES \"Example Studio\" COLLECT?\n" + "\n" +
                "This application works as an offline app. This app does not send any data to a developer backend. " +
                "All the location data collected from the app are only saved inside the app. " +
                "Thus, \"Example Studio\" does not collect any data from this application. " +
                "Every data collected from user ( your location, your places search queries) are only saved inside " +
                "the application. All these data will be deleted when you uninstall the application.\n" + "\n" +
                "APPLICATION PARTNER TREATMENT OF PERSONAL INFORMATION.\n" + "\n" +
                "\"Example Studio\" will not provide personal information to the applicable Application Partner.\n" + "\n" +
                "WILL \"Example Studio\" SHARE ANY OF THE PERSONAL INFORMATION IT RECEIVES?\n" + "\n" +
                "\"Example Studio\" will not provide any personal information it receives.\n" + "\n" +
                "THIRD PARTY APPLICATIONS/WEBSITES.\n" + "\n" +
                "The Application will not permit you to link to other applications or websites.\n" + "\n" +
                "CHANGES TO THIS PRIVACY STATEMENT.\n" + "\n" +
                "\"Example Studio\" may amend this Privacy Statement from time to time. " +
                "Use of information we collect now is subject to the Privacy " +
                "Statement in effect at the time such information is used. If we make changes in the way we use personal " +
                "information, we will notify you by posting an announcement on our Site. " +
                "Users are bound by any changes to the Privacy Statement when he or she " +
                "uses or otherwise accesses the Application after such changes have been first posted.\n" + "\n" +
                "QUESTIONS OR CONCERNS.\n" + "\n" +
                "If you have any questions or concerns regarding privacy on our Website, " +
                "please send us a detailed message at support@studio.example. We will make every effort to resolve your concerns.\n" +
                "\n" +
                "Effective Date: May 10, 2019";

        // Runs each time the view is created, including when a configuration change recreates it.
        // It replaces whatever text the layout gives this view.
        textView.setText(text);
    }

    /**
     * Both calls dereference getSupportActionBar() directly. The host must therefore be an
     * AppCompatActivity whose theme provides an action bar; otherwise this throws a
     * ClassCastException or a NullPointerException.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Privacy Policy");
    }

    /**
     * Hiding the bar on stop reverses onStart. The host is left with its bar hidden once this
     * fragment is no longer visible, matching the state CreditsFragment leaves.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Hide the action bar again when leaving this fragment.
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }
}
