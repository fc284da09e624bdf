/*
 * Builds styled text for TextViews: SpanBuilder appends plain, coloured, highlighted or clickable
 * text onto one SpannableStringBuilder and then puts the result into a TextView. appendCheckable
 * turns the builder's first character into a check icon that toggles on tap and reports through
 * CheckedListener, and VerticalImageSpan draws that icon centred on the line. Clickable spans
 * respond to taps only once applyTo has installed LinkMovementMethod.
 */
package com.renvatia.enterprise.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renvatia.enterprise.R;

public class SpannableTextUtils {



    public static SpanBuilder newBuilder() {
        return new SpanBuilder();
    }

    public static class SpanBuilder {

        /**
         * State of the icon added by appendCheckable; it starts unchecked and flips on each tap.
         */
        private boolean checked = false;
        private SpannableStringBuilder builder = new SpannableStringBuilder();

        public SpanBuilder append(CharSequence text) {
            builder.append(text);
            return this;
        }

        public SpanBuilder appendColored(CharSequence text, int color) {
            // The offsets taken before and after the append limit the colour to the new text; for
            // example, appending "abc" to a 4-character builder colours 4 to 7.
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder appendCheckable(final Context context, final TextView textView, final CheckedListener listener) {
            // The icon and the click span both cover index 0 to 1 of the whole builder, not newly
            // appended text, and nothing is appended here. The builder must already hold a
            // character at index 0, which the icon is drawn in place of.
            addCheckIcon(context, this.builder, R.mipmap.no_check_blue);
            this.builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    checked = !checked;
                    if (checked) {
                        // Each tap adds a new icon span over the same character, sets the builder
                        // on the TextView again so it redraws, and then tells the listener.
                        addCheckIcon(context, SpannableTextUtils.SpanBuilder.this.builder, R.mipmap.check_blue);
                        textView.setText(SpannableTextUtils.SpanBuilder.this.builder);
                        listener.onChecked();
                    } else {
                        addCheckIcon(context, SpannableTextUtils.SpanBuilder.this.builder, R.mipmap.no_check_blue);
                        textView.setText(SpannableTextUtils.SpanBuilder.this.builder);
                        listener.onUnchecked();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The tappable character is drawn white and without the default link
                    // underline.
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(false);
                }
            }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpanBuilder setClickableText(CharSequence text, final int color, final SpannableTextUtils.OnSpanClickListener listener, String... clickTexts) {
            int offset = this.builder.length();
            this.builder.append(text);
            // The listener receives each string's position in clickTexts. For example, "Agree to
            // Terms and Privacy" appended to a 3-character builder with "Terms" and "Privacy"
            // gives 12 to 17 for index 0 and 22 to 29 for index 1. A string that is not found is
            // skipped, and the later indexes keep their positions.
            for (int i = 0; i < clickTexts.length; i++) {
                final int index = i;
                String clickText = clickTexts[i];
                // Uses only the first occurrence, found within text and shifted by where text
                // begins in the builder.
                int start = text.toString().indexOf(clickText);
                if (start < 0) continue;
                start += offset;
                int end = start + clickText.length();
                this.builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (listener != null) {
                            listener.onSpanClick(index);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        public SpanBuilder applyTo(TextView textView) {
            // LinkMovementMethod passes taps on to the ClickableSpans; highlight colour 0 is fully
            // transparent, so no box shows when a span is tapped.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(0);
            textView.setText(this.builder);
            return this;
        }

        public SpanBuilder setInto(TextView textView) {
            // Sets the text without changing the movement method, so clickable spans react only if
            // the TextView already has a method that handles them.
            textView.setText(this.builder);
            return this;
        }

        public SpanBuilder appendHighlighted(CharSequence text, int color, String... highlightedTexts) {
            int offset = this.builder.length();
            this.builder.append(text);
            for (String highlightedText : highlightedTexts) {
                // Like setClickableText: first occurrence only, found within text and shifted.
                int start = text.toString().indexOf(highlightedText);
                if (start < 0) continue;
                start += offset;
                int end = start + highlightedText.length();
                this.builder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        private SpanBuilder() {
        }
    }


    /**
     * Puts a centre-aligned VerticalImageSpan over the builder's first character.
     */
    private static void addCheckIcon(Context context, SpannableStringBuilder builder, int res) {
        builder.setSpan(new VerticalImageSpan(context, res, ImageSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    public static class VerticalImageSpan extends ImageSpan {
        public VerticalImageSpan(@NonNull Context context, int drawableRes, int verticalAlignment) {
            super(context, drawableRes, verticalAlignment);
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // By default the drawable's bottom sits on the line bottom, which is the ALIGN_BOTTOM
            // case; baseline alignment lifts it by the descent.
            int trans = (bottom - drawable.getBounds().bottom);
            if (mVerticalAlignment == ALIGN_BASELINE) {
                trans -= fm.descent;
            } else if (mVerticalAlignment == ALIGN_CENTER) {
                // Centres the drawable on the middle of the text, using the bounds' bottom as its
                // height. Ascent is negative, so with y 40, ascent -30 and descent 8 the middle is
                // (48 + 10) / 2 = 29, and a drawable 20 high starts at 19 and covers 19 to 39.
                int transY = ((y + fm.descent) + (y + fm.ascent)) / 2 - drawable.getBounds().bottom / 2;
                trans = transY;
            }
            canvas.translate(x, trans);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    public interface CheckedListener {
        void onChecked();
        void onUnchecked();
    }

    public interface OnSpanClickListener {
        void onSpanClick(int index);
    }
}
