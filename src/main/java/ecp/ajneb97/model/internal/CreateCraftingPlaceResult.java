/*
 * Reports whether creating a crafting place failed and, if so, the message to show; both are set
 * once.
 */
package ecp.ajneb97.model.internal;

public class CreateCraftingPlaceResult {
	private boolean error;
	private String errorMessage;

	public CreateCraftingPlaceResult(boolean error, String errorMessage) {
		this.error = error;
		this.errorMessage = errorMessage;
	}

	public boolean isError() {
		return error;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
