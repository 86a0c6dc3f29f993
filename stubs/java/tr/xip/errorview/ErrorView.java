// Stand-in for tr.xip ErrorView: a centred title and subtitle telling the user what went wrong.
package tr.xip.errorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ErrorView extends LinearLayout {

    private final TextView title;
    private final TextView subtitle;

    public ErrorView(Context context) {
        this(context, null);
    }

    /**
     * Here attrs reach only LinearLayout; the library also reads its own title and subtitle
     * attributes.
     */
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        subtitle = new TextView(context);
        subtitle.setGravity(Gravity.CENTER);
        addView(title);
        addView(subtitle);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
    }
}
