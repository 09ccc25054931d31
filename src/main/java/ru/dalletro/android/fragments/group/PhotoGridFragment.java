/*
 * Shows a three-column grid of photos from a group's first album and opens GalleryActivity on a
 * tapped photo. onCreate creates the Retrofit service, reads the group id, logs an analytics event
 * and enables the options menu. onCreateView sets up the grid and starts a chain: getAlbumsById's
 * callback calls getPhotosByAlbumId, whose callback sets the adapter. The call item dials a number
 * copied from a GroupDescriptionFragment in the activity's fragment manager when this view is
 * created. Two arrays with matching indices hold the grid strings (getPhoto604) and the gallery
 * strings (getPhoto807), so a tapped position selects the same photo in the gallery.
 */
package ru.dalletro.android.fragments.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.GalleryActivity;
import ru.dalletro.android.adapters.GalleryAdapter;
import ru.dalletro.android.adapters.GalleryItemClickListener;
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.SimpleStringEvent;
import ru.dalletro.android.api.ApiClient;
import ru.dalletro.android.api.ApiInterface;
import ru.dalletro.android.models.dto.AlbumsResponseDto;
import ru.dalletro.android.models.dto.PhotoDto;
import ru.dalletro.android.models.dto.PhotoResponseDto;
import ru.dalletro.android.utils.PhoneHelper;
import ru.dalletro.android.utils.SessionManager;

public class PhotoGridFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the group id and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";

    /**
     * Group id; getAlbumsById passes it negated as the album owner id.
     */
    private long id;

    @BindView(R.id.photos_recycler_view)
    RecyclerView photosRecyclerView;

    private OnFragmentInteractionListener mListener;

    private List<PhotoDto> photosList;
    private GalleryAdapter galleryAdapter;
    /**
     * Filled together in getPhotosByAlbumId: index i of photos (grid) and of highResolutionPhotos
     * (gallery) belongs to the same photo.
     */
    private String[] photos, highResolutionPhotos;
    private ApiInterface apiService;
    private MenuItem menuItem;
    /**
     * Copied in onCreateView; it stays null if no GroupDescriptionFragment is present, and then
     * the check in onOptionsItemSelected skips the call.
     */
    private String phoneNumber;

    public PhotoGridFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is made here, before onCreateView starts the album request that uses it.
        Retrofit retrofit = ApiClient.getClient();
        apiService = retrofit.create(ApiInterface.class);
        if (getArguments() != null) {
            id = getArguments().getLong(ARG_PARAM1);
        }

        Analytics.trackEvent("Просмотр профиля сервис провайдера",
                new SimpleStringEvent("Портфолио"));

        // Without this, onCreateOptionsMenu is not called and the call item never appears.
        setHasOptionsMenu(true);
    }

    public static PhotoGridFragment newInstance(long id) {
        PhotoGridFragment fragment = new PhotoGridFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PARAM1, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_grid, container, false);
        ButterKnife.bind(this, view);
        photosRecyclerView.setHasFixedSize(true);
        // Three columns, vertical scrolling, not reversed.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(),
                3,
                RecyclerView.VERTICAL,
                false);

        photosRecyclerView.setLayoutManager(mLayoutManager);

        // The grid has no adapter until both the album and photo requests have succeeded.
        getAlbumsById(id);

        // Read once when the view is created: if GroupDescriptionFragment's details have not
        // arrived yet, getPhoneNumber returns "" and that empty value is kept. With several
        // matches, the last one in the list wins.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof GroupDescriptionFragment) {
                phoneNumber = ((GroupDescriptionFragment) fragments.get(i)).getPhoneNumber();
            }
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_details, menu);
        menuItem = menu.findItem(R.id.action_call);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            // Dials only when a number is present; null or "" skips the call, yet the item is
            // still reported as handled by returning true.
            if (!TextUtils.isEmpty(phoneNumber) ){
                PhoneHelper.makeCall(phoneNumber, getActivity());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void getAlbumsById(long groupId) {
        // The group id is negated into the owner id, e.g. 42 becomes -42.
        final Call<AlbumsResponseDto> albumsResponseDtoCall = apiService.getAlbums(groupId * -1,
                "5.58", SessionManager.get().getToken());

        albumsResponseDtoCall.enqueue(new Callback<AlbumsResponseDto>() {
            @Override
            public void onResponse(Call<AlbumsResponseDto> call, Response<AlbumsResponseDto> response) {
                // Only the first album is shown; with no albums, or an error answer without a body,
                // nothing is requested and the grid stays empty.
                if (response.body() != null && response.body().getAlbumsResponseDtoList() != null &&
                        response.body().getAlbumsResponseDtoList().size() > 0) {
                    // Both ids come from the first album; the photo request uses that album's own
                    // owner id, not the negated group id.
                    long albumId = response.body().getAlbumsResponseDtoList().get(0).getAlbumId();
                    long ownerId = response.body().getAlbumsResponseDtoList().get(0).getOwnerId();
                    getPhotosByAlbumId(ownerId, albumId);
                }
            }

            @Override
            public void onFailure(Call<AlbumsResponseDto> call, Throwable t) {

            }
        });
    }

    private void getPhotosByAlbumId(long ownerId, long albumId) {
        final Call<PhotoResponseDto> photosByAlbumIdCall = apiService.
                getPhotosByAlbumId(ownerId,
                        albumId,
                        "5.58",
                        SessionManager.get().getToken());

        photosByAlbumIdCall.enqueue(new Callback<PhotoResponseDto>() {
            @Override
            public void onResponse(Call<PhotoResponseDto> call, Response<PhotoResponseDto> response) {
                // An error answer has no body and leaves the grid empty.
                if (response.body() == null) {
                    return;
                }
                // Both arrays are sized to the photo count, so 5 photos give two arrays of length
                // 5 filled at indices 0 to 4.
                photos = new String[response.body().getPhotoDtoList().size()];
                highResolutionPhotos = new String[response.body().getPhotoDtoList().size()];
                for (int i = 0; i < response.body().getPhotoDtoList().size(); i++) {
                    photos[i] = response.body().getPhotoDtoList().get(i).getPhoto604();
                    highResolutionPhotos[i] = response.body().getPhotoDtoList().get(i).getPhoto807();
                }

                // The listener reads highResolutionPhotos when the tap happens and passes the
                // whole array and the tapped position to GalleryActivity.
                galleryAdapter = new GalleryAdapter(photos, new GalleryItemClickListener() {
                    @Override
                    public void onGalleryItemClick(int position) {
                        startActivity(new Intent(getActivity(), GalleryActivity.class)
                                .putExtra(GalleryActivity.EXTRA_PHOTOS, highResolutionPhotos).
                                        putExtra(GalleryActivity.EXTRA_POSITION, position));
                    }
                });

                photosRecyclerView.setAdapter(galleryAdapter);
            }

            @Override
            public void onFailure(Call<PhotoResponseDto> call, Throwable t) {

            }
        });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
