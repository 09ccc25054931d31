/*
 * Declares the Retrofit endpoints the app calls on "/method/..." paths: group search, photo albums
 * and photos, the friends list, message history and sending, and long-poll server lookup and
 * polling. Most methods return a Retrofit Call that the caller must execute or enqueue. The
 * friends request returns an RxJava Observable, so the Retrofit instance it is built on needs an
 * RxJava call adapter. The caller passes the access token and API version as plain query
 * parameters, not through a shared interceptor.
 */
package ru.dalletro.android.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.dalletro.android.models.dto.AlbumsResponseDto;
import ru.dalletro.android.models.dto.BaseVkApiResponse;
import ru.dalletro.android.models.dto.GuestInfoDto;
import ru.dalletro.android.models.dto.LongPullDto.UpdatesDto;
import ru.dalletro.android.models.dto.LongPullDto.VkLongPollResponse;
import ru.dalletro.android.models.dto.MessagesResponse;
import ru.dalletro.android.models.dto.PhotoResponseDto;
import ru.dalletro.android.models.dto.ResponseDto;
import ru.dalletro.android.models.dto.SendMessageResponse;

import rx.Observable;

public interface ApiInterface {
    /**
     * The version is a double here but a String in the other methods; either way Retrofit sends
     * its string form as the "v" query value.
     */
    @GET("/method/groups.search")
    Call<ResponseDto> searchGroupsByQuery(@Query("country_id") int countryId,
                                          @Query("city_id") int cityId,
                                          @Query("type") String type,
                                          @Query("count") int count,
                                          @Query("q") String query,
                                          @Query("v") double version,
                                          @Query("offset") int offset,
                                          @Query("access_token") String accessToken);

    @GET("/method/photos.getAlbums")
    Call<AlbumsResponseDto> getAlbums(@Query("owner_id") long ownerId,
                                      @Query("v") String version,
                                      @Query("access_token") String accessToken);

    @GET("/method/photos.get")
    Call<PhotoResponseDto> getPhotosByAlbumId(@Query("owner_id") long ownerId,
                                              @Query("album_id") long albumId,
                                              @Query("v") String version,
                                              @Query("access_token") String accessToken);

    /**
     * No "v" parameter is sent, so this request carries only fields and the token.
     */
    @GET("/method/friends.get")
    Observable<BaseVkApiResponse<GuestInfoDto>> getAllFriends(@Query("fields") String fields,
                                                              @Query("access_token") String accessToken);

    /**
     * Interface fields are implicitly public static final; this is a ready-made value for
     * getAllFriends' fields parameter.
     */
    String fields = "city,photo_100,online";


    @GET("/method/messages.getHistory")
    Call<MessagesResponse> getHistory(@Query("user_id") String userId,
                                      @Query("v") String version,
                                      @Query("access_token") String accessToken);

    @GET("/method/messages.send")
    Call<SendMessageResponse> sendMessage(@Query("user_id") String userId,
                                          @Query("v") String version,
                                          @Query("message") String message,
                                          @Query("access_token") String accessToken);

    /**
     * use_ssl and need_pts are sent as integers, so the caller picks the flag values, for example
     * 1 or 0.
     */
    @GET("/method/messages.getLongPollServer")
    Call<VkLongPollResponse> getLongPollServer(@Query("use_ssl") int ssl,
                                               @Query("need_pts") int needPts,
                                               @Query("access_token") String accessToken);

    @GET()
    Call<UpdatesDto> getPullResponse(@Url String url);

}
