/*
 * Exercises the ideas screen reached from the home tab's favourite-ideas block: saving and
 * removing ideas by double tap, the six-idea limit for a free user and its snackbar, switching
 * community, surviving recreation, the gold screen reached from the snackbar, and blog posts
 * opened from both the home stories and the ideas screen's third page. Every test first waits in
 * homeWithStories for the story row to appear at row 1, and openIdeas then finds the
 * favourite-ideas row and returns the controller of the IdeasContentActivity it starts. The test
 * and the screens share one saved-ideas repository, so counts read from it reflect what the taps
 * stored.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static ru.dalletro.android.UserSteps.doubleTap;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;
import static ru.dalletro.android.UserSteps.row;
import static ru.dalletro.android.UserSteps.started;
import static ru.dalletro.android.UserSteps.waitUntil;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.dalletro.android.WithReplacementServer;
import ru.dalletro.android.GoldStatusActivity;
import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.TaskViewTypes;
import ru.dalletro.android.repositories.VkIdeasRepository;
import ru.dalletro.android.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class IdeasTest extends WithReplacementServer {

    /**
     * Obtained through getInstance with the application, so this is the same repository the
     * screens write to.
     */
    private final VkIdeasRepository saved = VkIdeasRepository.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void feedSavesShowsAndDeletesIdeasUpToTheFreeLimitAndFollowsThePickedCommunity() throws Exception {
        ActivityController<IdeasContentActivity> ideas = openIdeas();
        RecyclerView feed = ideas.get().findViewById(R.id.feed_recycler_view);
        assertEquals(6, feed.getAdapter().getItemCount()); // the photos of the default community's asset

        // A double tap on a feed photo saves it; the same gesture on the saved page (ViewPager
        // page 1) removes it from both the list and the repository.
        doubleTap(row(feed, 0).findViewById(R.id.feed_item_image_view));
        assertEquals(1, saved.getAllVkIdeas().size());
        ((ViewPager) ideas.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView savedList = ideas.get().findViewById(R.id.saved_ideas_recycler_view);
        assertEquals(1, savedList.getAdapter().getItemCount());
        doubleTap(row(savedList, 0).findViewById(R.id.feed_item_image_view));
        assertEquals(0, savedList.getAdapter().getItemCount());
        assertEquals(0, saved.getAllVkIdeas().size());

        // Leaves six ideas saved for the rest of this test.
        limitSnackbar(ideas.get(), feed);

        ((ViewPager) ideas.get().findViewById(R.id.viewpager)).setCurrentItem(0);
        ideas.get().findViewById(R.id.filter_button).performClick();
        // The filter button starts the community picker, and choosing its row 1 must finish it.
        SelectCategoryActivity communities = started(ideas.get(), SelectCategoryActivity.class).get();
        row(communities.findViewById(R.id.categories_recycler_view), 1).performClick();
        assertTrue(communities.isFinishing());
        // On resume the feed reloads for the picked community, giving 3 posts whose titles start
        // with the decor prefix.
        ideas.pause().resume();
        idle();
        assertEquals(3, feed.getAdapter().getItemCount());
        TextView title = row(feed, 0).findViewById(R.id.content_title);
        assertTrue(title.getText().toString().startsWith("Декор:"));
    }

    @Test
    public void anIdeaSavedOnceTheScreenIsRecreatedShowsInTheSavedList() throws Exception {
        // recreate() builds a new activity instance; idling lets its restored fragments settle
        // before the double tap, and the saved list found on the new instance must update.
        ActivityController<IdeasContentActivity> ideas = openIdeas().recreate();
        idle();
        doubleTap(row(ideas.get().findViewById(R.id.feed_recycler_view), 0).findViewById(R.id.feed_item_image_view));
        RecyclerView savedList = ideas.get().findViewById(R.id.saved_ideas_recycler_view);
        assertEquals(1, savedList.getAdapter().getItemCount());
    }

    @Test
    public void goldScreenOffersTheRegularPriceAndAPurchaseGrantsNothingWhileBillingAnswersUnpaid() throws Exception {
        ActivityController<IdeasContentActivity> ideas = openIdeas();
        // The snackbar's action button is the route to the gold screen.
        limitSnackbar(ideas.get(), ideas.get().findViewById(R.id.feed_recycler_view))
                .findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        GoldStatusActivity gold = started(ideas.get(), GoldStatusActivity.class).get();
        TextView buy = gold.findViewById(R.id.buy_one_time);
        // The regular price string is expected, with the sale percentage hidden and the monthly
        // option shown.
        assertEquals(gold.getString(R.string.cost_forevaer), buy.getText().toString());
        assertEquals(View.GONE, gold.findViewById(R.id.sale_percent).getVisibility());
        assertEquals(View.VISIBLE, gold.findViewById(R.id.per_month).getVisibility());

        // Both purchase buttons are tapped; while billing answers unpaid, nothing is marked bought
        // and the price text stays the same.
        buy.performClick();
        gold.findViewById(R.id.per_month).performClick();
        idle();
        assertFalse(Settings.get().isBought());
        assertEquals(gold.getString(R.string.cost_forevaer), buy.getText().toString());
        assertFalse(GoldStatusActivity.Companion.isPurchased(gold.bp));
    }

    @Test
    public void advicePostsAndHomeStoriesComeFromTheBlogAndOpenTheirPage() throws Exception {
        HomeActivity home = homeWithStories();
        View stories = row(home.findViewById(R.id.main_recycler_view), 1);
        assertEquals("Бюджет свадьбы без сюрпризов", ((TextView) stories.findViewById(R.id.description2)).getText().toString());
        // idea2 is the second story; it must open the same post as the second entry of the blog
        // list on the ideas screen.
        stories.findViewById(R.id.idea2).performClick();
        assertOpensPost(home, "https://example.org/blog/?p=2", "Бюджет свадьбы без сюрпризов");

        ActivityController<IdeasContentActivity> ideas = openIdeas();
        ((ViewPager) ideas.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        idle();
        RecyclerView posts = ideas.get().findViewById(R.id.feed_list);
        // Blog posts arrive asynchronously, so the test waits for all 3 before tapping one.
        waitUntil(() -> posts.getAdapter().getItemCount() == 3);
        row(posts, 1).performClick(); // the post without a featured image
        assertOpensPost(ideas.get(), "https://example.org/blog/?p=2", "Бюджет свадьбы без сюрпризов");
    }

    /** The home tab once the advice stories have come from the blog, under the header. */
    private static HomeActivity homeWithStories() throws InterruptedException {
        HomeActivity home = launch(R.id.navigation_home);
        RecyclerView rows = home.findViewById(R.id.main_recycler_view);
        // Row 1 only becomes the story row once the blog answer has arrived, so the wait keeps
        // polling until then.
        waitUntil(() -> rows.getAdapter().getItemViewType(1) == TaskViewTypes.STORY_INFO);
        return home;
    }

    private static void assertOpensPost(Activity from, String url, String title) {
        // The post screen must be the activity started from the given one, titled with the post
        // title, and its WebView's last load must be the post's address.
        PostDetailsActivity post = started(from, PostDetailsActivity.class).get();
        assertEquals(title, post.getSupportActionBar().getTitle().toString());
        assertEquals(url, shadowOf((WebView) post.findViewById(R.id.post_web_view)).getLastLoadedUrl());
    }

    /** The ideas screen, opened from the favourite ideas block of the home tab. */
    private static ActivityController<IdeasContentActivity> openIdeas() throws InterruptedException {
        HomeActivity home = homeWithStories();
        RecyclerView rows = home.findViewById(R.id.main_recycler_view);
        String ideasHeader = home.getString(R.string.my_idea_favorite);
        // Searches from the last row upward and taps the first row whose header text equals the
        // favourite-ideas string; rows without an R.id.header view are skipped, and contentEquals
        // compares the characters whatever CharSequence type the TextView holds.
        for (int position = rows.getAdapter().getItemCount() - 1; position >= 0; position--) {
            View row = row(rows, position);
            TextView header = row.findViewById(R.id.header);
            if (header != null && ideasHeader.contentEquals(header.getText())) {
                row.performClick();
                break;
            }
        }
        return started(home, IdeasContentActivity.class);
    }

    /** A free user with six saved ideas double-taps one more: the limit's snackbar shows. */
    private View limitSnackbar(Activity ideas, RecyclerView feed) {
        // Ids 1 to 6 fill the free allowance, so the next save must be refused.
        for (long id = 1; id <= 6; id++) {
            IdeaInfo idea = new IdeaInfo();
            idea.setId(id);
            saved.addVkIdea(idea);
        }
        // The seventh save must show the limit message and leave the repository at six.
        doubleTap(row(feed, 0).findViewById(R.id.feed_item_image_view));
        View snackbar = ideas.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(ideas.getString(R.string.gold_status_guest_limit_exceeded), ((TextView) snackbar).getText().toString());
        assertEquals(6, saved.getAllVkIdeas().size());
        // The parent of the snackbar text is returned because callers look up the snackbar's
        // action button under it.
        return (View) snackbar.getParent();
    }
}
