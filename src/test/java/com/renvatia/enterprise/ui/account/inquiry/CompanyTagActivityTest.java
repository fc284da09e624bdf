/*
 * Drives the company tag picker screen through Robolectric, checking which tags it returns in the
 * result's comma-joined "TAG" extra. One test takes the tag list the server sends. The other holds
 * the server's lock so that a tag typed in by hand is added before that list arrives. Both then
 * compare the submitted tags as a set.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import static com.renvatia.enterprise.ui.account.inquiry.ProfileTextsAndTagsTest.tapTag;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.AppTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class CompanyTagActivityTest extends AppTesting {

    @Test
    public void companyTagsOfferTheServersTags() throws Exception {
        // The "TAG" extra preselects one tag, so that tag must show up in the result even though
        // the test never taps it.
        Activity activity = Robolectric.buildActivity(CompanyTagActivity.class, new Intent().putExtra("TAG", "五险一金")).setup().get();
        ViewGroup tags = activity.findViewById(R.id.tagsJob);
        // The six chips are the preselected tag plus the server's tags. The test waits for that
        // count before tapping, because the chips are filled in asynchronously.
        await(() -> tags.getChildCount() == 6);
        assertEquals(6, tags.getChildCount());
        tapTag(activity, R.id.tagsJob, "年终奖");
        click(activity.findViewById(R.id.btnSubmit));
        // Both sides become sets because the test checks which tags come back, not their order. It
        // splits the extra on commas, so "五险一金,年终奖" becomes two entries.
        assertEquals(new HashSet<>(Arrays.asList("五险一金", "年终奖")),
                new HashSet<>(Arrays.asList(result(activity).getStringExtra("TAG").split(","))));
    }

    @Test
    public void aTagAddedBeforeTheServersTagsArriveIsKept() throws Exception {
        Activity activity;
        // the server, busy, answers the tag request only after the tag is added
        synchronized (server) {
            // The activity is built and the tag is added while the test still holds the server's
            // lock, so the server's tag answer can only come after the added tag is in place.
            activity = Robolectric.buildActivity(CompanyTagActivity.class, new Intent().putExtra("TAG", "五险一金")).setup().get();
            ((EditText) activity.findViewById(R.id.etTag)).setText("导师制");
            click(activity.findViewById(R.id.btnAdd));
        }
        ViewGroup tags = activity.findViewById(R.id.tagsJob);
        // The test waits for more than two chips, which are the preselected one and the one added.
        // It then submits and expects the added tag to survive once the server's list arrives.
        await(() -> tags.getChildCount() > 2);
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals(new HashSet<>(Arrays.asList("五险一金", "导师制")),
                new HashSet<>(Arrays.asList(result(activity).getStringExtra("TAG").split(","))));
    }
}
