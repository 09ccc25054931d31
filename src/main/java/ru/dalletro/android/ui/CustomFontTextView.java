package ru.dalletro.android.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.dalletro.android.utils.FontManager;

/**
 * Text view drawn in the font kept in the app's assets at FONT_PATH. If that font cannot be
 * loaded, FontManager returns null and the default typeface is used.
 */
public class CustomFontTextView extends AppCompatTextView {
    /**
     * Path relative to the app's assets folder.
     */
    private static final String FONT_PATH = "fonts/DejaVuSerif.ttf";

    public CustomFontTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so views built in code and views inflated from XML both get
     * the font.
     */
    private void init(Context context) {
        setTypeface(FontManager.getInstance(context).getTypeface(FONT_PATH));
    }
}
