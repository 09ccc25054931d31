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

/**
 * Full-screen pager over the photo URLs passed in EXTRA_PHOTOS, opening at EXTRA_POSITION.
 */
public class GalleryActivity extends AppCompatActivity {

    public static String EXTRA_PHOTOS ="photos";

    private FullscreenImageAdapter adapter_;

    private ArrayList<String> photos_=new ArrayList<>();
    private String[] ph=new String[0];

    public static String EXTRA_POSITION ="position";

    private int position_=0;

    @BindView(R.id.gallery_pager)
    ViewPager galleryViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);

        if(getIntent().getExtras()!=null) {
            // getStringArray returns null when the key is absent, which would make the loop below
            // throw.
            ph = getIntent().getExtras().getStringArray(EXTRA_PHOTOS);
            // Defaults to 0 when no position was passed.
            position_ = getIntent().getExtras().getInt(EXTRA_POSITION);
        }
        // Copied into a list because the adapter takes an ArrayList.
        for (String photo : ph) {
            photos_.add(photo);
        }
        adapter_ = new FullscreenImageAdapter(this, photos_);
        galleryViewPager.setAdapter(adapter_);
        // displaying selected image first
        galleryViewPager.setCurrentItem(position_);

        // onPageSelected does not fire for the first page set, so the title is set here once.
        showCurrentPosition(position_);

        galleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                showCurrentPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showCurrentPosition(int i) {
        // Pages are zero-based while the title is one-based: page index 2 of 5 shows "Фото 3 из
        // 5".
        int in =i+1;
        if (getSupportActionBar() != null && photos_!=null) {
            getSupportActionBar().setTitle("Фото "+ in+" из "+ photos_.size());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
