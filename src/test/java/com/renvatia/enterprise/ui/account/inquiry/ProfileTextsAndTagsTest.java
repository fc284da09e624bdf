/*
 * Covers three profile editing screens through Robolectric. Each screen's submit button must
 * finish it with a result. The two text editors return their edited text under "result" and cap
 * the input length shown by their counter. The label screen merges preselected, typed and tapped
 * tags into one comma-joined "TAG" extra. `tapTag` is shared with other tests that pick a chip by
 * its text.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import static org.junit.Assert.assertEquals;
import static com.renvatia.enterprise.ui.AppTesting.click;
import static com.renvatia.enterprise.ui.AppTesting.result;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvatia.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ProfileTextsAndTagsTest {

    /** Taps the tag chip with that text. */
    static void tapTag(Activity activity, int layout, String text) {
        ViewGroup tags = activity.findViewById(layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each chip is treated as a ViewGroup whose first child is the label TextView.
            // Anything else in the layout would fail the cast.
            ViewGroup chip = (ViewGroup) tags.getChildAt(i);
            if (((TextView) chip.getChildAt(0)).getText().toString().equals(text)) {
                // The loop stops at the first matching chip, so if two chips carry the same text,
                // only the first is tapped.
                chip.performClick();
                return;
            }
        }
        // No chip matched, so the test fails here rather than submitting without the intended tag.
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void editedTextsComeBackAsResult() {
        // Both editor screens go through the same steps. Only their length limits differ: 1000 for
        // the describe screen and 7000 for the introduce screen.
        for (Class<? extends Activity> screen : Arrays.asList(EditCompanyDescribeActivity.class, EditCompanyIntroduceActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("describe", "旧的").putExtra("type", "公司介绍")).setup().get();
            EditText text = activity.findViewById(R.id.et_inputjiehsao);
            // "旧的" has two characters, so the counter should read "2/1000" or "2/7000", depending
            // on the screen.
            assertEquals("2/" + (screen == EditCompanyDescribeActivity.class ? 1000 : 7000), ((TextView) activity.findViewById(R.id.inputNum)).getText().toString());
            text.setText("专注企业软件十年");
            click(activity.findViewById(R.id.btnSubmit));
            // The submitted text comes back from the finished activity under the "result" extra.
            assertEquals("专注企业软件十年", result(activity).getStringExtra("result"));
        }
    }

    @Test
    public void aTextOverTheLimitIsCutToIt() {
        for (Class<? extends Activity> screen : Arrays.asList(EditCompanyDescribeActivity.class, EditCompanyIntroduceActivity.class)) {
            int max = screen == EditCompanyDescribeActivity.class ? 1000 : 7000;
            // The new char array starts as max + 5 NUL characters, and each NUL is replaced with
            // '字'. For the describe screen that makes 1005 characters.
            String over = new String(new char[max + 5]).replace('\0', '字');
            Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra("describe", over)).setup().get();
            // A counter reading max/max, for example "1000/1000", shows that the 1005 characters
            // were cut down to the limit.
            assertEquals(max + "/" + max, ((TextView) activity.findViewById(R.id.inputNum)).getText().toString());
        }
    }

    @Test
    public void addedLabelsAreReturnedWithThePickedOnes() {
        // "TAG" preselects one tag and "RANDTAG" supplies the candidate chips that can be tapped.
        Activity activity = Robolectric.buildActivity(AddlabelsActivity.class, new Intent().putExtra("TAG", "五险一金")
                .putStringArrayListExtra("RANDTAG", new ArrayList<>(Arrays.asList("年终奖", "包吃住")))).setup().get();
        ((EditText) activity.findViewById(R.id.etTag)).setText("双休，餐补");
        click(activity.findViewById(R.id.btnAddcom));
        tapTag(activity, R.id.tagsCom, "包吃住");
        click(activity.findViewById(R.id.btnSubmit));
        assertEquals(new HashSet<>(Arrays.asList("五险一金", "双休", "餐补", "包吃住")),
                new HashSet<>(Arrays.asList(result(activity).getStringExtra("TAG").split(","))));
    }
}
