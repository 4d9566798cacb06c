/*
 * Immutable pair of an icon resource id and its rule text, bound to one rule row.
 */
package pl.evdetro.ult.ui.dialogs;

public class RuleItem {
    final int resId;
    final String text;

    public RuleItem(int resId, String text) {
        this.resId = resId;
        this.text = text;
    }
}
