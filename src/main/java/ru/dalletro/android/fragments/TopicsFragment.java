/*
 * Shows a grid of services and a sign-in panel for VK, the social network. In onCreateView each
 * title from a string array is paired by index with a thumbnail value from an integer array and an
 * image address from a fixed list, and the pairs become the grid's ServiceItem list. A tap opens
 * GroupsListActivity with the tapped title and logs the choice to Firebase and to Analytics.
 * onResume shows the panel while VKSdk reports no login; once logged in it hides the panel and
 * asks for a city if Settings holds none.
 */
package ru.dalletro.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.CitiesActivity;
import ru.dalletro.android.activities.GroupsListActivity;
import ru.dalletro.android.adapters.ServiceProviderGridAdapter;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.delegates.DialogDelegate;
import ru.dalletro.android.dialogs.SelectCitiesDialogFragment;
import ru.dalletro.android.models.ServiceItem;
import ru.dalletro.android.utils.Settings;

/**
 * The city dialog and the VK panel both depend on views and analytics set up in onCreateView, so
 * the lifecycle callbacks below assume it has already run.
 */
public class TopicsFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    private LinearLayoutManager layoutManager;
    private GridView gridView;
    private ServiceProviderGridAdapter servicesAdapter;
    protected TextView empty;
    protected DialogDelegate dialogDelegate;

    /**
     * Sign-in and sign-up buttons, wired in onCreateView to login() and signUp().
     */
    RelativeLayout signIn;
    RelativeLayout signUp;

    /**
     * Created in onCreateView and used later by the grid click listener and by the snackbar
     * action, which both run only after the view exists.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    public TopicsFragment() {
    }

    public static TopicsFragment newInstance() {
        return new TopicsFragment();
    }

    /**
     * Toggled only through hideVkAuth; INVISIBLE keeps its layout space, so the grid does not
     * shift when the panel hides.
     */
    private RelativeLayout vkContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_grid, container, false);

        dialogDelegate = new DialogDelegate();
        vkContainer = view.findViewById(R.id.vk_auth_container);
        signIn = view.findViewById(R.id.signin);
        signUp = view.findViewById(R.id.signup);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });

        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        List<ServiceItem> items = new ArrayList<>();
        //extract services data
        final String[] titles = getResources().getStringArray(R.array.services_array);
        // Image addresses in the same order as the titles, so paths.get(i) is the picture for
        // titles[i].
        List<String> paths = new ArrayList<String>();
        paths.add("https://sun9-54.userapi.com/c850628/v850628155/1ea212/4HNWjn_ZRfQ.jpg");
        paths.add("https://sun9-9.userapi.com/c855124/v855124155/110e49/nv6lzFjy-1Q.jpg");
        paths.add("https://sun9-31.userapi.com/c850628/v850628155/1ea20b/576c92VyFvI.jpg");
        paths.add("https://sun9-30.userapi.com/c850628/v850628155/1ea219/tEns3FkE0tM.jpg");
        paths.add("https://sun9-23.userapi.com/c858428/v858428155/91dac/v2tBR4QfTwo.jpg");
        paths.add("https://sun9-57.userapi.com/c851032/v851032155/1d3426/yaChtSPbNVE.jpg");
        paths.add("https://sun9-21.userapi.com/c852136/v852136155/1e3c2f/2C8urU60zBQ.jpg");
        paths.add("https://sun9-41.userapi.com/c850628/v850628155/1ea204/OEBztXQColA.jpg");
        paths.add("https://sun9-47.userapi.com/c855236/v855236155/10dc8a/vexPynmxw4A.jpg");
        paths.add("https://sun9-7.userapi.com/c850628/v850628155/1ea196/iPI0jynG3Ks.jpg");
        paths.add("https://sun9-25.userapi.com/c850628/v850628155/1ea1f4/UpVNVjWP_dQ.jpg");
        paths.add("https://sun9-53.userapi.com/c850628/v850628155/1ea1e4/MMD_gA6kSmM.jpg");
        paths.add("https://sun9-58.userapi.com/c850628/v850628155/1ea1ec/AGSyoDHbiI4.jpg");
        paths.add("https://sun9-47.userapi.com/c850628/v850628155/1ea1da/7Kh-gGHYLAE.jpg");
        paths.add("https://sun9-71.userapi.com/c850628/v850628155/1ea1c9/wVtEI5Iy5cM.jpg");
        paths.add("https://sun9-22.userapi.com/c850628/v850628155/1ea1fd/jOo3kODUE7A.jpg");
        paths.add("https://sun9-64.userapi.com/c850628/v850628155/1ea1ba/c5YdlKWqC2M.jpg");
        paths.add("https://sun9-57.userapi.com/c850628/v850628155/1ea19d/bykMIjaMQ7M.jpg");
        paths.add("https://sun9-42.userapi.com/c857524/v857524155/8e1f5/BIEdopgYmX8.jpg");
        paths.add("https://sun9-62.userapi.com/c854416/v854416155/1173ac/KS4uCbbF4HU.jpg");
        paths.add("https://sun9-46.userapi.com/c855720/v855720155/10e81d/UFCgfQDUnd8.jpg");
        paths.add("https://sun9-69.userapi.com/c855532/v855532155/10da32/1_QXJzInXlk.jpg");
        paths.add("https://sun9-54.userapi.com/c850628/v850628155/1ea1c2/8P5R9U3dlu8.jpg");
        paths.add("https://sun9-31.userapi.com/c850628/v850628155/1ea1a7/ZpuXmkmfOFo.jpg");

        // Thumbnail values, also matched to titles by index.
        final int[] mThumbIds = getResources().getIntArray(R.array.number_array);

        // Both mThumbIds and paths must have at least titles.length entries, or the lookups throw
        // an index exception; for example, a title array two entries longer than paths fails at
        // index paths.size().
        for (int i = 0; i < titles.length; i++) {
            items.add(new ServiceItem(mThumbIds[i], titles[i], paths.get(i)));
        }

        layoutManager = new LinearLayoutManager(getActivity());

        gridView = view.findViewById(R.id.gridview);

        servicesAdapter = new ServiceProviderGridAdapter(getActivity(), items);
        gridView.setAdapter(servicesAdapter);

        empty = view.findViewById(R.id.empty);

        // The adapter holds items in the same order as titles, so position maps straight back to
        // the tapped service's title.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent i = new Intent(getActivity(), GroupsListActivity.class);
                // The service title is passed under the "query" extra key.
                i.putExtra("query", titles[position]);
                startActivity(i);

                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, titles[position]);
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                Analytics.trackEvent("Выбор услуги", new SimpleStringEvent(titles[position]));
            }
        });

        // Logged each time the view is created, so it fires again whenever the fragment rebuilds
        // its view.
        Analytics.trackEvent("Выбор экрана", new SimpleStringEvent("Услуги"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from the login screen or the browser updates the
        // panel without any other signal.
        boolean isLoggedIn = VKSdk.isLoggedIn();

        if (!isLoggedIn) {
            hideVkAuth(false);
        } else {
            hideVkAuth(true);
            // For a logged-in user who already has a city saved, this does nothing, so the dialog
            // keeps appearing on each resume only while the city stays empty.
            showCityDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the panel for any result, whatever the request or result code; login state is
        // checked again on the next onResume, which shows the panel again if the user is still
        // logged out.
        hideVkAuth(true);
    }

    private void showSelectCityDialog() {

        FragmentManager fm = getFragmentManager();
        SelectCitiesDialogFragment dialogFragment = new SelectCitiesDialogFragment();
        dialogFragment.setClickListener(new SelectCitiesDialogFragment.OnCitySelectListener() {
            @Override
            public void onCitySelected(final String city) {
                Analytics.trackEvent("Выбор города", new SimpleStringEvent(city));
                // The snackbar is anchored to the activity's root view, not the fragment's, so it
                // still shows once the dialog closes; city is final so the action below can
                // capture it.
                Snackbar.make(getActivity().getWindow().getDecorView().getRootView(), "Вы выбрали город " + city + " для поиска.", Snackbar.LENGTH_LONG)
                        .setAction("Изменить", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "Change" action logs the chosen city under "location" and
                                // opens CitiesActivity to pick another one.
                                Bundle params = new Bundle();
                                params.putString("location", city);
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                                startActivity(new Intent(getActivity(), CitiesActivity.class));
                            }
                        }).show();
            }

        });
        // The tag lets the fragment manager find this dialog later.
        dialogFragment.show(fm, "SelectCitiesDialogFragment");
    }

    public void login() {
        // The SDK starts login from the host activity, so its result arrives through
        // onActivityResult.
        VKSdk.login(getActivity());
    }

    public void signUp() {
        // ACTION_VIEW hands the web address to whatever app handles it, usually a browser;
        // startActivity throws ActivityNotFoundException if no app can.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://m.vk.com/join"));
        startActivity(i);
    }

    private void hideVkAuth(boolean hide) {
        if (hide) {
            vkContainer.setVisibility(View.INVISIBLE);
        } else {
            vkContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showCityDialog() {
        // TextUtils.isEmpty is true for both null and "", so a city that was never set and one
        // that was cleared both open the dialog.
        if (TextUtils.isEmpty(Settings.get().getCity())) {
            showSelectCityDialog();
        }
    }
}
