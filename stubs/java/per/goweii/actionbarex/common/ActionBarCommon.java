// Stand-in for per.goweii.actionbarex (not served): the common title bar, an ActionBarEx.
package per.goweii.actionbarex.common;

import android.content.Context;
import android.util.AttributeSet;

import per.goweii.actionbarex.ActionBarEx;

public class ActionBarCommon extends ActionBarEx {
    public ActionBarCommon(Context context) {
        super(context);
    }

    public ActionBarCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
