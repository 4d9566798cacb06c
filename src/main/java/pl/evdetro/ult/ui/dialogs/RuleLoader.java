/*
 * Builds RuleItem lists from two parallel resource arrays, pairing the icon at each index with the
 * string at the same index.
 */
package pl.evdetro.ult.ui.dialogs;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

public class RuleLoader {
    private final Context context;

    public RuleLoader(Context context) {
        // Keeps the application context, so a loader that is held somewhere does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    List<RuleItem> loadRules(int textArray, int iconArray) {
        String[] text = context.getResources().getStringArray(textArray);
        TypedArray icons = context.getResources().obtainTypedArray(iconArray);
        int[] resIds = new int[icons.length()];
        for (int i = 0; i < icons.length(); i++) {
            // An entry that is not a resource reference yields -1.
            resIds[i] = icons.getResourceId(i, -1);
        }

        icons.recycle();

        List<RuleItem> ruleItems = new ArrayList<>(resIds.length);
        // The icon array sets the number of items, and the string array must have at least as many
        // entries. For example, 4 icons with 3 strings throw ArrayIndexOutOfBoundsException on the
        // fourth item, while 3 icons with 4 strings silently drop the last string.
        for (int i = 0; i < resIds.length; i++) {
            ruleItems.add(new RuleItem(resIds[i], text[i]));
        }
        return ruleItems;
    }
}
