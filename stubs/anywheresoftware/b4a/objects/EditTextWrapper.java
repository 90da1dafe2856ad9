// Stand-in for the app runtime's EditText wrapper, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

public class EditTextWrapper extends LabelWrapper {
    @Override
    protected TextView create(Context c) {
        return new EditText(c);
    }

    public void setPasswordMode(boolean b) {
        getObject().setInputType(InputType.TYPE_CLASS_TEXT | (b ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
    }
}
