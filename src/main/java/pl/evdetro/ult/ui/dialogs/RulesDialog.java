/*
 * Shows the game rules as a clickable list in a dialog. When its view is created it loads RuleItem
 * objects from the rules_list and rules_flags array resources and hands them to the adapter built
 * by createAdapter. A click passes the clicked position to the object returned by o(), which must
 * implement RuleSelectListener or the cast throws ClassCastException, and then calls c().
 */
package pl.evdetro.ult.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import pl.evdetro.ult.R;

public class RulesDialog extends ListDialog<RuleAdapter> {

	@Override
	RuleAdapter createAdapter() {
		return createRuleAdapter();
	}

	/**
	 * Returns the concrete RuleAdapter, the type of adapter in onViewCreated below.
	 */
	RuleAdapter createRuleAdapter() {
		return new RuleAdapter();
		}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((TextView) inflateTitle()).setText(R.string.rules);

		RuleLoader ruleLoader = new RuleLoader(view.getContext());
		List<RuleItem> rules = ruleLoader.loadRules(R.array.rules_list,
													R.array.rules_flags);
		adapter.a(rules);

		adapter.setListener(new ItemClickListener<RuleItem>() {
			@Override
			public void onItemClick(View view, RuleItem item, int position) {
				((RuleSelectListener) RulesDialog.this.o()).selectRule(position);
				RulesDialog.this.c();
				}
		});
	}

	public interface RuleSelectListener {
		void selectRule(int position);
	}
}
