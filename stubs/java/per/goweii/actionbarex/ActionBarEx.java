// Stand-in for per.goweii.actionbarex (not served): a title bar that inflates the layout named by
// its app:ab_titleBarLayout attribute and hands out its views by id.
package per.goweii.actionbarex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class ActionBarEx extends FrameLayout {
    public ActionBarEx(Context context) {
        this(context, null);
    }

    public ActionBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarEx);
        int layout = a.getResourceId(R.styleable.ActionBarEx_ab_titleBarLayout, 0);
        a.recycle();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    public <V extends View> V getView(int id) {
        return findViewById(id);
    }
}
