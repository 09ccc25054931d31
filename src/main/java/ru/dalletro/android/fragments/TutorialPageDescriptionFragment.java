/*
 * Shows one tutorial page: the page index passed to newInstance selects a title and a description
 * from two parallel string arrays. The views are bound with ButterKnife before any text is set.
 */
package ru.dalletro.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.dalletro.android.R;
import ru.dalletro.android.ui.CustomFontTextView;

public class TutorialPageDescriptionFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    @BindView(R.id.title)
    CustomFontTextView titleTextView;
    @BindView(R.id.description)
    TextView descriptionTextView;

    public TutorialPageDescriptionFragment() {

    }

    /**
     * Keeps the index in the arguments Bundle so it survives when the system recreates the
     * fragment.
     */
    public static TutorialPageDescriptionFragment newInstance(int sectionNumber) {
        TutorialPageDescriptionFragment fragment = new TutorialPageDescriptionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tutorial_page_description, container, false);
        // Binding fills titleTextView and descriptionTextView; setText below would fail on null
        // fields if it came first.
        ButterKnife.bind(this, rootView);
        // getArguments() is only set when the fragment is built through newInstance; the
        // no-argument constructor leaves it null.
        setTitleAndDescription(getArguments().getInt(ARG_SECTION_NUMBER));
        return rootView;
    }

    /**
     * position must be a valid index in both arrays, so they need the same order and at least
     * position + 1 entries.
     */
    private void setTitleAndDescription(int position) {
        String[] tutorialTitles = getResources().getStringArray(R.array.tutorial_titles);
        String[] tutorialDescriptions = getResources().getStringArray(R.array.tutorial_descriptions);
        titleTextView.setText(tutorialTitles[position]);
        descriptionTextView.setText(tutorialDescriptions[position]);
    }
}
