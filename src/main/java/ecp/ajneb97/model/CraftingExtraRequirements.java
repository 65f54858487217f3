/*
 * Holds a crafting's extra requirement conditions and the message lines that go with them, keeping
 * both lists exactly as the constructor received them.
 */
package ecp.ajneb97.model;

import java.util.List;

public class CraftingExtraRequirements {
	private List<String> conditions;
	private List<String> message;

	public CraftingExtraRequirements(List<String> conditions, List<String> message) {
		this.conditions = conditions;
		this.message = message;
	}

	public List<String> getConditions() {
		return conditions;
	}

	public List<String> getMessage() {
		return message;
	}
}
