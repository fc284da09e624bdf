/*
 * Hosts the home fragment in a bare AppCompatActivity and exercises it against the test server.
 * The tests cover banner paging and ad opening, paging and keyword filtering of the tab lists,
 * retrying a page after going offline, rebuilding the view after detach, and opening and sharing
 * list items. A fresh host and fragment are built before each test and destroyed after it. The
 * private helpers find a tab's child fragment by its `tab` title and read its RecyclerView
 * adapter, so every waiting check polls the live adapter count. Screens started from the lists are
 * then built from the captured intents and checked for the URL their WebView loaded.
 */
package com.renvatia.enterprise.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.InfoList;
import com.renvatia.enterprise.ui.AppTesting;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home tab against the replacement server, hosted the way MainActivity adds it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTesting {

    /**
     * Kept so that `closeHome` can destroy the same activity that `showHome` set up.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    private HomeFragment home;

    @Before
    public void showHome() {
        // `setup()` runs the host through its lifecycle until it is visible before the fragment is
        // added.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        home = HomeFragment.newInstance("", "");
        // `commitNow` adds the fragment synchronously, so its view and child tabs exist as soon as
        // each test starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    @After
    public void closeHome() {
        controller.destroy();
    }

    /** Waits with the clock moving on 20 ms a turn. */
    public static void await(BooleanSupplier done) {
        // Hands the condition to the `Duration` overload with a 20 ms step.
        await(Duration.ofMillis(20), done);
    }

    private HomeListFragment tab(String title) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Every child fragment is cast to HomeListFragment and matched on its `tab` title. A
            // child of any other type would fail the cast.
            if (title.equals(((HomeListFragment) f).tab)) {
                return (HomeListFragment) f;
            }
        }
        // No tab has that title, so the test fails and reports the title.
        throw new AssertionError(title);
    }

    private static RecyclerView list(HomeListFragment tab) {
        return tab.getView().findViewById(R.id.recyclerview);
    }

    private static int rows(HomeListFragment tab) {
        RecyclerView.Adapter<?> adapter = list(tab).getAdapter();
        // Returns -1 while the list has no adapter yet, so a wait for a row count, even 0, cannot
        // pass before the list is set up.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static Object item(HomeListFragment tab, int position) {
        return ((BaseQuickAdapter<?, ?>) list(tab).getAdapter()).getItem(position);
    }

    /** Scrolls to the last row, which asks for the next page. */
    private static void loadMore(HomeListFragment tab, int expected) {
        // The scroll targets the last row currently loaded, so a list of 5 scrolls to position 4.
        list(tab).scrollToPosition(rows(tab) - 1);
        await(() -> rows(tab) == expected);
    }

    private void search(String keyword) {
        EditText search = home.getView().findViewById(R.id.et_search);
        search.setText(keyword);
        // Sends the search action as the keyboard's search key would, without touching the text
        // again.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream after the whole body has been read as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void bannerShowsTheAdsTurnsAndOpensAnAd() throws Exception {
        // The banner's first child is taken as its ViewPager.
        ViewPager pages = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        // Waits until the adapter exists and holds two pages, which are the ads the server sends.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        int shown = pages.getCurrentItem();
        // Only an automatic page turn can change the current item here, so this wait checks that
        // the banner rotates on its own.
        await(() -> pages.getCurrentItem() != shown);

        pages.getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("ad_url");
        // The ad URL must be built from the server's base URL, so the ad link points at the test
        // server.
        assertEquals(server.getBaseUrl() + "/html/personal", url);
        AdActivity ad = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) ad.findViewById(R.id.webView)).getLastLoadedUrl());
        // Fetching the URL checks that the page the ad opens is really served, not just that its
        // address is right.
        assertTrue(fetch(url).contains("个人信息收集清单"));
    }

    @Test
    public void theHomeViewIsBuiltAgainAfterItsDestruction() {
        // Detaching destroys the fragment's view and attaching builds it again, all within the
        // same fragment instance.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The rebuilt fragment must still be registered on the default EventBus.
        assertTrue(EventBus.getDefault().isRegistered(home));
    }

    @Test
    public void aSearchReachesTheListsOfTheRebuiltView() {
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        HomeListFragment courses = tab("人才培养");
        // Five rows is the first page.
        await(() -> rows(courses) == 5);

        search("招聘");
        // The search must reach the list of the rebuilt view, which then shows the two matching
        // courses.
        await(() -> rows(courses) == 2);
    }

    @Test
    public void listsLoadFiveAtATimeAndFilterByKeyword() {
        HomeListFragment courses = tab("人才培养");
        await(() -> rows(courses) == 5);
        // After a load-more the list holds 7 rows, five from the first page and two more from the
        // next.
        loadMore(courses, 7);
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(1);
        HomeListFragment articles = tab("习成资讯");
        await(() -> rows(articles) == 5);
        loadMore(articles, 7);

        search("招聘");
        // Both lists are filtered by the same keyword: two courses and one article match.
        await(() -> rows(courses) == 2 && rows(articles) == 1);
        assertEquals("实习生招聘指南", ((InfoList.ListBean) item(articles, 0)).getTitle());

        search("区块链");
        await(() -> rows(articles) == 0 && rows(courses) == 0);
        // Once a search matches nothing, the list's empty view must be visible.
        assertEquals(View.VISIBLE, articles.getView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void aPageThatFailedOfflineLoadsWhenTheListEndIsShownAgain() {
        HomeListFragment courses = tab("人才培养");
        await(() -> rows(courses) == 5);
        list(courses).setItemViewCacheSize(0); // rows scrolled back into view are bound again
        ConnectivityManager network = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Without active network info the app sees the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        // The expected count stays at 5 because the page request must fail while offline.
        loadMore(courses, 5);
        awaitToast("网络不可用，请检查网络后重试");

        shadowOf(network).setActiveNetworkInfo(online);
        // Scrolling to the top and waiting until row 4 has no view holder means the last row is
        // unbound. With the cache size at zero, scrolling down binds it again, and that binding
        // triggers the retried page load.
        list(courses).scrollToPosition(0);
        await(() -> list(courses).findViewHolderForAdapterPosition(4) == null);
        loadMore(courses, 7);
    }

    @Test
    public void anArticleOpensAndIsShared() {
        ((ViewPager) home.getView().findViewById(R.id.vp)).setCurrentItem(1);
        HomeListFragment articles = tab("习成资讯");
        await(() -> rows(articles) == 5);

        // Row 0 is the first article, which the server gives id 1, so the link ends with "?id=1".
        list(articles).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        String link = server.getBaseUrl() + "/article/detail?id=1";
        assertEquals(link, intent.getStringExtra("link"));
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        detail.findViewById(R.id.btnShare).performClick();
        // Item 4 of the share dialog is expected to send a plain ACTION_SEND intent whose text
        // holds the article title and link.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("如何写好职位描述"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        assertEquals("微博分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseOpensItsPage() throws Exception {
        HomeListFragment courses = tab("人才培养");
        await(() -> rows(courses) == 5);

        // Row 1 is the second course, so its detail page should be "/course/detail/2".
        list(courses).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), intent.getComponent().getClassName());
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.getBaseUrl() + "/course/detail/2", url);
        assertTrue(fetch(url).contains("劳动法实务"));
    }
}
