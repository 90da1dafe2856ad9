// Stand-in for the app runtime's Spinner wrapper, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;

/** A Spinner of strings; a selection that code did not make raises name_itemclick(position, value). */
public class SpinnerWrapper extends ViewWrapper<Spinner> {
    int textColor, dropdownBackgroundColor, dropdownTextColor;
    float textSize;
    int selected;

    @Override
    protected Spinner create(Context c) {
        Spinner s = new Spinner(c, Spinner.MODE_DROPDOWN);
        ArrayAdapter<String> a = new ArrayAdapter<String>(c, android.R.layout.simple_spinner_item, new ArrayList<>()) {
            @Override
            public View getView(int p, View v, ViewGroup g) {
                TextView t = (TextView) super.getView(p, v, g);
                if (textColor != 0) t.setTextColor(textColor);
                if (textSize > 0) t.setTextSize(textSize);
                return t;
            }

            @Override
            public View getDropDownView(int p, View v, ViewGroup g) {
                TextView t = (TextView) super.getDropDownView(p, v, g);
                if (dropdownBackgroundColor != 0) t.setBackgroundColor(dropdownBackgroundColor);
                if (dropdownTextColor != 0) t.setTextColor(dropdownTextColor);
                if (textSize > 0) t.setTextSize(textSize);
                return t;
            }
        };
        a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(a);
        return s;
    }

    @Override
    protected void listen(BA ba, String e) {
        getObject().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> p, View v, int pos, long id) {
                if (pos == selected) return;
                selected = pos;
                ba.raiseEvent(getObject(), e + "_itemclick", pos, p.getItemAtPosition(pos));
            }

            public void onNothingSelected(AdapterView<?> p) {
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void Add(String item) {
        ((ArrayAdapter<String>) getObject().getAdapter()).add(item);
    }

    public void setSelectedIndex(int i) {
        selected = i;
        getObject().setSelection(i);
    }

    public void setTextColor(int c) {
        textColor = c;
    }

    public void setTextSize(float s) {
        textSize = s;
    }

    public void setDropdownBackgroundColor(int c) {
        dropdownBackgroundColor = c;
    }

    public void setDropdownTextColor(int c) {
        dropdownTextColor = c;
    }
}
