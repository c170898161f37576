/*
 * Draws a vertical strip of 27 letters in equal rows and maps the height of a touch to a row
 * index. onTouchEvent keeps touchedIndex, notifies the listener only when the row changes and
 * redraws so onDraw can highlight that letter. Lifting or cancelling clears the index and hides
 * the bubble. The view writes directly to MainLauncher's static placeholder views, which must
 * already exist when the strip is touched.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter strip beside the all-apps list: "#" and "A" to "Z", the same letters as
 * AppInfo.getSectionLetter. Touching or sliding over it reports the letter under the finger and
 * shows it in MainLauncher's centred placeholder bubble until the finger is lifted.
 */
public class LetterIndexView extends View {

    /**
     * Called with the touched letter each time it changes. The letter is always one character,
     * so callers may use letter.charAt(0).
     */
    public interface OnLetterTouchListener {
        void onTouchingLetterChanged(String letter);
    }

    /**
     * Row i of the strip shows LETTERS[i], so both drawing and touch mapping divide the height by
     * this length.
     */
    static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    // Light grey letters on the near-black drawer; the touched one is white.
    private static final int LETTER_COLOR = Color.parseColor("#BDBDBD");

    /**
     * One paint is shared by all letters; colour and typeface are set again for each letter, so
     * the highlight never carries over to the next one.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener listener;
    // Index into LETTERS of the letter under the finger, -1 when not touched.
    private int touchedIndex = -1;

    /**
     * Only a Context constructor exists, so the view is created in code rather than inflated from
     * XML.
     */
    public LetterIndexView(Context context) {
        super(context);
        // Centre alignment makes x in onDraw the middle of each letter.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The listener may be null, e.g. before the app list has loaded.
     */
    public void setOnTouchingLetterChangedListener(OnLetterTouchListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets height/27 of the strip: 1344 px high gives rows of about 50 px.
        float rowHeight = (float) getHeight() / LETTERS.length;
        // Before layout the height is 0, and nothing is drawn.
        if (rowHeight <= 0) {
            return;
        }
        // Text fills about 3/4 of a row but never overflows the strip's width.
        paint.setTextSize(Math.min(rowHeight * 3 / 4, getWidth() * 3 / 4f));
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            if (i == touchedIndex) {
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(LETTER_COLOR);
                paint.setTypeface(Typeface.DEFAULT);
            }
            // Centre the text vertically in its row.
            float y = rowHeight * i + rowHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A finger above or below the strip is clamped to the first or last letter.
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                if (index < 0) {
                    index = 0;
                } else if (index >= LETTERS.length) {
                    index = LETTERS.length - 1;
                }
                // Sliding within one row repeats nothing, so the listener and the bubble update
                // once per letter.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    String letter = LETTERS[index];
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                    MainLauncher.placeholderText.setText(letter);
                    MainLauncher.placeholderLayout.setVisibility(View.VISIBLE);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the index lets the next touch report its letter even when it is the
                // same one.
                touchedIndex = -1;
                MainLauncher.placeholderLayout.setVisibility(View.GONE);
                invalidate();
                break;
            default:
                break;
        }
        // Always consume, so MOVE and UP keep coming to this view.
        return true;
    }
}
