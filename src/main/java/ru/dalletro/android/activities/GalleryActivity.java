/*
 * Shows a swipeable, full-screen pager of photos passed in by URL and keeps the action-bar title
 * in step with the page shown. onCreate copies the URL array from the intent into a list, hands it
 * to the adapter, jumps to the requested start page and sets the title. After that, the
 * page-change listener updates the title on every swipe.
 */
package ru.dalletro.android.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.dalletro.android.R;
import ru.dalletro.android.adapters.FullscreenImageAdapter;

public class GalleryActivity extends AppCompatActivity {

    public static String EXTRA_PHOTOS ="photos";

    private FullscreenImageAdapter adapter;

    private ArrayList<String> photos=new ArrayList<>();
    /**
     * Stays empty when the intent has no extras, which leaves the pager with no pages.
     */
    private String[] photoUrls=new String[0];

    public static String EXTRA_POSITION ="position";

    /**
     * Zero-based index of the first photo to show; it defaults to the first photo.
     */
    private int startPosition=0;

    @BindView(R.id.gallery_pager)
    ViewPager galleryViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        if(getIntent().getExtras()!=null) {
            photoUrls = getIntent().getExtras().getStringArray(EXTRA_PHOTOS);
            startPosition = getIntent().getExtras().getInt(EXTRA_POSITION);
        }
        // The adapter takes a list, so the array is copied into it element by element.
        for (String photo : photoUrls) {
            photos.add(photo);
        }
        adapter = new FullscreenImageAdapter(this, photos);
        galleryViewPager.setAdapter(adapter);
        // displaying selected image first
        galleryViewPager.setCurrentItem(startPosition);

        // The page listener is only added below, so the title for the start page is set here by
        // hand.
        showCurrentPosition(startPosition);

        galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showCurrentPosition(int page) {
        // Page indexes are zero-based, so page 2 of 5 photos gives the title "Фото 3 из 5".
        int pageNumber =page+1;
        if (getSupportActionBar() != null && photos!=null) {
            getSupportActionBar().setTitle("Фото "+ pageNumber+" из "+ photos.size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow does the same as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
